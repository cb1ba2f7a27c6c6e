// Stand-in for Ktor's HttpRequestBuilder: the request being built, with its content type.
package request;

import protocol.MediaType;

public class RequestScope {
    public MediaType contentType;
}
