/*
 * Labels the module tree node for a WebFacing project with the localized "WF_MODULE_NODE" pattern.
 * It inserts the project name or, when the project is null, the localized "PROJECT_NONE" text; the
 * image and adapters come unchanged from ModuleNode.
 */
package com.ibm.wdht.interop.ui.view;

import com.ibm.wdht.interop.InteropPlugin;

import java.text.MessageFormat;

import org.eclipse.core.resources.IProject;
import org.eclipse.swt.graphics.Image;

/**
 * Node representing a WebFacing Project Module.
 * The project is associated with the node.
 * 
 */
public class WebFacingModuleNode extends ModuleNode {

    private static final String COPYRIGHT = "\u00a9 Copyright Example Vendor 2007, 2015.";

    public WebFacingModuleNode(IProject project) {

        super(project);
    }

    @Override
    public String getText() {

        String temp = InteropPlugin.getResourceString("WF_MODULE_NODE");
        // The project is null when the content provider finds no WebFacing project among those the
        // EAR references.
        if (project != null) {
            return MessageFormat.format(temp,
                new Object[] { project.getName() });
        }
        return MessageFormat.format(temp, new Object[] { InteropPlugin
            .getResourceString("PROJECT_NONE") });
    }

    @Override
    public Image getImage() {

        return super.getImage();
    }
}
