/*
 * Tests the licence enablement plugin against workspace projects built with Fixtures: the master
 * licence file that startup writes, how the interop handler reports an EAR's licence count, when a
 * mismatch is found, the startup check dialog, the enable-runtime wizard and action, and the
 * message handler's output. Each test runs on the UI thread, so dialogs that block are answered by
 * display.timerExec runnables that poll the open shells every 100 ms and reschedule themselves
 * until their dialog appears. cleanUp deletes every project after each test, so a handler scanning
 * the workspace sees only the projects of the current test.
 */
package com.ibm.wdht.tests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.ibm.wdht.enablement.EnablementPlugin;
import com.ibm.wdht.enablement.EnablementUtils;
import com.ibm.wdht.enablement.IEnablementInfo;
import com.ibm.wdht.enablement.runtime.MessageHandler;
import com.ibm.wdht.enablement.ui.EnableRuntimeWizard;
import com.ibm.wdht.enablement.ui.actions.OpenEnableRuntimeWizardAction;
import com.ibm.wdht.interop.InteropEnablementHandler;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.Properties;
import java.util.jar.JarOutputStream;

import org.eclipse.core.resources.IProject;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialogWithToggle;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.junit.After;
import org.junit.Test;

public class EnablementTest {

	@After
	public void cleanUp() throws Exception {
		Fixtures.deleteAllProjects();
	}

	/** An interop EAR project whose runtime.properties holds the given license properties. */
	private IProject interopEar(Properties license) throws Exception {
		// Unlike the PlainEAR in matchingLicenseIsNoMismatch, which gets no info of its own, this
		// EAR also holds wfhats.xml and so is the one the interop handler reports.
		IProject ear = Fixtures.earProject("LicensedEAR");
		Fixtures.write(ear, "EarContent/wfhats.xml", "<wfhats-app/>");
		java.io.StringWriter w = new java.io.StringWriter();
		// Properties.store writes the licence as key=value text, so the EAR's runtime.properties
		// holds the same keys as the given Properties.
		license.store(w, null);
		Fixtures.write(ear, "EarContent/runtime.properties", w.toString());
		return ear;
	}

	@Test
	public void startupWritesTheMasterLicenseFileOnlyWhenAbsent() throws Exception {
		// The test needs the startup licence check to be on by default.
		assertTrue(EnablementPlugin.getDefault().getPreferenceStore().getDefaultBoolean(EnablementPlugin.PREF_PERFORM_STARTUP_LICENSE_CHECK));
		File master = EnablementUtils.getMasterLicenseFile();
		// Deleting the master file makes earlyStartup create it, and the assertion expects the
		// created file to hold numLicenses 2.
		master.delete();
		EnablementPlugin.getDefault().earlyStartup();
		assertTrue(master.exists());
		assertEquals("2", EnablementUtils.readFile(master).getProperty("numLicenses"));

		// Changing the existing file to 9 and running startup again shows that an existing master
		// file is left alone.
		Properties changed = EnablementUtils.readFile(master);
		changed.setProperty("numLicenses", "9");
		try (FileOutputStream out = new FileOutputStream(master)) {
			changed.store(out, null);
		}
		EnablementPlugin.getDefault().earlyStartup();
		assertEquals("9", EnablementUtils.readFile(master).getProperty("numLicenses"));
		// Deleting it once more and rerunning startup leaves a fresh master with numLicenses 2 for
		// the tests that read it.
		master.delete();
		EnablementPlugin.getDefault().earlyStartup();
	}

	@Test
	public void handlerReportsInteropEarAndMismatchIsFound() throws Exception {
		Properties license = EnablementUtils.readFile(EnablementUtils.getMasterLicenseFile());
		// The EAR's copy says 7 while the master says 2, which is the mismatch the last assertion
		// expects.
		license.setProperty("numLicenses", "7");
		interopEar(license);
		IEnablementInfo[] infos = new InteropEnablementHandler().getEnablementInfo();
		assertEquals(1, infos.length);
		assertEquals("LicensedEAR", infos[0].getResourceName());
		// The soft count comes from the EAR's runtime.properties: the 7 set above.
		assertEquals(7, infos[0].getLicenseInfo().getSoftCount());
		assertTrue(EnablementPlugin.getDefault().hasMismatchedEnablementInfo());
	}

	@Test
	public void startupCheckAsksOnMismatchAndItsToggleTurnsTheCheckOff() throws Exception {
		Properties license = EnablementUtils.readFile(EnablementUtils.getMasterLicenseFile());
		license.setProperty("numLicenses", "7");
		interopEar(license);
		// The toggle checkbox is found by its visible label, so the text is read from the same
		// resource bundle the dialog uses.
		String toggle = EnablementPlugin.getResourceString("EnableRuntime.do_not_perform_check");
		// A one-element array lets the anonymous Runnable record the result for the test thread.
		boolean[] asked = new boolean[1];
		Display display = Display.getCurrent();
		display.timerExec(100, new Runnable() {
			public void run() {
				for (Shell s : display.getShells()) {
					// JFace sets each window's shell data to the window itself, which is how the
					// question dialog is told apart from other shells.
					if (s.getData() instanceof MessageDialogWithToggle && s.isVisible()) {
						asked[0] = true;
						Fixtures.click(Fixtures.button(s, toggle), true);
						Fixtures.click(Fixtures.button(s, IDialogConstants.NO_LABEL), true);
						return;
					}
				}
				display.timerExec(100, this);
			}
		});
		EnablementPlugin.getDefault().earlyStartup();
		// waitFor pumps the event loop for up to 10000 ms, which is what lets the timer run and
		// answer the dialog.
		assertTrue(Fixtures.waitFor(() -> asked[0], 10000));
		IPreferenceStore store = EnablementPlugin.getDefault().getPreferenceStore();
		assertFalse(store.getBoolean(EnablementPlugin.PREF_PERFORM_STARTUP_LICENSE_CHECK));
		// The toggle turned the check off, so the default is put back for later tests.
		store.setToDefault(EnablementPlugin.PREF_PERFORM_STARTUP_LICENSE_CHECK);
	}

