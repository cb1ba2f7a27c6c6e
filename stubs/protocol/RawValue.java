// Stand-in for Ktor's HttpStatement, one of the body types content negotiation leaves alone.
package protocol;

public class RawValue {
}
