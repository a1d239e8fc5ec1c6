package com.ibm.wdht.interop.ui.view;

import com.ibm.wdht.interop.InteropPlugin;

import java.text.MessageFormat;

import org.eclipse.core.resources.IProject;
import org.eclipse.swt.graphics.Image;

/**
 * Node representing a linked application project.
 * The project is associated with the node.
 * 
 */
public class ProjectNode extends AbstractInteropViewNode {

    private static final String COPYRIGHT = "\u00a9 Copyright Example Vendor 2007, 2015.";

    private IProject project;

    /**
     * Static, so one image is loaded and shared by every project node.
     */
    private static Image image;

    public ProjectNode(IProject project) {

        this.project = project;
    }

    public IProject getProject() {

        return project;
    }

    @Override
    public String getText() {

        String temp = InteropPlugin.getResourceString("LINKED_APP_NODE");
        // Assumes a non-null project; a null project throws here.
        return MessageFormat.format(temp, new Object[] { project.getName() });
    }

    @Override
    public Image getImage() {

        if (image == null) 
        {                
            image = InteropPlugin.getImage("images/linkedProject.gif");            
        }           
        return image;
    }

    /**
     * Compare two nodes for equality based on project equality and type
     */
    @Override
    public boolean equals(Object o) {

        // Two nodes are equal when their projects are equal; this assumes a non-null project.
        return (o != null && o == this)
                || (o instanceof ProjectNode)
                && ((ProjectNode) o).getProject().equals(getProject());
    }

    /**
     * Hashcode for this object based on the project, its name and this class
     */
    @Override
    public int hashCode() {

        // Consistent with equals since equal projects give equal sums; a null project throws.
        return project.hashCode() + project.getName().hashCode()
                + ProjectNode.class.hashCode();
    }   
}
