package com.ibm.wdht.enablement;

/**
 * User visible descriptions of resource types supported
 * by an enablement handler.
 * 
 */
public interface IEnablementResourceTypeDescriptor {

	/**
	 * getResourceType gives the bit value a caller can combine into the mask for
	 * IEnablementHandler.performEnablement. getDescription is the user-visible text.
	 */
	final static String COPYRIGHT = "© Copyright Example Corp. 2007."; //$NON-NLS-1$
	
	/**
	 * Returns a user visible description of the resource type
	 * described by this descriptor.
	 * 
	 * @return a user visible description of the corresponding
	 * resource type
	 */
	public String getDescription();
	
	/**
	 * Returns the value determining the type of resource
	 * a particular instance of this object describes.
	 * 
	 * @return the number determining the type of resource
	 * a particular instance of this object describes
	 */
	public int getResourceType();
}
