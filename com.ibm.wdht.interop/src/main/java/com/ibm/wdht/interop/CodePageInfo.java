package com.ibm.wdht.interop;

/**
 * A code page choice: the code page number, its code page key and the key of its description.
 */
public class CodePageInfo extends GenericInfo {
  private static final String COPYRIGHT = InteropCopyright.COPYRIGHT;

  /**
   * The description key is stored in the inherited description field, so GenericInfo lookups on
   * these entries compare keys, not translated text.
   */
  public CodePageInfo(String codePage, String codePageKey, String descriptionKey) {
    this.code = codePage;
    this.key = codePageKey;
    this.description = descriptionKey;
  }

  public String getCodePage() {
    return code;
  }

  public String getCodePageKey() {
    return key;
  }

  public String getDescriptionKey() {
    return description;
  }
}
