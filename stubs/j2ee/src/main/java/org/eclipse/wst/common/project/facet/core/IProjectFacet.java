// Stand-in for the J2EE tooling: a project facet.
package org.eclipse.wst.common.project.facet.core;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.wst.common.project.facet.core.runtime.IRuntime;

public interface IProjectFacet {
	String getId();

	/** Returns the latest version of this facet that the runtime supports, or null. */
	IProjectFacetVersion getLatestSupportedVersion(IRuntime runtime) throws CoreException;
}
