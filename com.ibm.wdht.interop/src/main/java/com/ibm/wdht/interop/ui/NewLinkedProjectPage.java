package com.ibm.wdht.interop.ui;

import com.ibm.wdht.interop.ConnectionInfo;
import com.ibm.wdht.interop.InteropFunctions;
import com.ibm.wdht.interop.InteropPlugin;
import com.ibm.wdht.interop.ProjectInfo;

import java.io.File;
import java.text.MessageFormat;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectDescription;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.dialogs.MessageDialogWithToggle;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.jst.j2ee.web.componentcore.util.WebArtifactEdit;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.wst.common.project.facet.core.IFacetedProject;
import org.eclipse.wst.common.project.facet.core.ProjectFacetsManager;
import org.eclipse.wst.common.project.facet.core.runtime.IRuntime;
import org.eclipse.wst.common.project.facet.core.runtime.IRuntimeComponent;
import org.osgi.framework.Version;

/**
 * This class implements the wizard page for creating Combined Applications.
 * It contains two combo boxes with the list of available HATS projects and
 * WebFacing projects in the workspace, a target server combo box with the
 * server runtimes available in the system, and a text field to hold the
 * name of the resulting application project.
 * 
 * The page's controls are linked so if one changes the others are
 * updated as necessary.
 */
public class NewLinkedProjectPage extends WizardPage implements ModifyListener, SelectionListener
{
  private static final String COPYRIGHT = "© Copyright IBM Corp. 2007, 2011."; 

  
  // fully qualified classname for the class
  public static final String CLASS_NAME = "com.ibm.wdht.interop.ui.NewLinkedProjectPage"; //$NON-NLS-1$

  // controls
  private Combo        hatsProjectCombo;
  private Combo        wfProjectCombo;
  private Combo        targetServerCombo;
  private Text         combinedProjectText;

  private ProjectInfo[]     hatsProjects; // the full list of loaded hats projects (from shared workspace)
  private ProjectInfo[]     wfProjects;   // the full list of loaded wf projects (from shared workspace)
  private IProject projectToLink; // the original project that was seeded

  /**
   * Public constructor 
   */
  public NewLinkedProjectPage(ProjectInfo[] hatsProjectItems,
                              ProjectInfo[] wfProjectItems,
                              IProject selectedProject)
  {
    super("NewLinkedProjectPage"); //$NON-NLS-1$

    hatsProjects  = hatsProjectItems;
    wfProjects      = wfProjectItems;
    projectToLink   = selectedProject;
    
    setTitle(InteropPlugin.getResourceString("INTEROP_PAGE_TITLE")); //$NON-NLS-1$
    setDescription(InteropPlugin.getResourceString("WIZARD_INSTRUCTIONS")); //$NON-NLS-1$
    
    // A null project list from either side means the prerequisites are missing. createControl then
    // disables every control.
    if ((wfProjectItems == null) || (hatsProjectItems == null))
    {
      setErrorMessage(InteropPlugin.getResourceString("WIZARD_PREREQS_NOT_MET") + "\n"); //$NON-NLS-1$ //$NON-NLS-2$
    }
  }

