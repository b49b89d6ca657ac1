/*
 * Serves binder instances by class name: a static registry maps each registered implementation's
 * fully qualified name to its class, and obtainBinder creates a new instance of the matching class
 * on every call.
 */
package com.pelvinex.core.sync.binder;

import android.os.IBinder;
import android.support.v4.util.ArrayMap;

import com.pelvinex.core.sync.binder.impl.CoverIpcBinderImpl;
import com.pelvinex.core.sync.binder.impl.NotificationServiceImpl;

import java.util.Map;

public class BinderContainer extends BinderObtainer.Stub {

	private static Map<String, Class<?>> classRegistry = new ArrayMap<String, Class<?>>();
	
	static{
		classRegistry.put(CoverIpcBinderImpl.class.getName(), CoverIpcBinderImpl.class);
		classRegistry.put(NotificationServiceImpl.class.getName(), NotificationServiceImpl.class);
	}
	
	@Override
	public IBinder obtainBinder(String className) {
		IBinder b = null;
		Class<?> clazz = classRegistry.get(className);		//NOTE 只是注册了
		if(null != clazz){
			try {
				// Uses the public no-argument constructor; unknown names and instantiation
				// failures both return null, with the failure only printed.
				b = (IBinder) clazz.newInstance();
			} catch (InstantiationException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
			
		}
		return b;
	}
}
