package com.ibm.wdht.interop.ui.view;

import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.graphics.Image;

/**
 * Label provider for the Interop view: each node gives its own text and image.
 */
public class InteropViewLabelProvider extends LabelProvider {
    private static final String COPYRIGHT = "\u00a9 Copyright Example Vendor 2007, 2015.";

    @Override
    public String getText(Object element) {
        // Elements that are not interop nodes get null text, not the toString() text that the base
        // LabelProvider would give.
        return element instanceof AbstractInteropViewNode ? ((AbstractInteropViewNode) element).getText() : null;
    }

    @Override
    public Image getImage(Object element) {
        return element instanceof AbstractInteropViewNode ? ((AbstractInteropViewNode) element).getImage() : null;
    }
}
