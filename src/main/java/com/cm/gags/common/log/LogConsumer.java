package com.cm.gags.common.log;

/**
 * Where log lines go.
 */
public interface LogConsumer {
    boolean start();

    void write(String text);
}
