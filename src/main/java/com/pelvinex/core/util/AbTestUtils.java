package com.pelvinex.core.util;

import com.pelvinex.sdk.cloudconfig.CloudConfigManager;

/**
 * A/B test switches by id: this install takes part when its stored random draw falls under the
 * probability the cloud config gives for the id (none given: off).
 */
public class AbTestUtils {
    static final String GROUP = "locker_abtest";

    public static boolean isEnabled(String testId) {
        return CloudConfigManager.getInstance().isHitProbability(GROUP, "ab_" + testId,
                "locker_abtest_draw_" + testId, 0);
    }
}
