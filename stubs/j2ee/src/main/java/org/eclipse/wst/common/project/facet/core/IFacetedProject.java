// Stand-in for the J2EE tooling: a project with facets and targeted runtimes.
package org.eclipse.wst.common.project.facet.core;

import java.util.Set;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.wst.common.project.facet.core.runtime.IRuntime;

public interface IFacetedProject {
	IProject getProject();

	IRuntime getPrimaryRuntime();

	void setTargetedRuntimes(Set runtimes, IProgressMonitor monitor) throws CoreException;

	void installProjectFacet(IProjectFacetVersion fv, Object config, IProgressMonitor monitor) throws CoreException;

	void setFixedProjectFacets(Set facets) throws CoreException;
}
