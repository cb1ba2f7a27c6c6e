// Stand-in for Ktor's ContentType: a type/subtype pair matched against patterns whose "*" parts match anything.
package protocol;

public final class MediaType {
    public final String type;
    public final String subtype;

    public MediaType(String type, String subtype) {
        this.type = type;
        this.subtype = subtype;
    }

    /** Whether this type fits pattern, ignoring case. */
    public boolean match(MediaType pattern) {
        return fits(pattern.type, type) && fits(pattern.subtype, subtype);
    }

    private static boolean fits(String pattern, String value) {
        return pattern.equals("*") || pattern.equalsIgnoreCase(value);
    }
}
