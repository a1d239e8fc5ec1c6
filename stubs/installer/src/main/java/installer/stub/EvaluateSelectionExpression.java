// Stand-in for the installer's part: loads a selection expression class by name, evaluates it
// with a context and prints the status it returns.
package installer.stub;

import com.ibm.cic.common.core.model.ISelectionExpression;

public class EvaluateSelectionExpression {

	public static void main(String[] args) throws Exception {
		ISelectionExpression expression = (ISelectionExpression) Class.forName(args[0]).getDeclaredConstructor().newInstance();
		System.out.println(expression.evaluate(new ISelectionExpression.EvaluationContext()));
	}
}
