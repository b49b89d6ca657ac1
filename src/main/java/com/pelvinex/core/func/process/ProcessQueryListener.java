package com.pelvinex.core.func.process;

import java.util.List;

public interface ProcessQueryListener {
    void onQueryStart();

    /** resultCode 0 means the list was read. */
    void onQueryDone(int resultCode, List<ProcessModel> processList);
}
