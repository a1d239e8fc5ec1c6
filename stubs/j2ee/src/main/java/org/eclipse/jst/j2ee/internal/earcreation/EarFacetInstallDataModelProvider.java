// Stand-in for the J2EE tooling's EAR facet data model: its default operation creates the EAR
// project with its content folder, component file, facet file and META-INF/application.xml.
package org.eclipse.jst.j2ee.internal.earcreation;

import j2ee.tooling.stub.FacetedProject;
import j2ee.tooling.stub.VirtualComponent;
import j2ee.tooling.stub.Xml;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.commands.operations.AbstractOperation;
import org.eclipse.core.commands.operations.IUndoableOperation;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectDescription;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jst.j2ee.web.componentcore.util.WebArtifactEdit;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class EarFacetInstallDataModelProvider {
	public static final String CONTENT_FOLDER = "EarContent"; //$NON-NLS-1$

	private DataModel model;

	public void create() {
		model = new DataModel();
	}

	public DataModel getDataModel() {
		return model;
	}

	public IUndoableOperation getDefaultOperation() {
		return new AbstractOperation("Create EAR project") { //$NON-NLS-1$
			public IStatus execute(IProgressMonitor monitor, IAdaptable info) throws ExecutionException {
				try {
					createEarProject(monitor);
				} catch (CoreException e) {
					throw new ExecutionException(e.getMessage(), e);
				}
				return Status.OK_STATUS;
			}

			public IStatus redo(IProgressMonitor monitor, IAdaptable info) {
				return Status.CANCEL_STATUS;
			}

			public IStatus undo(IProgressMonitor monitor, IAdaptable info) {
				return Status.CANCEL_STATUS;
			}
		};
	}

	private void createEarProject(IProgressMonitor monitor) throws CoreException {
		String name = (String) model.getProperty("IFacetDataModelProperties.FACET_PROJECT_NAME"); //$NON-NLS-1$
		String version = (String) model.getProperty("IFacetDataModelProperties.FACET_VERSION_STR"); //$NON-NLS-1$
		List modules = (List) model.getProperty("IEarFacetInstallDataModelProperties.J2EE_PROJECTS_LIST"); //$NON-NLS-1$
		IProject ear = ResourcesPlugin.getWorkspace().getRoot().getProject(name);
		if (!ear.exists())
			ear.create(monitor);
		ear.open(monitor);
		IProjectDescription description = ear.getDescription();
		description.setNatureIds(new String[] { "org.eclipse.wst.common.project.facet.core.nature", //$NON-NLS-1$
				"org.eclipse.wst.common.modulecore.ModuleCoreNature", "org.eclipse.jst.j2ee.internal.EARNature" }); //$NON-NLS-1$ //$NON-NLS-2$
		ear.setDescription(description, monitor);
		Xml.createFolders(ear.getFolder(CONTENT_FOLDER + "/META-INF")); //$NON-NLS-1$

		Document component = Xml.create("project-modules"); //$NON-NLS-1$
		Element module = Xml.add(component.getDocumentElement(), "wb-module", "deploy-name", name); //$NON-NLS-1$ //$NON-NLS-2$
		Xml.add(module, "wb-resource", "deploy-path", "/", "source-path", "/" + CONTENT_FOLDER, "tag", "defaultRootSource"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$ //$NON-NLS-7$
		Document application = Xml.create("application"); //$NON-NLS-1$
		Element app = application.getDocumentElement();
		app.setAttribute("id", "Application_ID"); //$NON-NLS-1$ //$NON-NLS-2$
		app.setAttribute("version", version); //$NON-NLS-1$
		Xml.add(app, "display-name").setTextContent(name); //$NON-NLS-1$
		for (Object o : modules) {
			IProject web = (IProject) o;
			String uri = web.getName() + ".war"; //$NON-NLS-1$
			Xml.add(module, "dependent-module", "archiveName", uri, "deploy-path", "/", "handle", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
					VirtualComponent.MODULE_HANDLE + web.getName() + "/" + web.getName()); //$NON-NLS-1$
			Element webElement = Xml.add(Xml.add(app, "module"), "web"); //$NON-NLS-1$ //$NON-NLS-2$
			Xml.add(webElement, "web-uri").setTextContent(uri); //$NON-NLS-1$
			WebArtifactEdit edit = WebArtifactEdit.getWebArtifactEditForRead(web);
			Xml.add(webElement, "context-root").setTextContent(edit != null ? edit.getServerContextRoot() : web.getName()); //$NON-NLS-1$
		}
		Xml.write(ear.getFile(VirtualComponent.COMPONENT_FILE), component);
		Document facets = Xml.create("faceted-project"); //$NON-NLS-1$
		Xml.add(facets.getDocumentElement(), "installed", "facet", "jst.ear", "version", version); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
		Xml.write(ear.getFile(FacetedProject.FACET_FILE), facets);
		if (model.getBooleanProperty("IJ2EEFacetInstallDataModelProperties.GENERATE_DD")) //$NON-NLS-1$
			Xml.write(ear.getFile(CONTENT_FOLDER + "/META-INF/application.xml"), application); //$NON-NLS-1$
	}

	/** The data model, keyed by the property names that callers pass. */
	public static class DataModel {
		private final Map<String, Object> properties = new HashMap<>();

		public void setProperty(String name, Object value) {
			properties.put(name, value);
		}

		public Object getProperty(String name) {
			// An unset name gives null here, where a WTP data model falls back to its provider's
			// default value.
			return properties.get(name);
		}

		public void setBooleanProperty(String name, boolean value) {
			properties.put(name, value);
		}

		public boolean getBooleanProperty(String name) {
			return Boolean.TRUE.equals(properties.get(name));
		}
	}
}
