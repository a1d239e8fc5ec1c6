/*
 * Shared enablement constants: resource type flags, property and preference keys, file names,
 * license type names and license counts. EnablementInfo, EnablementPlugin and the other enablement
 * classes read them.
 */
package com.ibm.wdht.enablement;

/**
 *
 *         Defines constants for use with Enablement.
 */
public interface EnablementConstants {
	public static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor Inc.  5724-L02  © Copyright Example Vendor Inc. 2007.  All rights reserved.  US Government Users Restricted Rights - Use, duplication, or disclosure restricted by GSA ADP Schedule Contract with Example Vendor Inc."; //$NON-NLS-1$
	
	/**
	 * Resource types are single-bit flags. WEB is 1 and RICH_CLIENT shifts it left once to give 2,
	 * so the two stay distinct bits and could share one int as 3.
	 */
	public static final int RESOURCE_TYPE_WEB = 1;
	public static final int RESOURCE_TYPE_RICH_CLIENT = RESOURCE_TYPE_WEB << 1;
	
	/**
	 * These are the keys for license data. The soft limit is stored under the key numLicenses, not
	 * under a name matching its constant.
	 */
	public static final String KEY_LICENSE_HARD_LIMIT="licenseHardLimit"; //$NON-NLS-1$
	public static final String KEY_LICENSE_SOFT_LIMIT="numLicenses"; //$NON-NLS-1$
	public static final String KEY_LICENSE_TYPE = "licenseType"; //$NON-NLS-1$

	/**
	 * EnablementPlugin.getEnablementHandlers looks up this extension point id to find handler
	 * contributions.
	 */
	public static final String ENABLEMENT_HANDLER_ID = "com.ibm.wdht.enablement.enablementHandler";
	
	public static final String LICENSE_FILE_NAME = ".license"; //$NON-NLS-1$
	public static final String MASTER_PREFERENCES_FILE_NAME = ".prefs"; //$NON-NLS-1$
	public static final String DEFAULT_RUNTIME_ENABLEMENT_JAR_FILE_NAME = "runtimeenablement.jar"; //$NON-NLS-1$
	public static final String PREF_RUNTIME_ENABLMENT_JAR_FILE_NAME = "runtimeEnablementJar"; //$NON-NLS-1$
	public static final String PREF_RESOURCE_TYPES = "resourceTypes"; //$NON-NLS-1$

	public static final String LICENSE_TYPE_USER = "USER";//$NON-NLS-1$
	public static final String LICENSE_TYPE_PROCESSOR = "PROCESSOR";//$NON-NLS-1$
	public static final String LICENSE_TYPE_TIER = "TIER";//$NON-NLS-1$

	/**
	 * UNLIMITED_LICENSES is -1, below any real count. When earlyStartup creates a missing master
	 * license file, it writes DEFAULT_LICENSE_COUNT of 2 as both the hard and the soft count.
	 */
	public static final int UNLIMITED_LICENSES = -1;
	public static final int DEFAULT_LICENSE_COUNT = 2;
	
	public static final String RUNTIME_PROPERTIES_FILE_NAME = "runtime.properties";
	public static final String RUNTIME_DEBUG_PROPERTIES_FILE_NAME = "runtime-debug.properties";
}
