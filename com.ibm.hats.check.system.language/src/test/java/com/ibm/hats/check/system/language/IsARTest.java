/*
 * Checks that IsAR evaluates to OK for the user.language values ar and AR, and to CANCEL for en,
 * ar_EG or no value. Each call sets the property, and it is restored after each test.
 */
package com.ibm.hats.check.system.language;

import static org.junit.Assert.assertEquals;

import com.ibm.cic.common.core.model.ISelectionExpression.EvaluationContext;

import org.eclipse.core.runtime.IStatus;
import org.junit.After;
import org.junit.Test;

public class IsARTest {
	private final String saved = System.getProperty("user.language");

	@After
	public void restore() {
		System.setProperty("user.language", saved);
	}

	private int evaluate(String language) {
		if (language == null)
			System.clearProperty("user.language");
		else
			System.setProperty("user.language", language);
		return new IsAR().evaluate(new EvaluationContext()).getSeverity();
	}

	@Test
	public void arabicInAnyCasePasses() {
		assertEquals(IStatus.OK, evaluate("ar"));
		assertEquals(IStatus.OK, evaluate("AR"));
	}

	@Test
	public void otherOrMissingLanguageIsCancelled() {
		assertEquals(IStatus.CANCEL, evaluate("en"));
		// Null clears the property, so IsAR sees no language at all.
		assertEquals(IStatus.CANCEL, evaluate(null));
		assertEquals(IStatus.CANCEL, evaluate("ar_EG"));
	}
}
