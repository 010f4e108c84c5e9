/*
 * Adapts an Alipay PayTask to the LoadingSupport callback: starting does nothing, and dismissing
 * loading is delegated to the task.
 */
package app.bridge.sdk.pay;

import app.bridge.sdk.util.LoadingSupport;

import com.alipay.sdk.app.PayTask;

public class PayTaskLoadingHandler implements LoadingSupport.Callback {
    public final PayTask payTask;

    public PayTaskLoadingHandler(PayTask payTask) {
        this.payTask = payTask;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void dismissLoading() {
        payTask.dismissLoading();
    }
}
