package localserver;

/**
 * Game units and their words.
 */
public final class Games {

    void register(LocalServer server) {
    }

    void reset() {
    }
}
