package com.pelvinex.permission.ui;

/**
 * Implemented by code that must react when the repair state changes.
 */
public interface OneKeyProcessListener {
    void onStatusChanged(RepairState state);

    /**
     * States of the one-key permission repair: ready to start, analysing, needing manual steps,
     * needing the deep repair, or all fixed; the guide page also passes through repairing, pseudo repair,
     * repair over, updating and analysis over.
     */
    public enum RepairState {
        READY,
        ANALYSING,
        MANUALLY,
        DEEPREPAIR,
        ALLSUCCESS,
        REPAIRING,
        PSEUDO,
        REPAIROVER,
        UPDATING,
        ANALYSINGOVER
    }
}
