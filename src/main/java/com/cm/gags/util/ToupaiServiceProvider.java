package com.cm.gags.util;

import com.cm.gags.IToupaiService;

/**
 * The host's video share service, when it lends one.
 */
public class ToupaiServiceProvider {
    private static volatile IToupaiService service;

    public static IToupaiService get() {
        return service;
    }

    public static void set(IToupaiService toupaiService) {
        service = toupaiService;
    }
}
