/*
 * Stores view id values as mutable static ints, read through the class name and shared by every
 * caller in the process.
 */
package app.res2;

/** Resource ids. */
public abstract class ResIdsIdGroup {

  /**
   * Suffix order does not match numeric order, so match ids by name.
   */
  public static int idGroup0 = 2131689486;
  public static int idGroup1 = 2131689485;
  public static int idGroup2 = 2131689480;
  public static int idGroup3 = 2131689481;
  public static int idGroup4 = 2131689484;
  public static int idGroup5 = 2131689488;
  public static int idGroup6 = 2131689483;
  public static int idGroup7 = 2131689489;
  public static int idGroup8 = 2131689487;
  public static int idGroup9 = 2131689473;
  public static int idGroup10 = 2131689476;
  public static int idGroup11 = 2131689493;
  public static int idGroup12 = 2131689482;
}
