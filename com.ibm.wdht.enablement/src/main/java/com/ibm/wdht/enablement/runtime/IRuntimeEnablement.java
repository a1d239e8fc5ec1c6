package com.ibm.wdht.enablement.runtime;

import com.ibm.wdht.enablement.LicenseInfo;

/**
 * All runtime enablement vendors need to implement this interface
 * as part of the jar that they supply (the jar file should have the word "runtimeenablement" in the name).
 * Each vendor needs to have a separate jar to handle their own resource types. Please check the
 * getSupportedResourceTypes method of this interface for more details about resource types.
 */
public interface IRuntimeEnablement
{
    /**
     * Every vendor jar is expected to provide updateLicenseKey, the version numbers and
     * getSupportedResourceTypes; the wizard sums the supported types into a single preference
     * value, so each type should be a distinct value.
     */
    public static final java.lang.String COPYRIGHT = "\u00A9 Copyright Sample Vendor 2007.";
	
	/**
	 * Should update the license key (if necessary) for all resource types supported by the
	 * corresponding runtime enablement jar file.
	 * @param licenseInfo the license information supplied by the user.
	 * @return true if the change in license key was successful
	 */
	public boolean updateLicenseKey(LicenseInfo licenseInfo);
	
	/**
	 * @return the major version number of the runtime enablement jar file
	 */
	public int getMajorVersion();
	
	/**
	 * @return the minor version number of the runtime enablement jar file
	 */
	public int getMinorVersion();
	
	/**
	 * @return the service version number of the runtime enablement jar file
	 */
	public int getServiceVersion();
	
	/**
	 * This method should return an integer array of supported resource types.
	 * @return the supported resource types for a specific runtime enablement jar file
	 */
	public int[] getSupportedResourceTypes();
}
