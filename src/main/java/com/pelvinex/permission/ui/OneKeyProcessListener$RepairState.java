package com.pelvinex.permission.ui;

/**
 * States of the one-key permission repair: ready to start, analysing, needing manual steps,
 * needing the deep repair, or all fixed; the guide page also passes through repairing, pseudo repair,
 * repair over, updating and analysis over.
 */
public enum OneKeyProcessListener$RepairState {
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
