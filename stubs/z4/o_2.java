// Stand-in for obfuscated NotificationCompatBuilder list helpers: f0 the persons' legacy URIs, S joins two lists without repeats.
package z4;

import androidx.core.app.Person;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

public final class o_2 {
    public static List<String> f0(List<?> persons) {
        if (persons == null) return null;
        List<String> uris = new ArrayList<>(persons.size());
        for (Object person : persons) {
            uris.add(((Person) person).resolveToLegacyUri());
        }
        return uris;
    }

    public static List<String> S(List<String> first, List<String> second) {
        if (first == null) return second;
        if (second == null) return first;
        LinkedHashSet<String> joined = new LinkedHashSet<>(first);
        joined.addAll(second);
        return new ArrayList<>(joined);
    }
}
