/*
 * Holds three fixed integer literals only, with no R references.
 */
package app.resources;

public abstract class IdsSenary
{
    public static int senaryId01 = 2131755238;
    public static int senaryId02 = 2131755236;
    public static int senaryId03 = 2131755237;
}
