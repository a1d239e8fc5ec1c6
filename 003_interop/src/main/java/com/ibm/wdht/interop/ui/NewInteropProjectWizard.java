package com.ibm.wdht.interop.ui;

import com.ibm.wdht.interop.InteropFunctions;
import com.ibm.wdht.interop.InteropPlugin;
import com.ibm.wdht.interop.InteropProject;
import com.ibm.wdht.interop.ProjectInfo;
import com.ibm.wdht.interop.j2ee.InteropEarProjectCreation;

import java.lang.reflect.InvocationTargetException;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.resources.WorkspaceJob;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.IJobManager;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.dialogs.MessageDialogWithToggle;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.jst.j2ee.internal.actions.ForceClasspathUpdateAction;
import org.eclipse.swt.SWTException;
import org.eclipse.ui.INewWizard;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.w3c.dom.Document;

/**
 * This class is responsible for displaying the wizard to the user.
 */
public class NewInteropProjectWizard extends Wizard implements INewWizard {

	private static final String COPYRIGHT = "\u00A9 Copyright Northwind Software 2007, 2011."; //$NON-NLS-1$

	// ///////////////////////////////////////////
	// ====> constants
	// ///////////////////////////////////////////
	public static final String CLASSNAME = "com.ibm.wdht.interop.ui.NewInteropProjectWizard"; //$NON-NLS-1$
	public static final String PROJECT_EXPLORER_VIEW_ID = "org.eclipse.ui.navigator.ProjectExplorer"; //$NON-NLS-1$

	// ///////////////////////////////////////////
	// ====> member data
	// ///////////////////////////////////////////
	private BasicConnectionPage connectionPage; // the second (of two) pages
	private NewLinkedProjectPage projectPage; // the first page
	private ProjectInfo[] hatsProjects = null; // array for HATS projects
	private ProjectInfo[] wfProjects = null; // array of WF projects
	private IProject selectedProject;

	private IWorkbench workbench; // the workbench
	private IStructuredSelection selection;

	// ///////////////////////////////////////////
	// ====> Constructors
	// ///////////////////////////////////////////
	/**
	 * Constructs an instance of this wizard without any given projects.
	 */
	public NewInteropProjectWizard() {
		// Null arrays make init look up the HATS and WF projects itself. A null project means no
		// project is preselected.
		this(null, null, null);
	}

