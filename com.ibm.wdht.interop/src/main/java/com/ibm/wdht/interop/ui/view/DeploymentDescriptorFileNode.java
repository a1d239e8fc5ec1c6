package com.ibm.wdht.interop.ui.view;

import com.ibm.wdht.interop.InteropPlugin;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.swt.graphics.Image;
import org.eclipse.ui.IEditorRegistry;
import org.eclipse.ui.ISharedImages;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.ide.IDE;

/**
 * Node representing a Deployment Descriptor file (web.xml). The
 * file is associated with the node.
 * 
 */
public class DeploymentDescriptorFileNode extends AbstractInteropViewNode implements IAdaptable {

    private static final String COPYRIGHT = "\u00a9 Copyright Example Vendor 2007, 2015.";

    /** The deployment descriptor file */
    private IFile file;
    private Image image;

    public DeploymentDescriptorFileNode(IFile file) {

        this.file = file;
    }

    public IFile getFile() {

        return file;
    }

    @Override
    public String getText() {

        return InteropPlugin.getResourceString("DEPLOYMENT_DESCRIPTOR_NODE");
    }

    @Override
    public Image getImage() {

        if (image == null) {
            IEditorRegistry editorRegistry = InteropPlugin.getPluginWorkbench()
                .getEditorRegistry();
            ImageDescriptor descriptor = null;
            try {
                if (file.isAccessible()) {
                    // An editor chosen for this file is preferred; otherwise the registry picks an
                    // image from the file name.
                    String editorID = file.getPersistentProperty(
                        IDE.EDITOR_KEY);
                    descriptor = editorID != null ? editorRegistry.findEditor(
                        editorID).getImageDescriptor() : editorRegistry
                        .getImageDescriptor(file.getName());
                    // shared through the resource manager, so new nodes add no image handles
                    image = JFaceResources.getResources().createImage(descriptor);
                }
            } catch (Exception ex) {
                // Failures are printed and the generic file image is used instead.
                ex.printStackTrace();
            }
            // Also covers an inaccessible file, which never gets an image from the registry.
            if (image == null) {
                image = PlatformUI.getWorkbench().getSharedImages().getImage(
                    ISharedImages.IMG_OBJ_FILE);
            }
        }
        return image;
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
