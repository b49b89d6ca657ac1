package com.pelvinex.wallpaper.util;

import android.app.Activity;
import android.view.View;

import java.lang.reflect.Field;

/**
 * Fills the @ViewInject and @BindView fields of an activity or a view with the views found by
 * their ids; a field whose view is missing stays null.
 */
public class ViewInjector {

    public static void inject(Object target) {
        if (target == null) {
            return;
        }
        for (Class<?> type = target.getClass(); type != null && type != Object.class; type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                int id;
                ViewInject inject = field.getAnnotation(ViewInject.class);
                BindView bind = field.getAnnotation(BindView.class);
                if (inject != null) {
                    id = inject.id();
                } else if (bind != null) {
                    id = bind.viewId();
                } else {
                    continue;
                }
                View view = find(target, id);
                if (view == null || !field.getType().isInstance(view)) {
                    continue;
                }
                try {
                    field.setAccessible(true);
                    field.set(target, view);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private static View find(Object target, int id) {
        if (target instanceof Activity) {
            return ((Activity) target).findViewById(id);
        }
        if (target instanceof View) {
            return ((View) target).findViewById(id);
        }
        return null;
    }
}
