package com.ibm.wdht.enablement.ui;

import com.ibm.wdht.enablement.EnablementPlugin;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

/**
 * This class contains various utility methods that are needed in various implementations
 * (EnablementGenerator , EnablementHandler) of the enablement plugin interfaces.
 */
public class EnablementUiUtils {
    
    private static final String COPYRIGHT = "\u00A9 Copyright Sample Vendor 2007.";		

	/**
	 * This method is to be used by the implementation of EnablementHandler class that are going to use the
	 * default handler dialogs.
	 * @param parent the parent container into which the checkbox will be placed.
	 * @return the checkbox for "Perform license setting check" which should always be added to any
	 * page used for handler dialogs
	 */
	public static Button createLicenseSettingsCheckbox(Composite parent) {
		// Every handler dialog page is expected to contain this checkbox; it is attached to the
		// help id enabl0301.
		Button b = new Button(parent, SWT.CHECK);
		b.setText(EnablementPlugin.getResourceString("PERFORM_LICENSE_SETTINGS_CHECK")); //$NON-NLS-1$
		setInfopopHelp(b, "enabl0301");
		return b;
	}

	/**
	 * Adds help (infopop)
	 */
	public static void setInfopopHelp(Control control, String id)
	{
		// Short help ids are prefixed with the plugin's symbolic name and ".doc."; ids that
		// already have the prefix are used as given, and null is passed through.
		if(id!=null && !id.startsWith(EnablementPlugin.getDefault().getBundle().getSymbolicName() + ".doc.")){
			id=EnablementPlugin.getDefault().getBundle().getSymbolicName() + ".doc." + id;
		}
		EnablementPlugin.getDefault().getWorkbench().getHelpSystem().setHelp(control, id);
	}

}
