package ks.cm.antivirus.common;

/**
 * Chooses the pool in getExecutor. NETWORK and DISK_IO share one pool.
 */
public enum CmsExecutors$Purpose {
    NORMAL,
    URGENT,
    NETWORK,
    DISK_IO,
}
