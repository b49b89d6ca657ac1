package com.pelvinex.core.deskbox.controler;

/**
 * Gives the toolbox controller while the toolbox is open.
 */
public class DeskboxControllerManager {
    private static final DeskboxControllerManager INSTANCE = new DeskboxControllerManager();

    private DeskboxControllerManager() {
    }

    public static DeskboxControllerManager getInstance() {
        return INSTANCE;
    }

    public DeskboxController getCurrentController() {
        DeskboxController controller = DeskboxController.getInstance();
        return controller.isShowing() ? controller : null;
    }
}
