package localserver;

/**
 * Test units, question lists, submissions and their history.
 */
public final class Exams {

    void register(LocalServer server) {
    }

    void reset() {
    }
}
