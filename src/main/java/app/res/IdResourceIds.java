/*
 * Nineteen mutable int identifiers, each with upper half 0x7F0B, for other code to read by field
 * name.
 */
package app.res;

public abstract class IdResourceIds {
    /**
     * Slots 07, 18, 10, 08, 02, 01, 12 and 09 hold the unbroken run 0x4E to 0x55, in scattered
     * slot order.
     */
    public static int idSlot01 = 0x7F0B0053;
    public static int idSlot02 = 0x7F0B0052;
    public static int idSlot03 = 0x7F0B0093;
    public static int idSlot04 = 0x7F0B008E;
    public static int idSlot05 = 0x7F0B008B;
    public static int idSlot06 = 0x7F0B004C;
    public static int idSlot07 = 0x7F0B004E;
    public static int idSlot08 = 0x7F0B0051;
    public static int idSlot09 = 0x7F0B0055;
    public static int idSlot10 = 0x7F0B0050;
    public static int idSlot11 = 0x7F0B0086;
    public static int idSlot12 = 0x7F0B0054;
    public static int idSlot13 = 0x7F0B008F;
    public static int idSlot14 = 0x7F0B0094;
    public static int idSlot15 = 0x7F0B0047;
    public static int idSlot16 = 0x7F0B004B;
    public static int idSlot17 = 0x7F0B0087;
    public static int idSlot18 = 0x7F0B004F;
    public static int idSlot19 = 0x7F0B0089;
}
