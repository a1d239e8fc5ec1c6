/*
 * Builds and drives a wizard page where the user picks a license option and the projects it
 * applies to. createControl lays out a read-only table of resource types, a group with a per-user
 * radio, a count field and a processor radio beside a description box, and two check boxes. It
 * then applies defaults from the supplied LicenseInfo before it attaches the listeners. Every
 * later selection or text change runs validatePage, which sets the error message and marks the
 * page complete only after the page has been shown. The wizard reads the choices back through the
 * public getters, and setSupportedResourceTypes fills the table.
 */
package com.ibm.wdht.enablement.ui;

import com.ibm.wdht.enablement.EnablementPlugin;
import com.ibm.wdht.enablement.IEnablementResourceTypeDescriptor;
import com.ibm.wdht.enablement.LicenseInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.ISharedImages;
import org.eclipse.ui.PlatformUI;

/**
 * Wizard page for selecting the enablement license options.
 */
public class SelectEnablementOptionsPage extends WizardPage implements SelectionListener, ModifyListener {
	
	private static final String COPYRIGHT = "© Copyright Example Vendor 2007.";
	
	 /**
	  * May be null; initializeDefaultSettings then selects neither radio and leaves the count
	  * field empty.
	  */
	 protected LicenseInfo defaultLicenseInfo;
	
	protected Table  supportedResourceTypesTable;
	protected Button userOptionButton;
	protected Text   userNumberText;
	protected Label   userNumberLabel;
	protected Button processorOptionButton;
	protected Text   descText;
	protected Button useInFutureProjectsButton;
	protected Button updateAllProjectsButton;
	
	/**
	 * Stays false until the first setVisible(true), and validatePage requires it, so the page
	 * never reports itself complete before it has been displayed.
	 */
	protected boolean hasBeenVisited;
    
    /**
     * Only the banner image and description are set here; the widgets exist only after
     * createControl, so the getters and setSupportedResourceTypes must not be called before it.
     */
    public SelectEnablementOptionsPage(String pageName, String title, LicenseInfo defaultLicenseInfo) {
        super(pageName, title, ImageDescriptor.createFromURL(
				EnablementPlugin.getDefault().getBundle().getEntry("images/enablement_wizard.png")));
        this.defaultLicenseInfo = defaultLicenseInfo;
		this.setDescription(EnablementPlugin.getResourceString("EnableRuntimePage.options_page_instructions")); //$NON-NLS-1$        
    }
        
