package com.ibm.wdht.interop.ui.view;

import com.ibm.wdht.interop.InteropFunctions;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.ui.IMemento;

/**
 * Content provider class for the Interop view.  It creates the tree structure of
 * the view.
 * <ul>
 * <li>Connected applications in the workspace and the corresponding Interop configuration file or deployment descriptor
 * file if those can be found.</li>
 * </ul>
 */
public class InteropViewContentProvider implements ITreeContentProvider
{
    private static final String COPYRIGHT = "\u00a9 Copyright Example Vendor 2007, 2015.";

    
    /**
     * Returns an array of view nodes for a given element.
     *  
     * @param element The parent element.
     * @return Returns an array of view nodes for a given element.
     */
    public Object[] getChildren(Object element)
    {
        // Interop EAR project: one node for the linked application
        if (element instanceof IProject)
        {
            // Only Interop EAR projects get a child; other projects fall through to null.
            IProject project = (IProject) element;
            if (InteropFunctions.isInteropEarProject(project))
            {
                
                return new Object[] { new ProjectNode(project) };
            }
        }
        // Modules folder and configuration file of the linked application
        else if (element instanceof ProjectNode)
        {
            IProject interopProject = ((ProjectNode) element).getProject();

            // The configuration file node is created even if the lookup returns null; that node
            // then adapts to nothing.
            return new Object[] {
                new ModuleFolderNode(interopProject),
                new ConfigurationFileNode(InteropFunctions.getInteropConfigurationFile(interopProject)) };

        }
        else if (element instanceof ModuleFolderNode)
        {
            IProject  interopProject   = ((ModuleFolderNode) element).getProject();
            IProject[] referencedProjects = InteropFunctions.getReferencedProjectsInEar(interopProject);
            
            if ( referencedProjects!=null )
            {
            	IProject hatsProject = null;
            	IProject wfProject   = null;
            	
            	
            	/*
            	 * Identify the HATS and WebFacing projects among the projects referenced by the EAR.
            	 */
            	
            	for(int i=0; i < referencedProjects.length; i++)
            	{
            		if(InteropFunctions.isHatsProject(referencedProjects[i]))
            		{
            			hatsProject = referencedProjects[i];
            		}
            		else if (InteropFunctions.isWebFacingProject(referencedProjects[i]))
            		{
            			wfProject = referencedProjects[i];
            		}
            	}
            	
            	// Both module nodes are always returned, with a null project for a missing type,
            	// so the view shows both.
            	return new Object[] { new HatsModuleNode(hatsProject),
            						  new WebFacingModuleNode(wfProject) };
            }
        }
        else if (element instanceof ModuleNode)
        {
        	List result = new ArrayList();
        	IProject project = ((ModuleNode) element).getProject();
        	if(project!=null)
        	{
        		// Look for web.xml under "Web Content" before trying "WebContent"
        		IFile spacedWebXml = project.getFile("Web Content/WEB-INF/web.xml");
        		IFile unspacedWebXml = project.getFile("WebContent/WEB-INF/web.xml");
        		if(spacedWebXml.exists()){
        			result.add(new DeploymentDescriptorFileNode(spacedWebXml));
        		} else if (unspacedWebXml.exists()){
        			result.add(new DeploymentDescriptorFileNode(unspacedWebXml));
        		}
        	}
            return result.toArray();
        }
        // Returned for unknown elements and when the EAR has no referenced projects.
        return null;
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * org.eclipse.jface.viewers.ITreeContentProvider#getParent(java.lang.Object)
     */
    public Object getParent(Object element)
    {
        if (element instanceof ProjectNode)
        {
            return ((ProjectNode) element).getProject();
        }
        return null;
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * org.eclipse.jface.viewers.ITreeContentProvider#hasChildren(java.lang.
     * Object)
     */
    public boolean hasChildren(Object element)
    {
        // Linked application, modules folder and module nodes
        if (element instanceof ProjectNode
                || element instanceof ModuleFolderNode || element instanceof ModuleNode)
        {
            return true;
        }
        return false;
    }

    /* (non-Javadoc)
     * @see org.eclipse.jface.viewers.IStructuredContentProvider#getElements(java.lang.Object)
     */
    public Object[] getElements(Object inputElement)
    {
        // Returns null for every input.
        return null;
    }

    /*
     * (non-Javadoc)
     * 
     * @see org.eclipse.jface.viewers.IContentProvider#dispose()
     */
    public void dispose()
    {

    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * org.eclipse.jface.viewers.IContentProvider#inputChanged(org.eclipse.jface
     * .viewers.Viewer, java.lang.Object, java.lang.Object)
     */
    public void inputChanged(Viewer viewer, Object oldInput, Object newInput)
    {
    }

    public void restoreState(IMemento memento)
    {
    }

    public void saveState(IMemento memento)
    {
    }
}
