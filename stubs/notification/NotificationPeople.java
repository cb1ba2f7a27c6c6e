// Stand-in for NotificationCompatBuilder's private list helpers: getPeople the persons' legacy URIs, combineLists joins two lists without repeats.
package notification;

import androidx.core.app.Person;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

public final class NotificationPeople {
    public static List<String> getPeople(List<?> persons) {
        if (persons == null) return null;
        List<String> uris = new ArrayList<>(persons.size());
        for (Object person : persons) {
            uris.add(((Person) person).resolveToLegacyUri());
        }
        return uris;
    }

    public static List<String> combineLists(List<String> first, List<String> second) {
        if (first == null) return second;
        if (second == null) return first;
        // Keeps the order in which entries are first seen, unlike AndroidX, whose ArraySet
        // iterates in hash order.
        LinkedHashSet<String> joined = new LinkedHashSet<>(first);
        joined.addAll(second);
        return new ArrayList<>(joined);
    }
}
