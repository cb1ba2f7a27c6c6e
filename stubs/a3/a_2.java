// Stand-in for obfuscated outlined helpers: e(prefix, n) string concatenation, p(o) the cast of a persons entry to androidx Person.
package a3;

import androidx.core.app.Person;

public final class a_2 {
    public static String e(String prefix, int n) {
        return prefix + n;
    }

    public static Person p(Object person) {
        return (Person) person;
    }
}
