/*
 * Tests the wizard that links a terminal web project and a display-file web project into a new
 * EAR, and the InteropFunctions rules behind its pages. makeProjects builds Term, with connection
 * settings and an EAR holding runtime files, and Disp, which targets another runtime. finishWizard
 * opens the wizard without blocking, steps from the project page to the connection page and
 * finishes it while answerDialogs presses buttons in any message dialog. Other tests check the
 * generated EAR, the perspective question, port and name validation, a failing copy and missing
 * prerequisites.
 */
package com.ibm.wdht.tests;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ibm.wdht.interop.InteropFunctions;
import com.ibm.wdht.interop.InteropPlugin;
import com.ibm.wdht.interop.j2ee.InteropEarProjectCreation;
import com.ibm.wdht.interop.ui.NewInteropProjectWizard;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.ui.PlatformUI;
import org.junit.After;
import org.junit.Test;

public class InteropWizardTest {
	/**
	 * Term targets V7 and Disp targets V8; the linked EAR is expected to get the runtime id
	 * was.base.v8.
	 */
	static final String V7 = "WebSphere Application Server v7.0";
	static final String V8 = "WebSphere Application Server v8.5";

	@After
	public void cleanUp() throws Exception {
		Fixtures.deleteAllProjects();
	}

	/** A terminal web project in an EAR holding the runtime files, and a display-file web project. */
	static void makeProjects() throws Exception {
		IProject h = Fixtures.webProject("Term", "WebContent", V7, Fixtures.HATS_NATURE);
		// Host, port, code page and screen size here are the values the generated configuration is
		// expected to hold.
		Fixtures.write(h, "connection.properties", "host=myhost.example\nport=23\ncodePage=037\ncodePageKey=KEY_US\nscreenSize=5\nWF_ENABLED=true\n");
		IProject hEar = Fixtures.earProject("TermEAR", h);
		// Every runtime file gets the same text, so the copy in the new EAR can be compared byte
		// for byte.
		for (String f : new String[] { "hatsruntime.jar", "runtime.properties", "runtime-debug.properties", "META-INF/was.policy", "product.xml" })
			Fixtures.write(hEar, "EarContent/" + f, "numLicenses=3\n");
		Fixtures.webProject("Disp", "Web Content", V8, Fixtures.WF_NATURE);
	}

	/** Opens the wizard as the New wizard does, without blocking. */
	static Fixtures.Dialog openWizard() {
		NewInteropProjectWizard wizard = new NewInteropProjectWizard();
		// An empty selection, as when the wizard is opened from the New menu.
		wizard.init(PlatformUI.getWorkbench(), StructuredSelection.EMPTY);
		Fixtures.Dialog dialog = new Fixtures.Dialog(wizard);
		dialog.open();
		return dialog;
	}

	/** Finishes the wizard with the suggested EAR name, answering the perspective question with the button at the index. */
	static void finishWizard(int perspectiveAnswer) throws Exception {
		// With the completion message switched off, the dialogs left to answer come from finishing
		// the wizard itself.
		InteropPlugin.getDefault().getPreferenceStore().setValue("DO_NOT_SHOW_COMPLETION_MSG_PREF", true);
		Fixtures.Dialog dialog = openWizard();
		// Answering starts before finish because the question opens while finish runs.
		Runnable stopAnswering = Fixtures.answerDialogs(perspectiveAnswer);
		try {
			WizardPage projectPage = (WizardPage) dialog.getCurrentPage();
			// On failure the page's error message is shown.
			assertTrue(projectPage.getErrorMessage(), projectPage.isPageComplete());
			dialog.next();
			WizardPage connectionPage = (WizardPage) dialog.getCurrentPage();
			assertTrue(connectionPage.isPageComplete());
			dialog.finish();
		} finally {
			// finish may already have closed the dialog, so it is closed only while its shell
			// still exists.
			stopAnswering.run();
			if (dialog.getShell() != null)
				dialog.close();
		}
	}

	@Test
	public void wizardCreatesTheLinkedEarProject() throws Exception {
		makeProjects();
		finishWizard(2);
		// The suggested name joins the terminal and display-file project names with "_" and ends
		// in EAR.
		IProject ear = ResourcesPlugin.getWorkspace().getRoot().getProject("Term_DispEAR");
		assertTrue(ear.exists());
		assertArrayEquals(new IProject[] { project("Term"), project("Disp") }, InteropFunctions.getReferencedProjectsInEar(ear));
		assertTrue(InteropFunctions.isInteropEarProject(ear));
		String config = Fixtures.read(InteropFunctions.getInteropConfigurationFile(ear));
		// Context roots are the webProject values with a leading "/", and the connection values
		// come from Term's connection.properties.
		for (String s : new String[] { "hatsContextRoot=\"/TermRoot\"", "wfContextRoot=\"/DispRoot\"", "name=\"myhost.example\"", "port=\"23\"", "codePage=\"037\"", "screenSize=\"5\"" })
			assertTrue(config, config.contains(s));
		String ext = Fixtures.read(ear.getFile("EarContent/META-INF/ibm-application-ext.xml"));
		assertTrue(ext, ext.contains("shared-session-context"));
		// runtime.properties is copied from TermEAR unchanged.
		assertEquals("numLicenses=3\n", Fixtures.read(ear.getFile("EarContent/runtime.properties")));
		assertEquals("was.base.v8", InteropFunctions.getRuntimeId(ear));
	}

