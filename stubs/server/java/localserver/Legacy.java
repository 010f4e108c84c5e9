package localserver;

/**
 * The legacy plain endpoints of the app's other version.
 */
public final class Legacy {

    void register(LocalServer server) {
    }

    void reset() {
    }
}
