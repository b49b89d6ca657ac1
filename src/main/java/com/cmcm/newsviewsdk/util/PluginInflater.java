package com.cmcm.newsviewsdk.util;

import android.content.Context;
import android.view.LayoutInflater;

/**
 * A layout inflater that loads custom views through the plug-in's class loader. An inflater that
 * already has a factory keeps it.
 */
public class PluginInflater {
    public static LayoutInflater getInflater(Context context, ClassLoader classLoader) {
        LayoutInflater inflater = LayoutInflater.from(context).cloneInContext(context);
        if (inflater.getFactory() == null && classLoader != null) {
            inflater.setFactory2(new PluginInflaterFactory((LayoutInflater.Factory2) null, classLoader));
        }
        return inflater;
    }
}
