// Stand-in for Ktor's ContentTypeMatcher interface: decides which content types a converter accepts.
package protocol;

public interface MediaTypeMatcher {
    boolean matches(MediaType contentType);
}
