package com.ibm.wdht.interop.ui.view;

import com.ibm.wdht.interop.InteropPlugin;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.swt.graphics.Image;
import org.eclipse.ui.ISharedImages;
import org.eclipse.ui.PlatformUI;

/**
 * Node representing the Interop configuration file.
 * The file is associated with the node.
 *   
 */
public class ConfigurationFileNode extends AbstractInteropViewNode implements IAdaptable {

    private static final String COPYRIGHT = "\u00a9 Copyright Example Vendor 2007, 2015.";

    /** The Interop configuration file */
    private IFile file;

    public ConfigurationFileNode(IFile file) {

        this.file = file;
    }

    public IFile getFile() {

        return file;
    }

    @Override
    public String getText() {

        // The label is the same for every node and does not include the file name.
        return InteropPlugin.getResourceString("CONFIG_FILE_NODE");
    }

    @Override
    public Image getImage() {

        return PlatformUI.getWorkbench().getSharedImages().getImage(
                ISharedImages.IMG_OBJ_FILE);
    }
    
    /**
     * Returns the object associated with the node
     * if the adapter type is associated with the object.
     * 
     * @param adapterType the adapter type
     * @return the object for the given adapter type
	 */
	public Object getAdapter(Class adapterType) {
		
		if (file != null) {
			return file.getAdapter(adapterType);	
		}
		return null;
	}
}
