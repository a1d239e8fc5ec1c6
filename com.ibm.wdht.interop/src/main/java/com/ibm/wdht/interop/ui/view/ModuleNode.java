package com.ibm.wdht.interop.ui.view;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.swt.graphics.Image;
import org.eclipse.ui.IContributorResourceAdapter;
import org.eclipse.ui.ISharedImages;
import org.eclipse.ui.PlatformUI;

/**
 * Abstract class for Module Nodes. Generalizes common behavior so that there's
 * only one if check for the ModuleNodes instead of the more specific sub-types.
 * 
 * 
 */
public abstract class ModuleNode extends AbstractInteropViewNode implements
        IAdaptable, IContributorResourceAdapter {

    private static final String COPYRIGHT = "\u00a9 Copyright Example Vendor 2007, 2015.";

    /** The Module Project associated with this node. */
    protected IProject  project;

    public ModuleNode(IProject project) {

        this.project = project;
    }

    public IProject getProject() {

        return project;
    }

    @Override
    public Image getImage() {

        // A missing project is shown with the closed-project image.
        return project != null && project.isOpen() ? PlatformUI
                .getWorkbench().getSharedImages().getImage(
                        ISharedImages.IMG_OBJ_PROJECT) : PlatformUI
                .getWorkbench().getSharedImages().getImage(
                        ISharedImages.IMG_OBJ_PROJECT_CLOSED);
    }

    /**
     * Returns the object associated with the node if the adapter type is
     * associated with the object.
     * 
     * For Module Project adaptation requests: This class delegates the request
     * to it's project if the project can handle the request. The contributor
     * resource adapter is returned when the input request is for
     * IContributorResourceAdapter.
     * <p>
     * 
     * @param adapterType
     *            the adapter type
     * @return the object for the given adapter type
     */
    public Object getAdapter(Class adapterType) {

        // Asks the project first; only when it has no adapter is this node offered as its own
        // contributor resource adapter.
        if (project != null) {
            Object obj = getProject().getAdapter(adapterType);
            if (obj != null)
                return obj;
            if (adapterType.equals(IContributorResourceAdapter.class))
                return this;
        }
        return null;
    }

    /**
     * IContributorResourceAdapter method that adapts module view node
     * selections to the main web.xml resource.
     * <p>
     * Description on interface documentation is as follows:
     * <p>
     * 
     * Adapts the given element to an IResource.
     * <p>
     * This method would be used when a user selection contains instances of
     * IAdaptable and one of the contributions is capable of working directly
     * with IResource.
     * </p>
     * <p>
     * 
     * @param adaptable
     *            the contributed element
     * @return the adapted IResource, or <code>null</code> if the selected
     *         object did not adapt.
     */
    public IResource getAdaptedResource(IAdaptable adaptable) {

        // Always returns the "Web Content" path, even where getChildren found web.xml under
        // "WebContent", and never checks whether the file exists or the project is null.
        return getProject().getFile("Web Content/WEB-INF/web.xml");
    }
}
