/*
 * Twenty-one identifiers held in non-final public static ints, all beginning 0x7F0F. Because they
 * are not constants, callers cannot use them as switch labels, and reassigning one at runtime
 * affects every later read.
 */
package app.res;

public abstract class ColorResourceIds {
    public static int colorSlot01 = 0x7F0F0039;
    /**
     * Slot numbering does not track value order. For example, slot 02 holds 0x5D, the highest low
     * half in the table, while slot 17 holds the lowest, 0x20.
     */
    public static int colorSlot02 = 0x7F0F005D;
    /**
     * Slots 03, 01, 14, 10, 12 and 19 hold the consecutive low halves 0x38 to 0x3D.
     */
    public static int colorSlot03 = 0x7F0F0038;
    public static int colorSlot04 = 0x7F0F005A;
    public static int colorSlot05 = 0x7F0F004B;
    public static int colorSlot06 = 0x7F0F0046;
    public static int colorSlot07 = 0x7F0F0022;
    public static int colorSlot08 = 0x7F0F0024;
    public static int colorSlot09 = 0x7F0F0034;
    public static int colorSlot10 = 0x7F0F003B;
    public static int colorSlot11 = 0x7F0F0028;
    public static int colorSlot12 = 0x7F0F003C;
    public static int colorSlot13 = 0x7F0F005C;
    public static int colorSlot14 = 0x7F0F003A;
    public static int colorSlot15 = 0x7F0F0059;
    public static int colorSlot16 = 0x7F0F005B;
    public static int colorSlot17 = 0x7F0F0020;
    public static int colorSlot18 = 0x7F0F0021;
    public static int colorSlot19 = 0x7F0F003D;
    public static int colorSlot20 = 0x7F0F0027;
    public static int colorSlot21 = 0x7F0F0040;
}
