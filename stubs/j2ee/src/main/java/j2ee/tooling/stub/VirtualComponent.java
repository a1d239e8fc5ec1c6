// Stand-in for the J2EE tooling: a project's virtual component, kept in its component file
// (.settings/org.eclipse.wst.common.component) as the tooling writes it.
package j2ee.tooling.stub;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.wst.common.componentcore.resources.IVirtualComponent;
import org.eclipse.wst.common.componentcore.resources.IVirtualFolder;
import org.eclipse.wst.common.componentcore.resources.IVirtualReference;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class VirtualComponent implements IVirtualComponent, IVirtualFolder {
	public static final String COMPONENT_FILE = ".settings/org.eclipse.wst.common.component"; //$NON-NLS-1$
	public static final String MODULE_HANDLE = "module:/resource/"; //$NON-NLS-1$

	private final IProject project;

	public VirtualComponent(IProject project) {
		this.project = project;
	}

	public IProject getProject() {
		return project;
	}

	public IVirtualFolder getRootFolder() {
		return this;
	}

	/** The folder mapped to the deploy path "/", or the project itself. */
	public IContainer getUnderlyingFolder() {
		Element root = Xml.child(module(), "wb-resource", "deploy-path", "/"); //$NON-NLS-1$ //$NON-NLS-2$
		String path = root == null ? "" : root.getAttribute("source-path"); //$NON-NLS-1$ //$NON-NLS-2$
		return path.replace("/", "").isEmpty() ? project : project.getFolder(path); //$NON-NLS-1$ //$NON-NLS-2$
	}

	/**
	 * Only module:/resource/ handles become references here; other dependent modules, such as
	 * library archives, are skipped, though the tooling returns references for those too.
	 */
	public IVirtualReference[] getReferences() {
		List<IVirtualReference> refs = new ArrayList<>();
		Element module = module();
		NodeList modules = module == null ? null : module.getElementsByTagName("dependent-module"); //$NON-NLS-1$
		for (int i = 0; modules != null && i < modules.getLength(); i++) {
			String handle = ((Element) modules.item(i)).getAttribute("handle"); //$NON-NLS-1$
			if (handle.startsWith(MODULE_HANDLE)) {
				String name = handle.substring(MODULE_HANDLE.length()).split("/")[0]; //$NON-NLS-1$
				IProject referenced = ResourcesPlugin.getWorkspace().getRoot().getProject(name);
				refs.add(() -> new VirtualComponent(referenced));
			}
		}
		return refs.toArray(new IVirtualReference[refs.size()]);
	}

	/** Returns the value of the module property with the given name, or null. */
	public String getProperty(String name) {
		Element p = Xml.child(module(), "property", "name", name); //$NON-NLS-1$ //$NON-NLS-2$
		return p == null ? null : p.getAttribute("value"); //$NON-NLS-1$
	}

	private Element module() {
		Document doc = Xml.read(project.getFile(COMPONENT_FILE));
		return doc == null ? null : Xml.child(doc.getDocumentElement(), "wb-module", null, null); //$NON-NLS-1$
	}
}
