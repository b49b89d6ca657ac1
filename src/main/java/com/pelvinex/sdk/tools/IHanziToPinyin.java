package com.pelvinex.sdk.tools;

public interface IHanziToPinyin {
    String getPinYin(String src);
}
