/*
 * Exposes interop EAR projects to the license enablement framework as a single resource type,
 * numbered 1. Queries and updates both work per project name: the array forms enumerate the open
 * interop EAR projects from InteropFunctions, delegate to the single-name forms and drop null
 * results. Reading license information loads the project's runtime properties file, while
 * enablement writes the license into both the runtime and the run-on-server properties files.
 */
package com.ibm.wdht.interop;

import com.ibm.wdht.enablement.EnablementInfo;
import com.ibm.wdht.enablement.EnablementResourceTypeDescriptor;
import com.ibm.wdht.enablement.EnablementResult;
import com.ibm.wdht.enablement.EnablementUtils;
import com.ibm.wdht.enablement.IEnablementHandler;
import com.ibm.wdht.enablement.IEnablementInfo;
import com.ibm.wdht.enablement.IEnablementResourceTypeDescriptor;
import com.ibm.wdht.enablement.LicenseInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.Status;

public class InteropEnablementHandler implements IEnablementHandler {

  private static final String COPYRIGHT = InteropCopyright.COPYRIGHT;

  public IEnablementInfo[] getEnablementInfo() {
    List ret = new ArrayList();
    List projects = InteropFunctions.getAllOpenInteropEarProjects();
    if (projects != null && projects.size() > 0) {
      Iterator it = projects.iterator();
      while (it.hasNext()) {
        IProject project = (IProject)it.next();
        // A project whose runtime properties file is missing or unreadable yields null and is left
        // out, so the array can be shorter than the project list or empty.
        IEnablementInfo ei = getEnablementInfo(project.getName());
        if (ei != null)
          ret.add(ei);
      }
    }
    return (IEnablementInfo[])(IEnablementInfo[])ret.toArray(new IEnablementInfo[ret.size()]);
  }

  public IEnablementInfo getEnablementInfo(String resourceName) {
    EnablementInfo ei = null;
    if (resourceName != null) {
      IProject project = ResourcesPlugin.getWorkspace().getRoot().getProject(resourceName);
      // A null name, or a name with no existing open project, gives null rather than an error.
      if (project != null && project.exists() && project.isOpen()) {
        IFile file = InteropFunctions.getRuntimePropertiesFile(project);
        if (file != null && file.exists()) {
          try {
            Properties props = new Properties();
            // Any failure while reading or parsing the file is printed and null is returned, so
            // callers cannot tell a read error from a missing file.
            props.load(file.getContents());
            ei = new EnablementInfo(resourceName, new LicenseInfo(props));
          }
          catch (Exception ex) {
            ex.printStackTrace();
          }
        }
      }
    }
    return ei;
  }

  public String getProductShortName() {
    // Returns the key itself when the resource bundle lacks it, as getResourceString does.
    return InteropPlugin.getResourceString("HATS_WebFacing_Project_type");
  }

  public EnablementResult[] performEnablement(int resourceType, LicenseInfo licenseInfo) {
    List ret = new ArrayList();
    // resource type 1: projects
    if (resourceType == 1) {
      // Any resourceType other than 1 returns an empty array without touching projects; 1 matches
      // the single descriptor returned by getResourceTypeDescriptors.
      List projects = InteropFunctions.getAllOpenInteropEarProjects();
      if (projects != null && projects.size() > 0) {
        Iterator it = projects.iterator();
        while (it.hasNext()) {
          IProject project = (IProject)it.next();
          EnablementResult result = performEnablement(project.getName(), licenseInfo);
          if (result != null)
            ret.add(result);
        }
      }
    }
    return (EnablementResult[])(EnablementResult[])ret.toArray(new EnablementResult[ret.size()]);
  }

  public EnablementResult performEnablement(String resourceName, LicenseInfo licenseInfo) {
    EnablementResult result = null;
    if (resourceName != null) {
      IProject project = ResourcesPlugin.getWorkspace().getRoot().getProject(resourceName);
      if (project != null && project.exists() && project.isOpen()) {
      	IFile runtimeFile = InteropFunctions.getRuntimePropertiesFile(project);
      	IFile runOnServerFile = InteropFunctions.getRunOnServerPropertiesFile(project);
      	// Both files are updated before the results are combined, so a failure on the runtime file
      	// does not skip the run-on-server file.
      	boolean runtimeUpdated = EnablementUtils.updateLicenseInfo(runtimeFile, licenseInfo);
      	boolean runOnServerUpdated = EnablementUtils.updateLicenseInfo(runOnServerFile, licenseInfo);
        // The status is OK only when both updates succeed; otherwise the result carries a null
        // status. Example: runtimeUpdated true and runOnServerUpdated false gives a null status.
        result = new EnablementResult(resourceName, runtimeUpdated && runOnServerUpdated ? Status.OK_STATUS : null);
      }
    }
    return result;
  }

  /**
   * No initialization data from the extension declaration is used.
   */
  public void setInitializationData(IConfigurationElement configElement, String propertyName, Object data) throws CoreException {
  }

  public IEnablementResourceTypeDescriptor[] getResourceTypeDescriptors() {
    return new IEnablementResourceTypeDescriptor[] {
      new EnablementResourceTypeDescriptor (
        InteropPlugin.getResourceString("INTEROP_PROJECT_TYPE"),
        1) };
  }
}
