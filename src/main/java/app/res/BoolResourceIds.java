/*
 * Eight mutable int identifiers sharing the upper half 0x7F07. Nothing here reads or validates
 * them.
 */
package app.res;

public abstract class BoolResourceIds {
    public static int boolSlot01 = 0x7F0700B6;
    public static int boolSlot02 = 0x7F0700A6;
    public static int boolSlot03 = 0x7F0700A8;
    public static int boolSlot04 = 0x7F0700B1;
    public static int boolSlot05 = 0x7F0700AF;
    public static int boolSlot06 = 0x7F070087;
    public static int boolSlot07 = 0x7F07008B;
    public static int boolSlot08 = 0x7F0700AE;
}
