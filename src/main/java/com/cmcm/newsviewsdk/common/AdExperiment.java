package com.cmcm.newsviewsdk.common;

/**
 * The ad experiment group of this install: 0 control, 1 variant A, 2 variant B.
 */
public class AdExperiment {
    private static volatile int group = 0;

    public static boolean isVariantA() {
        return group == 1;
    }

    public static boolean isVariantB() {
        return group == 2;
    }

    public static void setGroup(int newGroup) {
        group = newGroup;
    }
}
