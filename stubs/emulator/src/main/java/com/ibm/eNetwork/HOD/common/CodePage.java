// Stand-in for the terminal emulator's CodePage: the code page of the default locale, and the
// double-byte test of characters.
package com.ibm.eNetwork.HOD.common;

import java.util.Locale;

public class CodePage {
	/** Country, code page and code page key of the 5250 code pages chosen by locale. */
	private static final String[][] LOCALE_CODE_PAGES = { { "US", "037", "KEY_US" }, { "CA", "037", "KEY_CANADA" }, //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$
			{ "BR", "037", "KEY_BRAZIL" }, { "NL", "037", "KEY_NETHERLAND" }, { "DE", "273", "KEY_GERMANY" }, //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$ //$NON-NLS-7$ //$NON-NLS-8$ //$NON-NLS-9$
			{ "AT", "273", "KEY_AUSTRIA" }, { "IT", "280", "KEY_ITALY" }, { "ES", "284", "KEY_SPAIN" }, //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$ //$NON-NLS-7$ //$NON-NLS-8$ //$NON-NLS-9$
			{ "GB", "285", "KEY_UNITED_KINGDOM" }, { "FR", "297", "KEY_FRANCE" }, { "JP", "930", "KEY_JAPAN_KATAKANA" } }; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$ //$NON-NLS-7$ //$NON-NLS-8$ //$NON-NLS-9$

	public static String getLocaleBasedCodePage(String sessionType) {
		String[] entry = localeEntry();
		return entry == null ? null : entry[1];
	}

	public static String getLocaleBasedCodePageKey(String sessionType) {
		String[] entry = localeEntry();
		return entry == null ? null : entry[2];
	}

	/**
	 * Returns whether the character takes two bytes in a double-byte host code page: the CJK
	 * scripts and the full-width forms.
	 */
	public static boolean IsDBCSChar(char c, String codePage, boolean unicodeField, boolean useAccentedCharacters) {
		Character.UnicodeScript script = Character.UnicodeScript.of(c);
		return script == Character.UnicodeScript.HAN || script == Character.UnicodeScript.HIRAGANA
				|| script == Character.UnicodeScript.KATAKANA && (c < '\uFF61' || c > '\uFF9F')
				|| script == Character.UnicodeScript.HANGUL && (c < '\uFFA0' || c > '\uFFDC')
				|| c >= '\uFF01' && c <= '\uFF60' || c >= '\uFFE0' && c <= '\uFFE6' || c == '\u3000';
	}

	private static String[] localeEntry() {
		for (String[] entry : LOCALE_CODE_PAGES)
			if (entry[0].equals(Locale.getDefault().getCountry()))
				return entry;
		return null;
	}
}
