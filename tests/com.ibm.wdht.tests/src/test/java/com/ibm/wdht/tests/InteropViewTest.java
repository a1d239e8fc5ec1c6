/*
 * Tests the interop nodes in the Project Explorer and their parts: a linked EAR shows a project
 * node with a Modules folder and a configuration file node, each module shows its web.xml, a
 * missing module shows as (none), and projects that are not interop EARs get no nodes. It also
 * checks how the configuration node adapts and how the preferences page stores and restores the
 * settings of both plugins. interopEar builds the projects with Fixtures, and cleanUp deletes them
 * after each test.
 */
package com.ibm.wdht.tests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.ibm.wdht.enablement.EnablementPlugin;
import com.ibm.wdht.interop.InteropPlugin;
import com.ibm.wdht.interop.ui.view.ConfigurationFileNode;
import com.ibm.wdht.interop.ui.view.DeploymentDescriptorFileNode;
import com.ibm.wdht.interop.ui.view.InteropViewContentProvider;
import com.ibm.wdht.interop.ui.view.ModuleFolderNode;
import com.ibm.wdht.interop.ui.view.ModuleNode;
import com.ibm.wdht.interop.ui.view.ProjectNode;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.preference.PreferenceDialog;
import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Control;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.dialogs.PreferencesUtil;
import org.eclipse.ui.navigator.CommonNavigator;
import org.eclipse.ui.navigator.CommonViewer;
import org.junit.After;
import org.junit.Test;

public class InteropViewTest {

	@After
	public void cleanUp() throws Exception {
		Fixtures.deleteAllProjects();
	}

	/** An interop EAR holding a terminal web module and a display-file web module. */
	static IProject interopEar(boolean withDisplayFileModule) throws Exception {
		// The two modules use different content folders, and the view must still find each one's
		// web.xml.
		IProject h = Fixtures.webProject("Term", "Web Content", null, Fixtures.HATS_NATURE);
		IProject w = Fixtures.webProject("Disp", "WebContent", null, Fixtures.WF_NATURE);
		// Without the display-file module the EAR refers to Term only.
		IProject ear = withDisplayFileModule ? Fixtures.earProject("LinkedEAR", h, w) : Fixtures.earProject("LinkedEAR", h);
		Fixtures.write(ear, "EarContent/wfhats.xml", "<wfhats-app/>");
		return ear;
	}

	/**
	 * Returns the single child of the type, null when there is none, and fails the test when there
	 * are two.
	 */
	static Object only(Object[] children, Class<?> type) {
		Object found = null;
		for (Object c : children)
			if (type.isInstance(c)) {
				assertNull(found);
				found = c;
			}
		return found;
	}

	@Test
	public void projectExplorerShowsTheLinkedApplicationTree() throws Exception {
		IProject ear = interopEar(true);
		IWorkbenchPage page = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
		// Showing the Project Explorer makes its viewer use the navigator's content and label
		// providers, which hold the interop contributions.
		CommonViewer viewer = ((CommonNavigator) page.showView("org.eclipse.ui.navigator.ProjectExplorer")).getCommonViewer();
		ITreeContentProvider content = (ITreeContentProvider) viewer.getContentProvider();
		ILabelProvider labels = (ILabelProvider) viewer.getLabelProvider();

		ProjectNode app = (ProjectNode) only(content.getChildren(ear), ProjectNode.class);
		assertEquals("Linked application LinkedEAR", labels.getText(app));
		assertSame(InteropPlugin.getImage(InteropPlugin.IMAGE_LINKED_PROJECT), labels.getImage(app));
		ModuleFolderNode modules = (ModuleFolderNode) only(content.getChildren(app), ModuleFolderNode.class);
		ConfigurationFileNode config = (ConfigurationFileNode) only(content.getChildren(app), ConfigurationFileNode.class);
		assertEquals("Modules", labels.getText(modules));
		assertEquals(ear.getFile("EarContent/wfhats.xml"), config.getFile());
		List<String> texts = new ArrayList<>();
		// The first child of each module node is its deployment descriptor, which must be an
		// existing web.xml.
		for (Object m : content.getChildren(modules)) {
			texts.add(labels.getText(m));
			DeploymentDescriptorFileNode dd = (DeploymentDescriptorFileNode) content.getChildren(m)[0];
			assertEquals("web.xml", dd.getFile().getName());
			assertTrue(dd.getFile().exists());
		}
		// The terminal module comes first and the display-file module second.
		assertEquals(List.of("Terminal web module: Term", "Display-file web module: Disp"), texts);
		// Expanding four levels makes SWT create the tree items; containsAll is used because other
		// children of the EAR appear as well.
		viewer.expandToLevel(ear, 4);
		List<String> shown = new ArrayList<>();
		collect(viewer.getTree().getItems(), shown);
		assertTrue(shown.toString(), shown.containsAll(List.of("Linked application LinkedEAR", "Modules", "Terminal web module: Term",
				"Display-file web module: Disp", "Linked application configuration")));
	}

