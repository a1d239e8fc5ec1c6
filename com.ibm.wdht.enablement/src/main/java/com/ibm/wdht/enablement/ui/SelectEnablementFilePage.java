package com.ibm.wdht.enablement.ui;

import com.ibm.wdht.enablement.EnablementPlugin;
import com.ibm.wdht.enablement.EnablementUtils;

import java.io.File;

import org.eclipse.core.runtime.Platform;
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
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Link;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.PlatformUI;

/**
 * Implementation of a wizard page where the user can specify the path to the jar 
 * used to enable/disable features.
 */
public class SelectEnablementFilePage extends WizardPage implements SelectionListener, ModifyListener {
	
	private static final String COPYRIGHT = "\u00A9 Copyright Sample Vendor 2007.";
	
	/**
	 * The text field holding the path to the enablement jar.
	 */	
	protected Text enablementFilePathField;

	/**
	 * The button to browse the file system for the enablement jar.
	 */
	protected Button browseButton;

	/**
	 * The link to indicate where information on how to make projects enablement-aware is available.
	 */
	protected Link moreInfoLink;

	/**
	 * Specialized page for selecting a file.
	 * @param pageName the name of the wizard page
	 * @param title the title of the wizard page
	 * @param productShortNames the list of product names
	 * for which the enablement is done
	 */
	public SelectEnablementFilePage (String pageName, String title, String[] productShortNames) {

		// The page banner image is loaded from the plugin bundle.
		super(pageName, title, ImageDescriptor.createFromURL(EnablementPlugin.getDefault().getBundle().getEntry("images/enablement_wizard.png"))); //$NON-NLS-1$
		
		String purposeString = EnablementPlugin.getResourceString("EnableRuntimePage.wizard_purpose_message");
		// The product short names are joined into one phrase and put in place of {0} in the
		// purpose message.
		purposeString = java.text.MessageFormat.format(purposeString, new String[] {EnablementUtils.buildAndString(productShortNames)});
		setDescription((purposeString != null ? purposeString + "\n" : "") + EnablementPlugin.getResourceString("EnableRuntimePage.file_page_instructions"));
	}

	/**
	 * Creates the GUI.
	 */
	public void createControl (Composite parent)
	{
		Composite mainComposite = new Composite(parent,SWT.NONE);
		GridLayout layout = new GridLayout(2, false);

		mainComposite.setLayout(layout);		
		GridData data = new GridData(GridData.VERTICAL_ALIGN_FILL | GridData.GRAB_VERTICAL | GridData.HORIZONTAL_ALIGN_FILL | GridData.GRAB_HORIZONTAL);		
		mainComposite.setLayoutData(data);


		Label l = new Label(mainComposite, SWT.H_SCROLL);
		l.setText (EnablementPlugin.getResourceString("EnableRuntimePage.specify_location")); //$NON-NLS-1$
		data = new GridData(GridData.FILL_HORIZONTAL);
		data.horizontalSpan = 2;
		l.setLayoutData(data);

		enablementFilePathField = new Text (mainComposite,SWT.SINGLE | SWT.BORDER);
		data = new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.FILL_HORIZONTAL);
		data.widthHint = 300;
		enablementFilePathField.setLayoutData (data);
		enablementFilePathField.addModifyListener (this);
		EnablementUiUtils.setInfopopHelp(enablementFilePathField, "enabl0101");
		
		// set default value of the enablementFilePathField
		File masterRuntimeEnablementFile = EnablementUtils.getMasterRuntimeEnablementJarFile();
		// The field is filled in from the master configuration only when that jar exists and can
		// be read.
		if (masterRuntimeEnablementFile != null && masterRuntimeEnablementFile.exists() && masterRuntimeEnablementFile.canRead())
			enablementFilePathField.setText(masterRuntimeEnablementFile.getAbsolutePath());
		
		browseButton	= new Button(mainComposite,SWT.PUSH);
		browseButton.setText (EnablementPlugin.getResourceString("EnableRuntimePage.browse")); //$NON-NLS-1$
		browseButton.setLayoutData (new GridData(3));
		browseButton.addSelectionListener (this);
		
