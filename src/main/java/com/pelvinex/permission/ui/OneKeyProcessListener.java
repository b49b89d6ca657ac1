package com.pelvinex.permission.ui;

/**
 * Implemented by code that must react when the repair state changes.
 */
public interface OneKeyProcessListener {
    void onStatusChanged(OneKeyProcessListener$RepairState state);
}
