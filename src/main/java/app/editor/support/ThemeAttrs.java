/*
 * Holds one shared array of five fixed integer ids.
 */
package app.editor.support;

public final class ThemeAttrs {
    public static final int[] THEME_ATTRS = new int[]{
            2130969414,
            2130969416,
            2130969665,
            2130969687,
            2130969688
    };
}
