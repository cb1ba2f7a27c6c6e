/*
 * Groups a body converter with the content type it was registered for and the matcher that decides
 * which incoming content types it handles; all three references are fixed once the entry is built.
 */
package http.negotiation;

import converters.BodyConverter;

import protocol.MediaType;
import protocol.MediaTypeMatcher;

public final class ContentConverterEntry {
    public final BodyConverter converter;
    public final MediaType contentType;
    public final MediaTypeMatcher matcher;

    public ContentConverterEntry(BodyConverter converter, MediaType contentType, MediaTypeMatcher matcher) {
        this.converter = converter;
        this.contentType = contentType;
        this.matcher = matcher;
    }
}
