/*
 * Mutable holder pairing a resource name and an int resource type with its LicenseInfo.
 * EnablementPlugin.hasMismatchedEnablementInfo reaches instances through IEnablementInfo and
 * compares the held license's hard and soft counts with the master license.
 */
package com.ibm.wdht.enablement;

/**
 * 
 *         Encapsulates a ResourceName of the client to license and its
 *         LicenseInfo.
 */
public class EnablementInfo implements IEnablementInfo {
	private static final String COPYRIGHT = "© Copyright Example Vendor Inc. 2007."; //$NON-NLS-1$
	private String resourceName;
	private LicenseInfo licenseInfo;
	private int resourceType;

	/**
	 * The resource type defaults to RESOURCE_TYPE_WEB (1).
	 */
	public EnablementInfo(String resourceName, LicenseInfo licenseInfo) {
		this(resourceName, EnablementConstants.RESOURCE_TYPE_WEB, licenseInfo);
	}
	
	public EnablementInfo(String resourceName, int resourceType, LicenseInfo licenseInfo) {
		super();
		this.resourceName = resourceName;
		this.resourceType = resourceType;
		this.licenseInfo = licenseInfo;
	}
	
	public LicenseInfo getLicenseInfo() {
		return licenseInfo;
	}

	public void setLicenseInfo(LicenseInfo licenseInfo) {
		this.licenseInfo = licenseInfo;
	}

	public String getResourceName() {
		return resourceName;
	}

	public void setResourceName(String resourceName) {
		this.resourceName = resourceName;
	}
	
	/**
	 * Joins the resource name, type and license with single spaces, e.g. a web resource named app
	 * gives "app 1 " followed by LicenseInfo's own text. A null name or license prints as null.
	 */
	public String toString() {
		return new StringBuffer()
			.append(resourceName)
			.append(" ")
			.append(resourceType)
			.append(" ")
			.append(licenseInfo)
			.toString();
	}

	/**
	 * @return the resourceType
	 */
	public int getResourceType() {
		return resourceType;
	}

	/**
	 * @param resourceType the resourceType to set
	 */
	public void setResourceType(int resourceType) {
		this.resourceType = resourceType;
	}
}
