package com.pelvinex.core.util;

/**
 * The same log helper as DebugLog, under the name part of the code uses.
 */
public class DebugLog2 extends DebugLog {
}
