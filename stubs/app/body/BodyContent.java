// Stand-in for Ktor's OutgoingContent, the base of request bodies such as EmptyContent: one type with content.RawContent.
package app.body;

import content.RawContent;

public abstract class BodyContent extends RawContent {
}
