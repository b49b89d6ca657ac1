package com.pelvinex.permission.ui;

/**
 * States of the one-key permission repair: ready to start, analysing, needing manual steps,
 * needing the deep repair, or all fixed.
 */
public enum OneKeyProcessListener$RepairState {
    READY,
    ANALYSING,
    MANUALLY,
    DEEPREPAIR,
    ALLSUCCESS
}
