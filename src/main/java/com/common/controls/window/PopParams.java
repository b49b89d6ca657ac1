package com.common.controls.window;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import java.util.ArrayList;

/**
 * What a popup shows and how it reacts, read from the extras of the request that opens it. Each
 * request carries a unique id code, which every event of the popup is sent back with.
 */
public class PopParams {
    public static final String EXTRA_THEME_ID = "extra_theme_id";
    public static final String EXTRA_UNIQUE_ID_CODE = "extra_unique_id_code";
    public static final String EXTRA_TITLE_RES = "extra_title_res";
    public static final String EXTRA_TITLE_TEXT = "extra_title_text";
    public static final String EXTRA_MESSAGE = "extra_message";
    public static final String EXTRA_SUBTITLE = "extra_subtitle";
    public static final String EXTRA_POSITIVE_RES = "extra_positive_res";
    public static final String EXTRA_POSITIVE_TEXT = "extra_positive_text";
    public static final String EXTRA_NEGATIVE_TEXT = "extra_negative_text";
    public static final String EXTRA_CANCEL_RES = "extra_cancel_res";
    public static final String EXTRA_CANCEL_TEXT = "extra_cancel_text";
    public static final String EXTRA_ICON_RES = "extra_icon_res";
    public static final String EXTRA_ICON_BITMAP = "extra_icon_bitmap";
    public static final String EXTRA_AUTO_DISMISS = "extra_auto_dismiss";
    public static final String EXTRA_LAYOUT_RES = "extra_layout_res";
    public static final String EXTRA_LAYOUT_INFLATED = "extra_layout_inflated";
    public static final String EXTRA_LAYOUT_WIDTH = "extra_layout_width";
    public static final String EXTRA_LAYOUT_HEIGHT = "extra_layout_height";
    public static final String EXTRA_SCROLL_VIEW_ID = "extra_scroll_view_id";
    public static final String EXTRA_CUSTOM_TEXT_IDS = "extra_custom_text_ids";
    public static final String EXTRA_CUSTOM_TEXTS = "extra_custom_texts";
    public static final String EXTRA_CUSTOM_BG_IDS = "extra_custom_bg_ids";
    public static final String EXTRA_CUSTOM_BG_RES_IDS = "extra_custom_bg_res_ids";
    public static final String EXTRA_CUSTOM_BG_PATHS = "extra_custom_bg_paths";
    public static final String EXTRA_CUSTOM_CLICK_IDS = "extra_custom_click_ids";
    public static final String EXTRA_OUTSIDE_TOUCH = "extra_outside_touch";
    public static final String EXTRA_BACK_KEY = "extra_back_key";
    public static final String EXTRA_BUTTON_CLICK = "extra_button_click";
    public static final String EXTRA_CONTENT_CLICK = "extra_content_click";

    private final Bundle extras;

    public PopParams(Bundle extras) {
        this.extras = extras != null ? extras : new Bundle();
    }

    public int getThemeId() {
        return extras.getInt(EXTRA_THEME_ID, 0);
    }

    public long getUniqueIdCode() {
        return extras.getLong(EXTRA_UNIQUE_ID_CODE, 0L);
    }

    public boolean hasTitleRes() {
        return getTitleRes() != 0;
    }

    public int getTitleRes() {
        return extras.getInt(EXTRA_TITLE_RES, 0);
    }

    public boolean hasTitleText() {
        return getTitleText() != null;
    }

    public CharSequence getTitleText() {
        return extras.getCharSequence(EXTRA_TITLE_TEXT);
    }

    public boolean hasMessage() {
        return getMessage() != null;
    }

    public CharSequence getMessage() {
        return extras.getCharSequence(EXTRA_MESSAGE);
    }

    public boolean hasSubtitle() {
        return getSubtitle() != null;
    }

    public CharSequence getSubtitle() {
        return extras.getCharSequence(EXTRA_SUBTITLE);
    }

    public boolean hasPositiveRes() {
        return getPositiveRes() != 0;
    }

    public int getPositiveRes() {
        return extras.getInt(EXTRA_POSITIVE_RES, 0);
    }

    public boolean hasPositiveText() {
        return getPositiveText() != null;
    }

    public CharSequence getPositiveText() {
        return extras.getCharSequence(EXTRA_POSITIVE_TEXT);
    }

    public boolean hasNegativeText() {
        return getNegativeText() != null;
    }

    public CharSequence getNegativeText() {
        return extras.getCharSequence(EXTRA_NEGATIVE_TEXT);
    }

    public boolean hasCancelRes() {
        return getCancelRes() != 0;
    }

