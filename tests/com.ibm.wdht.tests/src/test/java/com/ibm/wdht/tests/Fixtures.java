/*
 * Builds test projects through project, webProject and earProject, all three of which end in
 * project, and gives UI helpers that let a test drive SWT dialogs from the UI thread it runs on.
 * widgets and button find controls, click fires a selection, waitFor pumps the event loop, and
 * Dialog and answerDialogs keep wizards and message dialogs from blocking the test.
 */
package com.ibm.wdht.tests;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectDescription;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.jface.wizard.IWizard;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;

/**
 * Makes workspace projects the way the J2EE tooling leaves them on disk: natures, the component
 * file with the content folder, module references and context root, and the facet file.
 */
public class Fixtures {
	/**
	 * HATS_NATURE marks the terminal web projects and WF_NATURE the display-file web projects of
	 * the tests.
	 */
	public static final String HATS_NATURE = "com.ibm.hats.HATS80Nature";
	public static final String WF_NATURE = "com.ibm.etools.iseries.webfacing.webfacingnature";
	public static final String MODULE_NATURE = "org.eclipse.wst.common.modulecore.ModuleCoreNature";
	public static final String EAR_NATURE = "org.eclipse.jst.j2ee.internal.EARNature";

	/**
	 * contentFolder becomes the source-path of the component's root resource, moduleXml goes into
	 * the wb-module element unchanged, and a null runtime means no facet file is written.
	 */
	public static IProject project(String name, String contentFolder, String runtime, String moduleXml, String... natures) throws Exception {
		// the startup licence check must be done before a test makes projects that it would report
		org.eclipse.core.runtime.jobs.Job.getJobManager().join(org.eclipse.ui.internal.Workbench.EARLY_STARTUP_FAMILY, null);
		IProject p = ResourcesPlugin.getWorkspace().getRoot().getProject(name);
		// The project has to be created and opened before its description can be read and the
		// natures set.
		p.create(null);
		p.open(null);
		IProjectDescription d = p.getDescription();
		d.setNatureIds(natures);
		p.setDescription(d, null);
		write(p, ".settings/org.eclipse.wst.common.component", "<project-modules><wb-module deploy-name=\"" + name
				+ "\"><wb-resource deploy-path=\"/\" source-path=\"/" + contentFolder + "\"/>" + moduleXml + "</wb-module></project-modules>");
		if (runtime != null)
			write(p, ".settings/org.eclipse.wst.common.project.facet.core.xml", "<faceted-project><runtime name=\"" + runtime + "\"/></faceted-project>");
		return p;
	}

	public static IProject webProject(String name, String contentFolder, String runtime, String nature) throws Exception {
		// The context root is the name plus "Root", so "Term" gets TermRoot, which
		// InteropWizardTest expects as "/TermRoot" in the configuration file.
		IProject p = project(name, contentFolder, runtime, "<property name=\"context-root\" value=\"" + name + "Root\"/>", MODULE_NATURE, nature);
		// web.xml under the content folder is what WebArtifactEdit.isValidWebModule looks for, and
		// version 2.5 maps to J2EE version 50 in its table.
		write(p, contentFolder + "/WEB-INF/web.xml", "<web-app version=\"2.5\"/>");
		return p;
	}

	public static IProject earProject(String name, IProject... modules) throws Exception {
		StringBuilder refs = new StringBuilder();
		for (IProject m : modules)
			refs.append("<dependent-module handle=\"module:/resource/" + m.getName() + "/" + m.getName() + "\"/>");
		// EARs always use the content folder EarContent and get no runtime.
		return project(name, "EarContent", null, refs.toString(), MODULE_NATURE, EAR_NATURE);
	}

	public static IFile write(IContainer c, String path, String content) throws CoreException {
		IFile f = c.getFile(new org.eclipse.core.runtime.Path(path));
		// Missing parent folders are made first; a parent that is not an IFolder is the project
		// itself, which exists once opened.
		if (f.getParent() instanceof IFolder && !f.getParent().exists())
			create((IFolder) f.getParent());
		ByteArrayInputStream in = new ByteArrayInputStream(content.getBytes(StandardCharsets.UTF_8));
		// An existing file is overwritten, so a test can rewrite a file interopEar already made.
		if (f.exists())
			f.setContents(in, true, false, null);
		else
			f.create(in, true, null);
		return f;
	}

