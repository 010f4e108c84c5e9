/*
 * Two mutable int identifiers sharing the upper half 0x7F09.
 */
package app.res;

public abstract class StringResourceIds {
    public static int stringSlot01 = 0x7F090002;
    public static int stringSlot02 = 0x7F09000E;
}
