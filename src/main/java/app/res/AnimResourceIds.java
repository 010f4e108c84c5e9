/*
 * Seven identifiers kept as mutable public static ints. Every value here starts with 0x7F02, and
 * callers read them by name.
 */
package app.res;

public abstract class AnimResourceIds {
    public static int animSlot01 = 0x7F020007;
    public static int animSlot02 = 0x7F020008;
    public static int animSlot03 = 0x7F02000E;
    public static int animSlot04 = 0x7F02000D;
    public static int animSlot05 = 0x7F020001;
    public static int animSlot06 = 0x7F020002;
    public static int animSlot07 = 0x7F020009;
}
