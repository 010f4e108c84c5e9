/*
 * Fourteen identifiers held as non-final public static ints starting 0x7F05. A runtime assignment
 * to any of them changes what every later reader sees.
 */
package app.res;

public abstract class LayoutResourceIds {
    public static int layoutSlot01 = 0x7F050093;
    public static int layoutSlot02 = 0x7F050092;
    public static int layoutSlot03 = 0x7F050061;
    public static int layoutSlot04 = 0x7F050062;
    public static int layoutSlot05 = 0x7F050091;
    public static int layoutSlot06 = 0x7F0500B2;
    /**
     * Slots 07, 05, 02, 01 and 09 hold the consecutive low halves 0x90 to 0x94.
     */
    public static int layoutSlot07 = 0x7F050090;
    public static int layoutSlot08 = 0x7F0500C4;
    public static int layoutSlot09 = 0x7F050094;
    public static int layoutSlot10 = 0x7F05005C;
    public static int layoutSlot11 = 0x7F050060;
    public static int layoutSlot12 = 0x7F0500C5;
    public static int layoutSlot13 = 0x7F050063;
    public static int layoutSlot14 = 0x7F0500C8;
}
