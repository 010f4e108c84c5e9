package pay;

/** The old server's price reply. */
public class PriceInfo {
}
