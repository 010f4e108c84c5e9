/*
 * Thirty-two identifiers exposed as writable public static ints, each with the upper half 0x7F10.
 * As non-final fields they are read on each access rather than copied into callers at compile
 * time, so a runtime assignment to one changes what all later readers get.
 */
package app.res;

/**
 * Abstract with no abstract methods, so it exists only to hold the static fields and cannot itself
 * be instantiated.
 */
public abstract class AttrResourceIds {
    /**
     * Values below 0x80000000 stay positive as Java ints. The largest here, 0x7F1002BC, is well
     * inside that range.
     */
    public static int attrSlot01 = 0x7F100284;
    public static int attrSlot02 = 0x7F100254;
    public static int attrSlot03 = 0x7F100286;
    public static int attrSlot04 = 0x7F100283;
    public static int attrSlot05 = 0x7F100253;
    public static int attrSlot06 = 0x7F1002A3;
    public static int attrSlot07 = 0x7F100269;
    public static int attrSlot08 = 0x7F10025C;
    public static int attrSlot09 = 0x7F100285;
    public static int attrSlot10 = 0x7F1002BC;
    public static int attrSlot11 = 0x7F100288;
    public static int attrSlot12 = 0x7F10025B;
    public static int attrSlot13 = 0x7F10016C;
    public static int attrSlot14 = 0x7F10028C;
    public static int attrSlot15 = 0x7F100176;
    public static int attrSlot16 = 0x7F1002A4;
    public static int attrSlot17 = 0x7F100252;
    /**
     * Slots 17, 05, 02, 23, 18, 20 and 30 hold the run of low halves 0x252 to 0x258, so
     * neighbouring values are spread across unrelated slot numbers.
     */
    public static int attrSlot18 = 0x7F100256;
    public static int attrSlot19 = 0x7F100211;
    public static int attrSlot20 = 0x7F100257;
    public static int attrSlot21 = 0x7F1002B8;
    public static int attrSlot22 = 0x7F10027D;
    public static int attrSlot23 = 0x7F100255;
    public static int attrSlot24 = 0x7F100268;
    public static int attrSlot25 = 0x7F10027F;
    public static int attrSlot26 = 0x7F10028B;
    public static int attrSlot27 = 0x7F100271;
    public static int attrSlot28 = 0x7F1000E1;
    public static int attrSlot29 = 0x7F10013B;
    public static int attrSlot30 = 0x7F100258;
    public static int attrSlot31 = 0x7F100177;
    public static int attrSlot32 = 0x7F10025A;
}
