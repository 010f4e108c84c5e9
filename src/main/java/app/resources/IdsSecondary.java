package app.resources;

/**
 * Holds static int values only; abstract so it is not instantiated directly.
 */
public abstract class IdsSecondary
{
    /**
     * Every field here is mutable and shared. A reassignment anywhere changes the value seen by
     * all readers, and because they are not compile-time constants, switch case labels cannot use
     * them.
     */
    public static int secondaryId01 = 2131492895;
    /**
     * The numeric suffix does not follow value order, so do not assume a higher suffix means a
     * higher value. For example, secondaryId02 is 2131492913 while secondaryId03 is 2131492872.
     */
    public static int secondaryId02 = 2131492913;
    public static int secondaryId03 = 2131492872;
    public static int secondaryId04 = 2131492897;
    public static int secondaryId05 = 2131492936;
    public static int secondaryId06 = 2131492910;
    public static int secondaryId07 = 2131492940;
    public static int secondaryId08 = 2131492934;
    public static int secondaryId09 = 2131492924;
    public static int secondaryId10 = 2131492923;
    public static int secondaryId11 = 2131492893;
    public static int secondaryId12 = 2131492871;
    public static int secondaryId13 = 2131492920;
    public static int secondaryId14 = 2131492906;
    public static int secondaryId15 = 2131492890;
    public static int secondaryId16 = 2131492919;
    public static int secondaryId17 = 2131492886;
    public static int secondaryId18 = 2131492896;
    public static int secondaryId19 = 2131492931;
    public static int secondaryId20 = 2131492909;
    public static int secondaryId21 = 2131492935;
    public static int secondaryId22 = 2131492921;
    public static int secondaryId23 = 2131492898;
    public static int secondaryId24 = 2131492912;
    public static int secondaryId25 = 2131492883;
    public static int secondaryId26 = 2131492866;
    public static int secondaryId27 = 2131492939;
    public static int secondaryId28 = 2131492918;
    public static int secondaryId29 = 2131492915;
    public static int secondaryId30 = 2131492933;
    public static int secondaryId31 = 2131492902;
    public static int secondaryId32 = 2131492867;
    public static int secondaryId33 = 2131492907;
    public static int secondaryId34 = 2131492926;
    public static int secondaryId35 = 2131492922;
    public static int secondaryId36 = 2131492917;
    public static int secondaryId37 = 2131492932;
    public static int secondaryId38 = 2131492928;
    public static int secondaryId39 = 2131492870;
    public static int secondaryId40 = 2131492937;
    public static int secondaryId41 = 2131492879;
    public static int secondaryId42 = 2131492916;
    public static int secondaryId43 = 2131492869;
    public static int secondaryId44 = 2131492929;
    public static int secondaryId45 = 2131492880;
    public static int secondaryId46 = 2131492908;
    public static int secondaryId47 = 2131492892;
    public static int secondaryId48 = 2131492911;
    public static int secondaryId49 = 2131492873;
    public static int secondaryId50 = 2131492927;
    public static int secondaryId51 = 2131492889;
    public static int secondaryId52 = 2131492894;
    public static int secondaryId53 = 2131492899;
    public static int secondaryId54 = 2131492891;
    public static int secondaryId55 = 2131492864;
    public static int secondaryId56 = 2131492865;
    public static int secondaryId57 = 2131492881;
    public static int secondaryId58 = 2131492868;
    public static int secondaryId59 = 2131492925;
    public static int secondaryId60 = 2131492882;
    public static int secondaryId61 = 2131492914;
}
