package com.pelvinex.core.deskbox.controler;

import com.pelvinex.core.ui.cover.toolbox.CoverToolbox;

/**
 * Opens and closes the toolbox of the cover.
 */
public class DeskboxController {
    private static final DeskboxController INSTANCE = new DeskboxController();

    private DeskboxController() {
    }

    public static DeskboxController getInstance() {
        return INSTANCE;
    }

    /**
     * The toolbox icon toggles the toolbox.
     */
    public void onToolboxClick() {
        CoverToolbox toolbox = CoverToolbox.getInstance();
        if (toolbox.isShowing()) {
            toolbox.hide();
        } else {
            toolbox.show();
        }
    }

    public boolean isShowing() {
        return CoverToolbox.getInstance().isShowing();
    }

    public void hide() {
        CoverToolbox.getInstance().hide();
    }

    public void close() {
        hide();
    }

    /**
     * The left (unlock) page took over: the toolbox closes.
     */
    public void onLeftPageShown() {
        hide();
    }
}
