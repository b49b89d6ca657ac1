package com.pelvinex.core.settings.ui;

/**
 * Asks for the permission the permission card stands for, off the main thread.
 */
class PermissionRequestTask implements Runnable {
    private static final int SOURCE_SETTING_CARD = 1;
    final LockerPermissionCard card;

    PermissionRequestTask(LockerPermissionCard card) {
        this.card = card;
    }

    @Override
    public void run() {
        if (this.card.permissionsHelper == null) {
            return;
        }
        if (this.card.permissionType == null) {
            this.card.permissionType = this.card.permissionsHelper.getPermissionType();
        }
        this.card.permissionsHelper.requestPermission(this.card.permissionType, SOURCE_SETTING_CARD);
    }
}
