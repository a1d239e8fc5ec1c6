package com.ibm.wdht.enablement.ui;

import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Text;

/**
 * This class verifies that the value entered by the user is a valid integer.  
 */
public class IntegerVerifier implements VerifyListener {

	private static final String COPYRIGHT = "\u00A9 Copyright Sample Vendor 2007.";

	private int min;
	private int max;
	private boolean allowZero;
		
	/**
	 * Class constructor
	 */
	public IntegerVerifier(){
		// With no arguments any int is accepted, zero included.
		this(Integer.MIN_VALUE, Integer.MAX_VALUE);
	}

	/**
	 * Class constructor
	 * @param allowNegative boolean indicating if the values can be negative
	 */
	public IntegerVerifier(boolean allowNegative){
		this((allowNegative ? Integer.MIN_VALUE : 0), Integer.MAX_VALUE);
	}

	/**
	 * Class constructor
	 * @param min the minimum value allowed
	 * @param max the maxmum value allowed
	 */
	public IntegerVerifier(int min, int max){
		super();
		this.min = min;
		this.max = max;
		// Zero is allowed only when the range contains it; for example the range 1 to 10 rejects
		// 0.
		allowZero = min <= 0 && max >=0;
	}

	/**
	 * Class constructor
	 * @param allowNegative boolean indicating if the values can be negative
	 * @param allowZero boolean indicating if zero is allowed
	 */
	public IntegerVerifier(boolean allowNegative, boolean allowZero){
		this(allowNegative);
		// This overrides the zero rule worked out from the range by the other constructor.
		this.allowZero = allowZero;
	}
		
	/**
 	 * @see org.eclipse.swt.events.VerifyListener#verifyText(VerifyEvent)
 	 */
	public void verifyText(VerifyEvent e) {
		int start = e.start;
		int end = e.end;
		String text = e.text;
		
		// The source must be a Text or a Combo; any other control leaves oldText null and the edit
		// fails with an exception.
		Display display = ((Control)e.getSource()).getDisplay();
		String oldText = null; 
		
		if(e.getSource() instanceof Text){
			oldText = ((Text)e.getSource()).getText();
		}
		else if(e.getSource() instanceof Combo){
			oldText = ((Combo)e.getSource()).getText();
		}
		
		String newText = "";
		// Inserting at position 0 in non-empty text puts the typed text in front of the old text.
		if (start == 0 && end == 0 && oldText.length() > 0) {
			newText = text+oldText;
		}
		else {
			newText = 
				(start > 0 ? oldText.substring(0, start) : "") +
				text +
				(end > 0 && end < oldText.length() ? oldText.substring(end, oldText.length()) : "");
		}

		// A lone minus sign is accepted so that a negative number can be typed.
		if (newText.equals("-")) {
			// The value -1 is only used for the check, so a lone minus passes only when negative
			// numbers are allowed.
			newText = "-1";
		}

		try {
			int i = Integer.parseInt(newText);
			if (i < min || i>max || (!allowZero && i == 0)) {
				throw new NumberFormatException();
			}
		}
		catch (NumberFormatException ne) {
			// Deletions, where the typed text is empty, are always accepted, even if the remainder
			// is not a valid number.
			if (text.length() != 0) {
				e.doit = false;
				display.beep();
				return;
			}
		}
		
		e.doit = true;
	}

	/**
	 * Set the minimum value allowed.
	 * @param min the minimum vallue allowed
	 */
	public void setMin(int min) {
		// allowZero is not worked out again here, so changing the bounds keeps the earlier zero
		// rule.
		this.min = min;
	}
	
	/**
	 * Set the maximum value allowed.
	 * @param max the maximum vallue allowed
	 */
	public void setMax(int max) {
		this.max = max;
	}
}