    /* (non-Javadoc)
	 * @see org.eclipse.jface.dialogs.IDialogPage#createControl(org.eclipse.swt.widgets.Composite)
	 */
	public void createControl(Composite parent) {
      
		Composite mainComposite = new Composite(parent, SWT.NONE);
        GridLayout layout = new GridLayout(2, false);
        mainComposite.setLayout(layout);
        GridData data = new GridData(GridData.FILL_BOTH);
        mainComposite.setLayoutData(data);
        
		Label l = new Label(mainComposite, SWT.NONE); 
		data = new GridData();
		data.horizontalSpan = 2;
		l.setLayoutData(data);
        l.setText(EnablementPlugin.getResourceString("EnableRuntimePage.project_types_to_enable")); //$NON-NLS-1$
        
        // the little table showing the checked state
        supportedResourceTypesTable = new Table(mainComposite, SWT.FULL_SELECTION | SWT.BORDER | SWT.READ_ONLY);
		// The widget background and foreground system colours make the table look like part of the
		// dialog rather than an input list.
		supportedResourceTypesTable.setHeaderVisible(false);
		supportedResourceTypesTable.setLinesVisible(false);
		supportedResourceTypesTable.setBackground(mainComposite.getDisplay().getSystemColor(SWT.COLOR_WIDGET_BACKGROUND));
        supportedResourceTypesTable.setForeground(mainComposite.getDisplay().getSystemColor(SWT.COLOR_WIDGET_FOREGROUND));

        // setup with two columns.
		TableColumn descriptionColumn = new TableColumn(supportedResourceTypesTable, SWT.NONE);		
		// Column 0 holds the type description and column 1 the enabled-state text;
		// setSupportedResourceTypes writes by these indexes, so adding or reordering columns must
		// change it too.
		TableColumn enabledStateColumn = new TableColumn(supportedResourceTypesTable, SWT.NONE);
        data = new GridData(GridData.FILL_HORIZONTAL);
        data.horizontalSpan = 2;
        data.heightHint = 60;
        supportedResourceTypesTable.setLayoutData(data);
       
        // An empty label spanning both columns acts as a vertical spacer between the table and the
        // license group.
        l = new Label(mainComposite, SWT.NONE); 
        data = new GridData();
        data.horizontalSpan = 2;
        l.setLayoutData(data);        
        
        // add a group for the license
        Group g = new Group(mainComposite, SWT.NONE);
        data = new GridData(GridData.FILL_HORIZONTAL);
        data.horizontalSpan = 2;
        g.setLayoutData(data);
        // Two equal-width columns: the radio options go on the left and the description box on the
        // right.
        layout = new GridLayout(2, true); 
        g.setLayout(layout);
        g.setText(EnablementPlugin.getResourceString("EnableRuntimePage.select_license")); //$NON-NLS-1$
        
        Composite c1 = new Composite(g, SWT.NONE);
        data = new GridData(GridData.FILL_HORIZONTAL | GridData.VERTICAL_ALIGN_BEGINNING);
        c1.setLayoutData(data);
        layout = new GridLayout(2, false);
        c1.setLayout(layout);                
        
		userOptionButton = new Button(c1, SWT.RADIO);
        userOptionButton.setText(EnablementPlugin.getResourceString("EnableRuntimePage.user")); //$NON-NLS-1$
        data = new GridData();
		data.horizontalSpan = 2;
		userOptionButton.setLayoutData(data);
		EnablementUiUtils.setInfopopHelp(userOptionButton, "enabl0102"); //$NON-NLS-1$
        
        userNumberLabel = new Label(c1, SWT.HORIZONTAL);
        data = new GridData();
		// The 18-pixel indent sets the count label under the radio's text, showing that it belongs
		// to the user option.
		data.horizontalIndent = 18;
		userNumberLabel.setLayoutData(data);
		userNumberLabel.setText(EnablementPlugin.getResourceString("EnableRuntimePage.number_licenses")); //$NON-NLS-1$
        
		userNumberText = new Text(c1, SWT.BORDER | SWT.SINGLE);
		data = new GridData();
		data.widthHint = 30;
		userNumberText.setLayoutData(data);
		// isValidCount checks the same 1 to 50000 range again, so the two bounds must be changed
		// together.
		IntegerVerifier verifier = new IntegerVerifier(1, 50000);
		userNumberText.addVerifyListener(verifier);
		EnablementUiUtils.setInfopopHelp(userNumberText, "enabl0103"); //$NON-NLS-1$
        
		l = new Label(c1, SWT.HORIZONTAL); 
		data = new GridData(GridData.FILL_HORIZONTAL);
		data.horizontalSpan = 2;
		l.setLayoutData(data);
        
		processorOptionButton = new Button(c1, SWT.RADIO);
        processorOptionButton.setText(EnablementPlugin.getResourceString("EnableRuntimePage.processor_iseries_tier")); //$NON-NLS-1$
        data = new GridData();
		data.horizontalSpan = 2;
		processorOptionButton.setLayoutData(data);
		EnablementUiUtils.setInfopopHelp(processorOptionButton, "enabl0104"); //$NON-NLS-1$

        Composite c2 = new Composite(g, SWT.NONE);
        data = new GridData(GridData.FILL_BOTH | GridData.VERTICAL_ALIGN_BEGINNING);
        c2.setLayoutData(data);
        layout = new GridLayout();
        c2.setLayout(layout);                

        // Read-only and wrapping; updateLicenseDescription replaces its text whenever the radio
        // choice changes.
        descText = new Text(c2, SWT.BORDER | SWT.V_SCROLL | SWT.H_SCROLL | SWT.WRAP | SWT.READ_ONLY);
        GridData descGridData = new GridData(GridData.FILL_BOTH);
		descGridData.widthHint = 240;
		descGridData.heightHint = 75;
		descText.setLayoutData(descGridData);
        
        l = new Label(mainComposite, SWT.HORIZONTAL); 
        data = new GridData(GridData.FILL_HORIZONTAL);
        data.horizontalSpan = 2;
		l.setLayoutData(data);
                
        useInFutureProjectsButton = new Button(mainComposite, SWT.CHECK);
		useInFutureProjectsButton.setText(EnablementPlugin.getResourceString("EnableRuntimePage.use_in_future_projects")); //$NON-NLS-1$
		data = new GridData(GridData.FILL_HORIZONTAL | GridData.HORIZONTAL_ALIGN_BEGINNING);
		data.horizontalSpan = 2;
		useInFutureProjectsButton.setLayoutData(data);
		// Both check boxes start selected, so the rule in validatePage that at least one is
		// checked holds by default.
		useInFutureProjectsButton.setSelection(true);
		EnablementUiUtils.setInfopopHelp(useInFutureProjectsButton, "enabl0105"); //$NON-NLS-1$

		updateAllProjectsButton = new Button(mainComposite, SWT.CHECK);
		updateAllProjectsButton.setText(EnablementPlugin.getResourceString("EnableRuntimePage.update_all_projects")); //$NON-NLS-1$
		data = new GridData(GridData.FILL_HORIZONTAL | GridData.HORIZONTAL_ALIGN_BEGINNING);
		data.horizontalSpan = 2;
		updateAllProjectsButton.setLayoutData(data);
		updateAllProjectsButton.setSelection(true);
		EnablementUiUtils.setInfopopHelp(updateAllProjectsButton, "enabl0106"); //$NON-NLS-1$

		// initialize to the expected settings
		initializeDefaultSettings();

		// Listeners are added only after initializeDefaultSettings, because its setText on the
		// count field would otherwise fire modifyText and show an error at once; initialization
		// validates with the message suppressed instead.
		userOptionButton.addSelectionListener(this);
		userNumberText.addModifyListener(this);
		processorOptionButton.addSelectionListener(this);
		useInFutureProjectsButton.addSelectionListener(this);
		updateAllProjectsButton.addSelectionListener(this);

        setControl(mainComposite);
    } 
    
