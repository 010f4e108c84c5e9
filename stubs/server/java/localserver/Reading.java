package localserver;

/**
 * Point-reading catalogue and its pages.
 */
public final class Reading {

    void register(LocalServer server) {
    }

    void reset() {
    }
}
