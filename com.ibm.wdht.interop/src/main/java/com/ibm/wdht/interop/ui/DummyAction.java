package com.ibm.wdht.interop.ui;

import org.eclipse.jface.action.Action;

/**
 * An action that does nothing, handed to action delegates that need one.
 */
public class DummyAction extends Action {

	/**
	 * The notice string is private, and nothing in this class reads it.
	 */
	private static final String COPYRIGHT = "\u00a9 Copyright Example Corp. 2007, 2015."; //$NON-NLS-1$
}
