package com.pelvinex.core.util;

import android.text.TextUtils;
import android.util.Base64;

import java.nio.charset.Charset;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encryption of the stored password data: AES/CBC with a random IV put before the cipher text,
 * the whole in Base64. The key string is taken as UTF-8, cut or zero-padded to 16 bytes; an empty
 * key means DEFAULT_KEY.
 */
public class EncryptUtils {
    public static final String DEFAULT_KEY = "YOUR_16_BYTE_KEY";

    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";

    private static SecretKeySpec keyOf(String key) {
        byte[] source = (TextUtils.isEmpty(key) ? DEFAULT_KEY : key).getBytes(UTF8);
        byte[] bytes = new byte[16];
        System.arraycopy(source, 0, bytes, 0, Math.min(source.length, bytes.length));
        return new SecretKeySpec(bytes, "AES");
    }

    public static String encrypt(String key, String data) throws Exception {
        byte[] iv = new byte[16];
        new SecureRandom().nextBytes(iv);
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, keyOf(key), new IvParameterSpec(iv));
        byte[] encrypted = cipher.doFinal(data.getBytes(UTF8));
        byte[] out = new byte[iv.length + encrypted.length];
        System.arraycopy(iv, 0, out, 0, iv.length);
        System.arraycopy(encrypted, 0, out, iv.length, encrypted.length);
        return Base64.encodeToString(out, Base64.NO_WRAP);
    }

    public static String encrypt(String data) throws Exception {
        return encrypt(DEFAULT_KEY, data);
    }

    public static String decrypt(String key, String data) throws Exception {
        byte[] in = Base64.decode(data, Base64.NO_WRAP);
        if (in.length <= 16) {
            throw new IllegalArgumentException("cipher text too short");
        }
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, keyOf(key), new IvParameterSpec(in, 0, 16));
        return new String(cipher.doFinal(in, 16, in.length - 16), UTF8);
    }

    /** Base64 of the UTF-8 text, for sending. */
    public static String encode(String text) {
        return Base64.encodeToString(text.getBytes(UTF8), Base64.NO_WRAP);
    }

    public static String decode(String text) {
        return new String(Base64.decode(text, Base64.NO_WRAP), UTF8);
    }
}
