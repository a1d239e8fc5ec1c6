/*
 * Selection expression that passes only when the JVM's user.language property is "ar"; the context
 * argument is ignored.
 */
package com.ibm.hats.check.system.language;

import com.ibm.cic.common.core.model.ISelectionExpression;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

public class IsAR implements ISelectionExpression {
	private static final String LANGUAGE_CHECK_FOR = "ar";

	public IStatus evaluate(EvaluationContext context) {
		IStatus returnStatus = Status.CANCEL_STATUS;
		String userLanguage = System.getProperty("user.language");
		// The null check covers an unset property, and lowercasing lets "AR" match too.
		if (userLanguage != null && userLanguage.toLowerCase().equals(LANGUAGE_CHECK_FOR)) {
			returnStatus = Status.OK_STATUS;
		}
		return returnStatus;
	}
}
