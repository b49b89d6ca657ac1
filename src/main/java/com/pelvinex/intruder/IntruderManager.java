package com.pelvinex.intruder;

import com.pelvinex.intruder.util.IntruderPhotoOpener;

/**
 * The intruder feature as a whole: enabled while photos are on and the front camera may be used.
 */
public class IntruderManager {
	private static IntruderManager sInstance;

	public static synchronized IntruderManager getInstance() {
		if (sInstance == null) {
			sInstance = new IntruderManager();
		}
		return sInstance;
	}

	public boolean isEnabled() {
		return IntruderPhotoOpener.isAvailable();
	}
}
