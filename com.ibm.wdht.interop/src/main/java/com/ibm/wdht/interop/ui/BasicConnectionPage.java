package com.ibm.wdht.interop.ui;

import com.ibm.wdht.interop.ConnectionInfo;
import com.ibm.wdht.interop.InteropFunctions;
import com.ibm.wdht.interop.InteropPlugin;
import com.ibm.wdht.interop.ProjectInfo;

import java.util.Enumeration;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import org.eclipse.core.resources.IProject;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.ui.ISharedImages;
import org.eclipse.ui.PlatformUI;

/**
 * This wizard page lets the user enter the host connection settings:
 * host name, port, code page and screen size.
 */
@SuppressWarnings("deprecation")
public class BasicConnectionPage extends WizardPage implements SelectionListener, ModifyListener, FocusListener
{	
	private static final String COPYRIGHT = "\u00a9 Copyright Example Software Ltd. 2007, 2015.";

	/**
	 * <code>CLASS_NAME</code> fully qualified class name
	 */
	public final static String CLASS_NAME="com.ibm.wdht.interop.ui.BasicConnectionPage";
	
	/**
	 * Signifies valid port
	 */
	public static final int PORT_OK = 1;
	
	/**
	 * Signifies valid host name
	 */
	public static final int HOST_OK = 2;
	
	/**
	 * selected interop project
	 */
	private IProject selectedProject;
	
	/**
	 * Host Name Combo
	 */
	private Combo hostNameCombo;
	
	/**
	 * Port Combo
	 */
	private Combo portCombo;
	
	/**
	 * Code Page Combo
	 */
	private Combo codePageCombo;
	
	/**
	 * Screen Size Combo
	 */
	private Combo screenSizeCombo;
	
	/**
	 * This page will use the connection settings from this 
	 * project or the connection settings from the profile's
	 * current page
	 */
	ProjectInfo hatsProject = null;
	
	/**
	 * This page will use the connection settings from this 
	 * project
	 */
	ProjectInfo wfProject = null;
	
	private static ResourceBundle hodResourceBundle;
	private static Vector validCodePages;
	
	/**
	 * Creates the BasicConnectionPage wizard page
	 * @param project project that is being edited
	 */
	public BasicConnectionPage( IProject project)
	{
		// Empty page name; title and description come from plugin resources.
		super("");
		selectedProject = project;
		setTitle(InteropPlugin.getResourceString("CONN_SETTINGS_PAGE_TITLE"));
		setDescription(InteropPlugin.getResourceString("CONN_SETTINGS_INSTRUCTIONS"));
	}
	
