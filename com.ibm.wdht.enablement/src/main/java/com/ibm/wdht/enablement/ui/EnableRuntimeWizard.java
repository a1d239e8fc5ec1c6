/*
 * A two-page wizard that takes a runtime enablement jar path and license options, then applies
 * them. When the user leaves the file page, getNextPage checks the jar and passes its supported
 * resource types to the options page. performFinish checks the jar again, creates its
 * IRuntimeEnablement, and calls handleEnablement to push the license to the handlers and the
 * master license file. It then copies the jar into the master configuration folder when the jar
 * lives elsewhere, and records the jar in the master preferences. addPages must run first, since
 * both paths read the filePage and optionsPage fields it sets.
 */
package com.ibm.wdht.enablement.ui;

import com.ibm.wdht.enablement.EnablementPlugin;
import com.ibm.wdht.enablement.EnablementResult;
import com.ibm.wdht.enablement.EnablementUtils;
import com.ibm.wdht.enablement.IEnablementHandler;
import com.ibm.wdht.enablement.LicenseInfo;
import com.ibm.wdht.enablement.runtime.IRuntimeEnablement;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.ResourceBundle;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.jface.wizard.Wizard;

/**
 * Main wizard class.
 */
public class EnableRuntimeWizard extends Wizard {

	private static final String COPYRIGHT = "\u00A9 Copyright Sample Vendor 2007.";

	/**
	 * The resource bundle for the toolkit. All messages are stored here.
	 */
	protected ResourceBundle resourceBundle;
	
	/**
	 * The path to the file where all the messages will be recorded.
	 */
	protected String logFilePath;
	
	protected IEnablementHandler[] enablementHandlers;
	
	protected SelectEnablementFilePage filePage;
	protected SelectEnablementOptionsPage optionsPage;
	
	public EnableRuntimeWizard (IEnablementHandler[] enablementHandlers)
	{
		super();
		this.enablementHandlers = enablementHandlers;
		resourceBundle = EnablementPlugin.getDefault().getResourceBundle();
		setWindowTitle (EnablementPlugin.getResourceString("EnableRuntimeWizard.title")); //$NON-NLS-1$
		setNeedsProgressMonitor (false);
		setHelpAvailable(false);
	}
	
	/* (non-Javadoc)
	 * @see org.eclipse.jface.wizard.IWizard#performFinish()
	 */
	public boolean performFinish ()
	{
		// Stays -1 when the user option is not selected; a non-numeric user count makes parseInt
		// throw out of this method.
		int licenseCount = -1;
		
		if (this.optionsPage.isUserOptionSelected())
			licenseCount = Integer.parseInt(this.optionsPage.getUserLicenseNumber());
		
		String successMsg = EnablementPlugin.getResourceString("EnableRuntimePage.enablement_successful");
		String errorMsg = null;

		String runtimeEnablementJarPath = this.filePage.getEnablementFilePath();
		File runtimeEnablementJarFile = new File (runtimeEnablementJarPath);
		
		// True only when the jar's parent folder differs from the master configuration folder, so
		// a jar already there is not copied onto itself.
		boolean copyRuntimeEnablementJarToConfiguration = (!runtimeEnablementJarFile.getParentFile().equals(EnablementUtils.getMasterConfigurationFolder()));
		
		// Repeats the checks of getNextPage, because the path is read again from the file page at
		// finish time.
		if (runtimeEnablementJarFile.exists() && runtimeEnablementJarFile.canRead() && EnablementUtils.isRuntimeEnablementJarValid(runtimeEnablementJarFile, true)) {
			IRuntimeEnablement re = EnablementUtils.createRuntimeEnablementClassInstance(runtimeEnablementJarFile);
			if (re != null) {
				// Stays null when neither option is selected; if both report selected, PROCESSOR
				// wins because it is checked last.
				String licType = null;
				if (this.optionsPage.isUserOptionSelected())
					licType = "USER";
				if (this.optionsPage.isProcessorOptionSelected())
					licType = "PROCESSOR";
				// The hard count is passed as -1, and the returned results are ignored here.
				handleEnablement(re, licType, -1, licenseCount, this.optionsPage.isUpdateProjects(),
						this.optionsPage.isUpdateMasterConfiguration());
				if (copyRuntimeEnablementJarToConfiguration) {
					try{
						EnablementUtils.copyFile(runtimeEnablementJarFile, new File (EnablementUtils.getMasterConfigurationFolder(),
			                    																runtimeEnablementJarFile.getName()));
					}
					catch (Exception ex) {
						// A failed copy is only printed, so the preferences below are still
						// written and name a jar that may not be in the master folder.
						ex.printStackTrace();
					}
				}
				Properties prefs = EnablementUtils.getMasterPreferences();
				prefs.setProperty("runtimeEnablementJar", runtimeEnablementJarFile.getName());
				if (this.optionsPage.isUpdateMasterConfiguration()) {
					// The supported types are added into one number, e.g. types 1 and 4 store
					// "resourceTypes" as "5".
					int[] t = re.getSupportedResourceTypes();
					int value = 0;
					for (int i = 0; i < t.length; i++) {
						value += t[i];
					}
					prefs.setProperty("resourceTypes", value + "");
				}
				EnablementUtils.writeMasterPreferences(prefs);
			}
			else if (errorMsg == null)
				successMsg = EnablementPlugin.getResourceString("EnableRuntimePage.all_previous_disabled_successful");
		}
		else
			errorMsg = EnablementPlugin.getResourceString("EnableRuntimePage.invalid_jar");
		
		// errorMsg is set only for an invalid jar; returning false keeps the wizard open.
		if (errorMsg != null) {
			MessageDialog.openError(getContainer().getShell(), EnablementPlugin.getResourceString("EnableRuntimeWizard.title"), errorMsg);
			return false;
		}
		else {
			MessageDialog.openInformation(getContainer().getShell(), EnablementPlugin.getResourceString("EnableRuntimeWizard.title"), successMsg);
			return true;
		}
	}
	