    /* (non-Javadoc)
     * @see org.eclipse.swt.events.SelectionListener#widgetDefaultSelected(org.eclipse.swt.events.SelectionEvent)
     */
    public void widgetDefaultSelected(SelectionEvent e) {
    }

    /* (non-Javadoc)
     * @see org.eclipse.swt.events.SelectionListener#widgetSelected(org.eclipse.swt.events.SelectionEvent)
     */
    public void widgetSelected(SelectionEvent e) {
        // Switching radios sends events to both the newly selected and the deselected button, so
        // this block can run twice per click; both runs read the same final selection state.
        if (e.getSource() == userOptionButton || e.getSource() == processorOptionButton) {
        	setEnableStates();
        	updateLicenseDescription();
        
        	// put the focus on the license count field right away
        	if (e.getSource() == userOptionButton)
        		if (userOptionButton.getSelection())
        			userOptionSelected();
        }
        // Every selection event, check boxes included, revalidates and refreshes the error
        // message.
        this.validatePage();
    }
        
	/**
	 * Shows the text for the selected radio; with neither selected the box is cleared to an empty
	 * string.
	 */
	protected void updateLicenseDescription() {
		String desc = null;
		if (this.userOptionButton.getSelection()) {
			desc = EnablementPlugin.getResourceString("EnableRuntimePage.user_description"); //$NON-NLS-1$
		}
		else if (this.processorOptionButton.getSelection()) {
			desc = EnablementPlugin.getResourceString("EnableRuntimePage.processor_description"); //$NON-NLS-1$
		}
		
		if (desc != null) descText.setText(desc);
		else descText.setText(""); //$NON-NLS-1$
	}

