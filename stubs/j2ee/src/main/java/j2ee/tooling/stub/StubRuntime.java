// Stand-in for the J2EE tooling: a server runtime read from runtimes.properties, with one
// runtime component.
package j2ee.tooling.stub;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.eclipse.wst.common.project.facet.core.runtime.IRuntime;
import org.eclipse.wst.common.project.facet.core.runtime.IRuntimeComponent;
import org.eclipse.wst.common.project.facet.core.runtime.IRuntimeComponentType;
import org.eclipse.wst.common.project.facet.core.runtime.IRuntimeComponentVersion;

public class StubRuntime implements IRuntime, IRuntimeComponent {
	private final String id;
	private final String name;
	private final String componentType;
	private final String componentVersion;
	private final Map<String, String> facetVersions = new HashMap<>();

	public StubRuntime(String id, Properties props) {
		this.id = id;
		name = props.getProperty(id + ".name", id); //$NON-NLS-1$
		componentType = props.getProperty(id + ".component"); //$NON-NLS-1$
		componentVersion = props.getProperty(id + ".version"); //$NON-NLS-1$
		for (String fv : props.getProperty(id + ".facets", "").split(",")) { //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			String[] parts = fv.trim().split(":"); //$NON-NLS-1$
			if (parts.length == 2)
				facetVersions.put(parts[0], parts[1]);
		}
	}

	public String getName() {
		return name;
	}

	public String getLocalizedName() {
		return name;
	}

	public String getProperty(String property) {
		return "id".equals(property) ? id : null; //$NON-NLS-1$
	}

	public List getRuntimeComponents() {
		// The runtime serves as its own single component, where a WTP runtime may list several.
		return Collections.singletonList(this);
	}

	public IRuntimeComponentType getRuntimeComponentType() {
		return () -> componentType;
	}

	public IRuntimeComponentVersion getRuntimeComponentVersion() {
		return () -> componentVersion;
	}

	/** The latest version of the facet that this runtime supports, or null. */
	public String getFacetVersion(String facetId) {
		return facetVersions.get(facetId);
	}
}
