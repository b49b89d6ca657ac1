package com.pelvinex.core.func.process;

/**
 * One running app process: its package, label, pid and memory in KB.
 */
public class ProcessModel {
    private final String packageName;
    private final String processName;
    private final int pid;
    private final int uid;
    private String label;
    private long memory;

    public ProcessModel(String packageName, String processName, int pid, int uid) {
        this.packageName = packageName;
        this.processName = processName;
        this.pid = pid;
        this.uid = uid;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getProcessName() {
        return processName;
    }

    public int getPid() {
        return pid;
    }

    public int getUid() {
        return uid;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public long getMemory() {
        return memory;
    }

    public void setMemory(long memory) {
        this.memory = memory;
    }
}
