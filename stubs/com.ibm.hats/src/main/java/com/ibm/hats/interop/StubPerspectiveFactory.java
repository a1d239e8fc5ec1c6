// Stand-in for the perspective factories of the terminal web and display-file web project toolings:
// both perspectives start with the page as it is; the interop wizard shows the Project Explorer itself.
package com.ibm.hats.interop;

import org.eclipse.ui.IPageLayout;
import org.eclipse.ui.IPerspectiveFactory;

public class StubPerspectiveFactory implements IPerspectiveFactory {
	public void createInitialLayout(IPageLayout layout) {
	}
}
