package com.cmcm.newsviewsdk.util;

import android.content.Context;
import android.view.LayoutInflater;

/**
 * A layout inflater that loads custom views through the plug-in's class loader.
 */
public class PluginInflater {
    public static LayoutInflater getInflater(Context context, ClassLoader classLoader) {
        LayoutInflater inflater = LayoutInflater.from(context).cloneInContext(context);
        inflater.setFactory2(new PluginInflaterFactory((LayoutInflater.Factory2) null, classLoader));
        return inflater;
    }
}
