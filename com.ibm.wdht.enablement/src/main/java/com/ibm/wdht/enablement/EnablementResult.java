/*
 * Mutable pair of a resource name and the IStatus recorded for it when enablement is updated.
 */
package com.ibm.wdht.enablement;

import org.eclipse.core.runtime.IStatus;

/**
 * Results for updating enablement.
 *
 */
public class EnablementResult {
	private static final String COPYRIGHT = "© Copyright Example Vendor Inc. 2007."; //$NON-NLS-1$
	private String resourceName;
	private IStatus status;
	
	/**
	 * Neither argument is checked, so either field may start as null.
	 */
	public EnablementResult(String resourceName, IStatus status) {
		this.resourceName = resourceName;
		this.status = status;
	}
	
	public String getResourceName() {
		return resourceName;
	}
	public void setResourceName(String resourceName) {
		this.resourceName = resourceName;
	}
	public IStatus getStatus() {
		return status;
	}
	public void setStatus(IStatus message) {
		this.status = message;
	}
}
