package com.cm.plugin.locker;

import android.icu.text.Transliterator;

import com.pelvinex.sdk.tools.IHanziToPinyin;

/**
 * Turns Chinese characters into toneless pinyin with ICU; other characters pass through.
 */
public class HanziToPinyinImpl implements IHanziToPinyin {
    private Transliterator mTransliterator;

    @Override
    public synchronized String getPinYin(String src) {
        if (src == null || src.length() == 0) {
            return "";
        }
        try {
            if (mTransliterator == null) {
                mTransliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII");
            }
            return mTransliterator.transliterate(src).replace(" ", "");
        } catch (Throwable e) {
            return src;
        }
    }
}
