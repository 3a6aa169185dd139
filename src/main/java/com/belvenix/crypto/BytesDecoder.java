/*
 * Reverses BytesEncoder with the standard Base64 decoder and reports bad input as an IOException.
 */
package com.belvenix.crypto;

import java.io.IOException;
import java.util.Base64;

/**
 * Turns the text made by BytesEncoder back into the cipher bytes.
 */
public class BytesDecoder {

    public byte[] decode(String text) throws IOException {
        try {
            return Base64.getDecoder().decode(text);
        } catch (IllegalArgumentException e) {
            // Malformed Base64 becomes a checked IOException with the original exception as its
            // cause.
            throw new IOException(e);
        }
    }
}
