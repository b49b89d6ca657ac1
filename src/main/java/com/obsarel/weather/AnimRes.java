package com.obsarel.weather;

import com.cms.plugin.locker.R;

/**
 * Animations of the weather city picker.
 */
public class AnimRes {
    public static final int slideOut = R.anim.setwx_w_slide_out;
}
