// Stand-in for Ktor's ContentConverter: turns a value into a body of a content type, and a body back into a value.
package converters;

import protocol.MediaType;
import types.TypeRef;

public interface BodyConverter {
    Object serialize(MediaType contentType, Object value);

    Object deserialize(TypeRef type, Object body);
}
