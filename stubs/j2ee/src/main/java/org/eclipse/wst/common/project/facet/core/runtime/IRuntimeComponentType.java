// Stand-in for the J2EE tooling: the type of a runtime component.
package org.eclipse.wst.common.project.facet.core.runtime;

public interface IRuntimeComponentType {
	String getId();
}