	public NewInteropProjectWizard(ProjectInfo[] hProjects,
			ProjectInfo[] wProjects, IProject project) {
		super();
		// Failures while setting the title or image are printed, and construction continues.
		try {
			hatsProjects = hProjects;
			wfProjects = wProjects;
			selectedProject = project;
			setWindowTitle(InteropPlugin.getResourceString("INTEROP_WIZARD_TITLE")); //$NON-NLS-1$
			setDefaultPageImageDescriptor(InteropPlugin
					.createImageDescriptor("images/interopWiz.gif")); //$NON-NLS-1$
			setHelpAvailable(false);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Here's where it all happens.
	 * 
	 * @return true if all went well.
	 */
	public boolean performFinish() {
		boolean success = true;

		// gather model elements
		InteropProject newProject = new InteropProject();
		// All model values are read from the two pages on the UI thread, before the forked
		// operation starts.
		newProject.setName(projectPage.getCombinedProjectName());
		newProject.setHatsProjectName(projectPage.getHatsProjectName());
		newProject.setWFProjectName(projectPage.getWFProjectName());
		newProject.setWFContextRoot(projectPage.getWFContextRoot());
		newProject.setHatsContextRoot(projectPage.getHatsContextRoot());
		newProject.setHostName(connectionPage.getHostName());
		newProject.setPort(connectionPage.getPort());
		newProject.setCodePage(connectionPage.getCodePage());
		newProject.setScreenSize(connectionPage.getScreenSize());
		newProject.setTargetServerId(projectPage.getTargetServerId());

		//get the HATS ear name
		final ProjectInfo hatsProjectInfo = projectPage.getHatsProjectInfo();
		ProjectInfo wfProjectInfo = projectPage.getWFProjectInfo();
		// The HATS project info must be non-null here. Its EAR name is captured as a final local,
		// because the runnable reads it on another thread.
		final String hatsEarProjectName = hatsProjectInfo
				.getAssociatedEarProjectName();
		
		Document doc = newProject.toDocument();
		Document xmiDoc;
		//for WebSphere v8.0 targets build the application extension document,
		//otherwise build the XMI document
		if (projectPage.getTargetServerId().equals("was.base.v8") || //$NON-NLS-1$
				projectPage.getTargetServerId().startsWith("WebSphere Application Server v8.0")) { //$NON-NLS-1$
			xmiDoc = newProject.toAppExtXmlDocument();
		}
		else {
		xmiDoc = newProject.toXmiDocument();
		}

		String earProjectName = newProject.getName();
		// A handle only; the project may not exist yet.
		final IProject earProject = InteropPlugin.getWorkspace().getRoot()
				.getProject(earProjectName);

		IRunnableWithProgress op = new IRunnableWithProgress() {
			public void run(IProgressMonitor monitor)
					throws InvocationTargetException, InterruptedException {
				IProject hatsEarProject = InteropPlugin.getWorkspace()
						.getRoot().getProject(hatsEarProjectName);
				IProject hatsProject = InteropPlugin.getWorkspace().getRoot()
						.getProject(newProject.getHatsProjectName());
				IProject wfProject = InteropPlugin.getWorkspace().getRoot()
						.getProject(newProject.getWFProjectName());

				// The EAR project is created only when no project with the combined name exists.
				// An existing one is left as it is, and the wizard still goes on down the success
				// path.
				if (!earProject.exists()) {
					InteropEarProjectCreation op = new InteropEarProjectCreation(
							earProject, newProject.getTargetServerId(),
							hatsProject, wfProject, hatsEarProject);
					op.setXMIDocument(xmiDoc);
					op.setXMLDocument(doc);
					op.execute(monitor);
				}
			}
		};

		try {
			// Runs forked and cancelable, so the progress monitor from needsProgressMonitor is
			// shown. Failures thrown inside op arrive here, wrapped in InvocationTargetException.
			this.getContainer().run(true, true, op); // run the operation
		} catch (SWTException e) {
			// An SWTException from the container is counted as success, so no error dialog appears
			// and the completion steps still run.
			success = true;
		} catch (Exception e) {
			e.printStackTrace();

			// open an error dialog showing that it failed.
			MessageDialog.openError(null, InteropPlugin
					.getResourceString("PROJECT_CREATION_FAILURE_TITLE"), //$NON-NLS-1$
					InteropPlugin.getResourceString("PROJECT_CREATION_FAILURE")); //$NON-NLS-1$
			success = false;
		}

		if (success) {
			boolean displayMsg = true;
			
			//check preference (don't show this again)
			displayMsg = !InteropPlugin
					.getDefault().getPreferenceStore().getBoolean(
							"DO_NOT_SHOW_COMPLETION_MSG_PREF"); //$NON-NLS-1$
			
			// we've completed successfully. display an informational message.
			if(displayMsg){
				
				// the dialog
				MessageDialogWithToggle dialog = MessageDialogWithToggle
						.openInformation(
								null, InteropPlugin
										.getResourceString("PROJECT_CREATED_SUCCESSFULLY_TITLE"), //$NON-NLS-1$
								new StringBuffer().append(
										InteropPlugin
												.getResourceString("PROJECT_CREATED_SUCCESSFULLY")) //$NON-NLS-1$
										.append("\n\n").toString(), //$NON-NLS-1$
								InteropPlugin
										.getResourceString("DO_NOT_SHOW_AGAIN"), //$NON-NLS-1$
								false, InteropPlugin.getDefault()
										.getPreferenceStore(),
								"DO_NOT_SHOW_COMPLETION_MSG_PREF"); //$NON-NLS-1$
				
				// get dialog's return value (checkbox)
				displayMsg = dialog.getToggleState();
	
					// Stores the toggle under the same key that is read above, so ticking "do not
					// show again" suppresses this dialog on later runs.
					InteropPlugin.getDefault().getPreferenceStore().setValue(
							"DO_NOT_SHOW_COMPLETION_MSG_PREF", //$NON-NLS-1$
							dialog.getToggleState());				
			
			}

			// check that an interop perspective is open.
			boolean inPerspective = InteropFunctions
					.isAnInteropPerspectiveOpen();

			// if not, pop up a prompt asking them if they want to switch.
			if (!inPerspective) {
				String[] choices = {
						InteropPlugin.getResourceString("HATS_BTN"), //$NON-NLS-1$
						InteropPlugin.getResourceString("WF_BTN"), //$NON-NLS-1$
						InteropPlugin.getResourceString("NO_CHANGE_BTN") }; //$NON-NLS-1$
				MessageDialog perspectiveDlg = new MessageDialog(null,
						InteropPlugin
								.getResourceString("CHANGE_PERSPECTIVE_TITLE"), //$NON-NLS-1$
						null,
						InteropPlugin.getResourceString("OPEN_PERSPECTIVE_MSG"), //$NON-NLS-1$

						MessageDialog.QUESTION, choices, 2);

				perspectiveDlg.open();

				// The return code is the index of the pressed button in choices: 0 opens the HATS
				// perspective, 1 the WF perspective. Index 2 ("no change") is also the default
				// button, and like closing the dialog it does nothing.
				int response = perspectiveDlg.getReturnCode();
				// open the specified perspective, if the user asked.
				if (response == 0) {
					InteropFunctions
							.openInteropPerspective("com.ibm.hats.studio.perspective.HPerspective"); //$NON-NLS-1$
				} else if (response == 1) {
					InteropFunctions.openInteropPerspective("com.ibm.etools.webfacing.WebFacingPerspective"); //$NON-NLS-1$
				}
			}

			// get the project explorer view, and bring it to the top
			// (so it is selected and thereby designated as hosting the project
			// that we're about to try and select in the tree).
			IViewPart explorerView = InteropPlugin
					.findView(PROJECT_EXPLORER_VIEW_ID);

			// if the view wasn't open, show it
			if (explorerView == null) {
				// When the view was not open, showView opens it, so no bringToTop is needed.
				explorerView = InteropPlugin.showView(PROJECT_EXPLORER_VIEW_ID);
			} else {
				IWorkbenchWindow dw = InteropPlugin.getPluginWorkbench()
						.getActiveWorkbenchWindow();

				if (dw != null) {
					IWorkbenchPage activePage = dw.getActivePage();

					if (activePage != null) {
						activePage.bringToTop(explorerView);
					}
				}
			}

			// finally select the project in the tree.
			InteropFunctions.selectInteropProjectInProjectExplorer(earProject,
					explorerView);		
			
			// Runs last, after the project has been shown and selected, and only on the success
			// path.
			updateClasspath(earProject);
		}
		// we didn't finish correctly. dispose the wizard.
		else {
			// Only failure disposes the wizard here. Returning false keeps the dialog open.
			exit();
		}

		return success;

	}

	/**
	 * Disposes the wizard.
	 */
	public void exit() {
		super.dispose();
	}

	/**
	 * Initialize us, if we've been launched from within the Eclipse workbench.
	 * 
	 * @param workbench
	 * @param selection
	 */
	public void init(IWorkbench workbench, IStructuredSelection selection) {
		// Falls back to the plugin's workbench when the caller passes none.
		if (workbench == null) {
			this.workbench = InteropPlugin.getDefault().getWorkbench();
		} else {
			this.workbench = workbench;
		}

		this.selection = selection;

		// The project lists are looked up from the plugin when either constructor array is null,
		// and both are then replaced by the plugin's results.
		if (hatsProjects == null || wfProjects == null) {
			InteropPlugin.findProjectsToLink();
			hatsProjects = InteropPlugin.getHatsProjects();
			wfProjects = InteropPlugin.getWFProjects();
		}

	}

	/**
	 * Defines the (two) pages of this wizard
	 */
	public void addPages() {
		projectPage = new NewLinkedProjectPage(hatsProjects, wfProjects,
				selectedProject);
		addPage(projectPage);

		// if they have both HATS and WF projects, show them the connection page.
		if (hatsProjects != null && wfProjects != null) {
			connectionPage = new BasicConnectionPage(selectedProject);
			addPage(connectionPage);
		}
	}

	/**
	 * Find the next page in the wizard.
	 * 
	 * @return the next page if one is available, null otherwise.
	 */
	public IWizardPage getNextPage(IWizardPage page) {

		if (page == projectPage) {
			// The connection page is filled from the projects chosen on the first page every time
			// Next is pressed, so a changed choice is picked up.
			connectionPage.initializeSettings(projectPage.getHatsProjectInfo(),
					projectPage.getWFProjectInfo());
			return connectionPage;
		} else if (page == connectionPage) {
			// The connection page is always the last page.
			return null;
		} else {
			return super.getNextPage(page);
		}
	}

	/**
	 * Answers the question "can this wizard be finished?"
	 * 
	 * @return true if both pages are complete, false otherwise.
	 */
	public boolean canFinish() {
		try {
			// Finishing requires both pages to be complete.
			if (!projectPage.isPageComplete()
					|| !connectionPage.isPageComplete()) {
				return false;
			}

			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}

		// If reading either page throws, the exception is printed and finishing is allowed.
		return true;
	}

	/**
	 * Answers the question "does this wizard need to know about next/previous
	 * buttons?
	 * 
	 * @return true.
	 */
	public boolean needsPreviousAndNextButtons() {
		return true;
	}

	/**
	 * @return true.
	 */
	public boolean needsProgressMonitor() {
		return true;
	}

	/**
	 * Forces a classpath update of the EAR project in a workspace job,
	 * after a running auto-build has finished.
	 */
	private void updateClasspath(final IProject earProject) {
		WorkspaceJob updateClasspathJob = new WorkspaceJob("Update classpath") {
			// Any exception from the classpath update is discarded, and the job always reports OK.
			public IStatus runInWorkspace(IProgressMonitor monitor) {
				try {
				StructuredSelection selection = new StructuredSelection(earProject);
				ForceClasspathUpdateAction action = new ForceClasspathUpdateAction();
				
				// The action acts on the selection it is handed through selectionChanged. The
				// placeholder action exists only to fill that call, so the selection must be set
				// before run().
				DummyAction dummyAction = new DummyAction();
				action.selectionChanged(dummyAction, selection);
				action.run();
				} catch (Exception e) {}
				return Status.OK_STATUS;
			}
		};

		IJobManager jobMan = Platform.getJobManager();
		Job[] build = jobMan.find(ResourcesPlugin.FAMILY_AUTO_BUILD);
		// Waits only when exactly one auto-build job is found. With none, or several, the
		// classpath job is scheduled at once. The join blocks the calling thread, which here is
		// the thread that ran performFinish.
		if (build.length == 1) {
			try {
				build[0].join();
			} catch (Exception e) {

			}
		}
		updateClasspathJob.schedule();
	}
}
