/*
 * Keeps drawable resource ids as static int fields that callers read through the class name, since
 * the class is abstract and declares no instance state.
 */
package app.res2;

/** Resource ids. */
public abstract class ResIdsDrawableGroup {

  /**
   * A single declaration sets every field. Without final these are not compile-time constants, so
   * callers' reads are not inlined and any later assignment is seen by all readers. Values do not
   * rise with the numeric suffix, so each name must stay paired with its own literal.
   */
  public static int
  drawable0 = 2131230973,
  drawable1 = 2131231205,
  drawable2 = 2131230783,
  drawable3 = 2131231077,
  drawable4 = 2131231202,
  drawable5 = 2131231287,
  drawable6 = 2131231285,
  drawable7 = 2131230956,
  drawable8 = 2131230782,
  drawable9 = 2131231266,
  drawable10 = 2131231194,
  drawable11 = 2131230883,
  drawable12 = 2131231247,
  drawable13 = 2131230877,
  drawable14 = 2131231047,
  drawable15 = 2131231201,
  drawable16 = 2131231267,
  drawable17 = 2131231134,
  drawable18 = 2131231204,
  drawable19 = 2131230876,
  drawable20 = 2131230770,
  drawable21 = 2131231246,
  drawable22 = 2131231213,
  drawable23 = 2131231193,
  drawable24 = 2131230773,
  drawable25 = 2131231199,
  drawable26 = 2131231284,
  drawable27 = 2131231228,
  drawable28 = 2131230780,
  drawable29 = 2131230791,
  drawable30 = 2131231226,
  drawable31 = 2131230776,
  drawable32 = 2131230832,
  drawable33 = 2131231200,
  drawable34 = 2131230927,
  drawable35 = 2131231203,
  drawable36 = 2131230786,
  drawable37 = 2131230882,
  drawable38 = 2131230965,
  drawable39 = 2131231192,
  drawable40 = 2131230920,
  drawable41 = 2131230768,
  drawable42 = 2131230769,
  drawable43 = 2131230865,
  drawable44 = 2131230774,
  drawable45 = 2131231294,
  drawable46 = 2131230866,
  drawable47 = 2131231206;

}
