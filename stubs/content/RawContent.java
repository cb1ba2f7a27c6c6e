// Stand-in for Ktor's OutgoingContent, a body type content negotiation leaves alone.
package content;

public abstract class RawContent {
}
