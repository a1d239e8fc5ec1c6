package com.ibm.wdht.interop;

/**
 * A session type choice, such as 5250.
 */
public class SessionTypeInfo extends GenericInfo {
  private static final String COPYRIGHT = InteropCopyright.COPYRIGHT;
}
