/*
 * Thirty-four integer identifiers, each beginning 0x7F08, kept as writable public static fields.
 * As non-constants they are fetched from this class on every read and cannot serve as case labels
 * in a switch statement.
 */
package app.res;

/**
 * Abstract only to stop instantiation. The class declares no methods.
 */
public abstract class DrawableResourceIds {
    public static int drawableSlot01 = 0x7F080185;
    public static int drawableSlot02 = 0x7F08016D;
    public static int drawableSlot03 = 0x7F0801F5;
    /**
     * Slots 15, 07, 17, 22, 11 and 04 hold the consecutive low halves 0x229 to 0x22E.
     */
    public static int drawableSlot04 = 0x7F08022E;
    public static int drawableSlot05 = 0x7F08017F;
    public static int drawableSlot06 = 0x7F08016C;
    public static int drawableSlot07 = 0x7F08022A;
    public static int drawableSlot08 = 0x7F080179;
    public static int drawableSlot09 = 0x7F080175;
    public static int drawableSlot10 = 0x7F0801CB;
    public static int drawableSlot11 = 0x7F08022D;
    public static int drawableSlot12 = 0x7F0801F6;
    public static int drawableSlot13 = 0x7F080174;
    public static int drawableSlot14 = 0x7F0800A8;
    public static int drawableSlot15 = 0x7F080229;
    public static int drawableSlot16 = 0x7F0800A9;
    public static int drawableSlot17 = 0x7F08022B;
    public static int drawableSlot18 = 0x7F08016A;
    public static int drawableSlot19 = 0x7F08016F;
    public static int drawableSlot20 = 0x7F080138;
    public static int drawableSlot21 = 0x7F080171;
    public static int drawableSlot22 = 0x7F08022C;
    public static int drawableSlot23 = 0x7F08017B;
    /**
     * At 0x7F080274, this holds the largest value in the table. The values run from 0x7F080075 up
     * to here.
     */
    public static int drawableSlot24 = 0x7F080274;
    public static int drawableSlot25 = 0x7F08016E;
    public static int drawableSlot26 = 0x7F080178;
    public static int drawableSlot27 = 0x7F080181;
    public static int drawableSlot28 = 0x7F0801F7;
    public static int drawableSlot29 = 0x7F08017A;
    public static int drawableSlot30 = 0x7F080075;
    public static int drawableSlot31 = 0x7F08008F;
    public static int drawableSlot32 = 0x7F080172;
    public static int drawableSlot33 = 0x7F0800F5;
    public static int drawableSlot34 = 0x7F080173;
}
