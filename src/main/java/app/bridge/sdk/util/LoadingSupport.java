package app.bridge.sdk.util;

/** A task that shows a loading indicator while it runs. */
public interface LoadingSupport {

    /** Told when the loading starts and when its indicator should go. */
    interface Callback {
        void onStart();

        void dismissLoading();
    }
}
