package com.pelvinex.core.ui.cover;

import android.os.Handler;
import android.os.Looper;

/**
 * The news card of the cover, as the news providers see it: refresh shows the news card again
 * with new content, dismiss takes the cover back to its main page.
 */
public class CoverHost {
    private static final CoverHost INSTANCE = new CoverHost();
    private final Handler handler = new Handler(Looper.getMainLooper());

    private CoverHost() {
    }

    public static CoverHost getInstance() {
        return INSTANCE;
    }

    private SlidePaneControl slidePane() {
        BaseViewContainer container = CoverTaskScheduler.getInstance().getContainer();
        return container != null ? container.slidePane : null;
    }

    public void refresh() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                SlidePaneControl pane = slidePane();
                if (pane != null && pane.isCardPageShown()) {
                    pane.openPanelPage(2);
                }
            }
        });
    }

    public void dismiss() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                SlidePaneControl pane = slidePane();
                if (pane != null && pane.isCardPageShown()) {
                    pane.switchPage(SlidePaneControl.PAGE_MAIN);
                }
            }
        });
    }
}