	/**
	 * Creates the wizard's visual elements
	 */
	public void createControl(Composite parent) 
	{
		try {
			
			// Composite for whole page
			Composite composite = new Composite(parent, SWT.NONE);
			composite.setLayoutData(new GridData(GridData.FILL_BOTH));
			GridLayout layout = new GridLayout();
			layout.numColumns = 2;
			layout.makeColumnsEqualWidth = false;
			layout.horizontalSpacing = 10;
			layout.verticalSpacing = 15;
			composite.setLayout(layout);
			composite.setBackground(parent.getBackground());
			
			Composite labelComposite = new Composite(composite, SWT.NONE);
			labelComposite.setBackground(parent.getBackground());
			GridLayout cAreaLayout = new GridLayout();
			cAreaLayout.marginWidth = 0;
			cAreaLayout.numColumns = 2;
			labelComposite.setLayout(cAreaLayout);
			
			// Setup the new label 
			GridData gridData = new GridData(GridData.FILL_HORIZONTAL);
			gridData.horizontalSpan = 2;
			labelComposite.setLayoutData(gridData);
			
			Label l = new Label(labelComposite, SWT.LEFT);
			// Warning icon shown next to the advisory text. The two sit in a nested two-column
			// composite that spans both columns of the page grid.
			l.setImage(PlatformUI.getWorkbench().getSharedImages().getImage(ISharedImages.IMG_OBJS_WARN_TSK));
			GridData data = new GridData(GridData.HORIZONTAL_ALIGN_BEGINNING);
			data.widthHint = 20;
			l.setLayoutData(data);
			
			Label info = new Label(labelComposite, SWT.LEFT | SWT.WRAP);
			info.setText(InteropPlugin.getResourceString("CONN_SETTINGS_ADVISORY"));
			data = new GridData(GridData.HORIZONTAL_ALIGN_BEGINNING ); 
			data.heightHint = 40; 
			data.widthHint = 400; 
			info.setLayoutData( data ); 
			
			createLabel(composite, InteropPlugin.getResourceString("CONN_SETTINGS_HOST_NAME"));
			hostNameCombo = new Combo(composite,SWT.DROP_DOWN);
			gridData = new GridData();
			gridData.widthHint = 200;
			hostNameCombo.setLayoutData(gridData);
			// Listeners are attached before the combos are filled. Later programmatic changes to
			// the text therefore also trigger validation.
			hostNameCombo.addModifyListener(this);
			hostNameCombo.addFocusListener(this);
			InfopopUtil.setHelp(hostNameCombo, "com.ibm.wdht.interop.doc.intop0105");
			
			createLabel(composite, InteropPlugin.getResourceString("CONN_SETTINGS_PORT"));
			portCombo = new Combo(composite,SWT.DROP_DOWN);
			gridData = new GridData();
			gridData.widthHint = 75;
			portCombo.setLayoutData(gridData);
			portCombo.addModifyListener(this);
			InfopopUtil.setHelp(portCombo, "com.ibm.wdht.interop.doc.intop0106");
			
			// These static fields are replaced each time a page's controls are created, so every
			// instance shares the last values loaded.
			hodResourceBundle = ResourceBundle.getBundle("com.ibm.eNetwork.msgs.hod", Locale.getDefault());
			validCodePages = new Vector();
			for (Enumeration e = com.ibm.eNetwork.beans.HOD.Session.listCodePages("2"); e.hasMoreElements(); ) {
				validCodePages.add(e.nextElement()) ;
			}

			createLabel(composite, InteropPlugin.getResourceString("CONN_SETTINGS_CODE_PAGE"));
			// Read-only, so the code page can only be one of the loaded descriptions or a value
			// set in code.
			codePageCombo = new Combo(composite,SWT.DROP_DOWN | SWT.READ_ONLY);
			gridData = new GridData();
			codePageCombo.setLayoutData(gridData);
			codePageCombo.addSelectionListener(this);
			InfopopUtil.setHelp(codePageCombo, "com.ibm.wdht.interop.doc.intop0107");
			loadCodePageCombo();
			
			createLabel(composite, InteropPlugin.getResourceString("CONN_SETTINGS_SCREEN_SIZE"));
			screenSizeCombo = new Combo(composite,SWT.DROP_DOWN | SWT.READ_ONLY);
			gridData = new GridData();
			gridData.widthHint = 75;
			screenSizeCombo.setLayoutData(gridData);
			screenSizeCombo.addSelectionListener(this);
			InfopopUtil.setHelp(screenSizeCombo, "com.ibm.wdht.interop.doc.intop0108");
			loadScreenSizeCombo();
			
			// The page stays incomplete until a modify or visibility event validates the host name
			// and port.
			setPageComplete(false);
			setControl(composite);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Validates whether this page is complete or not. 
	 */ 
	private boolean validatePage() {
		 return validatePage(0);
	}
	
	/**
	 * Validates whether this page is complete or not. 
	 */ 
	private boolean validatePage(int validatedOK) {
		// Checks only what the caller has not already checked. PORT_OK means the port was just
		// validated, so only the host name is tested. HOST_OK means the reverse. Any other value,
		// as from validatePage(), tests both.
		String port = portCombo.getText();
		String hostName = hostNameCombo.getText();
		
		if ((!port.equals("")) && (!hostName.equals(""))) {
			if (validatedOK != HOST_OK) {
				if (!InteropFunctions.isValidHostName(hostName)) {
					setErrorMessage(InteropPlugin.getResourceString("HOST_NAME_INVALID_MESSAGE"));
					return false;
				}
			}
			if (validatedOK != PORT_OK) {
				if (!InteropFunctions.isValidPort(port)) {
					setErrorMessage(InteropPlugin.getResourceString("PORT_INVALID_MESSAGE"));
					return false;
				}
			}
			setErrorMessage(null); 
			return true;
		} else {
			// When either field is empty, the instructions are restored and false is returned. Any
			// earlier error message is left as it is.
			setDescription(InteropPlugin.getResourceString("CONN_SETTINGS_INSTRUCTIONS"));
		}
		return false; 
	}
	
	/**
	 * Creates a label and puts this into the passed parent composite.
	 * 
	 * @param parent Composite that the label will be added to
	 * @param text String the contents of the label
	 * @return label created
	 */
	private Label createLabel(Composite parent , String text) {
		Label label = new Label(parent, SWT.HORIZONTAL);
		label.setText(text);
		GridData data = new GridData(GridData.VERTICAL_ALIGN_BEGINNING);
		data.heightHint = 20;
		label.setLayoutData(data);
		return label;
	}
	
	/**
	 * Part of SelectionListener Interface
	 */
	public void widgetSelected(SelectionEvent event) {}

	/**
	 * Part of SelectionListener Interface
	 */
	public void widgetDefaultSelected(SelectionEvent event) {}

	/**
	 * Verifies whether the needed fields are filled in or not.  If needed fields not field, the
	 * next button is disabled and the next fields needed to be filled is puts the focus
	 * on those fields.
	 */
	public void modifyText(ModifyEvent event) {
		
		if (event.getSource()==portCombo) {
			String port = portCombo.getText();
			
			if (port.equals("")) {
				setPageComplete(false);
			} else {
				boolean ok = InteropFunctions.isValidPort(port);
				
				// A port starting with "-" is rejected here even if InteropFunctions.isValidPort
				// accepts it. Focus returns to the port field so the user can correct it.
				if (!ok || port.startsWith("-")) {
					setPageComplete(false);
					setErrorMessage(InteropPlugin.getResourceString("PORT_INVALID_MESSAGE"));
					portCombo.setFocus();
				} else { 
					// The port is known to be valid at this point. PORT_OK limits the cross-check
					// to the host name, which may still be empty, so the page stays incomplete.
					setPageComplete(validatePage(PORT_OK));
				}
			}
			
		} else if (event.getSource()==hostNameCombo) {
			String hostName = hostNameCombo.getText();
			
			if (hostName.equals("")) {
				setPageComplete(false);
			} else {
				boolean ok = InteropFunctions.isValidHostName(hostName);
				
				if (!ok) {
					setPageComplete(false);
					setErrorMessage(InteropPlugin.getResourceString("HOST_NAME_INVALID_MESSAGE"));
					hostNameCombo.setFocus();
				} else { 
					// The host name has just passed its check. HOST_OK makes validatePage re-check
					// only the port.
					setPageComplete(validatePage(HOST_OK));
				}
			}
		}
	}
	
	/**
	 * Overides the setVisible method so the message is correct
	 */
	public void setVisible(boolean visible) {
		super.setVisible(visible);
		// Revalidates each time the page is shown or hidden, checking both fields.
		setPageComplete(validatePage());
	}
	
	/**
	 * Initializes the basic connection pages fields with the passed data.
	 * 
	 * @param hatsProjectInfo current project's connection info
	 * @param wfProjectInfo current profile's current page connection info
	 */
	public void initializeSettings(ProjectInfo hatsProjectInfo, ProjectInfo wfProjectInfo)
	{
		//Compare to ensure the connection settings changed since the last time it was loaded.
		if ( (hatsProject != null) && (hatsProject.equals(hatsProjectInfo)) && (wfProject != null) && (wfProject.equals(wfProjectInfo)) ){
			return;
		}
		
		hatsProject = hatsProjectInfo;
		wfProject = wfProjectInfo;
		
		// Both arguments are dereferenced here, so neither may be null. Only the ConnectionInfo of
		// the second one may be null.
		ConnectionInfo hatsInfo = hatsProject.getConnectionInfo();
		ConnectionInfo wfInfo = wfProject.getConnectionInfo();
				
        // Populate the code page combo box from the default page
		codePageCombo.setText(InteropFunctions.getCodePageDescriptionFromCodeAndKey(hatsInfo.getCodePage(),hatsInfo.getCodePageKey()));
		
		screenSizeCombo.setText(InteropFunctions.getScreenSizeDescription(hatsInfo.getScreenSize()));
		
		loadHostAndPort(hatsInfo,wfInfo);
		
		if (selectedProject != null) {
			String projectName = selectedProject.getName();
			
			// Fields come from the project's settings when the edited project is that project, or
			// when the current page has no connection info. They come from the current page only
			// when the edited project matches its project name. Otherwise the top combo entries
			// chosen by loadHostAndPort remain.
			if (projectName.equals(hatsProject.getProjectName()) || (wfInfo == null)) {
				setConnectionFields(hatsInfo);
			} else if (projectName.equals(wfProject.getProjectName())) {
				setConnectionFields(wfInfo);
			}
		}
	}
    /**
     * Populate the code page combo box
     */
    private void loadCodePageCombo() {
        codePageCombo.removeAll();
        codePageCombo.setData("2");
            	 
        String[] descs = InteropFunctions.getCodePageDescriptions();	
        // With no descriptions the read-only combo is disabled, so no code page can be selected.
        if ((descs != null ) && (descs.length != 0)) { 
        	for (int i = 0 ; i < descs.length ; i++) {
            	codePageCombo.add(descs[i]);	
            }
        	codePageCombo.setEnabled(true);
        } else {
        	codePageCombo.setEnabled(false);  
        }
    }
    
    /**
     * Populate the screen size combo box
     */
    private void loadScreenSizeCombo() {

        screenSizeCombo.removeAll();
        String[] supportedScreenSizes = InteropFunctions.getScreenSizeCodes();
        
        Vector v = new Vector();
        for (Enumeration e = com.ibm.eNetwork.beans.HOD.Session.listScreenSizes("2"); e.hasMoreElements(); ) {
			v.add(e.nextElement()) ;
		}
        
        // Only sizes present in both InteropFunctions.getScreenSizeCodes() and the session's list
        // are shown, in the order of the former. The combo is enabled even if the resulting list
        // is empty.
        for (int i = 0 ; i < supportedScreenSizes.length ; i++) {
        	if (v.contains(supportedScreenSizes[i])) {
        		screenSizeCombo.add(InteropFunctions.getScreenSizeDescription(supportedScreenSizes[i]));	
        	}
        }
        screenSizeCombo.setEnabled(true);
    }
    
    /**
     * This method retrieves the host and port values for the current project and the profile's current page.  If 
     * the two differ, the host and port combination boxes list both values in sorted order.
     * If they are the same or the current page has no value, only one value is listed. 
     * 
     * @param hatsInfo current project's connection info
     * @param wfInfo current profile's current page connection info
     */
    private void loadHostAndPort(ConnectionInfo hatsInfo, ConnectionInfo wfInfo) 
    {
		hostNameCombo.removeAll();
		portCombo.removeAll();
		String hostName1, hostName2;
		String portName1,portName2;
		int compare;
		
		// The project's host name and port must be non-null. They are added and compared without
		// any check.
		hostName1 = hatsInfo.getHostName();
		portName1 = hatsInfo.getPort();
		if (wfInfo != null) {
			hostName2 = wfInfo.getHostName();
			if ((hostName2 == null) || (hostName2.trim().equals(""))) { // No current page host to be resolved
				hostNameCombo.add(hostName1);
			} else {
				hostName2 = hostName2.trim();
				// Host names are compared without regard to case. Names differing only in case
				// count as one, and the project's spelling is kept.
				compare = hostName1.compareToIgnoreCase(hostName2);
				if ( compare == 0) { // Same so just put one in the combo
					hostNameCombo.add(hostName1);
				} else if ( compare < 0) { // Project host sorts first 
					hostNameCombo.add(hostName1);
					hostNameCombo.add(hostName2);
				} else {  // Current page host sorts first 
					hostNameCombo.add(hostName2);
					hostNameCombo.add(hostName1);
				}
			}
			
			portName2= wfInfo.getPort();
			if ((portName2 == null) || (portName2.trim().equals(""))) { // No current page port to be resolved
				portCombo.add(portName1);
			} else {
				portName2 = portName2.trim();
				// Ports are compared as strings, not numbers. For example, "23" sorts before
				// "8080", and "100" also sorts before "23".
				compare = portName1.compareTo(portName2);
				if ( compare == 0) { // Same so just put one in the combo
					portCombo.add(portName1);
				} else if ( compare < 0) { // Project port sorts first 
					portCombo.add(portName1);
					portCombo.add(portName2);
				} else {  // Current page port sorts first 
					portCombo.add(portName2);
					portCombo.add(portName1);
				}
			}
		} else {  //No current page connection info, just put the project's values in the combo
			hostNameCombo.add(hostName1);
			portCombo.add(portName1);
		}
		

		//Initialize the combo's  selection to the top choice (a.k.a index 0)
		hostNameCombo.select(0);
		portCombo.select(0);
	}
	
	/**
	 * Sets the connection fields to the host name and port from the passed connection information
	 * class passed in.
	 * 
	 * @param connInfo connection information
	 */
	private void setConnectionFields( ConnectionInfo connInfo ) 
	{
		if (connInfo != null) {
			String hostName = connInfo.getHostName();
			String port = connInfo.getPort();
			
			if ((hostName != null) && (!hostName.trim().equals("")))
			{
				hostNameCombo.setText(hostName.trim());
			}
			if ((port != null) && (!port.trim().equals("")))
			{
				portCombo.setText(port.trim());
			}
		}
	}
	
	public String getCodePage() {
		// Returns -1 when nothing is selected. The combo's item order must match the index order
		// used by InteropFunctions.getCodePageFromIndex.
		int index = codePageCombo.getSelectionIndex();
		return InteropFunctions.getCodePageFromIndex(index);
	}

	public String getHostName() {
		return hostNameCombo.getText().trim();
	}

	public String getPort() {
		return portCombo.getText().trim();
	}

	public String getScreenSize() {
		// The description text shown is mapped back to its code. The text must be one of the
		// descriptions added by loadScreenSizeCombo or set from the project.
		return InteropFunctions.getScreenSizeCode(screenSizeCombo.getText());
	}

	/**
	 * Part of FocusListener Interface
	 */
	public void focusLost(FocusEvent event) {
		if (event.getSource()==hostNameCombo) {
			String hostName = hostNameCombo.getText();
			// Catches host names with a leading or trailing dot or colon when the user leaves the
			// field. Focus is then forced back to the host field.
			if (hostName.startsWith(".") ||
		        hostName.endsWith(".") ||
		        hostName.startsWith(":") ||
		        hostName.endsWith(":")) {
				setPageComplete(false);
                setErrorMessage(InteropPlugin.getResourceString("HOST_NAME_INVALID_MESSAGE"));
                hostNameCombo.setFocus();
			}
		}
		
		
	}

	/**
	 * Part of FocusListener Interface
	 */
	public void focusGained(FocusEvent event) {
	}
}
