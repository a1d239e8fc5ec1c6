/*
 * Bundle activator and early-startup hook for license enablement. At early startup it writes a
 * default master license file if none exists. Then, when the startup-check preference is on, it
 * compares every handler's enablement info with the master license and queues a dialog if any
 * counts differ. Handlers are created from extension point contributions on every lookup, and the
 * short-name, descriptor and mismatch queries all build on that lookup. A static field keeps the
 * first instance constructed, which getDefault and getResourceString rely on.
 */
package com.ibm.wdht.enablement;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtension;
import org.eclipse.core.runtime.IExtensionPoint;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.resource.ImageRegistry;
import org.eclipse.ui.IStartup;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

/**
 * Enablement activator.
 */
public class EnablementPlugin extends AbstractUIPlugin implements IStartup {
	private static final String COPYRIGHT = EnablementConstants.COPYRIGHT;
	
	private static EnablementPlugin plugin;
	
	/**
	 * The bundle is loaded in start and is null before then; in that case getResourceString
	 * returns keys unchanged.
	 */
	private ResourceBundle resourceBundle;
	
	public static final String WIZARD_BANNER_IMAGE = "images/enablement_wizard.png";//$NON-NLS-1$
	public static final String CHECKED_IMAGE = "images/checked.gif";//$NON-NLS-1$
	
	/**
	 * This preference key defaults to true through initializeDefaultPreferences.
	 */
	public static final String PREF_PERFORM_STARTUP_LICENSE_CHECK = "performStartupLicenseCheck";
	
	public EnablementPlugin() {
		super();
		// The startup extension creates a second instance that is never started: the activator stays the default.
		if (plugin == null)
			plugin = this;
	}

	public void start(BundleContext context) throws Exception {
		super.start(context);
		resourceBundle = Platform.getResourceBundle(getBundle());		
	}

	public void stop(BundleContext context) throws Exception {
		super.stop(context);
	}

	public static EnablementPlugin getDefault() {
		return plugin;
	}
	
	/**
	 * Looks up the key in the default instance's bundle and returns the key itself when the bundle
	 * is not loaded or lacks the key. For example, a missing "x" gives "x".
	 */
	public static String getResourceString(String key) {
		ResourceBundle bundle = EnablementPlugin.getDefault().getResourceBundle();
		try {
			return bundle != null ? bundle.getString(key) : key;
		} catch (MissingResourceException e) {
			return key;
		}
	}
	
	public ResourceBundle getResourceBundle() {
		return resourceBundle;
	}
	
	public void earlyStartup() {
		// set up the default license if the master license file doesn't exist
		File masterFile = EnablementUtils.getMasterLicenseFile();
		// The file is only created when absent, so an existing master license is never overwritten
		// here. The default is a USER license with a fixed key and hard and soft counts of 2.
		if (!masterFile.exists()) {
			LicenseInfo li = new LicenseInfo();
			li.setKey("lrKSJpFmKjG60nxd2g0=");
			li.setHardCount(EnablementConstants.DEFAULT_LICENSE_COUNT);
			li.setSoftCount(EnablementConstants.DEFAULT_LICENSE_COUNT);
			li.setType(EnablementConstants.LICENSE_TYPE_USER);
			EnablementUtils.updateLicenseInfo(masterFile, li);
		}
		
		final IWorkbench workbench = PlatformUI.getWorkbench();
		boolean performCheck = getPluginPreferences().getBoolean(PREF_PERFORM_STARTUP_LICENSE_CHECK);
		if (performCheck && hasMismatchedEnablementInfo()) {
			// The dialog needs the workbench display and active shell, so it is queued on the
			// display with asyncExec instead of being opened directly from the startup call.
			workbench.getDisplay().asyncExec(new Runnable() {
				public void run() {
					EnablementUtils.showMismatchedSettingsDialog(workbench.getActiveWorkbenchWindow().getShell());					
				}
			});
		}
	}
	
