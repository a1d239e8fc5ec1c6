package com.ibm.wdht.interop.ui;

import com.ibm.wdht.interop.InteropPlugin;

import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;

/**
 * Stripped down Utility class for setting infopops onto the various GUI objects
 */
public class InfopopUtil
{
	private static final String COPYRIGHT = "\u00a9 Copyright Example Software Ltd. 2007, 2015.";

	/**
	 * Constructor for InfopopUtil
	 */
	public InfopopUtil()
	{
	}

	/**
	 * This method sets a help id to the passed control object.
	 * 
	 * @param w The control to attach the help to.
	 * @param context The help context id to attach to the control.
	 */
	public static void setHelp(Control w, String context) 
	{
		// Attaches the help context id through the workbench help system. It is shown when the
		// user requests context help on the control.
		InteropPlugin.getPluginWorkbench().getHelpSystem().setHelp(w, context);
	}

	/**
	 * This method sets a help id to the passed menu.
	 * 
	 * @param w The menu to attach the help to.
	 * @param context The help context id to attach to the menu.
	 */
	public static void setHelp(Menu w, String context) 
	{
		InteropPlugin.getPluginWorkbench().getHelpSystem().setHelp(w, context);
	}

	/**
	 * This method sets a help id to the passed menu item.
	 * 
	 * @param w The menu item to attach the help to.
	 * @param context The help context id to attach to the menu item.
	 */
	public static void setHelp(MenuItem w, String context) 
	{
		InteropPlugin.getPluginWorkbench().getHelpSystem().setHelp(w, context);
	}

}
