// Stand-in for the terminal emulator's Session bean: lists the code pages and screen sizes of a
// session type. The code pages are the EBCDIC charsets that this JVM can convert.
package com.ibm.eNetwork.beans.HOD;

import java.nio.charset.Charset;
import java.util.Enumeration;
import java.util.Vector;

public class Session {
	/** The session type of 5250 sessions. */
	public static final String SESSION_TYPE_5250 = "2"; //$NON-NLS-1$

	/**
	 * Returns the host code pages of the session type: for 5250 the numbers of the JVM's EBCDIC
	 * charsets (those that encode 'A' as 0xC1), for instance "037" for IBM037.
	 */
	public static Enumeration listCodePages(String sessionType) {
		Vector codePages = new Vector();
		if (SESSION_TYPE_5250.equals(sessionType)) {
			for (Charset cs : Charset.availableCharsets().values()) {
				String number = cs.name().replaceFirst("^(x-)?IBM", ""); //$NON-NLS-1$ //$NON-NLS-2$
				if (!number.equals(cs.name()) && number.matches("\\d+") && cs.canEncode() //$NON-NLS-1$
						&& "A".getBytes(cs)[0] == (byte) 0xC1) //$NON-NLS-1$
					codePages.add(number);
			}
		}
		return codePages.elements();
	}

	/** Returns the screen size codes of the session type: for 5250, "2" (24 x 80) and "5" (27 x 132). */
	public static Enumeration listScreenSizes(String sessionType) {
		Vector sizes = new Vector();
		if (SESSION_TYPE_5250.equals(sessionType)) {
			sizes.add("2"); //$NON-NLS-1$
			sizes.add("5"); //$NON-NLS-1$
		}
		return sizes.elements();
	}
}
