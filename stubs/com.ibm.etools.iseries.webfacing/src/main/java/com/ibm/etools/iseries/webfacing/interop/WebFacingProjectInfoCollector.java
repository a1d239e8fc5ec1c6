// Stand-in for the display-file web project tooling's project information collector: the same
// collection as the terminal web one, for projects of the display-file web nature.
package com.ibm.etools.iseries.webfacing.interop;

import com.ibm.hats.interop.HatsProjectInfoCollector;
import com.ibm.wdht.interop.InteropFunctions;

import org.eclipse.core.resources.IProject;

public class WebFacingProjectInfoCollector extends HatsProjectInfoCollector {

	protected boolean accepts(IProject project) {
		return InteropFunctions.isWebFacingProject(project);
	}
}
