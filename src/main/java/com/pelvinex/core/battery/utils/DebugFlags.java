package com.pelvinex.core.battery.utils;

import com.pelvinex.core.util.LogUtil;

public class DebugFlags {
    public static final boolean DEBUG = LogUtil.sDebug;
}
