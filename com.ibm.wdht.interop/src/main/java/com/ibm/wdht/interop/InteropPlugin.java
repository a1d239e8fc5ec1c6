/*
 * Plug-in runtime singleton for the interop tooling. The constructor publishes the instance in a
 * static field, start loads the resource bundle and registers the ConnectionInfo adapter, and the
 * static helpers then read through that instance. Localized strings, images and workbench views
 * are looked up here; each lookup falls back to the key, a missing-image descriptor or null
 * instead of throwing for the cases it handles. findProjectsToLink fills two static arrays from
 * the projectInfoCollector extension point, and getHatsProjects and getWFProjects read them, so
 * both return null until a call has stored results.
 */
package com.ibm.wdht.interop;

import java.net.URL;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtension;
import org.eclipse.core.runtime.IExtensionPoint;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.resource.ImageRegistry;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;

/**
 * Main Plugin for the interop plug-in.
 * This singleton handles any plug-in specific methods.
 */
public class InteropPlugin extends AbstractUIPlugin {

  private static final String COPYRIGHT = InteropCopyright.LONG_COPYRIGHT;
  public static final String CLASSNAME = "com.ibm.wdht.interop.InteropPlugin"; //$NON-NLS-1$
  
  public static final String KEY_SESSION_TYPE = "SESSION_TYPE"; //$NON-NLS-1$
  public static final String KEY_WF_ENABLED = "WF_ENABLED"; //$NON-NLS-1$
  public static final String DO_NOT_SHOW_COMPLETION_MSG_PREF = "DO_NOT_SHOW_COMPLETION_MSG_PREF"; //$NON-NLS-1$
  public static final String DO_NOT_SHOW_CONNECTION_TYPE_CHANGED_MSG_PREF = "DO_NOT_SHOW_CONNECTION_TYPE_CHANGED_MSG_PREF"; //$NON-NLS-1$

  /**
   * Set by the constructor, so getDefault, getResourceString and the other static helpers that go
   * through it need the plug-in to have been instantiated first.
   */
  private static InteropPlugin plugin;

  /**
   * Filled by findProjectsToLink only from collectors whose class name starts with com.ibm.hats,
   * and reset to null at the start of each such call.
   */
  private static ProjectInfo[] hatsProjects;
  
  /**
   * Filled by findProjectsToLink from every other collector; null until a collection completes,
   * and null again if it fails partway.
   */
  private static ProjectInfo[] wfProjects;

  /**
   * Stays null when start finds no resource bundle, which makes getResourceString return each key
   * unchanged.
   */
  private ResourceBundle resourceBundle;

  // keys for images we load into the registry
  public static final String IMAGE_LINKED_PROJECT = "images/linkedProject.gif"; //$NON-NLS-1$
  public static final String IMAGE_WARNING_ICON = "images/warningIcon.gif"; //$NON-NLS-1$

  /**
   * Constructor and single instance assignment
   */
  public InteropPlugin() {
    plugin = this;
  }

  /*
   * (non-Javadoc)
   * 
   * @see org.eclipse.core.runtime.Plugin#start(org.osgi.framework.BundleContext)
   */
  @Override
  public void start(BundleContext context) throws Exception {
    super.start(context);
    try {
      resourceBundle = Platform.getResourceBundle(getBundle());
    } catch (MissingResourceException x) {
      resourceBundle = null;
    }
    // Register the ConnectionInfo adapter class
    InteropFunctions.registerConnectionInfo();
  }

  /*
   * (non-Javadoc)
   * 
   * @see org.eclipse.core.runtime.Plugin#stop(org.osgi.framework.BundleContext)
   */
  @Override
  public void stop(BundleContext context) throws Exception {
    super.stop(context);    
  }

  /**
   * Returns the single instance of this plug-in runtime class.
   */
  public static InteropPlugin getDefault() {
      return plugin;
  }
  
