package com.ibm.wdht.interop.ui.view;

import org.eclipse.swt.graphics.Image;

/**
 * Abstract class for Interop view nodes.  These nodes provide
 * labels and icons for the Interop view.
 *
 */
public abstract class AbstractInteropViewNode {

    private static final String COPYRIGHT = "\u00a9 Copyright Example Vendor 2007, 2015.";

    /** This node's parent node */
    AbstractInteropViewNode parent = null;

    public AbstractInteropViewNode() {

    }

    /**
     * Base nodes have no image or text; subclasses override these.
     */
    public Image getImage() {

        return null;
    }

    public String getText() {

        return null;
    }

    /**
     * @return the parent node for this node
     */
    public AbstractInteropViewNode getParent() {

        return parent;
    }

}
