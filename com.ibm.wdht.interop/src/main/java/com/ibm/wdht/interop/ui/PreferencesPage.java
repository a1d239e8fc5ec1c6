package com.ibm.wdht.interop.ui;

import com.ibm.wdht.enablement.EnablementPlugin;
import com.ibm.wdht.enablement.ui.EnablementUiUtils;
import com.ibm.wdht.interop.InteropPlugin;

import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.preference.PreferencePage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Widget;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;

/**
 * This class represents a preference page that is contributed to the Preferences dialog. It
 * builds its own check boxes and saves, restores and applies their values itself.
 * <p>
 * This page is used to modify preferences only. They are stored in the preference stores that
 * belong to the Interop and Enablement plug-in classes. That way, preferences can be accessed
 * directly via the preference store.
 */

public class PreferencesPage extends PreferencePage implements IWorkbenchPreferencePage, 
                                                                                SelectionListener {

/* ------------------------------------------------  
 *  Constants
 * ------------------------------------------------  
 */
    private static final String COPYRIGHT = "\u00a9 Copyright Example Vendor 2007, 2015.";
    public static final String CLASS_NAME = "com.ibm.wdht.interop.ui.PreferencesPage";

 /* ------------------------------------------------  
 *  Member Variables
 * ------------------------------------------------  
 */   


    Composite parent;
    
    /* ----------------------
     * Widgets
     * ----------------------
     */   
    static 	         boolean  isDirty = false;
        
    Button                        displayCompletionMsgBtn;
    Button                     displayConnectionTypeChangedMsgBtn;
    Button                     performLicenseSettingsCheckBtn;
        
    /**
     * Runtime copies of the check box states; retrieveValues restores the boxes from these while
     * isDirty is true.
     */
    static 	boolean  displayCompletion;
    static 	boolean  displayConnection;
    static 	boolean  performLicenseChk;

 
 /* ------------------------------------------------  
 *  Methods
 * ------------------------------------------------  
 */   
     
    
/**
 * Creates the controls of this page: a message, the message check boxes and the
 * license check box.
 */

    protected Control createContents(Composite parent) {

        try {

            // The parent is kept in a field.
            this.parent = parent;      
            
            
            Composite composite = new Composite(parent, SWT.NONE);
            GridLayout layout = new GridLayout();
            composite.setLayout(layout);
            GridData data = new GridData();
            data.verticalAlignment = GridData.FILL;
            data.horizontalAlignment = GridData.FILL;
            composite.setLayoutData(data);
            
            // The message label is given a 450 by 30 hint so the text wraps instead of widening
            // the page.
            Label msg = new Label(composite, SWT.WRAP | SWT.H_SCROLL);
            msg.setText(InteropPlugin.getResourceString("COMMON_PREFERENCES_MSG"));
            data = new GridData(GridData.VERTICAL_ALIGN_BEGINNING | GridData.HORIZONTAL_ALIGN_BEGINNING);
            data.widthHint = 450;
            data.heightHint = 30;
            msg.setLayoutData(data);
            
            // An empty label that only adds vertical space before the check boxes.
            Label spacerLbl = new Label(composite, SWT.WRAP | SWT.H_SCROLL);
            spacerLbl.setText("");
            data = new GridData(GridData.VERTICAL_ALIGN_BEGINNING | GridData.HORIZONTAL_ALIGN_BEGINNING);
            spacerLbl.setLayoutData(data);      
            
    
            
        	// Each check box reports to widgetSelected, which records its state and marks the page
        	// dirty.
        	this.displayCompletionMsgBtn = createButton(composite, InteropPlugin.getResourceString
        			                ("SHOW_COMPLETION_MSG"), SWT.CHECK, 1);
            displayCompletionMsgBtn.addSelectionListener(this);
            InfopopUtil.setHelp(displayCompletionMsgBtn, "com.ibm.wdht.interop.doc.intop0301");
    
            this.displayConnectionTypeChangedMsgBtn = createButton(composite, InteropPlugin.getResourceString
    			                ("SHOW_CONNECTION_CHANGED_MSG"), SWT.CHECK, 1);
        	displayConnectionTypeChangedMsgBtn.addSelectionListener(this);
        	      	InfopopUtil.setHelp(displayConnectionTypeChangedMsgBtn, "com.ibm.wdht.interop.doc.intop0302");

        	      	
       	        // Create Perform a license check on startup checkbox	
        	      	performLicenseSettingsCheckBtn = EnablementUiUtils.createLicenseSettingsCheckbox(composite);
                    
                    // Fill horizontally in the grid layout
                    GridData gridData = new GridData(GridData.FILL_HORIZONTAL);
                    performLicenseSettingsCheckBtn.setLayoutData(gridData);             
                    performLicenseSettingsCheckBtn.addSelectionListener(this);
    
    
        	// Runs last because it needs all three buttons to exist.
        	retrieveValues();
    
            return composite;

        } catch (Exception e) {
        	e.printStackTrace();
        	return null;
        }

    }



/**
 * Creates a new button
 * 
 * @param parent the parent of the button
 * @param text the text label of the button
 * @param style the style of the button
 * @param numCols the number of columns that this button should span
 * @return the new button
 */
private Button createButton(Composite parent, String text, int style, int numCols) {
    
    // SWT.LEFT is always added to the caller's style.
    Button button = new Button(parent, style | SWT.LEFT);
    button.setText(text);
    GridData data = new GridData(GridData.FILL_HORIZONTAL);
    data.horizontalSpan = numCols;
    button.setLayoutData(data);
    return button;
}
/**
 * Implements the interface method from the superclass.
 */

public void init(IWorkbench workbench) {

    return;
}



  
    
/**
 * Gets the <code>IPreferenceStore</code> for this plug-in.
 */

protected IPreferenceStore doGetPreferenceStore() {

    return InteropPlugin.getDefault().getPreferenceStore();
}

/**
 * Sets the default values of the preferences.
* 
 */

private void initializeDefaults() {
	
    IPreferenceStore store =
        InteropPlugin.getDefault().getPreferenceStore();
   
	displayCompletionMsgBtn.setSelection(!store.getDefaultBoolean("DO_NOT_SHOW_COMPLETION_MSG_PREF"));
    displayConnectionTypeChangedMsgBtn.setSelection(!store.getDefaultBoolean("DO_NOT_SHOW_CONNECTION_TYPE_CHANGED_MSG_PREF"));

    
    IPreferenceStore enablementStore = EnablementPlugin.getDefault().getPreferenceStore();
	performLicenseSettingsCheckBtn.setSelection(enablementStore.getDefaultBoolean("performStartupLicenseCheck"));

    
    // The runtime copies are updated so that a later retrieveValues while dirty shows these
    // defaults.
    displayCompletion = displayCompletionMsgBtn.getSelection();
    displayConnection = displayConnectionTypeChangedMsgBtn.getSelection();
    performLicenseChk = performLicenseSettingsCheckBtn.getSelection();

    return;

}

/**
     * Loads the preference values either from the preference store (properties file) or
     * from the runtime variables, depending on whether the user made changes prior to 
     * "Apply" or "OK"
     */

   private void retrieveValues() {
           
        
        try {
       
        	
        	if (!isDirty) {
        		
        		IPreferenceStore store =
                    InteropPlugin.getDefault().getPreferenceStore();
           
        		// The stored value means "do not show", so it is negated for the check box.
        		displayCompletionMsgBtn.setSelection(!store.getBoolean("DO_NOT_SHOW_COMPLETION_MSG_PREF"));
        	    displayCompletion = displayCompletionMsgBtn.getSelection();
           
        	    displayConnectionTypeChangedMsgBtn.setSelection(!store.getBoolean("DO_NOT_SHOW_CONNECTION_TYPE_CHANGED_MSG_PREF"));
        	    displayConnection = displayConnectionTypeChangedMsgBtn.getSelection();
        	    
        	    IPreferenceStore enablementStore = EnablementPlugin.getDefault().getPreferenceStore();
        	    performLicenseSettingsCheckBtn.setSelection(enablementStore.getBoolean("performStartupLicenseCheck"));
                performLicenseChk = performLicenseSettingsCheckBtn.getSelection();
        	    return;
        	    
        	} else { 	   
            	
        	    // User has made changes but not yet stored them to pref store, so
               // restore from runtime settings
               displayCompletionMsgBtn.setSelection(displayCompletion);
               displayConnectionTypeChangedMsgBtn.setSelection(displayConnection);
               performLicenseSettingsCheckBtn.setSelection(performLicenseChk);
		}
             
        } catch (Exception e) {
        	e.printStackTrace();
            
        }

   }


    /**
     * Stores the values in the preference stores.
     */
    private void storeValues() {

    	
        
		try {
		
            IPreferenceStore store =
             InteropPlugin.getDefault().getPreferenceStore();
            store.setValue("DO_NOT_SHOW_COMPLETION_MSG_PREF", 
            		                                     !displayCompletionMsgBtn.getSelection());
            
			store.setValue("DO_NOT_SHOW_CONNECTION_TYPE_CHANGED_MSG_PREF",
		              					                !displayConnectionTypeChangedMsgBtn.getSelection());
			
			IPreferenceStore enablementStore = EnablementPlugin.getDefault().getPreferenceStore();
			enablementStore.setValue("performStartupLicenseCheck",
					 								performLicenseSettingsCheckBtn.getSelection());
			
			
            // Keep the runtime values in step with the stored ones
			displayCompletion = displayCompletionMsgBtn.getSelection();
            displayConnection = displayConnectionTypeChangedMsgBtn.getSelection();
            performLicenseChk = performLicenseSettingsCheckBtn.getSelection();
            
		    isDirty = false;
    
		} catch (Exception e) {
			e.printStackTrace();
			
		}

    return;
    }

    /*
     * (non-Javadoc)
     * 
     * @see org.eclipse.jface.preference.IPreferencePage#performDefaults()
     */
    /**
     * Implements the <code>IPreferencePage</code> interface from the superclass.
     */

    @Override
    protected void performDefaults() {

        super.performDefaults();
      
        initializeDefaults();
        // Defaults are only shown, not stored, until Apply or OK.
        isDirty = true;
        return;

    }

    /*
     * (non-Javadoc)
     * 
     * @see org.eclipse.jface.preference.IPreferencePage#performOk()
     */
    /**
     * Implements the <code>IPreferencePage</code> interface from the superclass.
     */

    public boolean performOk() {

        // Nothing is written when the page is clean, so opening and closing the dialog leaves the
        // stores untouched.
        if (isDirty) {
           storeValues();
        }

        return true;

    }
    
    /**
     * Implements the <code>IPreferencePage</code> interface from the superclass.
     */
    
    protected void performApply() {
         
        if (isDirty) {
            storeValues();
         }

         return;

     } 
    /**
     * Implements the <code>IPreferencePage</code> interface from the superclass.
     */
    
    public boolean performCancel() {
         
        // Clears only the flag; the static runtime values are left as they were, but the next
        // retrieveValues reads the stores because the page is clean.
        isDirty = false;
	    return true;

	}        
    
/**
 * Implementation of <code>SelectionListener</code> interface method
 */
    
    public void widgetDefaultSelected(SelectionEvent e) {
   
    }


/**
 * Implementation of <code>SelectionListener</code> interface method.
 *  
 * Records the value of the selected check box and marks the page dirty.
 */
    
public void widgetSelected(SelectionEvent e) {

        
	// Any selection, even from a widget none of the three buttons matches, marks the page dirty.
	Widget w = e.widget;
	     	
    if (w.equals(this.displayCompletionMsgBtn)) {
        	
            displayCompletion = displayCompletionMsgBtn.getSelection();
        	
    } else if (w.equals(this.displayConnectionTypeChangedMsgBtn)) {
        	
           displayConnection = displayConnectionTypeChangedMsgBtn.getSelection();
        	
    } else if (w.equals(this.performLicenseSettingsCheckBtn)) {
	
    	   performLicenseChk = performLicenseSettingsCheckBtn.getSelection();
	
	}
         
     isDirty = true;
     return;
	 
}     
   

/* (non-Javadoc)
 * @see org.eclipse.jface.dialogs.DialogPage#setVisible(boolean)
 */
@Override
public void setVisible(boolean visible) {
	// Refresh values if required
	if (visible) {
		retrieveValues();
	}	
	super.setVisible(visible);   
}   
  



} // end class
