package orders;

/** The result of an order check. */
public class OrderResult {
}
