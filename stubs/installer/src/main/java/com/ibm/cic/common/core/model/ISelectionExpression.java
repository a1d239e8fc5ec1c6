// Stand-in for the installer's selection expression interface: the installer evaluates an
// expression with a context and acts on the status it returns.
package com.ibm.cic.common.core.model;

import org.eclipse.core.runtime.IStatus;

public interface ISelectionExpression {

	/** What the installer hands to an expression when it evaluates it. */
	class EvaluationContext {
	}

	IStatus evaluate(EvaluationContext context);
}