		// The help link is shown only when the com.ibm.hats bundle is installed, and the interop
		// bundle chooses which guide it opens.
		if (Platform.getBundle("com.ibm.hats") != null) {
			this.moreInfoLink = new Link (mainComposite, SWT.NONE);		
			data = new GridData(GridData.FILL_VERTICAL | GridData.VERTICAL_ALIGN_END);		
			data.horizontalSpan = 2;		
			moreInfoLink.setLayoutData(data);		
			String guideName = null;
			String topicHref = null;		
			if (Platform.getBundle("com.ibm.wdht.interop") != null) {
				guideName = EnablementPlugin.getResourceString("EnableRuntimePage.hats_getting_started_iseries_guide");
				topicHref = "/com.ibm.hats.doc/doc/getstarti03.htm#toolkit";
			}
			else {
				guideName = EnablementPlugin.getResourceString("EnableRuntimePage.hats_getting_started_guide");
				topicHref = "/com.ibm.hats.doc/doc/gsintro.htm#toolkit";
			}
			String moreInfoText = EnablementPlugin.getResourceString("EnableRuntimePage.more_info_link");		    
	        java.text.MessageFormat format = new java.text.MessageFormat (moreInfoText);
	        // The Link widget treats the a tag as a link, and its href comes back in the selection
	        // event's text.
	        moreInfoText = format.format(new Object[] {"<a href=\"" + topicHref + "\">" + guideName + "</a>"});
			moreInfoLink.setText(moreInfoText);
			moreInfoLink.addSelectionListener(this);
		}

		// Initialize the focus on the text
		enablementFilePathField.setFocus();

		// Checking without a message marks an empty page incomplete without showing an error
		// before the user has typed anything.
		validatePage(false);
		
		setControl(mainComposite);
	}

	/**
	 * @see org.eclipse.swt.events.SelectionListener#widgetDefaultSelected(SelectionEvent)
	 */
	public void widgetDefaultSelected(SelectionEvent e) {
		// not needed
	}

	/**
	 * @see org.eclipse.swt.events.SelectionListener#widgetSelected(SelectionEvent)
	 */
	public void widgetSelected(SelectionEvent e) {
		if (e.getSource() == browseButton) {
			browseClicked();
		}
		else if (e.getSource() == this.moreInfoLink) {
			// e.text holds the link's href, a help topic path.
			PlatformUI.getWorkbench().getHelpSystem().displayHelpResource(e.text);
		}
	}
	
	/**
	 * @see org.eclipse.swt.events.ModifyListener#modifyText(ModifyEvent)
	 */
	public void modifyText(ModifyEvent e) {
		validatePage();
	}
	
	/**
	 * Validate the content of this page.
	 */
	protected void validatePage () {
		validatePage(true);
	}
	
	/**
	 * Validate the content of this page and possibly update the error message.
	 * @param updateMessage whether the error message should be updated or not.
	 */
	protected void validatePage (boolean updateMessage) {
		
		String invalidMessage = null;

		String tempString = this.enablementFilePathField.getText().trim().toLowerCase();
		// Only the file name pattern is checked here: the lowercased path must contain
		// "runtimeenablement" and end in ".jar". Whether the jar exists and is valid is checked
		// when Next is pressed.
		if ((tempString.indexOf("runtimeenablement") == -1) || !tempString.endsWith(".jar"))
			invalidMessage = EnablementPlugin.getResourceString("EnableRuntimePage.invalid_path");
		
        // Update the page's completeness.
		setPageComplete (invalidMessage == null);

        if (updateMessage) {
			// Update the error messages
			if (invalidMessage != null)
				setErrorMessage (invalidMessage);
			else
				setErrorMessage (null);
        }
	}		
	
	/**
	 * Called when the Browse button is clicked.
	 */
	protected void browseClicked()
	{
		File file = new File (this.enablementFilePathField.getText());
		
		FileDialog dialog = new FileDialog(getWizard().getContainer().getShell(), SWT.OPEN);
		// The dialog starts in the folder and on the file name currently in the field.
		dialog.setFileName(file.getName());
		dialog.setFilterPath(file.getParent());
		// The first filter narrows the list to jars named like enablement jars; "*.*" lets the
		// user pick any file.
		dialog.setFilterExtensions(new String[] {"runtimeenablement*.jar", "*.*"}); //$NON-NLS-1$ //$NON-NLS-2$

		String newFileName = dialog.open();
	
		if (newFileName != null)
		{
			this.enablementFilePathField.setText(newFileName);
			// Setting the text already runs validatePage through the modify listener, so this call
			// repeats that check.
			validatePage();
		}
	}

	/**
	 * @return the path from the text field
	 */
	public String getEnablementFilePath () {
		return this.enablementFilePathField.getText();
	}
}
