package app.resources;

public abstract class IdsQuinary
{
    /**
     * Mutable static fields, not compile-time constants. Suffix order is not value order:
     * quinaryId03 holds the smallest value.
     */
    public static int quinaryId01 = 2131623939;
    public static int quinaryId02 = 2131623940;
    public static int quinaryId03 = 2131623936;
    public static int quinaryId04 = 2131623938;
    public static int quinaryId05 = 2131623941;
}
