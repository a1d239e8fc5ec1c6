// Stand-in for the J2EE tooling: a faceted project, kept in its facet file
// (.settings/org.eclipse.wst.common.project.facet.core.xml) as the tooling writes it.
package j2ee.tooling.stub;

import java.util.Set;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.wst.common.project.facet.core.IFacetedProject;
import org.eclipse.wst.common.project.facet.core.IProjectFacet;
import org.eclipse.wst.common.project.facet.core.IProjectFacetVersion;
import org.eclipse.wst.common.project.facet.core.runtime.IRuntime;
import org.eclipse.wst.common.project.facet.core.runtime.RuntimeManager;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class FacetedProject implements IFacetedProject {
	public static final String FACET_FILE = ".settings/org.eclipse.wst.common.project.facet.core.xml"; //$NON-NLS-1$

	private final IProject project;

	public FacetedProject(IProject project) {
		this.project = project;
	}

	public IProject getProject() {
		return project;
	}

	/** The first runtime named in the facet file. */
	public IRuntime getPrimaryRuntime() {
		Element r = Xml.child(read().getDocumentElement(), "runtime", null, null); //$NON-NLS-1$
		return r == null ? null : RuntimeManager.getRuntime(r.getAttribute("name")); //$NON-NLS-1$
	}

	public void setTargetedRuntimes(Set runtimes, IProgressMonitor monitor) throws CoreException {
		Document doc = read();
		Xml.remove(doc.getDocumentElement(), "runtime", null, null); //$NON-NLS-1$
		for (Object r : runtimes)
			Xml.add(doc.getDocumentElement(), "runtime", "name", ((IRuntime) r).getName()); //$NON-NLS-1$ //$NON-NLS-2$
		Xml.write(file(), doc);
	}

	/**
	 * Only rewrites the installed entry in the facet file, and config and monitor are ignored,
	 * whereas WTP also runs the facet's install delegate with that config.
	 */
	public void installProjectFacet(IProjectFacetVersion fv, Object config, IProgressMonitor monitor) throws CoreException {
		Document doc = read();
		String id = fv.getProjectFacet().getId();
		Xml.remove(doc.getDocumentElement(), "installed", "facet", id); //$NON-NLS-1$ //$NON-NLS-2$
		Xml.add(doc.getDocumentElement(), "installed", "facet", id, "version", fv.getVersionString()); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		Xml.write(file(), doc);
	}

	public void setFixedProjectFacets(Set facets) throws CoreException {
		Document doc = read();
		Xml.remove(doc.getDocumentElement(), "fixed", null, null); //$NON-NLS-1$
		for (Object f : facets)
			Xml.add(doc.getDocumentElement(), "fixed", "facet", ((IProjectFacet) f).getId()); //$NON-NLS-1$ //$NON-NLS-2$
		Xml.write(file(), doc);
	}

	private IFile file() {
		return project.getFile(FACET_FILE);
	}

	private Document read() {
		Document doc = Xml.read(file());
		if (doc == null) {
			try {
				doc = Xml.create("faceted-project"); //$NON-NLS-1$
			} catch (CoreException e) {
				throw new IllegalStateException(e);
			}
		}
		return doc;
	}
}
