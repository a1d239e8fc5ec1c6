/*
 * Value object pairing a description with an int resource type. Equality and hashing are based on
 * both fields.
 */
package com.ibm.wdht.enablement;

/**
 * Describes a ResourceType.
 */
public class EnablementResourceTypeDescriptor implements
		IEnablementResourceTypeDescriptor {

	private static final String COPYRIGHT = "© Copyright Example Vendor Inc. 2007."; //$NON-NLS-1$

	private String description;
	
	private int resourceType;
	
	public EnablementResourceTypeDescriptor(String description, int resourceType){
		this.description = description;
		this.resourceType = resourceType;
	}
	/**
	 * @return the description
	 */
	public String getDescription() {
		return description;
	}

	/**
	 * @param description the description to set
	 */
	public void setDescription(String description) {
		this.description = description;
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
	/**
	 * Equal only when the other object is this class, not just the interface, and both the
	 * description and the type match. Two null descriptions count as matching.
	 */
	public boolean equals(Object obj) {
		if(obj != null && obj instanceof EnablementResourceTypeDescriptor) {
			IEnablementResourceTypeDescriptor o1 = this;
			IEnablementResourceTypeDescriptor o2 = (IEnablementResourceTypeDescriptor) obj;
			return (o1.getDescription() == null ? o2.getDescription() == null : o1.getDescription().equals(o2.getDescription()))
					&& o1.getResourceType() == o2.getResourceType();
		}
		return false;
	}
	
	/**
	 * Adds the type to the description's hash, e.g. type 2 adds 2. With a null description it uses
	 * the identity hash instead.
	 */
	public int hashCode() {
		if (this.description != null) {
			return this.description.hashCode() + this.resourceType;
		}
		return super.hashCode();
	}
}
