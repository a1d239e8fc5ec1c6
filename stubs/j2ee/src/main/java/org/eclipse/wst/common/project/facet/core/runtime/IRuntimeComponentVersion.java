// Stand-in for the J2EE tooling: the version of a runtime component.
package org.eclipse.wst.common.project.facet.core.runtime;

public interface IRuntimeComponentVersion {
	String getVersionString();
}
