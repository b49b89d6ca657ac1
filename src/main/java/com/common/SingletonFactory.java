package com.common;

/**
 * Makes one instance with create() on the first get() and hands that one out after.
 */
public abstract class SingletonFactory<T> {
    private volatile T instance;

    protected abstract T create();

    public final T get() {
        T result = instance;
        if (result == null) {
            synchronized (this) {
                result = instance;
                if (result == null) {
                    result = create();
                    instance = result;
                }
            }
        }
        return result;
    }
}
