package com.pelvinex.core.env.monitor;

/**
 * Receives MonitorManager events. Returning 2 stops the dispatch to the listeners after it.
 */
public interface MonitorListener {
    int onEvent(int event, Object firstArg, Object secondArg);
}
