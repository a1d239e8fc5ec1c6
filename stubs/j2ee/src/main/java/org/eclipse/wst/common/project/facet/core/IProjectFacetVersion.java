// Stand-in for the J2EE tooling: a version of a project facet.
package org.eclipse.wst.common.project.facet.core;

public interface IProjectFacetVersion {
	IProjectFacet getProjectFacet();

	String getVersionString();
}
