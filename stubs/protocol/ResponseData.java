// Stand-in for Ktor's request Url that convertResponse receives (and its frame keeps) with a response.
package protocol;

public class ResponseData {
}
