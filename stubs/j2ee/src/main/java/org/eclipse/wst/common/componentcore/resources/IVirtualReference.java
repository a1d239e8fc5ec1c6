// Stand-in for the J2EE tooling: a component's reference to a module component.
package org.eclipse.wst.common.componentcore.resources;

public interface IVirtualReference {
	IVirtualComponent getReferencedComponent();
}