	@Test
	public void terminalWebOpensItsPerspectiveAndIsNotAskedAgain() throws Exception {
		makeProjects();
		org.eclipse.ui.IWorkbenchWindow window = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
		try {
			// Answer 0 is expected to open the terminal web perspective.
			finishWizard(0);
			assertEquals(InteropFunctions.HATS_PERSPECTIVE_ID, window.getActivePage().getPerspective().getId());
			// a question now would be answered with Display-file web
			finishWizard(1);
			assertTrue(project("Term_DispEAR_1").exists());
			assertEquals(InteropFunctions.HATS_PERSPECTIVE_ID, window.getActivePage().getPerspective().getId());
		} finally {
			// The resource perspective is shown again so later tests start from it.
			PlatformUI.getWorkbench().showPerspective("org.eclipse.ui.resourcePerspective", window);
		}
	}

	@Test
	public void aBadPortStillBlocksFinishAfterGoingBackAndForth() throws Exception {
		makeProjects();
		Fixtures.Dialog dialog = openWizard();
		try {
			dialog.next();
			WizardPage page = (WizardPage) dialog.getCurrentPage();
			// The second Combo on the connection page is the port, and 99999 is above the 65535
			// that isValidPort accepts.
			Fixtures.widgets(page.getControl(), org.eclipse.swt.widgets.Combo.class).get(1).setText("99999");
			// Going back and forth makes the page validate again; the bad port must still keep it
			// incomplete.
			dialog.back();
			dialog.next();
			assertFalse(page.isPageComplete());
			assertEquals(InteropPlugin.getResourceString("PORT_INVALID_MESSAGE"), page.getErrorMessage());
		} finally {
			dialog.close();
		}
	}

	@Test
	public void earCreationFailsWhenTheRuntimeFilesCannotBeCopied() throws Exception {
		makeProjects();
		// the EAR holding the terminal web project is gone
		InteropEarProjectCreation op = new InteropEarProjectCreation(project("LinkedEAR"), "was.base.v8", project("Term"), project("Disp"), project("MissingEAR"));
		org.junit.Assert.assertThrows(java.lang.reflect.InvocationTargetException.class, () -> op.execute(new org.eclipse.core.runtime.NullProgressMonitor()));
	}

	static IProject project(String name) {
		return ResourcesPlugin.getWorkspace().getRoot().getProject(name);
	}

	@Test
	public void withoutBothKindsOfProjectsTheWizardReportsThePrerequisites() throws Exception {
		Fixtures.webProject("Disp", "WebContent", V8, Fixtures.WF_NATURE);
		// With only a display-file project, findProjectsToLink returns false after a dialog that
		// is answered with its first button.
		Runnable stopAnswering = Fixtures.answerDialogs(0);
		try {
			assertFalse(InteropPlugin.findProjectsToLink());
		} finally {
			stopAnswering.run();
		}
		// With no terminal projects the list is null rather than empty.
		assertNull(InteropPlugin.getHatsProjects());
		assertEquals(1, InteropPlugin.getWFProjects().length);
	}

	@Test
	public void suggestedEarNameIsFreeAndTakenNamesAreRefused() throws Exception {
		makeProjects();
		// A project already holds the first suggested name, so the page suggests Term_DispEAR_1.
		Fixtures.project("Term_DispEAR", "EarContent", null, "");
		Fixtures.Dialog dialog = openWizard();
		try {
			WizardPage page = (WizardPage) dialog.getCurrentPage();
			org.eclipse.swt.widgets.Text name = Fixtures.widgets(page.getControl(), org.eclipse.swt.widgets.Text.class).get(0);
			assertEquals("Term_DispEAR_1", name.getText());
			// A name of an existing project is refused with PROJECT_EXISTS, and one starting with
			// a digit with Filename_invalid_char2_text.
			name.setText("TermEAR");
			assertEquals(InteropPlugin.getResourceString("PROJECT_EXISTS"), page.getErrorMessage());
			assertFalse(page.isPageComplete());
			name.setText("1app");
			assertEquals(InteropPlugin.getResourceString("Filename_invalid_char2_text"), page.getErrorMessage());
		} finally {
			dialog.close();
		}
	}

	@Test
	public void connectionRules() {
		assertTrue(InteropFunctions.isValidHostName("host-1.example.com"));
		// A leading dot or a space makes a host name invalid, and ports go up to 65535 with digits
		// only.
		assertFalse(InteropFunctions.isValidHostName(".example.com"));
		assertFalse(InteropFunctions.isValidHostName("my host"));
		assertTrue(InteropFunctions.isValidPort("65535"));
		assertFalse(InteropFunctions.isValidPort("65536"));
		assertFalse(InteropFunctions.isValidPort("23a"));
		// " 2 " is trimmed before lookup and gives "24 x 80"; the reverse lookup of "27 x 132"
		// gives code "5".
		assertEquals("24 x 80", InteropFunctions.getScreenSizeDescription(" 2 "));
		assertEquals("5", InteropFunctions.getScreenSizeCode("27 x 132"));
		assertEquals("037 United States", InteropFunctions.getCodePageDescriptionFromCodeAndKey("037", "KEY_US"));
		assertEquals("273", InteropFunctions.getCodePageFromIndex(java.util.Arrays.asList(InteropFunctions.getCodePageDescriptions()).indexOf("273 Germany")));
	}

	@Test
	public void projectNameRules() throws Exception {
		StringBuffer name = new StringBuffer("my-app");
		// validateFilename cuts the buffer: "my-app" stops before the invalid "-" to give "my",
		// and the device name "com1" loses its last character to give "com".
		assertEquals(InteropFunctions.FILENAME_ERROR_INVALID_CHAR, InteropFunctions.validateFilename(name, false, true));
		assertEquals("my", name.toString());
		name = new StringBuffer("com1");
		assertEquals(InteropFunctions.FILENAME_ERROR_DEVICE_NAME, InteropFunctions.validateFilename(name, false, true));
		assertEquals("com", name.toString());
	}
}
