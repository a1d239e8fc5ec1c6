// Stand-in for the J2EE tooling: a component of a server runtime.
package org.eclipse.wst.common.project.facet.core.runtime;

public interface IRuntimeComponent {
	IRuntimeComponentType getRuntimeComponentType();

	IRuntimeComponentVersion getRuntimeComponentVersion();
}
