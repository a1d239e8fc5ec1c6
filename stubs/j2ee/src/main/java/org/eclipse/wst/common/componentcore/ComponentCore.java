// Stand-in for the J2EE tooling's ComponentCore: components are read from the projects' component files.
package org.eclipse.wst.common.componentcore;

import j2ee.tooling.stub.VirtualComponent;

import org.eclipse.core.resources.IProject;
import org.eclipse.wst.common.componentcore.resources.IVirtualComponent;

public class ComponentCore {

	/** Returns the component of an accessible project, or null. */
	public static IVirtualComponent createComponent(IProject project) {
		return project != null && project.isAccessible() ? new VirtualComponent(project) : null;
	}
}
