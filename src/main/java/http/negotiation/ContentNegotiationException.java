/*
 * Signals content negotiation failures, built from a message plus either an optional cause or a
 * type code.
 */
package http.negotiation;

public class ContentNegotiationException extends Exception {
    public ContentNegotiationException(String message) {
        super(message, null);
    }

    public ContentNegotiationException(String message, int type) {
        // Only type 1 adds a prefix: ("text", 1) gives "Bad Content-Type format: text", and any
        // other type keeps the message as given.
        super(type == 1 ? "Bad Content-Type format: ".concat(message) : message);
    }

    public ContentNegotiationException(String message, Throwable cause) {
        super(message, cause);
    }
}
