/*
 * Null-tolerant string checks: a case-insensitive prefix test, a blank test that trims whitespace,
 * and an emptiness test for any CharSequence.
 */
package com.pelvinex.core.util;

/**
 * String相关工具类
 *
 */
public class StringUtils {

    /**
     * 判断字符串s是否以prefix开头，大小写不敏感
     * @return true 字符串s是以prefix开头的，忽略大小写
     */
    public static boolean startsWithIgnoreCase(String s, String prefix) {
        
        if (s == null || prefix == null) {
            return false;
        }
        
        // Both strings are lowercased in the default locale before comparing; a null for either
        // gives false, and an empty prefix always gives true.
        s = s.toLowerCase();
        prefix = prefix.toLowerCase();
        return s.startsWith(prefix);
    }

    /**
     * 判断字符串是否为空
     *
     * @return true：字符串为null或是空白串（任意多个空格、\t\n或是以上的组合）
     */
    public static boolean isBlank(String text) {
        return text == null || text.trim().length() == 0;
    }

    /**
     * 判断是否为空
     */
    public static boolean isEmpty(CharSequence text) {
        if (text == null) {
            return true;
        }
        if (text.length() == 0) {
            return true;
        }
        return false;
    }
}
