/*
 * Symmetric DES encryption of byte arrays and strings with a key fixed at construction. encrypt
 * and decrypt rebuild the key and cipher on every call, and the string methods wrap them with
 * BytesEncoder and BytesDecoder so ciphertext can be carried as text. A string from encryptString
 * comes back through decryptString only with the same key string and the same platform charset.
 */
package com.belvenix.crypto;

import java.io.IOException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * The util function for encryption and decryption
 */
public class DesCipher {

    /**
     * Bytes of the key string in the platform default charset; DESKeySpec uses the first 8 and
     * throws InvalidKeyException when there are fewer.
     */
    private byte[] key;

    public DesCipher(String k) {
        this.key = k.getBytes();
    }

    /**
     * Each call builds its own key and Cipher, so no cipher state carries over; the bare "DES"
     * transformation takes the provider's default mode and padding, which decrypt must match.
     */
    public byte[] encrypt(final byte[] data) throws Exception {
        final SecureRandom random = new SecureRandom();
        // 创建一个DESKeySpec对象
        final DESKeySpec desKey = new DESKeySpec(key);
        // 创建一个密匙工厂
        final SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
        // 将DESKeySpec对象转换成SecretKey对象
        final SecretKey securekey = keyFactory.generateSecret(desKey);
        // Cipher对象实际完成加密操作
        final Cipher cipher = Cipher.getInstance("DES");
        // 用密匙初始化Cipher对象
        cipher.init(Cipher.ENCRYPT_MODE, securekey, random);
        // 正式执行加密操作
        return cipher.doFinal(data);
    }

    public byte[] decrypt(byte[] data) throws Exception {
        final SecureRandom random = new SecureRandom();
        final DESKeySpec desKey = new DESKeySpec(key);
        // 创建一个密匙工厂
        final SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
        final SecretKey securekey = keyFactory.generateSecret(desKey);
        // Cipher对象实际完成解密操作
        final Cipher cipher = Cipher.getInstance("DES");
        // 用密匙初始化Cipher对象
        cipher.init(Cipher.DECRYPT_MODE, securekey, random);
        // 正式执行解密操作
        return cipher.doFinal(data);
    }

    public String encryptString(String data) throws Exception {
        // getBytes here and new String in decryptString both use the platform default charset, so
        // both ends must share it.
        return encode(encrypt(data.getBytes()));
    }

    public String decryptString(String cipherString) throws Exception {
        byte[] b = decode(cipherString);
        return new String(decrypt(b));
    }

    /**
     * Encode the bytes into String
     */
    public static String encode(byte[] b) {
        // Null input returns null instead of throwing; decode behaves the same way.
        if (b == null)
            return null;
        return new BytesEncoder().encode(b);
    }

    public static byte[] decode(String cipherString) throws IOException {
        if (cipherString == null)
            return null;
        return new BytesDecoder().decode(cipherString);
    }
}
