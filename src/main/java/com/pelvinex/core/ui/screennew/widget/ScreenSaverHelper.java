package com.pelvinex.core.ui.screennew.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.drarivik.screensavernew.ScreenSaverHomeView;
import com.drarivik.screensavernew.ScrollListener;
import com.pelvinex.core.ui.charging.ChargingWidgetNewCover;
import com.pelvinex.core.ui.charging.BatteryLevelListener;
import com.pelvinex.core.ui.cover.widget.NewsBatteryView;
import com.pelvinex.core.ui.cover.widget.SlideUnlockWidget;

/**
 * Ties the screen saver's home view to the slide panel: as the news container is pulled up over
 * the charging widget, the widget and the unlock hint fade and the small battery shows; the
 * battery follows the charging widget's level.
 */
class ScreenSaverHelper {
    private final ScreenSaverHomeView homeView;
    private boolean attached;
    private SlideUnlockWidget unlockWidget;
    private View chargingContent;
    private ImageView settingsIcon;
    private NewsBatteryView batteryView;

    private final ScrollListener scrollListener = new ScrollListener() {
        @Override
        public void onScroll(int distance, int range, int barHeight) {
            float shown = range > 0 ? 1f - Math.min(1f, (float) distance / range) : 1f;
            if (chargingContent != null) {
                chargingContent.setAlpha(shown);
            }
            if (unlockWidget != null) {
                unlockWidget.setAlpha(shown);
            }
            if (batteryView != null) {
                batteryView.setVisibility(shown < 1f ? View.VISIBLE : View.INVISIBLE);
            }
        }
    };

    private final BatteryLevelListener levelListener = new BatteryLevelListener() {
        @Override
        public void onLevelChanged(int level) {
            if (batteryView != null) {
                batteryView.setBatteryLevel(level);
            }
        }
    };

    ScreenSaverHelper(Context context, ScreenSaverHomeView homeView) {
        this.homeView = homeView;
    }

    boolean isAttached() {
        return attached;
    }

    ScrollListener getScrollListener() {
        return scrollListener;
    }

    BatteryLevelListener getLevelListener() {
        return levelListener;
    }

    void attach(ViewGroup container, SlideUnlockWidget unlockWidget) {
        this.unlockWidget = unlockWidget;
        attached = true;
    }

    void attachChargingViews(View content, ChargingWidgetNewCover widget, View percentText, View statusView,
                             View widgetContent) {
        chargingContent = content;
    }

    void attachSettings(RelativeLayout settings, ImageView icon) {
        settingsIcon = icon;
    }

    void setBatteryView(NewsBatteryView view) {
        batteryView = view;
    }

    void applyStyle(View content, int textColor, int overlayAlpha, int iconColor) {
        if (settingsIcon != null) {
            settingsIcon.setColorFilter(iconColor);
        }
        content.setBackgroundColor((overlayAlpha << 24) & 0xff000000);
    }

    void detach() {
        attached = false;
        unlockWidget = null;
        chargingContent = null;
        batteryView = null;
    }

    /**
     * Runs the action once the home view is laid out.
     */
    void setPendingAction(Runnable action) {
        homeView.post(action);
    }
}
