/*
 * Decides whether a content type matches the one this matcher was built with.
 */
package http.negotiation;

import protocol.MediaType;
import protocol.MediaTypeMatcher;

import kotlin.jvm.internal.Intrinsics;

public final class ContentTypeMatcher implements MediaTypeMatcher {
    public final MediaType contentType;

    public ContentTypeMatcher(MediaType contentType) {
        this.contentType = contentType;
    }

    @Override
    public boolean matches(MediaType contentType) {
        Intrinsics.checkNotNullParameter(contentType, "contentType");
        // The incoming type is the receiver of match and the stored type is its argument; a null
        // incoming type fails the check above.
        return contentType.match(this.contentType);
    }
}
