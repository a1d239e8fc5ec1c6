// Stand-in for the J2EE tooling: a project facet, or one version of it.
package j2ee.tooling.stub;

import org.eclipse.wst.common.project.facet.core.IProjectFacet;
import org.eclipse.wst.common.project.facet.core.IProjectFacetVersion;
import org.eclipse.wst.common.project.facet.core.runtime.IRuntime;

public class ProjectFacet implements IProjectFacet, IProjectFacetVersion {
	private final String id;
	private final String version;

	public ProjectFacet(String id, String version) {
		this.id = id;
		this.version = version;
	}

	public String getId() {
		return id;
	}

	public IProjectFacetVersion getLatestSupportedVersion(IRuntime runtime) {
		String v = runtime instanceof StubRuntime ? ((StubRuntime) runtime).getFacetVersion(id) : null;
		return v == null ? null : new ProjectFacet(id, v);
	}

	public IProjectFacet getProjectFacet() {
		// Builds a new facet without a version on each call, where WTP returns the facet this
		// version belongs to.
		return new ProjectFacet(id, null);
	}

	public String getVersionString() {
		return version;
	}
}
