/*
 * Uses the basic Base64 alphabet, with padding and without line breaks.
 */
package com.belvenix.crypto;

import java.util.Base64;

/**
 * Turns cipher bytes into text (standard Base64), the form DesCipher hands to its callers.
 */
public class BytesEncoder {

    public String encode(byte[] b) {
        return Base64.getEncoder().encodeToString(b);
    }
}
