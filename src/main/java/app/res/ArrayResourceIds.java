/*
 * A table of integer identifiers, one per public static field, for other code to read by name.
 * There is no method, check or lookup, so a value is correct only if it matches whatever the
 * caller hands it to. The fields are not final. They are therefore not compile-time constants:
 * javac does not inline them into other classes, and they cannot appear as switch case labels. Any
 * code may also reassign them at runtime, and every later read in the same class loader then sees
 * the new value.
 */
package app.res;

/**
 * Declaring the class abstract with no abstract members only stops direct instantiation. It is not
 * final, so a subclass can still be written, and its instances would carry no state of their own.
 */
public abstract class ArrayResourceIds {
    /**
     * Every value in this table shares the upper half 0x7F03. Only the low 16 bits vary, for
     * example 0x7F03020B & 0xFFFF gives 0x020B, which is 523.
     */
    public static int arraySlot01 = 0x7F03020B;
    public static int arraySlot02 = 0x7F0302C1;
    public static int arraySlot03 = 0x7F030099;
    public static int arraySlot04 = 0x7F030215;
    public static int arraySlot05 = 0x7F0302AD;
    public static int arraySlot06 = 0x7F030144;
    public static int arraySlot07 = 0x7F03008A;
    public static int arraySlot08 = 0x7F030338;
    public static int arraySlot09 = 0x7F030270;
    public static int arraySlot10 = 0x7F03011A;
    public static int arraySlot11 = 0x7F030321;
    public static int arraySlot12 = 0x7F0300BD;
    public static int arraySlot13 = 0x7F03020C;
    /**
     * The slot numbers follow declaration order, not numeric order. Slots 30, 14, 05, 32 and 16
     * hold the consecutive low halves 0x2AB to 0x2AF.
     */
    public static int arraySlot14 = 0x7F0302AC;
    public static int arraySlot15 = 0x7F030217;
    public static int arraySlot16 = 0x7F0302AF;
    public static int arraySlot17 = 0x7F0300BA;
    public static int arraySlot18 = 0x7F030046;
    public static int arraySlot19 = 0x7F03031E;
    public static int arraySlot20 = 0x7F0302EE;
    public static int arraySlot21 = 0x7F03023B;
    public static int arraySlot22 = 0x7F030059;
    public static int arraySlot23 = 0x7F030299;
    public static int arraySlot24 = 0x7F030300;
    public static int arraySlot25 = 0x7F03007F;
    public static int arraySlot26 = 0x7F0300AE;
    public static int arraySlot27 = 0x7F0302FD;
    public static int arraySlot28 = 0x7F03005C;
    public static int arraySlot29 = 0x7F0300B1;
    public static int arraySlot30 = 0x7F0302AB;
    public static int arraySlot31 = 0x7F030136;
    public static int arraySlot32 = 0x7F0302AE;
    public static int arraySlot33 = 0x7F0300AD;
    public static int arraySlot34 = 0x7F030118;
    public static int arraySlot35 = 0x7F03018D;
    public static int arraySlot36 = 0x7F030218;
    public static int arraySlot37 = 0x7F03011B;
    public static int arraySlot38 = 0x7F03002D;
    public static int arraySlot39 = 0x7F030033;
    public static int arraySlot40 = 0x7F0300B6;
    public static int arraySlot41 = 0x7F03005A;
    public static int arraySlot42 = 0x7F0300B7;
    public static int arraySlot43 = 0x7F0302D9;
}
