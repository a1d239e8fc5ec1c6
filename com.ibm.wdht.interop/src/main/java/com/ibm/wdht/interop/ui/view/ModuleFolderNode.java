package com.ibm.wdht.interop.ui.view;

import com.ibm.wdht.interop.InteropPlugin;

import org.eclipse.core.resources.IProject;
import org.eclipse.swt.graphics.Image;
import org.eclipse.ui.ISharedImages;
import org.eclipse.ui.PlatformUI;

/**
 * Node representing the "Modules" folder for project in Interop View.
 */

public class ModuleFolderNode extends AbstractInteropViewNode {

	private static final String COPYRIGHT = "\u00a9 Copyright Example Vendor 2007, 2015.";
	
	/** The Interop project associated with this node. */
	private IProject project;

	/**
	 * Holds the Interop EAR project, not a module project.
	 */
	public ModuleFolderNode(IProject project) {

		this.project = project;
	}

	@Override
	public Image getImage() {

		return PlatformUI.getWorkbench().getSharedImages().getImage(
				ISharedImages.IMG_OBJ_FOLDER);
	}

	@Override
	public String getText() {

		return InteropPlugin.getResourceString("MODULES_NODE");
	}

	public IProject getProject() {

		return project;
	}
}
