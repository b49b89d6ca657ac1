package com.pelvinex.core.ui.cover;

import com.pelvinex.core.deskbox.controler.DeskBoxController;
import com.pelvinex.core.ui.draw.DrawEventListener;
import com.pelvinex.core.ui.draw.DrawEventManager;
import com.pelvinex.core.util.DebugLogger;
import com.pelvinex.core.util.LockerInitHelper;

/**
 * When LockerService MainLayer finished first draw. We start some init procedure here.
 */
class FirstDrawListener implements DrawEventListener {
    final LockerService service;

    FirstDrawListener(LockerService service) {
        this.service = service;
    }

    @Override
    public void onExecute() {
        // The flag is set before the init calls, so a repeated callback skips the whole block.
        if (!service.firstDrawHandled) {
            final long start = System.currentTimeMillis();

            service.firstDrawHandled = true;

            // Runs before DeskBoxController, visibility updates, score entry and security status,
            // in that order.
            LockerInitHelper.init(service.getApplicationContext());

            DeskBoxController.start();

            // Begin the visibility update
            service.startVisibilityUpdate();

            // Show the score entry circle.
            service.showScoreEntry();

            // Load security status
            service.loadSecurityStatus();

            // The logged time covers the whole init block.
            final long end = System.currentTimeMillis();
            DebugLogger.logVerboseTagAlt("TimeLog",
                    "LockerService mFirstDrawEventListener.onExecuete:" + (end - start));
        }

        // Now we can unregister us so we won't be called again.
        DrawEventManager.getInstance().unregister(1, this);
    }

}
