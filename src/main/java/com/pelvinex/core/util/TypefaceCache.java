/*
 * Loads each asset font once per name and reuses the same Typeface afterward.
 */
package com.pelvinex.core.util;

import android.content.res.AssetManager;
import android.graphics.Typeface;

import java.util.Hashtable;

public class TypefaceCache {

    private static final Hashtable<String, Typeface> typefaceCache = new Hashtable<String, Typeface>();

    public static Typeface getTypeface(AssetManager assetManager, String name) {
    	// The check, create and put all run under one lock, so two threads asking for a new name
    	// cannot both load the asset. If creation throws, nothing is stored and the next call
    	// tries again.
    	synchronized (typefaceCache) {
	        if (!typefaceCache.containsKey(name)) {
	            Typeface typeface = Typeface.createFromAsset(assetManager, name);
	            typefaceCache.put(name, typeface);
	        }
	        return typefaceCache.get(name);
    	}
    }
}
