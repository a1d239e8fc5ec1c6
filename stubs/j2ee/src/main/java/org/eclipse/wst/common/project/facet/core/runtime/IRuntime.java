// Stand-in for the J2EE tooling: a server runtime that projects target.
package org.eclipse.wst.common.project.facet.core.runtime;

import java.util.List;

public interface IRuntime {
	String getName();

	String getLocalizedName();

	/** The property "id" is the runtime's id. */
	String getProperty(String name);

	List getRuntimeComponents();
}
