// Stand-in for the J2EE tooling's WebArtifactEdit: reads a web module's context root from its
// component file and its version from WEB-INF/web.xml.
package org.eclipse.jst.j2ee.web.componentcore.util;

import j2ee.tooling.stub.VirtualComponent;
import j2ee.tooling.stub.Xml;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.wst.common.componentcore.ComponentCore;
import org.eclipse.wst.common.componentcore.resources.IVirtualComponent;
import org.w3c.dom.Document;

/**
 * dispose does nothing in this stub; the real edit releases its shared model and has to be
 * disposed after use.
 */
public class WebArtifactEdit {
	private static final String[] SERVLET_TO_J2EE_VERSIONS = { "2.2", "12", "2.3", "13", "2.4", "14", "2.5", "50", "3.0", "60", "3.1", "70" }; //$NON-NLS-1$

	private final IVirtualComponent component;

	private WebArtifactEdit(IVirtualComponent component) {
		this.component = component;
	}

	/** A web module is a component whose root folder holds WEB-INF/web.xml. */
	public static boolean isValidWebModule(IVirtualComponent component) {
		return component != null && webXml(component).exists();
	}

	public static WebArtifactEdit getWebArtifactEditForRead(IProject project) {
		return getWebArtifactEditForRead(ComponentCore.createComponent(project));
	}

	/** Returns the edit of a web module, or null for any other component. */
	public static WebArtifactEdit getWebArtifactEditForRead(IVirtualComponent component) {
		return isValidWebModule(component) ? new WebArtifactEdit(component) : null;
	}

	/** The module's context-root property, or the project name. */
	public String getServerContextRoot() {
		String root = ((VirtualComponent) component).getProperty("context-root"); //$NON-NLS-1$
		return root != null ? root : component.getProject().getName();
	}

	/** The J2EE version that the servlet version of web.xml belongs to, or -1. */
	public int getJ2EEVersion() {
		Document doc = Xml.read(webXml(component));
		String version = doc == null ? "" : doc.getDocumentElement().getAttribute("version"); //$NON-NLS-1$ //$NON-NLS-2$
		for (int i = 0; i < SERVLET_TO_J2EE_VERSIONS.length; i += 2)
			if (SERVLET_TO_J2EE_VERSIONS[i].equals(version))
				return Integer.parseInt(SERVLET_TO_J2EE_VERSIONS[i + 1]);
		return -1;
	}

	public void dispose() {
	}

	private static IFile webXml(IVirtualComponent component) {
		return component.getRootFolder().getUnderlyingFolder().getFile(new org.eclipse.core.runtime.Path("WEB-INF/web.xml")); //$NON-NLS-1$
	}
}
