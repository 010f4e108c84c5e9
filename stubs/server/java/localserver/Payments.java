package localserver;

/**
 * Orders, payment and subscription queries: every payment answers unpaid.
 */
public final class Payments {

    void register(LocalServer server) {
    }

    void reset() {
    }
}
