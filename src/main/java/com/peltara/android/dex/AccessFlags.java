/*
 * Defines bit masks for access modifiers and builds a private table from mask to printable keyword
 * when the class loads. Each mask is a single bit, so a set of modifiers is the OR of its masks:
 * public static final is 0x1 | 0x8 | 0x10 = 0x19. Two pairs of names share a bit and are told
 * apart only by whether a field or a method carries them.
 */
package com.peltara.android.dex;

import java.util.HashMap;

public final class AccessFlags {
  public static int publicFlag = 0x1;
  public static int privateFlag = 0x2;
  public static int protectedFlag = 0x4;
  public static int staticFlag = 0x8;
  public static int finalFlag = 0x10;
  public static int synchronizedFlag = 0x20;

  /*
   * "volatile" is used on fields and "bridge" is used on methods, so we can use
   * the same mask for either.
   */

  public static int volatileFlag = 0x40;
  /**
   * The value is copied once when the class initializes; later assignment to volatileFlag does not
   * change bridgeFlag.
   */
  public static int bridgeFlag = volatileFlag;
  /*
   * "transient" is used on fields and "varargs" is used on methods, so we can
   * use the same mask for either.
   */

  public static int transientFlag = 0x80;
  public static int varargsFlag = transientFlag;
  public static int nativeFlag = 0x100;
  public static int interfaceFlag = 0x200;
  public static int abstractFlag = 0x400;
  public static int strictFlag = 0x800;
  public static int syntheticFlag = 0x1000;
  public static int annotationFlag = 0x2000;
  public static int enumFlag = 0x4000;
  /**
   * 0x8000 is skipped, and these two masks sit above the low 16 bits.
   */
  public static int constructorFlag = 0x10000;
  public static int declaredSynchronizedFlag = 0x20000;

  /**
   * Keyed by one mask at a time, so a combined value such as 0x19 has no entry; each bit must be
   * tested and looked up on its own.
   */
  private static HashMap<Integer, String> namesByFlag = new HashMap<Integer, String>();

  static {
    namesByFlag.put(Integer.valueOf(publicFlag), "public");
    namesByFlag.put(Integer.valueOf(privateFlag), "private");
    namesByFlag.put(Integer.valueOf(protectedFlag), "protected");
    namesByFlag.put(Integer.valueOf(staticFlag), "static");
    namesByFlag.put(Integer.valueOf(finalFlag), "final");
    namesByFlag.put(Integer.valueOf(synchronizedFlag), "synchronized");
    // Bit 0x40 is mapped only to "volatile", so a method's bridge bit would print as "volatile".
    namesByFlag.put(Integer.valueOf(volatileFlag), "volatile");
    namesByFlag.put(Integer.valueOf(transientFlag), "transient");
    // varargsFlag equals transientFlag (0x80), so this put replaces "transient" and the table ends
    // up with "..." for 0x80.
    namesByFlag.put(Integer.valueOf(varargsFlag), "...");
    namesByFlag.put(Integer.valueOf(nativeFlag), "native");
    namesByFlag.put(Integer.valueOf(interfaceFlag), "interface");
    namesByFlag.put(Integer.valueOf(abstractFlag), "abstract");
    namesByFlag.put(Integer.valueOf(annotationFlag), "annotation");
    namesByFlag.put(Integer.valueOf(enumFlag), "enum");
    // Two different bits both print as "synchronized". strictFlag, syntheticFlag and
    // constructorFlag have no entry, so looking them up returns null.
    namesByFlag.put(Integer.valueOf(declaredSynchronizedFlag), "synchronized");
  }
}
