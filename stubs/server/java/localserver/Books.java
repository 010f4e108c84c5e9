package localserver;

/**
 * Textbooks and their info: the book list and types, book info, book detail.
 */
public final class Books {

    void register(LocalServer server) {
    }

    void reset() {
    }
}
