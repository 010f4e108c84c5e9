package localserver;

/**
 * Word units, word lists with exercises, studied counts, task stars, word lookup, speech scoring.
 */
public final class Words {

    void register(LocalServer server) {
    }

    void reset() {
    }
}