    /* (non-Javadoc)
     * @see org.eclipse.swt.events.ModifyListener#modifyText(org.eclipse.swt.events.ModifyEvent)
     */
    public void modifyText(ModifyEvent e) {
        // Each edit of the count field revalidates, so the error appears or clears as the user
        // types.
        this.validatePage();
    }
    
    protected void validatePage() {
    	this.validatePage(true);
    }
    
    /**
     * The radio checks run first and the check-box rule only if they passed, so only the first
     * problem is reported. For example, the user option with "0" yields invalid_number. With
     * updateMessage false, completion is updated but the current error message is left as it is.
     */
    protected void validatePage(boolean updateMessage) {
    	boolean valid = false;
    	String invalidMessage = null;
    	
    	if (userOptionButton.getSelection()) {
    		// The text is trimmed before checking, so " 25 " is accepted while "", "0" and "50001"
    		// are rejected.
    		if (userNumberText.getText().trim().length() > 0 && isValidCount(userNumberText.getText().trim())) {
    			valid = true;
    		}
    		else {
    	    	invalidMessage = EnablementPlugin.getResourceString("EnableRuntimePage.invalid_number"); //$NON-NLS-1$
    		}        			        			
    	}
    	else if (processorOptionButton.getSelection()) {
    		valid = true;    		    		
    	}
    	else {
    		invalidMessage = EnablementPlugin.getResourceString("EnableRuntimePage.invalid_selection"); //$NON-NLS-1$;
    	}
    	    	
		// at least one of the two check boxes must be selected
    	if (valid) {
			// Both check boxes cleared turns an otherwise valid choice invalid with the
			// must_select_either message.
			if (!useInFutureProjectsButton.getSelection() && !updateAllProjectsButton.getSelection()) { 
				valid = false;
				invalidMessage = EnablementPlugin.getResourceString("EnableRuntimePage.must_select_either"); //$NON-NLS-1$;
			}
		}
    	
        // Even a valid choice leaves the page incomplete until setVisible has marked it visited.
        setPageComplete(valid && hasBeenVisited);
        if (updateMessage) {
        	if (invalidMessage != null) {
        		setErrorMessage(invalidMessage);
        	}
        	else {
        		setErrorMessage(null);
        	}
        }
    }
    
    /**
     * Returns false for anything outside 1 to 50000, including non-digits and numbers too large
     * for an int, since the parse exception is caught.
     */
    private boolean isValidCount(String value) {
    	
		boolean ret = false;
		try {
			int i = Integer.parseInt(value);
			if (i >= 1 && i <= 50000) {
				ret = true;
			}
		}
		catch (Exception ex) {
			// swallow
		}
		return ret;
    }
    
	public boolean isUserOptionSelected() {
		return this.userOptionButton.getSelection();
	}

	/**
	 * Returns the text as typed, without the trimming that validatePage applies before checking
	 * it.
	 */
	public String getUserLicenseNumber() {
		return this.userNumberText.getText();
	}

	public boolean isProcessorOptionSelected() {
		return this.processorOptionButton.getSelection();
	}


    /**
     * Reads the update-all-projects check box.
     */
    public boolean isUpdateProjects() {
		return this.updateAllProjectsButton.getSelection();
	}

    /**
     * Reads the use-in-future-projects check box.
     */
    public boolean isUpdateMasterConfiguration() {
		return this.useInFutureProjectsButton.getSelection();
	}
    
    /**
     * The type match is case-sensitive against "PROCESSOR" and "USER"; any other type leaves both
     * radios cleared. A soft count of 10 puts "10" in the field, while 0 or less leaves it empty.
     * Validation runs without a message, so no error shows before the user acts.
     */
    protected void initializeDefaultSettings() {
        if ((this.defaultLicenseInfo != null) && (this.defaultLicenseInfo.getType() != null)) {
            if (this.defaultLicenseInfo.getType().equals("PROCESSOR")) { //$NON-NLS-1$
                this.processorOptionButton.setSelection(true);
            }
            else if (this.defaultLicenseInfo.getType().equals("USER")) { //$NON-NLS-1$
                this.userOptionButton.setSelection(true);
                
                if (this.defaultLicenseInfo.getSoftCount() > 0)
                    this.userNumberText.setText(defaultLicenseInfo.getSoftCount() + ""); //$NON-NLS-1$
                // Moves focus to the count field and selects its text so that typing replaces the
                // default.
                this.userOptionSelected();
            }
        }
        
        this.setEnableStates();
        this.updateLicenseDescription();
        this.validatePage(false);
    }
    
