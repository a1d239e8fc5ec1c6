package com.ibm.wdht.enablement;

/**
 * Centralized location for Copyright text
 */
public interface EnablementCopyright {
	public static final String COPYRIGHT_2007 = "© Copyright Example Vendor Inc. 2007."; //$NON-NLS-1$
	public static final String COPYRIGHT =  COPYRIGHT_2007;
	public static final String LONG_COPYRIGHT_2007 = "Licensed Materials - Property of Example Vendor Inc.  5724-L02  © Copyright Example Vendor Inc. 2007.  All rights reserved.  US Government Users Restricted Rights - Use, duplication, or disclosure restricted by GSA ADP Schedule Contract with Example Vendor Inc."; //$NON-NLS-1$
	/**
	 * LONG_COPYRIGHT points to the 2007 long text in the same way.
	 */
	public static final String LONG_COPYRIGHT = LONG_COPYRIGHT_2007;
}
