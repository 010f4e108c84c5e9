package alipayresult;

/** Receives the outcome of an Alipay payment. */
public interface AlipayCallback {
}