	/**
	 * Builds new handler objects from the configuration elements on every call. An element whose
	 * class cannot be created is skipped without a message. When the extension point is absent,
	 * the result is an empty array.
	 */
	public IEnablementHandler[] getEnablementHandlers() {
		List ret = new ArrayList();
		IExtensionRegistry registry = Platform.getExtensionRegistry();
		IExtensionPoint point = registry.getExtensionPoint(EnablementConstants.ENABLEMENT_HANDLER_ID);
		if (point != null){
			try {
				IExtension[]  extensions = point.getExtensions();
				for (int i = 0; i < extensions.length; i++) {
					IConfigurationElement[] configElements = extensions[i].getConfigurationElements();
					for (int j = 0; j < configElements.length; j++) {
						try {
							IEnablementHandler handler = (IEnablementHandler) configElements[j].createExecutableExtension("class");
							ret.add(handler);
						} catch (Throwable t) {
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return (IEnablementHandler[]) ret.toArray(new IEnablementHandler[ret.size()]);
	}
	
	/**
	 * Returns one short name per handler, in handler order, and an empty array when there are no
	 * handlers.
	 */
	public String[] getEnablementHandlerProductShortNames() {
		IEnablementHandler[] handlers = getEnablementHandlers();
		String[] productShortNames = null;
		if (handlers != null){
			productShortNames = new String[handlers.length];
			for (int i = 0; i < handlers.length; i++) {
				productShortNames[i] = handlers[i].getProductShortName();
			}
		}
		return productShortNames;
	}

	/**
	 * Flattens every handler's descriptors into one array, in handler order, keeping duplicates. A
	 * handler that returns null or an empty array, or that throws, adds nothing.
	 */
	public IEnablementResourceTypeDescriptor[] getEnablementHandlerResourceTypeDescriptors() {
		IEnablementHandler[] handlers = getEnablementHandlers();
		List ret = new ArrayList();
		if (handlers != null){
			for (int i = 0; i < handlers.length; i++) {
				try {
					IEnablementResourceTypeDescriptor[] t = handlers[i].getResourceTypeDescriptors();
					if (t != null && t.length > 0) {
						for (int j = 0; j < t.length; j++) {
							ret.add(t[j]);
						}
					}
				} catch (Throwable t) {
				}
			}
		}
		return (IEnablementResourceTypeDescriptor[]) ret.toArray(new IEnablementResourceTypeDescriptor[ret.size()]);
	}

	/**
	 * Keeps the descriptors whose type equals resourceType exactly, so 2 keeps only rich-client
	 * descriptors and 3 matches only descriptors declaring 3. It returns null, not an empty array,
	 * when no handler supplies any descriptor.
	 */
	public IEnablementResourceTypeDescriptor[] getEnablementHandlerResourceTypeDescriptors(int resourceType){
		IEnablementResourceTypeDescriptor[] ret = null;
		IEnablementResourceTypeDescriptor[] t = getEnablementHandlerResourceTypeDescriptors();
		if (t != null && t.length > 0){
			List filteredList = new ArrayList();
			for (int i = 0; i < t.length; i++) {
				if (t[i].getResourceType() == resourceType){
					filteredList.add(t[i]);
				}
			}
			ret = (IEnablementResourceTypeDescriptor[]) filteredList.toArray(new IEnablementResourceTypeDescriptor[filteredList.size()]);
		}
		return ret;
	}
	
	/**
	 * Collects all handlers' infos, skipping null arrays and null entries. It returns true at the
	 * first info whose hard or soft count differs from the master license, and false when there
	 * are no infos. License type and key are not compared.
	 */
	public boolean hasMismatchedEnablementInfo() {
		List enablementInfos = new ArrayList();
		IEnablementHandler[] handlers = getEnablementHandlers();
		if (handlers != null){
			for (int i = 0; i < handlers.length; i++) {
				IEnablementInfo[] t = handlers[i].getEnablementInfo();
				if (t != null){
					for (int j = 0; j < t.length; j++) {
						enablementInfos.add(t[j]);
					}
				}
			}
		}
		// The master license is read once and reused for every comparison.
		LicenseInfo masterLicenseInfo = EnablementUtils.getMasterLicenseInfo();
		boolean mismatched = false;
		for (Iterator it = enablementInfos.iterator(); it.hasNext();) {
			IEnablementInfo ei = (IEnablementInfo) it.next();
			if (ei != null) {
				if (ei.getLicenseInfo().getHardCount() != masterLicenseInfo.getHardCount()
					|| ei.getLicenseInfo().getSoftCount() != masterLicenseInfo.getSoftCount()) {
					mismatched = true;
					break;
				}
			}
		}
		return mismatched;
	}
	
	/**
	 * Turns the startup license check on unless the user has switched it off.
	 */
	protected void initializeDefaultPreferences(IPreferenceStore store) {
		store.setDefault(PREF_PERFORM_STARTUP_LICENSE_CHECK, true);
	}
	/**
	 * Registers the checked icon under its path, so it can be fetched from the image registry with
	 * CHECKED_IMAGE.
	 */
	protected void initializeImageRegistry(ImageRegistry registry) {
		super.initializeImageRegistry(registry);
		getImageRegistry().put(CHECKED_IMAGE,
			ImageDescriptor.createFromURL(getDefault().getBundle().getEntry(CHECKED_IMAGE))
		);
	}
}
