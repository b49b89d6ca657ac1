/*
 * Creates objects and calls methods by reflection, turning on access to non-public members with
 * setAccessible. Every failure is printed as a stack trace and reported as a null return instead
 * of an exception, so callers must treat null as "did not work".
 */
package com.pelvinex.core.util;

import android.text.TextUtils;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

/**
 * 反射相关的工具类
 *
 */
public class ReflectUtils {
    
    /**
     * 根据类名创建对象
     * @param clsName 类的名字
     * @param paramsTypes 构造函数所带的参数列表
     * @param params 构造参数
     * @return 对应类的对象, 创建失败返回null
     */
    public static Object createInstance(ClassLoader loader, String clsName, Class<?>[] paramsTypes, Object[] params) {

        // A missing loader or an empty class name skips loading entirely, and the caller gets the
        // same null as a failed construction.
        if (loader == null || TextUtils.isEmpty(clsName)) {

            return null;
        }

        Object obj = null;
        Constructor<?> constructor = null;
        
        try {

            // paramsTypes and params must line up by position; getDeclaredConstructor searches
            // only this class's own constructors, of any visibility, and setAccessible lets a
            // private one run.
            Class<?> dcls = loader.loadClass(clsName);
            constructor = dcls.getDeclaredConstructor(paramsTypes); 
            constructor.setAccessible(true);
            obj = constructor.newInstance(params); 
            
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        return obj;
    }
    
    /**
     * 反射方法调用
     * @param obj 方法所属的对象
     * @param method 方法名
     * @param params 参数
     * @param values 值
     * @return 方法的返回值
     */
    public static Object invokeMethod(Object obj, String method, Class<?>[] params, Object[] values) {
        
        if (obj == null || TextUtils.isEmpty(method)) {
            return null;
        }
        
        Class<?> cls = obj.getClass();
        Method meth = null;
        Object methodResult = null;
        
        // 最多向上查找到第4层父类
        int depth = 0;
        // depth++ <= 3 lets the loop try at most four classes, the runtime class and three
        // superclasses, and it stops early at Object. For D extends C extends B extends A extends
        // Z, depth 0 to 3 tries D, C, B and A, and Z is never searched.
        while (cls != Object.class && depth++ <= 3) {
            try {
                meth = cls.getDeclaredMethod(method, params);
                break;
            } catch (NoSuchMethodException e) {
            } catch (Exception e) {
                e.printStackTrace();
            }
            
            cls = cls.getSuperclass();
        }
        
        if (meth != null) {
            try {
                meth.setAccessible(true);
                // values are passed by position. A null result here looks the same as a failed
                // lookup or an exception thrown by the method, which is caught below.
                methodResult = meth.invoke(obj, values);
                return methodResult;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        
        return null;
    }
}
