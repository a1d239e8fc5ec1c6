package com.ibm.wdht.enablement.runtime;

/**
 * Decodes the Base64 text that license files store their license strings in.
 */
public class Base64 {

    private static final java.lang.String COPYRIGHT = "\u00A9 Copyright Sample Vendor 2007.";

    /**
     * @param encoded Base64 text; line breaks and other characters outside the alphabet are skipped
     * @return the decoded bytes
     */
    public static byte[] decode(String encoded) {
        // Invalid padding or a lone trailing character still throws IllegalArgumentException.
        return java.util.Base64.getMimeDecoder().decode(encoded);
    }
}
