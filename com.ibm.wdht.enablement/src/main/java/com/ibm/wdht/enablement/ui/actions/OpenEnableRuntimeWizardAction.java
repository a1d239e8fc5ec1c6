package com.ibm.wdht.enablement.ui.actions;

import com.ibm.wdht.enablement.EnablementPlugin;
import com.ibm.wdht.enablement.ui.EnableRuntimeWizard;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.IWorkbenchWindowActionDelegate;
import org.eclipse.ui.internal.Workbench;

/**
 * 
 * This is the entry point for enabling a runtime
 * 
 * 
 *
 */
public class OpenEnableRuntimeWizardAction implements IWorkbenchWindowActionDelegate {

	@SuppressWarnings("unused")
	private static final String COPYRIGHT = "\u00a9 Copyright Example Corp. 2007.";

	
	private IWorkbenchWindow window;
	
	private ISelection selection;

	private Shell parentShell;
	/**
	 * The constructor.
	 */
	public OpenEnableRuntimeWizardAction() {
	}

	/**
	 * @see IWorkbenchWindowActionDelegate#dispose
	 */
	public void dispose() {
	}

	/**
	 * Caches the workbench window.
	 * @see IWorkbenchWindowActionDelegate#init
	 */
	public void init(IWorkbenchWindow window) {
		
		this.window = window;
	}

	/**
	 * Sets the parent shell.
	 */     
	public void setParentShell(Shell newParentShell) {
		parentShell = newParentShell;
	}
	public void run() {
		// A null action is acceptable here because run(IAction) never reads its argument.
		run(null);
	}

	/**
	 * @see IActionDelegate#run(IAction)
	 */
	public void run(IAction action) {
		// A new wizard is built on every run, so each opening starts from the plugin's current
		// enablement handlers.
		EnableRuntimeWizard wizard = new EnableRuntimeWizard(EnablementPlugin.getDefault().getEnablementHandlers());
		// The dialog's parent is the shell given with setParentShell, else the shell of the cached
		// workbench window, else that of whichever window is active when the action runs, if any.
		IWorkbenchWindow parentWindow = window != null ? window : Workbench.getInstance().getActiveWorkbenchWindow();
		WizardDialog dialog = new WizardDialog(parentShell != null ? parentShell : parentWindow != null ? parentWindow.getShell() : null, wizard);
		// Opening the dialog blocks until the wizard is finished or cancelled.
		dialog.open();
	}

	/**
	 * @see IActionDelegate#selectionChanged
	 */
	public void selectionChanged(IAction action, ISelection selection) {
	}

}
