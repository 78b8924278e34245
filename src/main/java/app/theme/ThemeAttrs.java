/*
 * Holds two single-element attribute id arrays for obtaining styled attributes.
 */
package app.theme;

public final class ThemeAttrs {
    public static final int[] colorAttrs = {2130970176};
    public static final int[] sizeAttrs = {2130970174};
}