	/**
	 * Gathers item texts depth-first, each item before its children.
	 */
	static void collect(org.eclipse.swt.widgets.TreeItem[] items, List<String> texts) {
		for (org.eclipse.swt.widgets.TreeItem item : items) {
			texts.add(item.getText());
			collect(item.getItems(), texts);
		}
	}

	@Test
	public void missingModuleIsShownAsNoneAndOtherProjectsGetNoNodes() throws Exception {
		IProject ear = interopEar(false);
		InteropViewContentProvider content = new InteropViewContentProvider();
		Object[] modules = content.getChildren(new ModuleFolderNode(ear));
		// With Disp left out of the EAR, the second module node says (none) and has no children.
		assertEquals("Display-file web module: (none)", ((ModuleNode) modules[1]).getText());
		assertEquals(0, content.getChildren(modules[1]).length);
		// Projects that are not interop EARs give null rather than an empty array: here a web
		// project and then an EAR without wfhats.xml.
		assertNull(content.getChildren(ear.getWorkspace().getRoot().getProject("Term")));
		IProject plainEar = Fixtures.earProject("PlainEAR");
		assertNull(content.getChildren(plainEar));
	}

	@Test
	public void configurationNodeAdaptsToFileAndResourceOnly() throws Exception {
		// interopEar already wrote wfhats.xml, so write overwrites it and returns its handle.
		IFile file = Fixtures.write(interopEar(true), "EarContent/wfhats.xml", "<wfhats-app/>");
		ConfigurationFileNode node = new ConfigurationFileNode(file);
		// The adapter manager gives the wrapped file for IFile and IResource but nothing for
		// IProject.
		assertEquals(file, Platform.getAdapterManager().getAdapter(node, IFile.class));
		assertEquals(file, Platform.getAdapterManager().getAdapter(node, IResource.class));
		assertNull(Platform.getAdapterManager().getAdapter(node, IProject.class));
	}

	@Test
	public void preferencesPageStoresAppliedValuesAndRestoresDefaults() {
		IPreferenceStore interop = InteropPlugin.getDefault().getPreferenceStore();
		IPreferenceStore enablement = EnablementPlugin.getDefault().getPreferenceStore();
		PreferenceDialog dialog = PreferencesUtil.createPreferenceDialogOn(null, "com.ibm.wdht.interop.ui.PreferencesPage", null, null);
		dialog.setBlockOnOpen(false);
		dialog.open();
		try {
			// Buttons are looked up in the whole shell by their labels: the checkboxes by resource
			// strings, Apply and Restore Defaults by the JFace labels with mnemonics.
			Control page = dialog.getShell();
			Button completion = Fixtures.button(page, InteropPlugin.getResourceString("SHOW_COMPLETION_MSG"));
			Button connection = Fixtures.button(page, InteropPlugin.getResourceString("SHOW_CONNECTION_CHANGED_MSG"));
			Button license = Fixtures.button(page, EnablementPlugin.getResourceString("PERFORM_LICENSE_SETTINGS_CHECK"));
			Fixtures.click(completion, false);
			Fixtures.click(license, false);
			Fixtures.click(Fixtures.button(page, "&Apply"), true);
			// An unticked "show completion" box is stored as DO_NOT_SHOW_COMPLETION_MSG_PREF true,
			// and the untouched connection box stays false.
			assertTrue(interop.getBoolean(InteropPlugin.DO_NOT_SHOW_COMPLETION_MSG_PREF));
			assertFalse(interop.getBoolean(InteropPlugin.DO_NOT_SHOW_CONNECTION_TYPE_CHANGED_MSG_PREF));
			assertFalse(enablement.getBoolean(EnablementPlugin.PREF_PERFORM_STARTUP_LICENSE_CHECK));

			// Restore Defaults ticks all three boxes, and Apply writes the defaults back to both
			// stores.
			Fixtures.click(Fixtures.button(page, "Restore &Defaults"), true);
			assertTrue(completion.getSelection() && connection.getSelection() && license.getSelection());
			Fixtures.click(Fixtures.button(page, "&Apply"), true);
			assertFalse(interop.getBoolean(InteropPlugin.DO_NOT_SHOW_COMPLETION_MSG_PREF));
			assertTrue(enablement.getBoolean(EnablementPlugin.PREF_PERFORM_STARTUP_LICENSE_CHECK));

			// This change is never applied, so closing the dialog must leave the stored value
			// false.
			Fixtures.click(connection, false);
		} finally {
			dialog.close();
		}
		assertFalse(interop.getBoolean(InteropPlugin.DO_NOT_SHOW_CONNECTION_TYPE_CHANGED_MSG_PREF));
	}
}
