package com.pelvinex.core.mutual;

/**
 * Background refresh of ConfigHolder: at most every seven hours, reads the cloud-screen version and
 * hands it to the callback.
 */
class RefreshTask implements Runnable {
    final ConfigHolder holder;

    RefreshTask(ConfigHolder holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        if (!holder.isUpdateDue()) {
            return;
        }
        String version = holder.fetchVersionScreen();
        holder.saveUpdateTime();
        if (holder.listener != null) {
            holder.listener.onConfigUpdated(version);
        }
    }
}