  /*
   * (non-Javadoc)
   * 
   * @see org.eclipse.ui.plugin.AbstractUIPlugin#initializeImageRegistry(org.eclipse.jface.resource.ImageRegistry)
   */
  @Override
  protected void initializeImageRegistry(ImageRegistry registry) {
    super.initializeImageRegistry(registry);
    // The registry key is the same relative path used to build the descriptor, so
    // getImage(IMAGE_LINKED_PROJECT) finds this entry.
    registry.put(IMAGE_LINKED_PROJECT, createImageDescriptor("images/linkedProject.gif")); //$NON-NLS-1$
    registry.put(IMAGE_WARNING_ICON, createImageDescriptor("images/warningIcon.gif")); //$NON-NLS-1$
  }

  /**
   * Gets a resource string according to key.
   * 
   * @param key
   *            the key to look up.
   * @return the string.
   */
  public static String getResourceString(String key) {
    // Example: with no bundle, getResourceString("PROJECTS_NOT_FOUND") returns
    // "PROJECTS_NOT_FOUND". With a bundle that lacks that key, the MissingResourceException is
    // caught and the same key is returned.
    ResourceBundle bundle = InteropPlugin.getDefault().getResourceBundle();
    try {
      return (bundle != null) ? bundle.getString(key) : key;
    } catch (MissingResourceException e) {
      return key;
    }
  }

  /**
   * Returns the plugin's resource bundle.
   */
  public ResourceBundle getResourceBundle() {
    return resourceBundle;
  }

  /**
   * Get image descriptor according to file name 
   * @param imageName 
   * @return the image descriptor.
   */
  public static ImageDescriptor createImageDescriptor(String imageName) {
    try {
      // The image name is resolved against the install URL. If getInstallURL returned null, the
      // relative name has no protocol, new URL throws, and the missing-image descriptor is
      // returned.
      return ImageDescriptor.createFromURL(new URL(getInstallURL(), imageName));
    } catch (Exception e) {
      e.printStackTrace();
      return ImageDescriptor.getMissingImageDescriptor();
    }
  }

  /**
   * Gets the installation path
   * 
   * @return the installation URL.
   */
  public static URL getInstallURL() {
      URL workbenchInstallURL = null;
      try {
          Bundle bundle = Platform.getBundle("com.ibm.wdht.interop"); //$NON-NLS-1$
          // Platform.find gives null when the root path cannot be located, so callers must handle
          // a null URL here as well as the null returned after an exception.
          workbenchInstallURL = Platform.find(bundle, new Path("/")); //$NON-NLS-1$
          return workbenchInstallURL;
      } catch (Exception e) {
          System.out.println("com.ibm.wdht.interop not found"); //$NON-NLS-1$
      }
      return null;
  }

  /**
   * Same as findProjectsToLink(true): an error dialog is shown when either array is missing after
   * collection.
   */
  public static boolean findProjectsToLink() {
    return findProjectsToLink(true);
  }
  