    /**
     * The count field and its label are enabled only while the user radio is selected.
     */
    protected void setEnableStates() {

    	this.userNumberText.setEnabled(userOptionButton.getSelection());        	
    	this.userNumberLabel.setEnabled(userOptionButton.getSelection());
    }

    protected void userOptionSelected() {
        userNumberText.setFocus();
        userNumberText.selectAll();
    }

	/**
	 * Splits the plugin's descriptors into those whose resource type appears in the given array
	 * and the rest, skipping null entries and dropping duplicates by equals. Supported rows come
	 * first with the checked image, then the others with the error icon. For example, descriptors
	 * of types 1, 2 and 3 with an array of {2} give a row for 2 marked enabled, then rows for 1
	 * and 3 marked not enabled.
	 */
	public void setSupportedResourceTypes(int[] resourceTypes) {
		// separate list of supported elements and unsupported into 2 lists
		List supportedDescs = new ArrayList();
		List unsupportedDescs = new ArrayList();
		
		IEnablementResourceTypeDescriptor[] desc = EnablementPlugin.getDefault().getEnablementHandlerResourceTypeDescriptors();		
		for (int i = 0; i < desc.length; i++) {
			if (desc[i] != null) {
				boolean shouldAdd = false;
				for (int j = 0; j < resourceTypes.length; j++) {
					if (desc[i].getResourceType() == resourceTypes[j]) {
						shouldAdd = true;
						break;
					}						
				}
				if (shouldAdd) {
					if (!supportedDescs.contains(desc[i])) supportedDescs.add(desc[i]);
				}
				else {
					if (!unsupportedDescs.contains(desc[i])) unsupportedDescs.add(desc[i]);
				}
			}						
		}

		// Clearing first lets repeated calls replace the rows instead of appending to them.
		supportedResourceTypesTable.removeAll();
		
		// add the image decorators
		Iterator it = supportedDescs.iterator();
		while (it.hasNext()) {
			IEnablementResourceTypeDescriptor rtd = (IEnablementResourceTypeDescriptor) it.next();
			 TableItem item = new TableItem(supportedResourceTypesTable, SWT.NONE);
             item.setText(0, rtd.getDescription());
             item.setText(1, EnablementPlugin.getResourceString("EnableRuntimePage.enabled_state")); //$NON-NLS-1$
             item.setImage(EnablementPlugin.getDefault().getImageRegistry().get("images/checked.gif")); //$NON-NLS-1$
		}
		it = unsupportedDescs.iterator();
		while (it.hasNext()) {
			IEnablementResourceTypeDescriptor rtd = (IEnablementResourceTypeDescriptor) it.next();
			 TableItem item = new TableItem(supportedResourceTypesTable, SWT.NONE);
             item.setText(0, rtd.getDescription());
             item.setText(1, EnablementPlugin.getResourceString("EnableRuntimePage.not_enabled_state")); //$NON-NLS-1$
             item.setImage(PlatformUI.getWorkbench().getSharedImages().getImage(ISharedImages.IMG_OBJS_ERROR_TSK));
		}
		// size the columns
		for (int i = 0; i < supportedResourceTypesTable.getColumnCount(); i++) {
			// Packing after the rows are added sizes each column to its widest text and image.
			supportedResourceTypesTable.getColumn(i).pack();
		}
	}

	/* (non-Javadoc)
	 * @see org.eclipse.jface.dialogs.DialogPage#setVisible(boolean)
	 */
	public void setVisible(boolean visible) {
		// Only the first showing sets the visited flag and revalidates with messages, so errors
		// appear from then on; later showings do not revalidate.
		super.setVisible(visible);
		if (visible && !this.hasBeenVisited) {
			hasBeenVisited = true;
			this.validatePage();
		}
	}
}
