/*
 * Holds one license record (type, soft count, hard count and the encoded key) and converts it to
 * and from the licenseType, numLicenses and licenseHardLimit properties. Values missing from the
 * given properties fall back to a shared static default set. Only the key is written out; the hard
 * count is derived from it on reading.
 */
package com.ibm.wdht.enablement;

import java.util.Properties;

/**
 * This class provides only the needed capabilities to convey
 * and pass default enablement information to certain enablement
 * interface calls.
 * 
 */
public class LicenseInfo {

	private static final String COPYRIGHT = "© Copyright Example Corp. 2007."; //$NON-NLS-1$	

	private String type;
	private int hardCount;
	private int softCount;
	private String key;
	/**
	 * Shared fallback values, used whole by the no-arg constructor and chained as defaults by
	 * toProperties.
	 */
	private static Properties defaults = new Properties();

	static  {
		defaults.put("licenseType", "USER"); //$NON-NLS-1$ //$NON-NLS-2$
		defaults.put("licenseHardLimit", "pvEpkVCiPj4RLrxA2v8="); //$NON-NLS-1$ //$NON-NLS-2$
		defaults.put("numLicenses", "2"); //$NON-NLS-1$ //$NON-NLS-2$
	}

	public LicenseInfo() {
		this(defaults);
	}

	public LicenseInfo(Properties props) {
		// With null props every field keeps its Java default: null type and key, and zero for both
		// counts.
		if (props != null) {
			type = props.getProperty("licenseType"); //$NON-NLS-1$
			try {
				// A missing numLicenses falls back to the default "2"; an unparsable value such as
				// "abc" also ends as 2.
				softCount = Integer.parseInt(props.getProperty("numLicenses", defaults.getProperty("numLicenses"))); //$NON-NLS-1$ //$NON-NLS-2$
			} catch (Exception ex) {
				softCount = 2;
			}
			try {
				key = props.getProperty("licenseHardLimit", defaults.getProperty("licenseHardLimit")); //$NON-NLS-1$ //$NON-NLS-2$
				// hardCount is never read from the properties but decoded from the key;
				// getLicenseCount itself returns 2 for an empty or undecodable key.
				hardCount = EnablementUtils.getLicenseCount(key);
			} catch (Exception ex) {
				key = defaults.getProperty("licenseHardLimit"); //$NON-NLS-1$
				hardCount = 2;
			}
		}
	}

	public LicenseInfo(String type, int softCount, int hardCount, String key) {
		this.type = type;
		this.softCount = softCount;
		this.hardCount = hardCount;
		this.key = key;
	}

	public int getHardCount() {
		return hardCount;
	}


	public void setHardCount(int hardCount) {
		this.hardCount = hardCount;
	}

	public int getSoftCount() {
		return softCount;
	}

	public void setSoftCount(int softCount) {
		this.softCount = softCount;
	}


	public String getType() {
		return type;
	}


	public void setType(String type) {
		this.type = type;
	}


	public String getKey() {
		return key;
	}


	public void setKey(String key) {
		this.key = key;
	}
	
	public Properties toProperties() {
		// type and key must be non-null here, since Properties rejects null values with a
		// NullPointerException.
		Properties props = new Properties(defaults);
		props.setProperty("licenseType", getType()); //$NON-NLS-1$
		props.setProperty("numLicenses", getSoftCount()+""); //$NON-NLS-1$ //$NON-NLS-2$
		props.setProperty("licenseHardLimit", getKey()); //$NON-NLS-1$
		return props;
	}
	
	public boolean isUnlimited() {
		return (hardCount == -1 || hardCount == 50000);
	}
	
	public String toString() {
		return new StringBuffer()
				.append(toProperties().toString())
				.append(" unlimited: ")
				.append(isUnlimited())
				.toString();
	}
}
