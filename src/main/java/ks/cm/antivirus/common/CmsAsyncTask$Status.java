package ks.cm.antivirus.common;

/**
 * The status only moves forward, and execution is allowed only from PENDING.
 */
public enum CmsAsyncTask$Status {

    PENDING,

    RUNNING,

    FINISHED,
}
