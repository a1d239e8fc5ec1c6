package com.ibm.wdht.enablement;

/**
 * Provides meaningful information about a resource being managed
 * by the enablement process.
 * 
 */
public interface IEnablementInfo {

	/**
	 * getResourceType returns bits of the kind passed as the mask to
	 * IEnablementHandler.performEnablement. getLicenseInfo returns null until the resource is
	 * enabled, so callers must check for null.
	 */
	final static String COPYRIGHT = "© Copyright Example Corp. 2007."; //$NON-NLS-1$
	
	/**
	 * Returns the name of the resource corresponding to this IEnablementInfo.
	 * 
	 * @return the name of the resources corresponding to this IEnablementInfo
	 */
	public String getResourceName();
	
	/**
	 * Return the type of resource to which this IEnablementInfo corresponds,
	 * expressed as resource type bits.
	 * 
	 * @return an int whose bits represent the type of resource related to this IEnablementInfo
	 */
	public int getResourceType();
	
	/**
	 * Return the last LicenseInfo object which was used to enable the
	 * resource corresponding to this IEnablementInfo.
	 * 
	 * @return a LicenseInfo object which was used to enable the
	 * resource corresponding to this IEnablementInfo, or null if
	 * the resource is not yet enabled
	 */
	public LicenseInfo getLicenseInfo();
}
