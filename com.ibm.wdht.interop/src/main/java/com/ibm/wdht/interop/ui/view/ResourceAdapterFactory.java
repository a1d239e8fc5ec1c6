/*
 * Adapts Interop view nodes to workspace resources for the platform adapter manager. It handles
 * only ConfigurationFileNode objects asked for IResource or IFile, and it does so by passing the
 * request to the node's own getAdapter, which asks its file. Any other object or type yields null.
 */
package com.ibm.wdht.interop.ui.view;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.IAdapterFactory;

/**
 * Factory class for adapting various UI view nodes
 * to workbench resources.
 * 
 */
public class ResourceAdapterFactory implements IAdapterFactory
{
    private static final String COPYRIGHT = "\u00a9 Copyright Example Vendor 2007, 2015.";

    /* (non-Javadoc)
     * @see org.eclipse.core.runtime.IAdapterFactory#getAdapter(java.lang.Object, java.lang.Class)
     */
    public Object getAdapter(Object adaptableObject, Class adapterType)
    {
        if ((adaptableObject instanceof ConfigurationFileNode)
                && (adapterType == IResource.class || adapterType == IFile.class))
        {
            // The node itself returns null when it holds no file, so the result can still be null.
            return ((ConfigurationFileNode)adaptableObject).getAdapter(adapterType);            
        }
      
        return null;
    }

    /* (non-Javadoc)
     * @see org.eclipse.core.runtime.IAdapterFactory#getAdapterList()
     */
    public Class[] getAdapterList()
    {
        return new Class[] {IResource.class};
    }

}