	public void addPages ()
	{
		this.filePage = new SelectEnablementFilePage("EnableRuntimepage", 
         	EnablementPlugin.getResourceString("EnableRuntimePage.file_page_title"), EnablementPlugin.getDefault().getEnablementHandlerProductShortNames());
		addPage(this.filePage);
		
		LicenseInfo defaultLicenseInfo = null;
		// When a master license file exists, its properties seed the options page defaults;
		// otherwise the page gets null.
		File masterLicenseFile = EnablementUtils.getMasterLicenseFile();
		if (masterLicenseFile.exists()) {
			Properties masterProps = EnablementUtils.readFile(masterLicenseFile);
			defaultLicenseInfo = new LicenseInfo(masterProps);
		}
		
		this.optionsPage = new SelectEnablementOptionsPage("optionsPage", 
	         	EnablementPlugin.getResourceString("EnableRuntimePage.options_page_title"), defaultLicenseInfo); //$NON-NLS-1$
		addPage(this.optionsPage);
	}
	
	/**
	 * Calls updateLicenseKey by reflection on the instance's runtime class. Any Boolean result,
	 * true or false, lets the handlers and the master license file be updated. Each non-null
	 * handler is called once per supported type, and a Throwable from one call is printed while
	 * the loops go on. Results are gathered into a local list, but the method returns null.
	 */
	protected EnablementResult[] handleEnablement (IRuntimeEnablement enablementClassInstance, String licenseType, int hardLicenseCount,
			int softLicenseCount, boolean updateProjects, boolean updateMainConfiguration) {
		List results = new ArrayList();
		try { 
    	   // Built from the soft count only; hardLicenseCount is not read.
    	   LicenseInfo licenseInfo = new LicenseInfo(licenseType, softLicenseCount, -1, null);
	       Method m = enablementClassInstance.getClass().getMethod("updateLicenseKey", LicenseInfo.class);
	       Object ret = m.invoke(enablementClassInstance, licenseInfo);
	       if ((ret != null) && ret instanceof Boolean) {
	    	   if (updateProjects && (this.enablementHandlers != null)) {
	    		   for (int i = 0; i < this.enablementHandlers.length; i++) {
	    			   if (this.enablementHandlers[i] != null) {
	    				   int[] supportedResourceTypes = enablementClassInstance.getSupportedResourceTypes();
	    				   for (int j = 0; j < supportedResourceTypes.length; j++) {
	    					   try{
	    						   EnablementResult[] r = this.enablementHandlers[i].performEnablement(supportedResourceTypes[j], licenseInfo);
	    						   if (r != null) {
	    							   for (int k = 0; k < r.length; k++) {
	    								   results.add(r[k]);
	    							   }
	    						   }
	    					   }
	        			       catch (Throwable t) {
	        			    	   t.printStackTrace();
	        			       }
	    				   }
	    			   }
	    		   }
	    	   }
	    	   if (updateMainConfiguration) {
	    		   EnablementUtils.updateLicenseInfo(EnablementUtils.getMasterLicenseFile(), licenseInfo);
	    	   }
	       }
		}
		catch (Exception ex) {
        	ex.printStackTrace();
        }
		return null;
	}
	
	/**
	 * Checking here keeps the user on the file page with an error when the jar is missing,
	 * unreadable or invalid. It also gives the options page the jar's resource types before that
	 * page is shown.
	 */
	public IWizardPage getNextPage (IWizardPage currentPage)
	{
		if (currentPage == this.filePage) {
			File runtimeEnablementJarFile = new File (this.filePage.getEnablementFilePath());
			if (!runtimeEnablementJarFile.exists() || !runtimeEnablementJarFile.canRead() || !EnablementUtils.isRuntimeEnablementJarValid(runtimeEnablementJarFile, true)) {
				this.filePage.setErrorMessage(EnablementPlugin.getResourceString("EnableRuntimePage.invalid_jar"));
	            this.filePage.setPageComplete(false);
	            return this.filePage;
		    }
			IRuntimeEnablement runtimeEnablement = EnablementUtils.createRuntimeEnablementClassInstance(runtimeEnablementJarFile);
	        optionsPage.setSupportedResourceTypes(runtimeEnablement.getSupportedResourceTypes());
	        return super.getNextPage(currentPage);
		}
		return super.getNextPage(currentPage);
	}
}