    public int getCancelRes() {
        return extras.getInt(EXTRA_CANCEL_RES, 0);
    }

    public boolean hasCancelText() {
        return getCancelText() != null;
    }

    public CharSequence getCancelText() {
        return extras.getCharSequence(EXTRA_CANCEL_TEXT);
    }

    public boolean hasIconRes() {
        return getIconRes() != 0;
    }

    public int getIconRes() {
        return extras.getInt(EXTRA_ICON_RES, 0);
    }

    public boolean hasIconDrawable() {
        return extras.getParcelable(EXTRA_ICON_BITMAP) instanceof Bitmap;
    }

    @SuppressWarnings("deprecation")
    public Drawable getIconDrawable() {
        Bitmap bitmap = extras.getParcelable(EXTRA_ICON_BITMAP);
        return bitmap != null ? new BitmapDrawable(bitmap) : null;
    }

    public boolean isAutoDismiss() {
        return extras.getBoolean(EXTRA_AUTO_DISMISS, false);
    }

    public boolean hasCustomLayout() {
        return getLayoutRes() != 0;
    }

    public int getLayoutRes() {
        return extras.getInt(EXTRA_LAYOUT_RES, 0);
    }

    /**
     * Whether the layout is inflated here and put in with its own size (see getLayoutWidth and
     * getLayoutHeight) rather than handed to the dialog as a resource.
     */
    public boolean isLayoutInflated() {
        return extras.getBoolean(EXTRA_LAYOUT_INFLATED, false);
    }

    public boolean hasLayoutParams() {
        return extras.containsKey(EXTRA_LAYOUT_WIDTH) && extras.containsKey(EXTRA_LAYOUT_HEIGHT);
    }

    public int getLayoutWidth() {
        return extras.getInt(EXTRA_LAYOUT_WIDTH);
    }

    public int getLayoutHeight() {
        return extras.getInt(EXTRA_LAYOUT_HEIGHT);
    }

    public boolean hasScrollView() {
        return getScrollViewId() != 0;
    }

    public int getScrollViewId() {
        return extras.getInt(EXTRA_SCROLL_VIEW_ID, 0);
    }

    public boolean hasCustomTexts() {
        ArrayList<Integer> ids = getCustomTextIds();
        ArrayList<CharSequence> texts = getCustomTexts();
        return ids != null && texts != null && !ids.isEmpty() && texts.size() >= ids.size();
    }

    public ArrayList<Integer> getCustomTextIds() {
        return extras.getIntegerArrayList(EXTRA_CUSTOM_TEXT_IDS);
    }

    public ArrayList<CharSequence> getCustomTexts() {
        return extras.getCharSequenceArrayList(EXTRA_CUSTOM_TEXTS);
    }

    public boolean hasCustomBackgrounds() {
        ArrayList<Integer> ids = getCustomBackgroundIds();
        if (ids == null || ids.isEmpty()) {
            return false;
        }
        ArrayList<Integer> res = getCustomBackgroundResIds();
        ArrayList<String> paths = getCustomBackgroundPaths();
        return (res != null && res.size() >= ids.size()) || (paths != null && paths.size() >= ids.size());
    }

    public ArrayList<Integer> getCustomBackgroundIds() {
        return extras.getIntegerArrayList(EXTRA_CUSTOM_BG_IDS);
    }

    public ArrayList<Integer> getCustomBackgroundResIds() {
        return extras.getIntegerArrayList(EXTRA_CUSTOM_BG_RES_IDS);
    }

    public ArrayList<String> getCustomBackgroundPaths() {
        return extras.getStringArrayList(EXTRA_CUSTOM_BG_PATHS);
    }

    public boolean hasCustomClicks() {
        ArrayList<Integer> ids = getCustomClickIds();
        return ids != null && !ids.isEmpty();
    }

    public ArrayList<Integer> getCustomClickIds() {
        return extras.getIntegerArrayList(EXTRA_CUSTOM_CLICK_IDS);
    }

    public boolean hasOutsideListener() {
        return extras.containsKey(EXTRA_OUTSIDE_TOUCH);
    }

    public boolean isOutsideTouchEnabled() {
        return extras.getBoolean(EXTRA_OUTSIDE_TOUCH, false);
    }

    public boolean isBackKeyEnabled() {
        return extras.getBoolean(EXTRA_BACK_KEY, true);
    }

    public boolean isButtonClickEnabled() {
        return extras.getBoolean(EXTRA_BUTTON_CLICK, true);
    }

    public boolean isContentClickEnabled() {
        return extras.getBoolean(EXTRA_CONTENT_CLICK, true);
    }
}
