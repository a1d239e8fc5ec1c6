// Stand-in for the J2EE tooling: a folder of a component's deployed layout.
package org.eclipse.wst.common.componentcore.resources;

import org.eclipse.core.resources.IContainer;

public interface IVirtualFolder {
	IContainer getUnderlyingFolder();
}
