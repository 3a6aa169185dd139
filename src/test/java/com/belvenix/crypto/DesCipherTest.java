/*
 * Checks DesCipher by round trip. Text encrypted with one key decrypts to itself under a new
 * cipher built with the same key, and a different key does not give the text back.
 */
package com.belvenix.crypto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;

public class DesCipherTest {

    @Test
    public void roundTripsChineseAndAsciiText() throws Exception {
        DesCipher cipher = new DesCipher("shakekey2014");
        for (String text : new String[] {"汕头新闻 直播", "http://hls.example/vod/1.m3u8"}) {
            String encrypted = cipher.encryptString(text);
            assertNotEquals(text, encrypted);
            // A new instance does the decrypting, so the key text is the only thing shared between
            // the two ciphers.
            assertEquals(text, new DesCipher("shakekey2014").decryptString(encrypted));
        }
    }

    @Test
    public void anotherKeyDoesNotGiveTheText() throws Exception {
        String encrypted = new DesCipher("shakekey2014").encryptString("汕头新闻");
        try {
            // Either a different string or a BadPaddingException passes.
            assertNotEquals("汕头新闻", new DesCipher("otherkey9").decryptString(encrypted));
        } catch (javax.crypto.BadPaddingException expected) {
            // a wrong key mostly breaks the padding
        }
    }
}
