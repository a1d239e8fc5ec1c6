package com.ibm.wdht.interop;

public interface InteropCopyright {
  static final String COPYRIGHT_2015 = "© Copyright Example Vendor Inc. 2007, 2015."; //$NON-NLS-1$
  static final String COPYRIGHT_2013 = "© Copyright Example Vendor Inc. 2007, 2013."; //$NON-NLS-1$
  static final String COPYRIGHT_2012 = "© Copyright Example Vendor Inc. 2007, 2012."; //$NON-NLS-1$
  static final String COPYRIGHT_2011 = "© Copyright Example Vendor Inc. 2007, 2011."; //$NON-NLS-1$
  static final String COPYRIGHT_2010 = "© Copyright Example Vendor Inc. 2007, 2010."; //$NON-NLS-1$
  static final String COPYRIGHT_2008 = "© Copyright Example Vendor Inc. 2007, 2008."; //$NON-NLS-1$
  static final String COPYRIGHT_2007 = "© Copyright Example Vendor Inc. 2007."; //$NON-NLS-1$
  static final String COPYRIGHT = COPYRIGHT_2015; 	// always point to the latest copyright
  //
  // These are 'long' copyright statements
  //
  static final String LONG_COPYRIGHT_2015 = "Licensed Materials - Property of Example Vendor Inc.  5724-U67 5724-U68 5724-L02  © Copyright Example Vendor Inc. 2015.  All rights reserved.  US Government Users Restricted Rights - Use, duplication, or disclosure restricted by GSA ADP Schedule Contract with Example Vendor Inc."; //$NON-NLS-1$
  static final String LONG_COPYRIGHT_2013 = "Licensed Materials - Property of Example Vendor Inc.  5724-U67 5724-U68 5724-L02  © Copyright Example Vendor Inc. 2013.  All rights reserved.  US Government Users Restricted Rights - Use, duplication, or disclosure restricted by GSA ADP Schedule Contract with Example Vendor Inc."; //$NON-NLS-1$
  static final String LONG_COPYRIGHT_2012 = "Licensed Materials - Property of Example Vendor Inc.  5724-U67 5724-U68 5724-L02  © Copyright Example Vendor Inc. 2012.  All rights reserved.  US Government Users Restricted Rights - Use, duplication, or disclosure restricted by GSA ADP Schedule Contract with Example Vendor Inc."; //$NON-NLS-1$
  static final String LONG_COPYRIGHT_2011 = "Licensed Materials - Property of Example Vendor Inc.  5724-U67 5724-U68 5724-L02  © Copyright Example Vendor Inc. 2011.  All rights reserved.  US Government Users Restricted Rights - Use, duplication, or disclosure restricted by GSA ADP Schedule Contract with Example Vendor Inc."; //$NON-NLS-1$
  static final String LONG_COPYRIGHT_2010 = "Licensed Materials - Property of Example Vendor Inc.  5724-U67 5724-U68 5724-L02  © Copyright Example Vendor Inc. 2010.  All rights reserved.  US Government Users Restricted Rights - Use, duplication, or disclosure restricted by GSA ADP Schedule Contract with Example Vendor Inc."; //$NON-NLS-1$
  /**
   * Unlike the newer long notices, which are single literals, this one is built by concatenating
   * the matching short constant, so editing that short constant also changes this text. The result
   * is still a compile-time constant.
   */
  static final String LONG_COPYRIGHT_2008 = "Licensed Materials - Property of Example Vendor Inc.  5724-U67 5724-U68 5724-L02  " + COPYRIGHT_2008 + "  All rights reserved.  US Government Users Restricted Rights - Use, duplication, or disclosure restricted by GSA ADP Schedule Contract with Example Vendor Inc."; //$NON-NLS-1$ //$NON-NLS-2$
  /**
   * Built the same way, by concatenating the short constant declared alongside it.
   */
  static final String LONG_COPYRIGHT_2007 = "Licensed Materials - Property of Example Vendor Inc.  5724-L02  " + COPYRIGHT_2007 + "  All rights reserved.  US Government Users Restricted Rights - Use, duplication, or disclosure restricted by GSA ADP Schedule Contract with Example Vendor Inc."; //$NON-NLS-1$ //$NON-NLS-2$
  static final String LONG_COPYRIGHT = LONG_COPYRIGHT_2015;	// always point to most recent
}
