// Stand-in for the J2EE tooling's runtime manager: the runtimes are the configuration data in
// runtimes.properties of this bundle.
package org.eclipse.wst.common.project.facet.core.runtime;

import j2ee.tooling.stub.StubRuntime;

import java.io.InputStream;
import java.util.LinkedHashSet;
import java.util.Properties;
import java.util.Set;

public class RuntimeManager {
	private static Set runtimes;

	public static synchronized Set getRuntimes() {
		if (runtimes == null) {
			runtimes = new LinkedHashSet();
			Properties props = new Properties();
			try (InputStream in = RuntimeManager.class.getResourceAsStream("/runtimes.properties")) { //$NON-NLS-1$
				props.load(in);
			} catch (Exception e) {
				e.printStackTrace();
			}
			for (String id : props.getProperty("runtimes", "").split(",")) //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				if (!id.isBlank())
					runtimes.add(new StubRuntime(id.trim(), props));
		}
		return runtimes;
	}

	/** Returns the runtime with the given name, or null. */
	public static IRuntime getRuntime(String name) {
		for (Object r : getRuntimes())
			if (((IRuntime) r).getName().equals(name))
				return (IRuntime) r;
		// An unknown name gives null in this stub; the real manager throws
		// IllegalArgumentException.
		return null;
	}
}