	@Test
	public void matchingLicenseIsNoMismatch() throws Exception {
		// An EAR whose licence is a copy of the master file is no mismatch.
		interopEar(EnablementUtils.readFile(EnablementUtils.getMasterLicenseFile()));
		assertFalse(EnablementPlugin.getDefault().hasMismatchedEnablementInfo());
		Fixtures.earProject("PlainEAR");
		// The EAR without wfhats.xml adds no info, so the first handler still reports only the
		// licensed EAR.
		assertEquals(1, EnablementPlugin.getDefault().getEnablementHandlers()[0].getEnablementInfo().length);
	}

	@Test
	public void enableRuntimeWizardRefusesBadPathsAndJarsThatAreNotEnablementJars() throws Exception {
		EnableRuntimeWizard wizard = new EnableRuntimeWizard(EnablementPlugin.getDefault().getEnablementHandlers());
		Fixtures.Dialog dialog = new Fixtures.Dialog(wizard);
		dialog.open();
		try {
			org.eclipse.jface.wizard.WizardPage page = (org.eclipse.jface.wizard.WizardPage) dialog.getCurrentPage();
			String product = EnablementPlugin.getDefault().getEnablementHandlerProductShortNames()[0];
			// The page description is expected to name the first handler's product; the message
			// shows both strings when it does not.
			assertTrue(page.getDescription() + " / " + product, page.getDescription().contains(product));
			Text path = Fixtures.widgets(page.getControl(), Text.class).get(0);
			// A path that does not name a .jar file gives invalid_path and keeps the page
			// incomplete.
			path.setText("/tmp/enablement.txt");
			assertEquals(EnablementPlugin.getResourceString("EnableRuntimePage.invalid_path"), page.getErrorMessage());
			assertFalse(page.isPageComplete());

			// An empty jar whose name ends in enablement.jar passes the path check but holds
			// nothing of an enablement jar.
			File jar = Files.createTempDirectory("enable").resolve("myruntimeenablement.jar").toFile();
			new JarOutputStream(new FileOutputStream(jar)).close();
			path.setText(jar.getPath());
			// the wizard checks the jar whenever the buttons are updated and marks the page incomplete
			assertFalse(page.isPageComplete());
			dialog.next();
			// Next is refused: the same page stays current and shows invalid_jar.
			assertSame(page, dialog.getCurrentPage());
			assertEquals(EnablementPlugin.getResourceString("EnableRuntimePage.invalid_jar"), page.getErrorMessage());
		} finally {
			// Fixtures.Dialog does not block on open, so the test must close it itself.
			dialog.close();
		}
	}

	@Test
	public void enableRuntimeActionOpensTheWizardOnTheShellItIsGiven() {
		Display display = Display.getCurrent();
		Shell parent = new Shell(display);
		Shell[] dialogParent = new Shell[1];
		// The timer can only fire while action.run spins the event loop, so the test relies on run
		// blocking until this runnable finds the wizard, records its parent shell and closes it.
		display.timerExec(100, new Runnable() {
			public void run() {
				for (Shell s : display.getShells()) {
					if (s.getData() instanceof org.eclipse.jface.wizard.WizardDialog) {
						dialogParent[0] = (Shell) s.getParent();
						((org.eclipse.jface.wizard.WizardDialog) s.getData()).close();
						return;
					}
				}
				display.timerExec(100, this);
			}
		});
		OpenEnableRuntimeWizardAction action = new OpenEnableRuntimeWizardAction();
		action.setParentShell(parent);
		action.run();
		parent.dispose();
		assertSame(parent, dialogParent[0]);
	}

	@Test
	public void messageHandlerFormatsToStandardOutputThenAppendsToTheLogFile() throws Exception {
		PrintStream saved = System.out;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Console output is captured, and System.out is put back in the finally block even if
		// logMessage throws.
		System.setOut(new PrintStream(out, true));
		MessageHandler handler;
		try {
			handler = new MessageHandler();
			handler.logMessage("Copied {0} to {1}", "a.jar", "lib");
		} finally {
			System.setOut(saved);
		}
		// Each {n} is replaced by the nth argument: "Copied {0} to {1}" with a.jar and lib gives
		// "Copied a.jar to lib".
		assertEquals("Copied a.jar to lib", out.toString().trim());

		// The folders sub/dir do not exist yet, so the handler has to create them before writing
		// the log.
		File log = new File(Files.createTempDirectory("log").toFile(), "sub/dir/fix.log");
		handler.setLogFile(log.getPath());
		handler.logMessage("first");
		handler.logMessage("second {0}", "line");
		// Each message goes on its own line and later ones are appended; carriage returns are
		// stripped so the check holds for either line separator.
		assertEquals("first\nsecond line\n", new String(Files.readAllBytes(log.toPath())).replace("\r", ""));
	}
}
