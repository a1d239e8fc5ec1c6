package com.ibm.wdht.interop;

/**
 * A connection setting choice: its key, its code and its description.
 */
public class GenericInfo {
  private static final String COPYRIGHT = InteropCopyright.COPYRIGHT;

  /**
   * Lookups call equals on these fields, so they must be set before use.
   */
  public String key;
  public String code;
  public String description;
}
