// Stand-in for the J2EE tooling's facet manager: facets are kept in the projects' facet files.
package org.eclipse.wst.common.project.facet.core;

import j2ee.tooling.stub.FacetedProject;
import j2ee.tooling.stub.ProjectFacet;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;

public class ProjectFacetsManager {

	/** Returns the faceted project, or null when the project has no facet file. */
	public static IFacetedProject create(IProject project) throws CoreException {
		return project != null && project.getFile(FacetedProject.FACET_FILE).exists() ? new FacetedProject(project) : null;
	}

	/**
	 * Any id gives a facet here; the real manager throws for an id that is not defined.
	 */
	public static IProjectFacet getProjectFacet(String id) {
		return new ProjectFacet(id, null);
	}
}
