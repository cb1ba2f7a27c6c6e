/*
 * Holds two shared static integer arrays of attribute identifiers, with two and seven entries.
 */
package app.attrs;

public abstract class AttrIds {
   public static final int[] ATTRS_FIRST = new int[]{2130903679, 2130904115};
   public static final int[] ATTRS_SECOND = new int[]{16842931, 2130903691, 2130903692, 2130903693, 2130903742, 2130903752, 2130903753};
}
