package wxorder;

/** The old server's reply to a WeChat unified order. */
public class PayInfo {
}
