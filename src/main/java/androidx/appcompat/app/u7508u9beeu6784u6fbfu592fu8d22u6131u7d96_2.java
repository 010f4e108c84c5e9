package androidx.appcompat.app;

/**
 * Hidden-name helper that the reply handlers hand the replies they don't use to.
 */
public final class u7508u9beeu6784u6fbfu592fu8d22u6131u7d96_2 {

    public static void 翂麗剏讘胲擳囃硏輡砊(Object reply) {
    }
}
