package com.pelvinex.core.func.cache;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Cache key of an image: the file in the cache directory named after the MD5 of its url.
 */
class CacheKeyBuilder {
    static String build(String url, File cacheDir) {
        String name = md5(url == null ? "" : url);
        if (cacheDir == null) {
            return name;
        }
        return new File(cacheDir, name).getAbsolutePath();
    }

    private static String md5(String text) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytes = digest.digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder(bytes.length * 2);
            for (byte b : bytes) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            return Integer.toHexString(text.hashCode());
        } catch (java.io.UnsupportedEncodingException e) {
            return Integer.toHexString(text.hashCode());
        }
    }
}
