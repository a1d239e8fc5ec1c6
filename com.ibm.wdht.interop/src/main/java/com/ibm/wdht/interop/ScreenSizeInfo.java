package com.ibm.wdht.interop;

/**
 * A screen size choice, such as 24 x 80.
 */
public class ScreenSizeInfo extends GenericInfo {
  private static final String COPYRIGHT = InteropCopyright.COPYRIGHT;
}