  public static boolean findProjectsToLink(boolean displayMsg) {
    boolean success = false;
    // Both arrays are cleared first, so results from an earlier call never survive a failed or
    // partial collection.
    hatsProjects = null;
    wfProjects = null;
    IExtensionRegistry registry = Platform.getExtensionRegistry();
    IExtensionPoint point = registry.getExtensionPoint ("com.ibm.wdht.interop.projectInfoCollector"); //$NON-NLS-1$
    // With no registered extension point, the method returns false without showing any message,
    // whatever displayMsg is.
    if (point != null) {
      try {
        // start the HATS and WF bundles before creating their collectors
        Platform.getBundle("com.ibm.hats").start(); //$NON-NLS-1$
        Platform.getBundle("com.ibm.etools.iseries.webfacing").start(); //$NON-NLS-1$
        // Any exception in this block ends the whole loop, including one caused by getBundle
        // returning null for a missing bundle on the start calls, so arrays not yet assigned stay
        // null.
        IExtension[] extensions = point.getExtensions();
        for (int i = 0; i < extensions.length; ++i) {
          IConfigurationElement[] configElements = extensions[i].getConfigurationElements();
          for (int j = 0; j < configElements.length; ++j ) {
            // Each configuration element's class attribute is instantiated as a collector. A
            // com.ibm.hats class overwrites hatsProjects and any other class overwrites
            // wfProjects, so when several collectors of one kind exist, the last one processed
            // wins.
            String className = configElements[j].getAttribute("class"); //$NON-NLS-1$
            IProjectInfoCollector collector = (IProjectInfoCollector)configElements[j].createExecutableExtension("class"); //$NON-NLS-1$
            if (className.startsWith("com.ibm.hats")) //$NON-NLS-1$
              hatsProjects = collector.getProjectInfo();
            else
              wfProjects = collector.getProjectInfo();
          }
        }
      }
      catch (Exception ex) {
        // ignored; projects that could not be collected stay null
      }
      // Both collections should have data
      if ((hatsProjects != null && wfProjects != null) ||
           !displayMsg) {
        // With displayMsg false, success is reported even when one or both arrays are null, so
        // callers that pass false must check getHatsProjects and getWFProjects themselves.
        success = true;
      }
      else {
        // The error dialog needs an active workbench window and, like any SWT dialog, must be
        // opened on the UI thread.
        Shell shell = plugin.getWorkbench().getActiveWorkbenchWindow().getShell();  
        MessageDialog.openError(shell,getResourceString("PROJECTS_NOT_FOUND"),getResourceString("WIZARD_PREREQS_PROJECTS")); //$NON-NLS-1$ //$NON-NLS-2$
      }
    }
    return success;
  }
  
  /**
   * @return ProjectInfo[]
   * 
   */
  public static ProjectInfo[] getWFProjects() {
    return wfProjects;
  }
  
  /**
   * @return ProjectInfo[]
   * 
   */
  public static ProjectInfo[] getHatsProjects() {
    return hatsProjects;
  }
  
  /**
   * Returns the static workspace for the workbench.
   * 
   * @return the workspace for the workbench.
   */
  public static IWorkspace getWorkspace() {
    return ResourcesPlugin.getWorkspace();
  }

  public static IWorkbench getPluginWorkbench() {
    return InteropPlugin.getDefault().getWorkbench();
  }

  public static Image getImage(String imageName) {
    Image image = InteropPlugin.getDefault().getImageRegistry().get(imageName);
    // Falls back to the workbench's shared images under the same name, so a name found in neither
    // place yields null.
    if (image == null)
      image = InteropPlugin.getPluginWorkbench().getSharedImages().getImage(imageName);
    return image;
  }
  
  public static IViewPart showView(String viewId) {
    IViewPart part = null;
    // Returns null when there is no active window or page, or when the view fails to open; the
    // PartInitException is only printed.
    IWorkbenchWindow dw = InteropPlugin.getPluginWorkbench().getActiveWorkbenchWindow();
    if (dw == null)
      return null;
    IWorkbenchPage activePage = dw.getActivePage();
    if (activePage == null)
      return null;
    try {
      part = activePage.showView(viewId);
    } catch (PartInitException e) {
      e.printStackTrace();
    }
    return part;
  }
  
  public static IViewPart findView(String viewId) {
    if (InteropPlugin.getPluginWorkbench() == null)
      return null;
    IWorkbenchWindow dw = InteropPlugin.getPluginWorkbench().getActiveWorkbenchWindow();
    if (dw == null)
      return null;
    IWorkbenchPage activePage = dw.getActivePage();
    if (activePage == null)
      return null;
    // Does not open the view: it returns null when the view is not already open in the active
    // page.
    return activePage.findView(viewId);
  }
  
  protected void initializeDefaultPreferences(IPreferenceStore store) {
    // Both flags default to false, so the completion and connection-type-changed messages are
    // shown unless a stored preference says otherwise.
    store.setDefault(DO_NOT_SHOW_COMPLETION_MSG_PREF, false);
    store.setDefault(DO_NOT_SHOW_CONNECTION_TYPE_CHANGED_MSG_PREF, false);
  }
  
}
