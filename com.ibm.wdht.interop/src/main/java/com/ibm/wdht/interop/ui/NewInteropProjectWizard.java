/*
 * Eclipse new-project wizard that gathers project names, context roots, a target server and host
 * connection settings over two pages, then creates an EAR project that links a Hats project with a
 * WF project. The init method fills the project lists from InteropPlugin when they are not
 * supplied, and addPages builds the pages from those lists. Moving from the first page to the
 * second passes the chosen project infos into the connection page. performFinish copies both pages
 * into an InteropProject, renders it to two DOM documents, and runs the EAR creation in the wizard
 * container with progress. After that it shows the result dialogs, offers a perspective switch,
 * selects the project in Project Explorer and schedules a classpath update once auto-build
 * finishes.
 */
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
 * This is the wizard that creates the combined Hats-WF project
 * 
 */
public class NewInteropProjectWizard extends Wizard implements INewWizard {

	private static final String COPYRIGHT = "\u00a9 Copyright Example Corp. 2007, 2015."; //$NON-NLS-1$

	/**
	 * The page that allows the user to specify the names of the projects
	 */
	private NewLinkedProjectPage projectPage;

	/**
	 * The page that allows the user to specify the host name, etc.
	 */
	private BasicConnectionPage connectionPage;

	public static final String CLASSNAME = "com.ibm.wdht.interop.ui.NewInteropProjectWizard"; //$NON-NLS-1$

	public static final String PROJECT_EXPLORER_VIEW_ID = "org.eclipse.ui.navigator.ProjectExplorer"; //$NON-NLS-1$

	/**
	 * Both lists stay null when the default constructor is used; init then fetches them from
	 * InteropPlugin.
	 */
	private ProjectInfo[] hatsProjects = null;
	private ProjectInfo[] wfProjects = null;
	/**
	 * Project handed to both pages; it may be null.
	 */
	private IProject selectedProject;
	private IWorkbench workbench;
	private IStructuredSelection selection;

	public NewInteropProjectWizard() {
		this(null, null, null);
	}

