package com.ibm.wdht.interop;

import org.eclipse.core.runtime.IExecutableExtension;

/**
 * Defines the "class" attribute of the projectInfoCollector extension point.
 * It returns HATS or WF project information.
 */
public interface IProjectInfoCollector extends IExecutableExtension {

  /**
   * Each collector is created by createExecutableExtension, so it needs a public no-argument
   * constructor.
   */
  static final String COPYRIGHT = InteropCopyright.COPYRIGHT;

  /**
   * Return an array of ProjectInfo objects
   * 
   * @return ProjectInfo[]
   * 
   */
  public ProjectInfo[] getProjectInfo();
}