	/**
	 * IFolder.create fails when the parent is missing, so the chain is made from the topmost
	 * missing folder down.
	 */
	private static void create(IFolder folder) throws CoreException {
		if (folder.getParent() instanceof IFolder && !folder.getParent().exists())
			create((IFolder) folder.getParent());
		folder.create(true, true, null);
	}

	public static String read(IFile f) throws Exception {
		// The refresh picks up changes that the code under test made on disk outside the workspace
		// API.
		f.refreshLocal(IResource.DEPTH_ZERO, null);
		return new String(f.getContents(true).readAllBytes(), StandardCharsets.UTF_8);
	}

	public static void deleteAllProjects() throws CoreException {
		for (IProject p : ResourcesPlugin.getWorkspace().getRoot().getProjects())
			p.delete(true, true, null);
	}

	/** Runs the UI loop until the condition holds or the time is up. */
	public static boolean waitFor(java.util.function.BooleanSupplier condition, long millis) {
		long end = System.currentTimeMillis() + millis;
		Display display = Display.getCurrent();
		// The condition is checked before each pass and once more at the end, so one that turns
		// true on the last pass still counts.
		while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
			// With no event pending, sleep waits until one arrives, such as a timerExec runnable
			// coming due.
			if (!display.readAndDispatch())
				display.sleep();
		}
		return condition.getAsBoolean();
	}

	/** The widgets of the type in c and below, in the order they were made. */
	static <T extends Control> java.util.List<T> widgets(Control c, Class<T> type) {
		// Depth-first, each control before its children, so index 0 is the first match in tree
		// order.
		java.util.List<T> ret = new java.util.ArrayList<>();
		if (type.isInstance(c))
			ret.add(type.cast(c));
		if (c instanceof Composite)
			for (Control child : ((Composite) c).getChildren())
				ret.addAll(widgets(child, type));
		return ret;
	}

	static Button button(Control c, String text) {
		// The text must match exactly, mnemonic ampersand included (for example "&Apply"); null
		// when no button matches.
		return widgets(c, Button.class).stream().filter(b -> b.getText().equals(text)).findFirst().orElse(null);
	}

	/** Sets the button's state and tells its listeners, as a click does. */
	static void click(Button b, boolean selected) {
		// setSelection alone sends no event, so the Selection event is fired by hand for the
		// listeners.
		b.setSelection(selected);
		b.notifyListeners(SWT.Selection, new Event());
	}

	/** A wizard dialog that does not block, with Next and Finish reachable from the tests. */
	static class Dialog extends WizardDialog {
		Dialog(IWizard wizard) {
			// The parent is the active workbench window's shell; not blocking lets open return so
			// the test can drive the pages.
			super(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(), wizard);
			setBlockOnOpen(false);
		}

		void next() {
			nextPressed();
		}

		void back() {
			backPressed();
		}

		void finish() {
			finishPressed();
		}
	}

	/** From now on, every message dialog that opens is answered with the button at the given index. */
	public static Runnable answerDialogs(int buttonIndex) {
		// The runnable checks every 100 ms and presses the push button at the index, in tree
		// order, in each open MessageDialog; an index beyond the push buttons throws from get.
		Display display = Display.getCurrent();
		boolean[] stop = new boolean[1];
		Runnable closer = new Runnable() {
			public void run() {
				// Once stop is set the runnable returns without rescheduling, which ends the
				// chain.
				if (stop[0])
					return;
				for (Shell s : display.getShells()) {
					if (s.getData() instanceof org.eclipse.jface.dialogs.MessageDialog)
						widgets(s, Button.class).stream().filter(b -> (b.getStyle() & SWT.PUSH) != 0).toList().get(buttonIndex)
								.notifyListeners(SWT.Selection, new Event());
				}
				display.timerExec(100, this);
			}
		};
		display.timerExec(100, closer);
		return () -> stop[0] = true;
	}
}
