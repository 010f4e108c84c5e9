/*
 * Collects layout resource ids as non-final static ints. Every caller reads the same shared field
 * through the class name, and an assignment anywhere changes what all later readers get.
 */
package app.res2;

/** Resource ids. */
public abstract class ResIdsLayoutGroup {

  /**
   * The values are not consecutive, so no field can be computed from another by adding an offset
   * to it.
   */
  public static int layoutGroup0 = 2131427341;

  public static int layoutGroup1 = 2131427355;

  public static int layoutGroup2 = 2131427340;

  public static int layoutGroup3 = 2131427351;

  public static int layoutGroup4 = 2131427349;

  public static int layoutGroup5 = 2131427347;

  public static int layoutGroup6 = 2131427331;

  public static int layoutGroup7 = 2131427333;

  public static int layoutGroup8 = 2131427339;

  public static int layoutGroup9 = 2131427343;

  public static int layoutGroup10 = 2131427335;

  public static int layoutGroup11 = 2131427344;

  public static int layoutGroup12 = 2131427353;

  public static int layoutGroup13 = 2131427342;

  public static int layoutGroup14 = 2131427350;

  public static int layoutGroup15 = 2131427496;

  public static int layoutGroup16 = 2131427352;

  public static int layoutGroup17 = 2131427328;

  public static int layoutGroup18 = 2131427330;

  public static int layoutGroup19 = 2131427345;

  public static int layoutGroup20 = 2131427334;

  public static int layoutGroup21 = 2131427346;
}
