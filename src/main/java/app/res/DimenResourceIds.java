/*
 * The largest table in the set, with fifty-five integer identifiers, each starting 0x7F06, kept as
 * public static non-final fields. Other code reads them by name. With no accessors or checks, the
 * only rule the code keeps is that each field holds whatever was last assigned to it. Being
 * non-final, they are read at each access instead of being folded into callers, so editing a value
 * here changes callers after recompiling this class alone.
 */
package app.res;

/**
 * The abstract modifier blocks instantiation only; the class has no abstract methods and no
 * instance state.
 */
public abstract class DimenResourceIds {
    /**
     * The low 16 bits carry all the variation. For example 0x7F0600A8 & 0xFFFF is 0xA8, which is
     * 168, and 0x7F0600A8 >>> 16 is 0x7F06, the same for every field here.
     */
    public static int dimenSlot01 = 0x7F0600A8;
    public static int dimenSlot02 = 0x7F0600E0;
    public static int dimenSlot03 = 0x7F060069;
    public static int dimenSlot04 = 0x7F0600AA;
    public static int dimenSlot05 = 0x7F0600DD;
    public static int dimenSlot06 = 0x7F06012A;
    public static int dimenSlot07 = 0x7F060129;
    public static int dimenSlot08 = 0x7F0600A5;
    public static int dimenSlot09 = 0x7F060064;
    public static int dimenSlot10 = 0x7F060118;
    public static int dimenSlot11 = 0x7F0600CE;
    public static int dimenSlot12 = 0x7F060088;
    public static int dimenSlot13 = 0x7F06010C;
    public static int dimenSlot14 = 0x7F060085;
    public static int dimenSlot15 = 0x7F0600A9;
    public static int dimenSlot16 = 0x7F060135;
    public static int dimenSlot17 = 0x7F0600DC;
    public static int dimenSlot18 = 0x7F060121;
    public static int dimenSlot19 = 0x7F0600C7;
    public static int dimenSlot20 = 0x7F0600DF;
    public static int dimenSlot21 = 0x7F060082;
    /**
     * Slots 49, 50 and 22 hold the consecutive low halves 0x5B, 0x5C and 0x5D, so declaration
     * order says nothing about numeric order.
     */
    public static int dimenSlot22 = 0x7F06005D;
    public static int dimenSlot23 = 0x7F0600F9;
    public static int dimenSlot24 = 0x7F0600EF;
    public static int dimenSlot25 = 0x7F06013B;
    public static int dimenSlot26 = 0x7F0600CA;
    public static int dimenSlot27 = 0x7F060060;
    public static int dimenSlot28 = 0x7F0600CF;
    public static int dimenSlot29 = 0x7F06012D;
    public static int dimenSlot30 = 0x7F060123;
    public static int dimenSlot31 = 0x7F0600F7;
    public static int dimenSlot32 = 0x7F060136;
    /**
     * Slots 33, 38, 16 and 32 hold the consecutive run 0x133 to 0x136.
     */
    public static int dimenSlot33 = 0x7F060133;
    public static int dimenSlot34 = 0x7F060063;
    public static int dimenSlot35 = 0x7F06006E;
    public static int dimenSlot36 = 0x7F0600F6;
    public static int dimenSlot37 = 0x7F060062;
    public static int dimenSlot38 = 0x7F060134;
    public static int dimenSlot39 = 0x7F060073;
    public static int dimenSlot40 = 0x7F0600D0;
    public static int dimenSlot41 = 0x7F0600A4;
    public static int dimenSlot42 = 0x7F0600DE;
    public static int dimenSlot43 = 0x7F06006D;
    public static int dimenSlot44 = 0x7F060130;
    public static int dimenSlot45 = 0x7F060087;
    public static int dimenSlot46 = 0x7F0600A6;
    public static int dimenSlot47 = 0x7F0600C8;
    public static int dimenSlot48 = 0x7F0600A3;
    public static int dimenSlot49 = 0x7F06005B;
    public static int dimenSlot50 = 0x7F06005C;
    public static int dimenSlot51 = 0x7F060078;
    public static int dimenSlot52 = 0x7F060061;
    public static int dimenSlot53 = 0x7F06012B;
    public static int dimenSlot54 = 0x7F060081;
    public static int dimenSlot55 = 0x7F0600EE;
}
