package com.ibm.wdht.interop;

/**
 * 
 * Constants used in the interop plugin
 *
 */
public interface InteropConstants {

  /**
   * Every constant here is implicitly public static final because this is an interface.
   */
  static final String COPYRIGHT = InteropCopyright.COPYRIGHT;
  /**
   * The name of the configuration file
   */
  public static final String CONFIGURATION_FILE_NAME = "wfhats.xml"; //$NON-NLS-1$
  
  /**
   * An EAR enterprise application project.
   */
  static final String EAR_PROJECT_NATURE = "org.eclipse.jst.j2ee.internal.EARNature"; //$NON-NLS-1$
  /**
   * An EAR 1.3 enterprise application project.
   */
  static final String EAR13_PROJECT_NATURE = "org.eclipse.jst.j2ee.internal.EAR13Nature"; //$NON-NLS-1$
  /**
   * A HATS 7.0 project.
   */
  static final String HATS_PROJECT_70_NATURE = "com.ibm.hats.HATS7Nature"; //$NON-NLS-1$
  /**
   * A HATS 7.1 project.
   */
  static final String HATS_PROJECT_71_NATURE = "com.ibm.hats.HATS71Nature"; //$NON-NLS-1$
  /**
   * A HATS 7.5 project.
   */
  static final String HATS_PROJECT_75_NATURE = "com.ibm.hats.HATS75Nature"; //$NON-NLS-1$
  /**
   * A HATS 8.0 project.
   */
  static final String HATS_PROJECT_80_NATURE = "com.ibm.hats.HATS80Nature"; //$NON-NLS-1$
  /**
   * A HATS 8.5 project.
   */
  static final String HATS_PROJECT_85_NATURE = "com.ibm.hats.HATS85Nature"; //$NON-NLS-1$
  /**
   * A HATS 9.0 project.
   */
  static final String HATS_PROJECT_90_NATURE = "com.ibm.hats.HATS90Nature"; //$NON-NLS-1$
  /**
   * A HATS 9.5 project.
   */
  static final String HATS_PROJECT_95_NATURE = "com.ibm.hats.HATS95Nature"; //$NON-NLS-1$
}
