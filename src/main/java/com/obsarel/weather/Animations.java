package com.obsarel.weather;

import com.cms.plugin.locker.R;

/**
 * Animations of the weather settings page.
 */
public class Animations {
    public static final int popupEnter = R.anim.setwx_w_popup_enter;
}
