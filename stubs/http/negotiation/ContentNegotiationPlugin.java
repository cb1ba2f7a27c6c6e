// Stand-in for Ktor's ContentNegotiation client plugin: converts bodies with the registered converters (which do not suspend here).
package http.negotiation;

import java.nio.charset.Charset;

import kotlin.reflect.KClass;

import protocol.MediaType;
import protocol.ResponseData;
import request.RequestScope;
import runtime.ContinuationHandle;

public class ContentNegotiationPlugin {
    public final ContentNegotiationConfig config;

    public ContentNegotiationPlugin(ContentNegotiationConfig config) {
        this.config = config;
    }

    /**
     * The body serialized by the first registered converter that accepts the request's content
     * type; null leaves the body as it is (an ignored type, or no converter accepts).
     */
    public Object convertRequest(RequestScope request, Object body, ContinuationHandle continuation) {
        for (Object type : config.ignoredTypes) {
            if (((KClass) type).isInstance(body)) {
                return null;
            }
        }
        // Only the first matching entry is tried, and its result is returned even when null;
        // Ktor's plugin tries each matching converter until one gives a result and throws when
        // none does.
        ContentConverterEntry entry = converterFor(request.contentType);
        return entry == null ? null : entry.converter.serialize(request.contentType, body);
    }

    /**
     * The response body read as type by the first registered converter that accepts contentType;
     * null leaves it as it is (an ignored type, or no converter accepts).
     */
    public Object convertResponse(ResponseData response, KClass type, Object body, MediaType contentType, Charset charset, ContinuationHandle continuation) {
        if (config.ignoredTypes.contains(type)) {
            return null;
        }
        ContentConverterEntry entry = converterFor(contentType);
        return entry == null ? null : entry.converter.deserialize(type, body);
    }

    private ContentConverterEntry converterFor(MediaType contentType) {
        for (Object registration : config.registrations) {
            ContentConverterEntry entry = (ContentConverterEntry) registration;
            if (entry.matcher.matches(contentType)) {
                return entry;
            }
        }
        return null;
    }
}
