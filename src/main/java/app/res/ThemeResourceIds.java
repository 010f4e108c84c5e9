/*
 * One mutable int identifier, 0x7F0D0000, whose low 16 bits are zero.
 */
package app.res;

public abstract class ThemeResourceIds {
    public static int themeSlot01 = 0x7F0D0000;
}
