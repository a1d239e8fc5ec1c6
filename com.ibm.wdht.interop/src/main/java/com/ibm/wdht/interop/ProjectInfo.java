/*
 * Groups a module's project name, its ConnectionInfo and the name of its associated EAR project,
 * with a getter and a setter for each.
 */
package com.ibm.wdht.interop;

/**
 * Stores information about modules generated
 * 
 * 
 */
public class ProjectInfo {

    private static final String COPYRIGHT = "\u00a9 Copyright Example Corp. 2007, 2015.";

    private String projectName;

    private ConnectionInfo connectionInfo;

    private String associatedEarProjectName;

    /**
     * Leaves all three fields null until the setters are called.
     */
    public ProjectInfo() {
        super();
    }

    /**
     * Stores the three arguments as given, without any check, so any of them may be null.
     */
    public ProjectInfo(String projectName, ConnectionInfo connectionInfo, String associatedEarProjectName) {
        super();
        this.projectName = projectName;
        this.connectionInfo = connectionInfo;
        this.associatedEarProjectName = associatedEarProjectName;
    }

    public String getAssociatedEarProjectName() {
        return associatedEarProjectName;
    }

    public void setAssociatedEarProjectName(String associatedEarProjectName) {
        this.associatedEarProjectName = associatedEarProjectName;
    }

    public ConnectionInfo getConnectionInfo() {
        return connectionInfo;
    }

    public void setConnectionInfo(ConnectionInfo connectionInfo) {
        this.connectionInfo = connectionInfo;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

}
