// Stand-in for the J2EE tooling: a project's deployable component.
package org.eclipse.wst.common.componentcore.resources;

import org.eclipse.core.resources.IProject;

public interface IVirtualComponent {
	IProject getProject();

	IVirtualFolder getRootFolder();

	IVirtualReference[] getReferences();
}
