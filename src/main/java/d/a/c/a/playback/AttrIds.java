/*
 * Static array of five fixed int constants, kept in this order and shared by every reader.
 */
package d.a.c.a.playback;

public final class AttrIds {
    public static final int[] attrIds = {2130904242, 2130904243, 2130904244, 2130904245, 2130904246};
}
