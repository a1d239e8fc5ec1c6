// Stand-in for the J2EE tooling: the runtime class of the project natures it declares.
package j2ee.tooling.stub;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectNature;

public class StubNature implements IProjectNature {
	private IProject project;

	public void configure() {
	}

	public void deconfigure() {
	}

	public IProject getProject() {
		return project;
	}

	public void setProject(IProject project) {
		this.project = project;
	}
}
