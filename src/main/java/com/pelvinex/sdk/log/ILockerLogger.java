package com.pelvinex.sdk.log;

public interface ILockerLogger {
    void debug(String tag, String msg);

    void info(String tag, String msg);

    void error(String tag, String msg);

    void toFile(String tag, String msg);
}
