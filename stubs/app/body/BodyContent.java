// Stand-in for Ktor's OutgoingContent, the base of request bodies such as EmptyContent.
package app.body;

public abstract class BodyContent {
}