  /**
   * {@inheritDoc}
   */
  @SuppressWarnings("javadoc")
  public void createControl(Composite parent)
  {
    // create the container
    Composite composite = new Composite(parent, SWT.NULL);
    GridLayout layout = new GridLayout();
    layout.numColumns = 2;
    layout.makeColumnsEqualWidth = false;
    layout.marginHeight = 0;
    layout.marginWidth = 0;
    composite.setLayout(layout);
    GridData data = new GridData(GridData.VERTICAL_ALIGN_FILL
                                 | GridData.GRAB_VERTICAL
                                 | GridData.HORIZONTAL_ALIGN_FILL
                                 | GridData.GRAB_HORIZONTAL);
    composite.setLayoutData(data);     
    
    // create the HATS project combo box
    Label projectLabel = new Label(composite, SWT.NULL);
    data = new GridData();
    projectLabel.setText(InteropPlugin.getResourceString("HATS_PROJECT_LABEL")); //$NON-NLS-1$
    hatsProjectCombo = new Combo(composite, SWT.DROP_DOWN | SWT.READ_ONLY);
    hatsProjectCombo.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
    InfopopUtil.setHelp(hatsProjectCombo, "com.ibm.wdht.interop.doc.intop0101"); //$NON-NLS-1$

    // create the WebFacing project combo box
    Label wfProjectLabel = new Label(composite, SWT.NULL);
    wfProjectLabel.setText(InteropPlugin.getResourceString("WEBFACING_PROJECT_LABEL")); //$NON-NLS-1$
    wfProjectCombo = new Combo(composite, SWT.DROP_DOWN | SWT.READ_ONLY);
    wfProjectCombo.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
    hatsProjectCombo.addSelectionListener(this);
    wfProjectCombo.addSelectionListener(this);
    InfopopUtil.setHelp(wfProjectCombo, "com.ibm.wdht.interop.doc.intop0102"); //$NON-NLS-1$

    // create the separator
    Label separator = new Label(composite, SWT.SEPARATOR | SWT.HORIZONTAL);
    data = new GridData(GridData.FILL_HORIZONTAL);
    data.horizontalSpan = 2;
    separator.setLayoutData(data);
    
    // create the label and the target server combo box
    Label targetServerLabel = new Label(composite, SWT.LEFT);    
    targetServerLabel.setText(InteropPlugin.getResourceString("TARGET_SERVER_LABEL")); //$NON-NLS-1$
    data = new GridData();
    targetServerLabel.setLayoutData(data);
    targetServerCombo = new Combo(composite, SWT.DROP_DOWN | SWT.READ_ONLY);
    targetServerCombo.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
    targetServerCombo.addSelectionListener(this);
    InfopopUtil.setHelp(targetServerCombo, "com.ibm.wdht.interop.doc.intop0103"); //$NON-NLS-1$

    // create the label and the project name text box
    Label combinedProjectLabel = new Label(composite, SWT.LEFT);    
    combinedProjectLabel.setText(InteropPlugin.getResourceString("ENTERPRISE_PROJECT_LABEL")); //$NON-NLS-1$
    data = new GridData();
    combinedProjectLabel.setLayoutData(data);
    combinedProjectText = new Text(composite, SWT.SINGLE | SWT.H_SCROLL | SWT.BORDER);
    combinedProjectText.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));   
    combinedProjectText.addModifyListener(this);
    InfopopUtil.setHelp(combinedProjectText, "com.ibm.wdht.interop.doc.intop0104"); //$NON-NLS-1$

    // set the page's control
    setControl(composite);
    // The page starts incomplete. It only becomes complete through validatePage, which runs on
    // selection, text change or visibility.
    setPageComplete(false);

    // load the combo boxes
    loadProjectCombos();
    // Selecting the target server needs both combos loaded, so it runs after loadProjectCombos.
    if ((hatsProjects != null) && (wfProjects != null))
    {
      selectTargetServer(hatsProjectCombo.getText(), wfProjectCombo.getText());
      setErrorMessage(null);
    }
    else
    {
      setErrorMessage(InteropPlugin.getResourceString("WIZARD_PREREQS_NOT_MET")); //$NON-NLS-1$
      projectLabel.setEnabled(false);
      hatsProjectCombo.setEnabled(false);
      wfProjectLabel.setEnabled(false);
      wfProjectCombo.setEnabled(false);
      targetServerLabel.setEnabled(false);
      targetServerCombo.setEnabled(false);
      combinedProjectLabel.setEnabled(false);
      combinedProjectText.setEnabled(false);
    }
  }

  /**
   * Fills the target server combo with the supported non-Express runtimes
   * whose version is at least the given one, and selects the runtime
   * matching that version.
   * 
   * @param targetVersion
   */
  private void fillTargetServers(String targetVersion)
  {
	  // An empty target means neither project had a WAS version. The combo is then left as it is,
	  // not cleared.
	  if (targetVersion.equals("")) {
		  return;
	  }
	  
	  String sc = targetServerCombo.getText();
	  // The list is rebuilt on every call, so the previous selection is not kept.
	  targetServerCombo.removeAll();
	  
	  IRuntime[] wasRuntimes = InteropFunctions.getSupportedWasRuntimes();
	  // If there are no supported runtimes, the page stays incomplete and shows an error until a
	  // later call refills the combo.
	  if (wasRuntimes == null || wasRuntimes.length == 0) 	{
		  setErrorMessage(InteropPlugin.getResourceString("RUNTIMES_NOT_INSTALLED")); //$NON-NLS-1$
		  setPageComplete(false);
		  return;
	  }
	  String newRuntimeName = "";
	  for (int i = 0; i < wasRuntimes.length; i++) {
		  IRuntime rTarget = wasRuntimes[i];
		  String ver = getTargetServerVersion(rTarget);
		  // Versions are compared numerically, so "10.0" sorts after "8.5" and "9.0". A runtime is
		  // listed only when its version is at or above the target and its localized name does not
		  // end in "Express".
		  int comp = Version.parseVersion(ver).compareTo(Version.parseVersion(targetVersion));
		  if( (comp >= 0) && (rTarget.getLocalizedName() != null && !rTarget.getLocalizedName().endsWith("Express"))) { 
			  targetServerCombo.add(rTarget.getLocalizedName());
			  // Each entry's data is keyed by its display name. The getters below read the runtime
			  // back through the combo text, so two runtimes with the same localized name would
			  // share one slot.
			  targetServerCombo.setData(rTarget.getLocalizedName(), rTarget);
			  // Only an exact version match becomes the preselected entry. If several runtimes
			  // share that version, the last one in the list wins.
			  if (comp == 0) {
				  newRuntimeName = rTarget.getLocalizedName();
			  }
		  }
	  }
	  // If no runtime matched exactly, this sets empty text, and the read-only combo ends up with
	  // no selection.
	  targetServerCombo.setText(newRuntimeName);
  }

  /**
   * @return the id of the currently selected target server in the server combo box.
   */
  public String getTargetServerId()
  {
    String sc = targetServerCombo.getText();
    // The selected runtime is found through the data stored under its display name in
    // fillTargetServers. Empty or unmatched text gives "".
    IRuntime t = (IRuntime)targetServerCombo.getData(sc);
    String id = "";
    if( t != null)
		id = t.getProperty("id"); 
    return id;
  }
  
  
  public String getTargetServerId(IRuntime rt)
  {
    String id = "";
    if( rt != null)
		id = rt.getProperty("id"); 
    return id;
  }
  /**
   * @return the currently selected target server name in the server combo box.
   */
  public String getTargetServerName()
  {
    String sc = targetServerCombo.getText();
    IRuntime t = (IRuntime)targetServerCombo.getData(sc);
    String name = "";
    if( t != null)
		name = t.getName(); 
    return name;
  }
  
  /**
   * Returns the default EAR project name; none is suggested here.
   */
  protected String getDefaultEarProjectName(String hatsName)
  {
    return "";
  }

  /**
   * {@inheritDoc}
   */
  public void modifyText(ModifyEvent event)
  {
    setPageComplete(validatePage());
  }

  /**
   * {@inheritDoc}
   */
  public void widgetSelected(SelectionEvent event)
  {
    // check to see which combo box was changed
    if ((event.getSource() == hatsProjectCombo) || (event.getSource() == wfProjectCombo))
    {
      // A new name is suggested only when both projects are chosen. Any name the user has typed is
      // replaced.
      if (!hatsProjectCombo.getText().equals("") && !wfProjectCombo.getText().equals("")) { //$NON-NLS-1$ //$NON-NLS-2$
        combinedProjectText.setText(generateSuggestedName(hatsProjectCombo.getText(),
		                                                  wfProjectCombo.getText()));
      }
      // Changing either project recomputes the target server from the versions of both projects.
      selectTargetServer(hatsProjectCombo.getText(),
    		  			 wfProjectCombo.getText());
      if (event.getSource() == hatsProjectCombo)
      {
        checkConnectionType(hatsProjectCombo.getText());
      }
    }

    setPageComplete(validatePage());
  }

  /**
   * {@inheritDoc}
   */
  public void widgetDefaultSelected(SelectionEvent event)
  {
  }

  /**
   * {@inheritDoc}
   */
  protected void pageVisible()
  {
  }

  /**
   * {@inheritDoc}
   */
  public void setVisible(boolean visible)
  {
    super.setVisible(visible);
    // The page is revalidated each time it is shown, because workspace projects or folders may
    // have changed since the name was suggested.
    setPageComplete(validatePage());
  }

  /**
   * Load up all the comboboxes with the list of projects
   */
  private void loadProjectCombos()
  {
    int itr;

    // set up the items for the HATS project combo
    hatsProjectCombo.removeAll();
    wfProjectCombo.removeAll();

    // only load up the list if projects have been found
    if (hatsProjects != null)
    {
      for (itr = 0; itr < hatsProjects.length; itr++)
      {
        String projName = hatsProjects[itr].getProjectName();
        hatsProjectCombo.add(projName);
        ConnectionInfo connInfo = hatsProjects[itr].getConnectionInfo();
        Properties props = connInfo.getOtherProperties();
        if (props != null)
        {
          // A HATS project without WF_ENABLED set to "true" is treated as passthrough. Its
          // connection port is rewritten to 4004 in the shared ProjectInfo, and that object is
          // what later getHatsProjectInfo calls return.
          String wfEnabled = props.getProperty("WF_ENABLED", "false"); //$NON-NLS-1$ //$NON-NLS-2$
          // passthrough connections use port 4004
          if (!wfEnabled.equals("true")) { //$NON-NLS-1$
              connInfo.setPort("4004"); //$NON-NLS-1$
              hatsProjects[itr].setConnectionInfo(connInfo);
          }
        }
        // Entries are keyed by project name, and getHatsProjectInfo looks them up through the
        // combo text.
        hatsProjectCombo.setData(projName, hatsProjects[itr]);
      }
    } 

    // set up the items for the WF project combo
    if (wfProjects != null)
    {
      for (itr = 0; itr < wfProjects.length; itr++)
      {
        String projName = wfProjects[itr].getProjectName();
        wfProjectCombo.add(projName);
        wfProjectCombo.setData(projName, wfProjects[itr]);
      }
    }

   
    boolean hatsNatureFound = false;
    boolean wfNatureFound = false;
      
    if (projectToLink != null)
    {
      // Check the natures in the project and select the HATS and WF projects
      try
      {
        IProjectDescription pd = projectToLink.getDescription();
        String[] natureIds = pd.getNatureIds();
        for (int k = 0; k < natureIds.length; k++)
        {
          // The loop stops at the first HATS or WebFacing nature, so only one of the two combos is
          // seeded from the selected project.
          if (hatsNatureFound || wfNatureFound)
            break;
          String natureId = natureIds[k];
          if (natureId.startsWith("com.ibm.hats")) { //$NON-NLS-1$
            hatsNatureFound = true;
            String projName = projectToLink.getName();
            hatsProjectCombo.setText(projName);
            checkConnectionType(projName);
          }
          else if (natureId.startsWith("com.ibm.etools.iseries.webfacing")) { //$NON-NLS-1$
            wfNatureFound = true;
            String projName = projectToLink.getName();
            wfProjectCombo.setText(projName);  
          }
        }
      }
      catch( Exception e)
      {
        e.printStackTrace();
      }
    }

    // if the initial HATS project is not found, choose first one automatically
    if (!hatsNatureFound && hatsProjects != null)
    { 
      // If the list is empty, select(0) leaves the combo blank, and the following
      // checkConnectionType then gets no ProjectInfo back.
      hatsProjectCombo.select(0);
      checkConnectionType(hatsProjectCombo.getText());
    }

    // if the initial WF project is not found, choose first one automatically
    if (!wfNatureFound && wfProjects != null)
    { 
      wfProjectCombo.select(0);
    }

    // The suggested name is generated only after both combos have a selection, because it is built
    // from both of their texts.
    if ((hatsProjects != null) && (wfProjects != null)) {
      combinedProjectText.setText(generateSuggestedName(hatsProjectCombo.getText(),
                                                        wfProjectCombo.getText()));
    }
  }

  public String getHatsProjectName() {
  	return hatsProjectCombo.getText();
  }
  
  public String getHatsContextRoot() {
  	IProject projectHWar = ResourcesPlugin.getWorkspace().getRoot().getProject(hatsProjectCombo.getText());
	// The artifact edit is opened for read and is disposed once the context root is read.
	WebArtifactEdit artifactEdit = WebArtifactEdit.getWebArtifactEditForRead(projectHWar);
	String context= artifactEdit.getServerContextRoot();
	artifactEdit.dispose();
	return context;
  }
  
  public String getWFProjectName() {
  	return wfProjectCombo.getText();
  }
  
  public String getWFContextRoot() {
  	IProject projectWFWar = ResourcesPlugin.getWorkspace().getRoot().getProject(wfProjectCombo.getText());
	WebArtifactEdit artifactEdit = WebArtifactEdit.getWebArtifactEditForRead(projectWFWar);
	String context= artifactEdit.getServerContextRoot();
	artifactEdit.dispose();
	return context;
  }
  
  /*
   * Given an IProject, this function returns the name of its primary target runtime.
   */
  public String getRuntimeTargetId(IProject proj)
  {
		IRuntimeComponent wasComp = null;
		try {
			
			IFacetedProject fProject = ProjectFacetsManager.create(proj);
			if(fProject == null)
				return "";
			IRuntime target = fProject.getPrimaryRuntime();
		
			if(target == null)
				return "";
			// The name of the primary runtime is returned. The component scan below only prints
			// the WAS version and does not change the result.
			String rName = target.getName();
			if(rName == null)
				rName = "";
			List comps= target.getRuntimeComponents();
			for (Iterator iter = comps.iterator(); iter.hasNext();) {
				IRuntimeComponent component = (IRuntimeComponent) iter.next();
				try {
					String was = component.getRuntimeComponentType().getId();
					if (was != null && was.equals("com.ibm.ws.ast.st.runtime")) {
						wasComp = component;
						if(wasComp != null) {
							String ver = wasComp.getRuntimeComponentVersion().getVersionString();
							if(ver != null) {
								System.out.println("runtime component version = " + ver);
							}
						}
						break;
					}
				} catch (RuntimeException e) {
					e.printStackTrace();
				}
			}
			return rName;
		}
		catch( Exception e)
		{
			return "";
		}
	}
   
  /**
	 * Select the target server for the Enterprise Application: the higher of
	 * the WAS versions targeted by the HATS and WebFacing projects.
	 * 
	 *  @param p1: HATS Project
	 *  @param p2: WebFacing Project
	 */
	public void selectTargetServer(String p1, String p2) {
	
		String id1 = "";
		String id2 = "";
		String newTargetID = "";
		if( p1 != null && !p1.equals("")) {
			// The project is looked up by the combo's current text, not by p1. Callers always pass
			// that same text, so the two agree.
			IProject p = ResourcesPlugin.getWorkspace()
			.getRoot().getProject(hatsProjectCombo.getText());
			id1 =  getTargetServerVersion(p);
		}
		
		if( p2 != null && !p2.equals("")) {
			ProjectInfo pi2 = (ProjectInfo) wfProjectCombo.getData(p2);
			IProject p = ResourcesPlugin.getWorkspace()
							.getRoot().getProject(wfProjectCombo.getText());
			id2 =  getTargetServerVersion(p);
		}
		newTargetID = getHighestCommonTarget(id1, id2);
		fillTargetServers(newTargetID);
		
		
	}

	/**
	 * Returns the higher of the two version strings, ignoring empty ones.
	 */
	private String getHighestCommonTarget(String id1, String id2) {
		String newTargetID;
		
		// An empty string counts as "no version". With one side empty, the other side is returned
		// unchanged.
		if( id1.equals("") && id2.equals("") )
			newTargetID = "";
		else if( !id1.equals("") && id2.equals("") )
			newTargetID = id1;
		else if( id1.equals("") && !id2.equals("") )
			newTargetID = id2;
		else {
			// This is a numeric comparison. For example "7.0" against "8.5" gives "8.5", and
			// "10.0" against "9.0" gives "10.0". On equal versions id1 is returned.
			int comp = Version.parseVersion(id1).compareTo(Version.parseVersion(id2));
			if(comp < 0) {
				newTargetID = id2;
			}
			else {
				newTargetID = id1;
			}
		}
		return newTargetID;
	}

  /**
   * Given two project names, generate the default EAR name.
   * 
   * @param hatsName   Name of the selected HATS project 
   * @param wfName       Name of the selected WF project 
   * 
   * @return String Suggested name for the new EAR
   */
  protected String generateSuggestedName(String hatsName, String wfName)
  {
    // For example, hatsName "H" and wfName "W" give "H_WEAR".
    String testName = hatsName + "_" + wfName + "EAR";  //$NON-NLS-1$ //$NON-NLS-2$

    String baseName = testName;

    // see if a project of the same exists
    IWorkspaceRoot root = InteropPlugin.getWorkspace().getRoot();
    IProject testProject = root.getProject(testName);
    String testDirName = root.getLocation().toOSString() + File.separator + testName;
    File  testDir = new File(testDirName);

    // keep searching until a unique name is found
    int itr = 1;
    // The name must be free both as a workspace project and as a folder under the workspace
    // location. For example "H_WEAR" taken gives "H_WEAR_1", then "H_WEAR_2", and so on.
    while (testProject.exists() || testDir.exists())
    {
      testName = baseName + "_" + itr++; //$NON-NLS-1$
      testProject = root.getProject(testName);
      testDirName = root.getLocation().toOSString() + File.separator + testName;
      testDir = new File(testDirName);
    }

    // now return the result
    return testName;
  }

  /**
   * Validate the page.
   * 
   * @return boolean True if valid, False otherwise.
   */
  private boolean validatePage()
  {
    // An empty or all-blank name makes the page incomplete without showing any error message.
    String projectName = combinedProjectText.getText().trim();

    // validate the project name if it's something
    if (projectName.length() > 0)
    {
      // validate that the new project name is valid
      try
      {
        StringBuffer projName = new StringBuffer(projectName);
        // This check reports failure by throwing, and the catch below shows the exception message
        // as the page error.
        InteropFunctions.validateProjectFilename(projName);
        IWorkspace workspace = InteropPlugin.getWorkspace();
        IStatus nameStatus = workspace.validateName(projectName,
                                                    IResource.PROJECT);
        
        if (!nameStatus.isOK())
        {
          setErrorMessage(nameStatus.getMessage());
          return false;
        }
      }
      catch (Exception e)
      {
        setErrorMessage(e.getMessage());
        return false;
      }

      // check to see if a project of that name already exists
      IWorkspaceRoot root = InteropPlugin.getWorkspace().getRoot();
      IProject testProject = root.getProject(projectName);
      // A leftover folder on disk blocks the name even when no workspace project uses it.
      String testDirName = root.getLocation().toOSString() + File.separator + projectName;
      File  testDir = new File(testDirName);

      // set the error message (or clear it)
      if (testProject.exists() || testDir.exists())
      {      
        setErrorMessage(InteropPlugin.getResourceString("PROJECT_EXISTS")); //$NON-NLS-1$
        return false;
      }
      else
      {
        setErrorMessage(null);
      }

      // no target server: none is installed, or none was chosen from the listed ones
      if (getTargetServerId().equals(""))
      {
        if (InteropFunctions.getSupportedWasRuntimes().length == 0)
        {
          setErrorMessage(InteropPlugin.getResourceString("RUNTIMES_NOT_INSTALLED")); //$NON-NLS-1$
          return false;
        }
        if (targetServerCombo.getItemCount() > 0)
        {
          setErrorMessage(InteropPlugin.getResourceString("TARGET_SERVER_NOT_SELECTED")); //$NON-NLS-1$
          return false;
        }
      }
      
      // everything is configured
      return true;
    }
    // there is no .ear project name
    else
    {    
      return false;
    }
  }
  
  /**
   * @return HATS ProjectInfo object
   */
  public ProjectInfo getHatsProjectInfo()
  {
    ProjectInfo selectedProject = (ProjectInfo)hatsProjectCombo.getData(hatsProjectCombo.getText());
    return selectedProject;
  }
  
  /**
   * @return WF ProjectInfo object
   */
  public ProjectInfo getWFProjectInfo()
  {
    ProjectInfo selectedProject = (ProjectInfo)wfProjectCombo.getData(wfProjectCombo.getText());
    return selectedProject;
  }
  
  /**
   * @return EAR Project name (same as EAR display name)
   */
  public String getCombinedProjectName() {
	  return combinedProjectText.getText().trim();
  }
  
  /**
   * Check the connection type of the selected HATS project and if it is
   * passthrough, warn the user that the connection type changes.  If the
   * user has chosen to not view this message, don't show the dialog.
   * 
   * @param projectName
   */
  public void checkConnectionType(String projectName)
  {
    // This reads the ProjectInfo of the current combo selection and ignores projectName. The name
    // is used only in the message text.
    ProjectInfo projInfo = getHatsProjectInfo();
    ConnectionInfo connInfo = projInfo.getConnectionInfo();
    Properties props = connInfo.getOtherProperties();
    String wfEnabled = "false"; //$NON-NLS-1$
    if (props != null)
    {
      wfEnabled = props.getProperty("WF_ENABLED", "false"); //$NON-NLS-1$ //$NON-NLS-2$
    }
    // If passthrough, show the warning
    if (!wfEnabled.equals("true")) {    	 //$NON-NLS-1$
    	MessageFormat messageFormat =
            new MessageFormat(InteropPlugin.getResourceString("CONNECTION_TYPE_CHANGED")); //$NON-NLS-1$
        Object[] messageArgs = new Object[] { projectName };

        // Only display message if user has not chosen to no longer see it 
        if (!InteropPlugin.getDefault().getPreferenceStore()
                .getBoolean("DO_NOT_SHOW_CONNECTION_TYPE_CHANGED_MSG_PREF")) { //$NON-NLS-1$
          MessageDialogWithToggle dialog = MessageDialogWithToggle.openWarning(null,
              InteropPlugin.getResourceString("CONNECTION_TYPE_CHANGED_TITLE"), //$NON-NLS-1$
              messageFormat.format(messageArgs) + "\n\n", //$NON-NLS-1$
              InteropPlugin.getResourceString("DO_NOT_SHOW_AGAIN"), //$NON-NLS-1$
              false, 
              InteropPlugin.getDefault().getPreferenceStore(), 
              "DO_NOT_SHOW_CONNECTION_TYPE_CHANGED_MSG_PREF"); //$NON-NLS-1$
          
          // The toggle state is stored explicitly so that "do not show again" takes effect on the
          // next call.
          InteropPlugin.getDefault().getPreferenceStore()
                          .setValue("DO_NOT_SHOW_CONNECTION_TYPE_CHANGED_MSG_PREF", //$NON-NLS-1$
                                    dialog.getToggleState());
        }

    }

  }
   
  /** 
   * Get the version of the WAS component for the parameter IProject
   */
  public static String getTargetServerVersion(IProject project) {
	  IRuntimeComponent wasComp = getWASComponent(project);
	  if(wasComp != null) {
		  // An empty string here means the project has no WAS component or no version for it.
		  String ver = wasComp.getRuntimeComponentVersion().getVersionString();
		  if(ver != null) {
			  return ver;
		  }
	  }
	  return "";
  }
  
  private static IRuntimeComponent getWASComponent(IProject project) {
	IRuntimeComponent wasComp = null;
	IFacetedProject facetProj = null;
	try {
		facetProj = ProjectFacetsManager.create(project);
	} catch (CoreException e) {
		e.printStackTrace();
	}
	if (facetProj == null) {
		return wasComp;
	}
	IRuntime serverTarget = facetProj.getPrimaryRuntime();
	if (serverTarget != null) {
	List comps= serverTarget.getRuntimeComponents();
	for (Iterator iter = comps.iterator(); iter.hasNext();) {
		IRuntimeComponent component = (IRuntimeComponent) iter.next();
		try {
			String was = component.getRuntimeComponentType().getId();
			// The first component of the primary runtime with this type id is returned. A project
			// with no facets or no primary runtime yields null.
			if (was != null && was.equals("com.ibm.ws.ast.st.runtime")) {
				wasComp = component;
				return wasComp;
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
		}
	}
	return wasComp;
	}
	return wasComp;
  }
  
  
  
  String getTargetServerVersion(IRuntime serverTarget) {
	  IRuntimeComponent wasComp = null;
	 
	  if (serverTarget != null) {
		List comps= serverTarget.getRuntimeComponents();
		for (Iterator iter = comps.iterator(); iter.hasNext();) {
			IRuntimeComponent component = (IRuntimeComponent) iter.next();
			try {
				String was = component.getRuntimeComponentType().getId();
				// Only the first component with this type id is used. A null version string is
				// reported as "".
				if (was != null && was.equals("com.ibm.ws.ast.st.runtime")) {
					wasComp = component;
					if(wasComp != null) {
						String ver = wasComp.getRuntimeComponentVersion().getVersionString();
						if(ver == null) {
							ver =  "";
						}
						return ver;
					}
					break;
				}
			} catch (RuntimeException e) {
				e.printStackTrace();
			}
		}
	}
	return "";
  }
  
}
