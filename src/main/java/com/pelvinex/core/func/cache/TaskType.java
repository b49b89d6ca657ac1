package com.pelvinex.core.func.cache;

/**
 * Where BitmapLoader.loadImage reads the image named by the url: a file path (or file:// uri) or
 * an asset of the plug-in.
 */
public enum TaskType {
    FILE,
    ASSET
}
