/*
 * Builds views during layout inflation by loading fully qualified class names through the supplied
 * class loader and calling their (Context, AttributeSet) constructor by reflection. Each instance
 * wraps either a Factory or a Factory2, depending on which constructor ran. The matching
 * onCreateView hands the name to that wrapped factory only when the reflective load gives null.
 * Names without a dot always give null, so the inflater falls back to its own handling. Reflective
 * failures are swallowed and show up only as a null view.
 */
package com.cmcm.newsviewsdk.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

/**
 * Implements both interfaces so one object can be installed as either kind of factory.
 */
public class PluginInflaterFactory implements LayoutInflater.Factory, LayoutInflater.Factory2 {
    /**
     * Only one of factory and factory2 is ever set; with the Factory constructor the four-argument
     * method never delegates, and with the Factory2 constructor the three-argument method never
     * delegates.
     */
    private LayoutInflater.Factory factory;
    private LayoutInflater.Factory2 factory2;
    private ClassLoader classLoader;

    public PluginInflaterFactory(LayoutInflater.Factory factory, ClassLoader classLoader) {
        if (classLoader == null) throw new IllegalArgumentException("classLoader is null");
        this.factory = factory;
        this.classLoader = classLoader;
    }

    public PluginInflaterFactory(LayoutInflater.Factory2 factory2, ClassLoader classLoader) {
        if (classLoader == null) throw new IllegalArgumentException("classLoader is null");
        this.factory2 = factory2;
        this.classLoader = classLoader;
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        View view = null;
        // only fully qualified class names are loaded through the plugin class loader
        if (name.contains(".")) {
            view = createPluginView(name, context, attrs);
            // The instanceof check keeps an instance from delegating to another
            // PluginInflaterFactory, so wrapping an already installed one does not chain plugin
            // lookups.
            if (view == null && this.factory != null && !(this.factory instanceof PluginInflaterFactory)) {
                view = this.factory.onCreateView(name, context, attrs);
            }
        }
        return view;
    }

    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        View view = null;
        if (name.contains(".")) {
            view = createPluginView(name, context, attrs);
            if (view == null && this.factory2 != null && !(this.factory2 instanceof PluginInflaterFactory)) {
                view = this.factory2.onCreateView(parent, name, context, attrs);
            }
        }
        return view;
    }

    /**
     * Returns null for a class the loader cannot find, a class without the two-argument
     * constructor, or a constructor that throws.
     */
    private View createPluginView(String className, Context context, AttributeSet attrs) {
        View view = null;
        try {
            Class<?> c = this.classLoader.loadClass(className);
            // getConstructor finds only public constructors, so a view whose (Context,
            // AttributeSet) constructor is not public yields null here.
            Constructor<?> ct = c.getConstructor(new Class[]{Context.class, AttributeSet.class});
            view = (View) ct.newInstance(new Object[]{context, attrs});
        } catch (ClassNotFoundException e) {
        } catch (NoSuchMethodException e2) {
        } catch (IllegalAccessException e3) {
        } catch (InstantiationException e4) {
        } catch (InvocationTargetException e5) {
        }
        return view;
    }
}