	public NewInteropProjectWizard(ProjectInfo[] hProjects, ProjectInfo[] wProjects, IProject project) {
		super();
		// The fields are assigned before the resource and image lookups, so a failed lookup is
		// only printed and the wizard keeps the supplied lists and project.
		try {
			hatsProjects = hProjects;
			wfProjects = wProjects;
			selectedProject = project;
			setWindowTitle(InteropPlugin.getResourceString("INTEROP_WIZARD_TITLE")); //$NON-NLS-1$
			setDefaultPageImageDescriptor(InteropPlugin.createImageDescriptor("images/interopWiz.gif")); //$NON-NLS-1$
			setHelpAvailable(false);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * This creates the project from the values entered on the wizard pages.
	 */
	public boolean performFinish() {

		// Only an exception other than SWTException from the container run sets this to false.
		boolean success = true;

		/*
		 * Create the InteropProject object based on user input
		 */
		final InteropProject newProject = new InteropProject();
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

		ProjectInfo hatsProjectInfo = projectPage.getHatsProjectInfo();
		projectPage.getWFProjectInfo();

		// Held in a final local so the runnable below can look up the Hats EAR project.
		final String hatsEarProjectName = hatsProjectInfo.getAssociatedEarProjectName();

		// Both documents are built here, before the forked run, so the background thread works
		// only from final locals and the InteropProject object.
		final Document doc = newProject.toDocument();

		/*
		 * Generate the document for the application extensions
		 */
		final Document xmiDoc;
		// An id such as "was.base.v85" starts with "was.base.v8" and gets the application
		// extensions document; "was.base.v7" gets the XMI form.
		if (projectPage.getTargetServerId().startsWith("was.base.v8")) { //$NON-NLS-1$
			// WebSphere v8 targets use the application extensions XML document
			xmiDoc = newProject.toAppExtXmlDocument();
		} else {
			// Other targets use the XMI representation
			xmiDoc = newProject.toXmiDocument();
		}

		final String earProjectName = newProject.getName();
		// Only a handle; the project need not exist yet.
		final IProject earProject = InteropPlugin.getWorkspace().getRoot().getProject(earProjectName);

		IRunnableWithProgress op = new IRunnableWithProgress() {
			public void run(IProgressMonitor monitor) throws InvocationTargetException,
					InterruptedException {
				IProject hatsEarProject = InteropPlugin.getWorkspace().getRoot().getProject(hatsEarProjectName);
				IProject hatsProject = InteropPlugin.getWorkspace().getRoot().getProject(newProject.getHatsProjectName());
				IProject wfProject = InteropPlugin.getWorkspace().getRoot().getProject(newProject.getWFProjectName());

				// If the EAR project already exists nothing is created and no error is raised, so
				// finish still reports success.
				if (!earProject.exists()) {
					InteropEarProjectCreation op = new InteropEarProjectCreation(earProject,
							newProject.getTargetServerId(), hatsProject, wfProject, hatsEarProject);
					op.setXMIDocument(xmiDoc);
					op.setXMLDocument(doc);
					op.execute(monitor);
				}
			}
		};

		try {
			// fork=true runs the operation off the UI thread and cancelable=true allows cancel;
			// the container wraps a failure in InvocationTargetException and reports a cancel as
			// InterruptedException, and both reach the generic catch below.
			getContainer().run(true, true, op);

		} catch (SWTException swtEx) {
			// An SWTException still counts as success, so the follow-up steps run.
			success = true;
		} catch (Exception ex) {
			ex.printStackTrace();
			MessageDialog.openError(null, InteropPlugin
					.getResourceString("PROJECT_CREATION_FAILURE_TITLE"), InteropPlugin.getResourceString("PROJECT_CREATION_FAILURE")); //$NON-NLS-1$ //$NON-NLS-2$
			success = false;
		}

		if (success) {
			// The preference records "do not show", hence the negation.
			boolean displayMsg = !(InteropPlugin.getDefault().getPreferenceStore()
					.getBoolean("DO_NOT_SHOW_COMPLETION_MSG_PREF")); //$NON-NLS-1$
			if (displayMsg) {
				MessageDialogWithToggle dialog = MessageDialogWithToggle.openInformation(null,
						InteropPlugin.getResourceString("PROJECT_CREATED_SUCCESSFULLY_TITLE"), //$NON-NLS-1$
						InteropPlugin.getResourceString("PROJECT_CREATED_SUCCESSFULLY") + "\n\n", //$NON-NLS-1$ //$NON-NLS-2$
						InteropPlugin.getResourceString("DO_NOT_SHOW_AGAIN"), false, //$NON-NLS-1$
						InteropPlugin.getDefault().getPreferenceStore(),
						"DO_NOT_SHOW_COMPLETION_MSG_PREF"); //$NON-NLS-1$
				displayMsg = dialog.getToggleState();
				// Saving the toggle state means a checked box suppresses this dialog on later
				// finishes.
				InteropPlugin.getDefault().getPreferenceStore().setValue(
						"DO_NOT_SHOW_COMPLETION_MSG_PREF", dialog.getToggleState()); //$NON-NLS-1$
			}

			boolean inPerspective = InteropFunctions.isAnInteropPerspectiveOpen();

			if (!inPerspective) {
				String[] choices = new String[3];
				choices[0] = InteropPlugin.getResourceString("HATS_BTN"); //$NON-NLS-1$
				choices[1] = InteropPlugin.getResourceString("WF_BTN"); //$NON-NLS-1$
				choices[2] = InteropPlugin.getResourceString("NO_CHANGE_BTN"); //$NON-NLS-1$

				// The default button is index 2, the no-change choice.
				MessageDialog perspectiveDlg = new MessageDialog(null,
						InteropPlugin.getResourceString("CHANGE_PERSPECTIVE_TITLE"), null, //$NON-NLS-1$
						InteropPlugin.getResourceString("OPEN_PERSPECTIVE_MSG"), //$NON-NLS-1$ 
						MessageDialog.QUESTION, choices, 2);
				perspectiveDlg.open();

				int response = perspectiveDlg.getReturnCode();
				// The return code is the index of the pressed button: 0 opens the first
				// perspective, 1 the second, and any other code leaves the perspective as it is.
				if (response == 0)
					InteropFunctions.openInteropPerspective("com.ibm.hats.studio.perspective.HPerspective"); //$NON-NLS-1$
				else if (response == 1)
					InteropFunctions.openInteropPerspective("com.ibm.etools.webfacing.WebFacingPerspective"); //$NON-NLS-1$
			}

			IViewPart explorerView = InteropPlugin.findView(PROJECT_EXPLORER_VIEW_ID);

			// A missing view is opened; an existing one is brought to the top only when an active
			// window and page are both available.
			if (explorerView == null)
				explorerView = InteropPlugin.showView(PROJECT_EXPLORER_VIEW_ID);
			else {
				IWorkbenchWindow dw = InteropPlugin.getPluginWorkbench().getActiveWorkbenchWindow();
				if (dw != null) {
					IWorkbenchPage activePage = dw.getActivePage();
					if (activePage != null)
						activePage.bringToTop(explorerView);
				}
			}
			InteropFunctions.selectInteropProjectInProjectExplorer(earProject, explorerView);

			// Runs after the project has been selected, and only on success.
			updateClasspath(earProject);
		} else
			exit();

		return success;
	}

	public void exit() {
		super.dispose();
	}

	/**
	 * A null workbench falls back to the plugin's workbench.
	 */
	public void init(IWorkbench workbench, IStructuredSelection selection) {
		if (workbench == null)
			this.workbench = InteropPlugin.getDefault().getWorkbench();
		else
			this.workbench = workbench;

		this.selection = selection;
		// If either list is missing, both are reloaded, so a list passed alone is replaced.
		if (hatsProjects == null || wfProjects == null) {
			InteropPlugin.findProjectsToLink();
			hatsProjects = InteropPlugin.getHatsProjects();
			wfProjects = InteropPlugin.getWFProjects();
		}
	}

	public void addPages() {
		projectPage = new NewLinkedProjectPage(hatsProjects, wfProjects, selectedProject);
		addPage(projectPage);
		// When either project list is missing, only the project page is added and connectionPage
		// stays null, so canFinish and getNextPage reach a null page; canFinish catches that
		// exception and returns false.
		if (hatsProjects == null || wfProjects == null) {
			return;
		}
		connectionPage = new BasicConnectionPage(selectedProject);
		addPage(connectionPage);
	}

	@Override
	public IWizardPage getNextPage(IWizardPage page) {
		// The connection page is reinitialized on every Next from the project page, so edits made
		// after going back are carried forward.
		if (page == projectPage) {
			connectionPage.initializeSettings(projectPage.getHatsProjectInfo(), projectPage.getWFProjectInfo());
			return connectionPage;
		} else if (page == connectionPage) {
			// The connection page is the last page.
			return null;
		} else
			return super.getNextPage(page);
	}

	public boolean canFinish() {
		try {
			// Finish is enabled only when both pages report complete.
			if (!projectPage.isPageComplete() || !connectionPage.isPageComplete())
				return false;
			else
				return true;
		} catch (Exception ex) {
			ex.printStackTrace();
			// Any exception while checking page completion blocks Finish.
			return false;
		}
	}

	/*
	 * This wizard has more than one page.
	 */
	public boolean needsPreviousAndNextButtons() {
		return true;
	}

	/**
	 * Needed so getContainer().run in performFinish has a progress monitor to show.
	 */
	public boolean needsProgressMonitor() {
		return true;
	}

	/*
	 * Update the classpath in the ear project.
	 */
	private void updateClasspath(final IProject earProject) {
		// The job feeds ForceClasspathUpdateAction a selection holding only the EAR project,
		// passing a DummyAction as the action argument of selectionChanged.
		WorkspaceJob updateClasspathJob = new WorkspaceJob("Update classpath") {
			public IStatus runInWorkspace(IProgressMonitor monitor) {
				try {
					StructuredSelection selection = new StructuredSelection(earProject);
					ForceClasspathUpdateAction action = new ForceClasspathUpdateAction();
					DummyAction dummyAction = new DummyAction();
					action.selectionChanged(dummyAction, selection);
					action.run();
				} catch (Exception e) {
					// Ignore any errors that occur
				}
				// OK is returned even when the update failed, since errors are swallowed.
				return Status.OK_STATUS;
			}
		};

		IJobManager jobMan = Job.getJobManager();
		// When exactly one auto-build job is found, the calling thread blocks until it ends; with
		// none or several, the update is scheduled at once.
		Job[] build = jobMan.find(ResourcesPlugin.FAMILY_AUTO_BUILD);
		if (build.length == 1) {
			try {
				build[0].join();
			} catch (Exception e) {
				// Ignore any errors that occur
			}
		}
		updateClasspathJob.schedule();
	}
}
