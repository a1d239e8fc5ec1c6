// Stand-in for the terminal web project tooling's project information collector: one ProjectInfo
// per open project of its nature, with the connection read from the project's
// connection.properties and the EAR project that holds the project as a module.
package com.ibm.hats.interop;

import com.ibm.wdht.interop.ConnectionInfo;
import com.ibm.wdht.interop.IProjectInfoCollector;
import com.ibm.wdht.interop.InteropFunctions;
import com.ibm.wdht.interop.ProjectInfo;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.wst.common.componentcore.ComponentCore;
import org.eclipse.wst.common.componentcore.resources.IVirtualComponent;
import org.eclipse.wst.common.componentcore.resources.IVirtualReference;

public class HatsProjectInfoCollector implements IProjectInfoCollector {
	public static final String CONNECTION_FILE = "connection.properties"; //$NON-NLS-1$

	/** Returns the projects found, or null when there are none. */
	public ProjectInfo[] getProjectInfo() {
		List<ProjectInfo> ret = new ArrayList<>();
		IProject[] projects = ResourcesPlugin.getWorkspace().getRoot().getProjects();
		for (IProject project : projects) {
			if (accepts(project))
				ret.add(new ProjectInfo(project.getName(), readConnectionInfo(project.getFile(CONNECTION_FILE)), findEar(project, projects)));
		}
		return ret.isEmpty() ? null : ret.toArray(new ProjectInfo[ret.size()]);
	}

	protected boolean accepts(IProject project) {
		return InteropFunctions.isHatsProject(project);
	}

	/** The keys host, port, codePage, codePageKey and screenSize; every other key is an other property. */
	static ConnectionInfo readConnectionInfo(IFile file) {
		Properties props = new Properties();
		if (file.exists()) {
			try (InputStream in = file.getContents(true)) {
				props.load(in);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		String[] values = new String[5];
		String[] keys = { "host", "port", "codePage", "codePageKey", "screenSize" }; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
		for (int i = 0; i < keys.length; i++)
			values[i] = (String) props.remove(keys[i]);
		return new ConnectionInfo(values[0], values[1], values[2], values[3], values[4], props);
	}

	/** Returns the name of the first EAR project that references the project as a module, or null. */
	static String findEar(IProject project, IProject[] projects) {
		for (IProject ear : projects) {
			IVirtualComponent component = InteropFunctions.isEarProject(ear) ? ComponentCore.createComponent(ear) : null;
			for (IVirtualReference ref : component == null ? new IVirtualReference[0] : component.getReferences())
				if (ref.getReferencedComponent().getProject().equals(project))
					return ear.getName();
		}
		return null;
	}

	public void setInitializationData(IConfigurationElement config, String propertyName, Object data) {
	}
}
