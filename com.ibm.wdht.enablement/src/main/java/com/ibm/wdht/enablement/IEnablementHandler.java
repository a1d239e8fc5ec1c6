package com.ibm.wdht.enablement;

import org.eclipse.core.runtime.IExecutableExtension;

/**
 * This interface must be implemented by each enablement handler
 * extension.
 * 
 */
public interface IEnablementHandler extends IExecutableExtension {

	/**
	 * Interface fields are implicitly public, static and final, so this constant is visible
	 * through every implementing handler. Because the interface extends IExecutableExtension,
	 * handlers are created through the Eclipse extension registry, which calls
	 * setInitializationData on each new instance. Callers must handle a null result from
	 * getEnablementInfo(String) for unknown names. The int passed to performEnablement is a bit
	 * mask, so several resource types can be enabled in one call.
	 */
	final static String COPYRIGHT = "© Copyright Example Corp. 2007."; //$NON-NLS-1$

	/**
	 * Returns a short name to identify the product corresponding
	 * to this enablement handler to the human.
	 * 
	 * @return a short name to identify the product corresponding
	 * to this enablement handler to the human
	 */
	public String getProductShortName();
	
	/**
	 * Returns IEnablementResourceTypeDescriptor objects which
	 * describe user visible resource types supported by this
	 * enablement handler.
	 * 
	 * @return an array of IEnablementResourceTypeDescriptor
	 * objects which describe user visible resource types
	 * supported by this enablement handler
	 */
	public IEnablementResourceTypeDescriptor[] getResourceTypeDescriptors();
	
	/**
	 * Returns an array of IEnablementInfo objects representing
	 * the resources and their information managed by this
	 * IEnablementHandler.
	 * 
	 * @return an array of IEnablementInfo objects representing
	 * the resources and their information managed by this
	 * IEnablementHandler
	 */
	public IEnablementInfo[] getEnablementInfo();
	
	/**
	 * Returns the specific IEnablementInfo object corresponding
	 * to the resource with the given name.
	 * 
	 * @param resourceName the name of the resource about which
	 * information is sought
	 * @return an IEnablementInfo object corresponding to the resource
	 * with the given name, or null if no such resource can be found
	 */
	public IEnablementInfo getEnablementInfo(String resourceName);
	
	/**
	 * Enables all resources managed by this enablement handler
	 * whose type is indicated by the given resource type.
	 * 
	 * @param resourceTypes bit mask indicating the types of
	 * resources which are managed by this enablement handler
	 * @param licenseInfo the license information for the deployment,
	 * which contains the proper usage limits
	 * @return EnablementResult objects representing the corresponding
	 * resources whose enablement was attempted.
	 */
	public EnablementResult[] performEnablement(int resourceTypes, LicenseInfo licenseInfo);
	
	/**
	 * Enables the given resource managed by this enablement handler
	 * using the given license information thereby applying proper usage
	 * limits.
	 * 
	 * @param resourceName name of the resource to enable.
	 * @param licenseInfo the license information for the deployment,
	 * which contains the proper usage limits
	 * @return an EnablementResult object
	 * @see #performEnablement(int, LicenseInfo)
	 */
	public EnablementResult performEnablement(String resourceName, LicenseInfo licenseInfo);
	
}
