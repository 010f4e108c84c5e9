package pay;

/** The old server's reply to an order query or an account cancellation. */
public class PayResult {
}
