/*
 * Creates an EAR project through the Eclipse WTP facet data model and then adjusts its facets for
 * the runtime named by targetServer. execute configures the jst.ear install model and runs it:
 * project name, the newest ear version that runtime supports, deployment-descriptor generation,
 * and hatsProject and wfProject as modules. It then binds the runtime, installs two more facets
 * and marks jst.ear as fixed. InteropEarProjectCreation runs this step before its file copies.
 */
package com.ibm.wdht.interop.j2ee;

import com.ibm.wdht.interop.InteropFunctions;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jst.j2ee.internal.earcreation.EarFacetInstallDataModelProvider;
import org.eclipse.ui.actions.WorkspaceModifyOperation;
import org.eclipse.wst.common.project.facet.core.IFacetedProject;
import org.eclipse.wst.common.project.facet.core.IProjectFacet;
import org.eclipse.wst.common.project.facet.core.ProjectFacetsManager;
import org.eclipse.wst.common.project.facet.core.runtime.IRuntime;

public class NewEarProjectOperation extends WorkspaceModifyOperation {

	private static final String COPYRIGHT = "\u00a9 Copyright Example Corp. 2007, 2015.";

	protected String targetServer;

	protected IProject earProject;

	protected IProject hatsProject;

	protected IProject wfProject;

	static final String EAR_COEXISTENCE_FACET_ID = "com.ibm.websphere.coexistence.ear"; //$NON-NLS-1$

	static final String EAR_EXTENDED_FACET_ID = "com.ibm.websphere.extended.ear"; //$NON-NLS-1$

	/**
	 * Only stores the projects and the server id; nothing is created until execute runs.
	 */
	public NewEarProjectOperation(IProject earProject, String targetServer,
			IProject hatsProject, IProject wfProject) {
		this.earProject = earProject;
		this.targetServer = targetServer;
		this.hatsProject = hatsProject;
		this.wfProject = wfProject;
	}

	protected void execute(IProgressMonitor monitor) throws CoreException,
			InvocationTargetException, InterruptedException {
		try {
			EarFacetInstallDataModelProvider provider = new EarFacetInstallDataModelProvider();
			provider.create();


			// Every version choice below depends on this runtime: the jst.ear version and both
			// extra facet versions are each the latest it supports.
			IRuntime runtime = InteropFunctions.getRuntime(targetServer);
			IProjectFacet earFacet = ProjectFacetsManager.getProjectFacet("jst.ear");
			String version = earFacet
					.getLatestSupportedVersion(runtime).getVersionString();
		
			
			provider.getDataModel().setProperty(
					"IFacetDataModelProperties.FACET_PROJECT_NAME",
					earProject.getName());
			provider.getDataModel()
					.setProperty("IFacetDataModelProperties.FACET_VERSION_STR",
							version);
			provider
					.getDataModel()
					.setBooleanProperty(
							"IJ2EEFacetInstallDataModelProperties.GENERATE_DD",
							true);
			// Both web projects go into this raw list in this order, so the new EAR references
			// them as its modules.
			List webProjects = new ArrayList();
			webProjects.add(hatsProject);
			webProjects.add(wfProject);
			provider.getDataModel()
					.setProperty(
							"IEarFacetInstallDataModelProperties.J2EE_PROJECTS_LIST",
							webProjects);

			// Creates the project itself; the ProjectFacetsManager.create call below relies on it
			// already existing.
			provider.getDefaultOperation().execute(monitor, null);

			IFacetedProject facetedProject = ProjectFacetsManager
					.create(earProject);

			// The runtime is bound before the extra facets are installed, which keeps it in place
			// while their supported versions are applied.
			InteropFunctions.setRuntime(facetedProject, runtime, monitor);

			// Only jst.ear goes into the fixed set; the two facets installed below are left out of
			// it.
			Set fixedFacets = new HashSet();
			fixedFacets.add(earFacet);

			IProjectFacet earCoexistenceFacet = ProjectFacetsManager.getProjectFacet(EAR_COEXISTENCE_FACET_ID);
			facetedProject.installProjectFacet(earCoexistenceFacet
					.getLatestSupportedVersion(runtime), null, monitor);

			IProjectFacet earExtendedFacet = ProjectFacetsManager.getProjectFacet(EAR_EXTENDED_FACET_ID);
			facetedProject.installProjectFacet(earExtendedFacet
					.getLatestSupportedVersion(runtime), null, monitor);

			facetedProject.setFixedProjectFacets(fixedFacets);

		} catch (Exception e1) {
			// Every failure is printed here. Only ExecutionException is rethrown, wrapped in
			// InvocationTargetException; any other exception lets execute return normally, so a
			// subclass continues with its own steps.
			e1.printStackTrace();
			// The default operation may throw ExecutionException
			if (e1 instanceof ExecutionException) {
				throw new InvocationTargetException(e1);
			}
		}

	}

}
