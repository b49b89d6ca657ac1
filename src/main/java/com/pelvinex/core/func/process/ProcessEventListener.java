package com.pelvinex.core.func.process;

/**
 * Progress of a clean: each ended process, then the totals (processes cleaned, free memory in
 * percent, and the CPU share left).
 */
public interface ProcessEventListener {
    void onStart();

    void onItem(int status, Object item);

    void onStatsUpdate(int cleaned, int memoryLeft, int cpuLeft);
}
