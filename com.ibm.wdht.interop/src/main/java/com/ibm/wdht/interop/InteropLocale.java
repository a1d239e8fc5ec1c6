package com.ibm.wdht.interop;

import java.util.Locale;

/**
 * Locale setup for the interop plugin
 */
public class InteropLocale {
  private static final String CLASSNAME = "com.ibm.wdht.interop.InteropLocale"; //$NON-NLS-1$
  private static final String COPYRIGHT = InteropCopyright.COPYRIGHT;

  /**
   * The three arrays are parallel: index i in each describes the same locale, so entries must be
   * added or removed together.
   */
  private static final String[] supportedLanguageCodes = new String[] {
    "zh", "zh", "en", "es", "de", 
    "fr", "ja", "ko", "tr", "it", 
    "pt", "cs", "hu", "pl", "ru" 
    };

  /**
   * An empty string means a language-only locale; index 1 gives zh_TW and index 10 pt_BR.
   */
  private static final String[] supportedCountryCodes = new String[] {
    "", "TW", "", "", "", 
    "", "", "", "", "",
    "BR", "", "", "", "" 
  };

  private static final String[] supportedCountries = new String[] {
    "Chinese (Simplified)", "Chinese (Traditional)", "English", "Spanish", "German",
    "French", "Japanese", "Korean", "Turkish", "Italian",
    "Portugese (Brazilian)", "Czech", "Hungarian", "Polish", "Russian"
   };
  
  /**
   * Cached once on first call and never refreshed, so later changes to the JVM default locale are
   * not seen.
   */
  private static Locale defaultLocale = null;
  

  /**
   * Returns the array of supported language codes
   * 
   * @return String[]
   */
  public static String[] getSupportedLanguageCodes() {
    return supportedLanguageCodes;
  }

  /**
   * Returns the array of supported country codes
   * 
   * @return String[]
   */
  public static String[] getSupportedCountryCodes() {
    return supportedCountryCodes;
  }

  /**
   * Returns the array of supported country strings
   * 
   * @return String[]
   */
  public static String[] getSupportedCountries() {
    return supportedCountries;
  }

  /**
   * Calculates the supported locale codes from the language and country
   * codes.  The calculated locales are returned as an array of strings.
   * 
   * @return String[]
   */
  public static String[] getSupportedLocaleCodes() {
    // Builds "language" or "language_COUNTRY", e.g. "zh", "zh_TW", "pt_BR".
    String[] localeCodes = new String[supportedCountryCodes.length];
    for (int i = 0; i < supportedCountryCodes.length; ++i) {
      localeCodes[i] = supportedLanguageCodes[i];
      if (supportedCountryCodes[i].length() > 0)
        localeCodes[i] = localeCodes[i] + "_" + supportedCountryCodes[i];
    }
    return localeCodes;
  }

  /**
   * Calculates the supported locale for the current default locale.
   * 
   * @return Locale
   */
  public static Locale getDefaultLocale() {
    if (defaultLocale == null) {
      defaultLocale = getFullySupportedLocale(Locale.getDefault());
    }
    return defaultLocale;
  }
  
  /**
   * Returns an array of supported locales.
   * 
   * @return Locale[]
   */
  public static Locale[] getSupportedLocales () {
    // The length comes from the language array but the country array is indexed too, so both must
    // be the same length.
    Locale[] array = new Locale[supportedLanguageCodes.length];
    for (int i = 0; i < array.length; ++i)
      array[i] = new Locale(supportedLanguageCodes[i], supportedCountryCodes[i]);
    return array;
  }

  /**
   * Returns true if the language portion of <code>l</code> is one of the
   * supported languages
   * 
   * @param l
   * @return boolean
   */
  public static boolean isLanguageSupported (Locale l) {
    if (l != null) {
      for (int i = 0; i < supportedLanguageCodes.length; ++i)
        if (l.getLanguage().equals(supportedLanguageCodes[i]))
          return true;
    }
    return false;
  }
  
  /**
   * Returns true if the country portion of <code>l</code> is one of the
   * supported countries
   * 
   * @param l
   * @return boolean
   */
  public static boolean isCountrySupported (Locale l) {
    // Because the country list holds "", any locale without a country counts as country-supported.
    if (l != null) {
      // Language and country are checked independently, so pt with TW passes both tests though
      // zh_TW is the listed pair.
      for (int i = 0; i < supportedCountryCodes.length; ++i)
        if (l.getCountry().equals(supportedCountryCodes[i]))
          return true;
    }
    return false;
  }

  /**
   * Returns <code>l</code> if it is fully supported.  If <code>l</code>'s
   * language portion is supported, then a new Locale is created using just the language
   * portion of <code>l</code> and returned.  Otherwise, Locale.ENGLISH is returned.
   * 
   * @param l
   * @return Locale
   */
  public static Locale getFullySupportedLocale (Locale l) {
    // A null locale is not supported, so it falls through to Locale.ENGLISH.
    if (isFullySupported(l))
      return l;
    if (isLanguageSupported(l))
      return new Locale(l.getLanguage(),"");
    return Locale.ENGLISH;
  }
  
  /**
   * Returns true if the language and country portions of <code>l</code> are 
   * supported
   * 
   * @param l
   * @return boolean
   */
  public static boolean isFullySupported (Locale l) {
    // the pair itself must be listed, so pt_TW is not fully supported though pt and TW both are
    return isLanguageSupported(l) && isCountrySupported(l)
      && java.util.Arrays.asList(getSupportedLocaleCodes()).contains(new Locale(l.getLanguage(), l.getCountry()).toString());
  }

}
