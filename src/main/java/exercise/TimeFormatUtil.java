package exercise;

/** Time parts for display. */
public class TimeFormatUtil {

    /** Pads a number to two digits: 5 gives "05", 12 gives "12". */
    public static String twoDigits(int value) {
        return value < 10 ? "0" + value : String.valueOf(value);
    }
}
