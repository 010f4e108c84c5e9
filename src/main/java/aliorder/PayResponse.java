package aliorder;

/** The old server's reply to an Alipay unified order. */
public class PayResponse {
}
