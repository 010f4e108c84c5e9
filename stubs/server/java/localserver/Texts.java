package localserver;

/**
 * Text units and their sentences.
 */
public final class Texts {

    void register(LocalServer server) {
    }

    void reset() {
    }
}
