package com.pelvinex.core.env.monitor;

class ListenerEntry {
    final MonitorListener listener;
    final int priority;

    ListenerEntry(MonitorListener listener, int priority) {
        this.listener = listener;
        this.priority = priority;
    }
}
