/*
 * Checks the content negotiation pieces in turn: the config's default set of body types to leave
 * alone, wildcard matching and the two exception message forms, the continuation objects that
 * re-enter the plugin, and the plugin's choice of converter. Converters built by entry tag their
 * output with their own name, so each result shows which registration handled it. Requests carry
 * only a content type. The plugin calls get null frames because the converters here finish without
 * suspending.
 */
package http.negotiation;

import static org.junit.Assert.*;

import app.content.EmptyContent;
import content.RawContent;
import converters.BodyConverter;
import io.ktor.utils.io.ByteReadChannel;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;
import org.junit.Test;
import protocol.MediaType;
import protocol.RawValue;
import protocol.ResponseData;
import request.RequestScope;
import runtime.ContinuationHandle;

public class ContentNegotiationTest {
    private static final MediaType JSON = new MediaType("application", "json");

    /**
     * Each entry's converter prefixes its output with name and then "body" or "value", so a result
     * such as "json body 42" shows both the chosen entry and the direction. The matcher is built
     * from the same pattern as the entry.
     */
    private static ContentConverterEntry entry(String name, MediaType pattern) {
        BodyConverter converter = new BodyConverter() {
            public Object serialize(MediaType contentType, Object value) {
                return name + " body " + value;
            }

            public Object deserialize(KClass type, Object body) {
                return name + " value " + body;
            }
        };
        return new ContentConverterEntry(converter, pattern, new ContentTypeMatcher(pattern));
    }

    @Test
    public void configIgnoresRawAndDefaultTypes() {
        // The two sides are compared as sets, so order does not count, but the config must hold
        // exactly these six classes and no others.
        assertEquals(new HashSet<>(Arrays.asList(Reflection.getOrCreateKotlinClass(InputStream.class), Reflection.getOrCreateKotlinClass(byte[].class),
                Reflection.getOrCreateKotlinClass(String.class), Reflection.getOrCreateKotlinClass(RawValue.class), Reflection.getOrCreateKotlinClass(ByteReadChannel.class),
                Reflection.getOrCreateKotlinClass(RawContent.class))), new ContentNegotiationConfig().ignoredTypes);
    }

    @Test
    public void matcherAndExceptionMessages() {
        // Only the subtype is a wildcard here, so the type must still equal application.
        ContentTypeMatcher matcher = new ContentTypeMatcher(new MediaType("application", "*"));
        assertTrue(matcher.matches(JSON));
        assertFalse(matcher.matches(new MediaType("text", "json")));
        // The int argument selects the message form: 1 adds the "Bad Content-Type format: "
        // prefix, and 2 keeps the text as given.
        assertEquals("Bad Content-Type format: a/b", new ContentNegotiationException("a/b", 1).getMessage());
        assertEquals("a/b", new ContentNegotiationException("a/b", 2).getMessage());
    }

    @Test
    public void continuationsReenterThePluginWithTheirFrame() {
        Object[] frames = new Object[2];
        // Both overrides record the frame they receive, so the test can check that each
        // continuation passes itself back in.
        ContentNegotiationPlugin plugin = new ContentNegotiationPlugin(new ContentNegotiationConfig()) {
            public Object convertRequest(RequestScope request, Object body, ContinuationHandle frame) {
                frames[0] = frame;
                return "request";
            }

            public Object convertResponse(ResponseData response, KClass type, Object body, MediaType contentType,
                    Charset charset, ContinuationHandle frame) {
                frames[1] = frame;
                return "response";
            }
        };
        ConvertRequestContinuation request = new ConvertRequestContinuation(plugin, null);
        ConvertResponseContinuation response = new ConvertResponseContinuation(plugin, null);
        assertEquals("request", request.invokeSuspend("r"));
        assertEquals("response", response.invokeSuspend("s"));
        assertSame(request, frames[0]);
        assertSame(response, frames[1]);
        assertEquals("s", response.result);
        assertTrue(request.label < 0 && response.label < 0);
    }

    @Test
    public void pluginConvertsWithTheFirstAcceptingConverter() {
        ContentNegotiationConfig config = new ContentNegotiationConfig();
        config.registrations.add(entry("xml", new MediaType("application", "xml")));
        config.registrations.add(entry("json", JSON));
        config.registrations.add(entry("any", new MediaType("*", "*")));
        ContentNegotiationPlugin plugin = new ContentNegotiationPlugin(config);
        RequestScope request = requestOf(JSON);

        assertEquals("json body 42", plugin.convertRequest(request, 42, null));
        // String is one of the ignored types, so the body is left alone even though the json entry
        // would accept the content type.
        assertNull(plugin.convertRequest(request, "already text", null));
        assertNull(plugin.convertRequest(request, EmptyContent.INSTANCE, null));
        assertEquals("any body 42", plugin.convertRequest(requestOf(new MediaType("text", "plain")), 42, null));
        // Map is not an ignored type, so the json entry reads the body; the response and charset
        // arguments are not used.
        assertEquals("json value {}", plugin.convertResponse(null, Reflection.getOrCreateKotlinClass(Map.class), "{}", JSON, null, null));
        // Here the check is on the target type: asking for a String skips conversion, whatever the
        // body is.
        assertNull(plugin.convertResponse(null, Reflection.getOrCreateKotlinClass(String.class), "{}", JSON, null, null));
    }

    private static RequestScope requestOf(MediaType contentType) {
        RequestScope request = new RequestScope();
        request.contentType = contentType;
        return request;
    }
}
