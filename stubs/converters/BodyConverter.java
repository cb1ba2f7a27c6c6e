// Stand-in for Ktor's ContentConverter: turns a value into a body of a content type, and a body back into a value.
package converters;

import protocol.MediaType;
import kotlin.reflect.KClass;

public interface BodyConverter {
    Object serialize(MediaType contentType, Object value);

    Object deserialize(KClass type, Object body);
}
