package com.pelvinex.core.ui.dialog;

/**
 * What a memory clean freed, for PowerSaveResultToast: the number of processes cleaned and the
 * memory freed in MB.
 */
public class ResultToastContent {
    public final PowerSaveResultToast toast;
    public final int count;
    public final int size;

    public ResultToastContent(PowerSaveResultToast toast, int count, int size) {
        this.toast = toast;
        this.count = count;
        this.size = size;
    }
}
