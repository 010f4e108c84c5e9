/*
 * Holds integer resource ids in non-final static fields of an abstract class, so code reads them
 * by class name and may reassign them.
 */
package app.res2;

/** Resource ids. */
public abstract class ResIdsBoolGroup {

  public static int boolGroup0 = 2131034136;
  public static int boolGroup1 = 2131034131;
  public static int boolGroup2 = 2131034132;
  public static int boolGroup3 = 2131034135;
  public static int boolGroup4 = 2131034134;
  public static int boolGroup5 = 2131034117;
  public static int boolGroup6 = 2131034118;
  public static int boolGroup7 = 2131034133;
}
