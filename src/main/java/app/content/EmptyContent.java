/*
 * Provides one shared body content whose length is always zero and which prints as "EmptyContent".
 */
package app.content;

import app.body.BodyContent;

public final class EmptyContent extends BodyContent {
   public static final EmptyContent INSTANCE = new EmptyContent();

   public final Long getLength() {
      return 0L;
   }

   public final String toString() {
      return "EmptyContent";
   }
}
