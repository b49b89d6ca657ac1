package com.cmcm.onews.ui;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.cm.gags.fragment.GagsVideoListFragment;
import com.cm.olympic.OlympicGameFragment;
import com.cmcm.onews.fragment.NewsBaseFragment;
import com.cmcm.onews.model.ONewsScenario;
import com.cmcm.onews.sdk.NewsUISdk;
import com.cmcm.onews.sdk.StringIds;

import java.util.ArrayList;
import java.util.List;

/**
 * The pages of the news tab pager: the video tab and the olympic tab, each when NewsUISdk shows
 * it. The page in front is the current fragment.
 */
public class NewsPageAdapter extends FragmentPagerAdapter {
    public static final ONewsScenario VIDEO_SCENARIO = ONewsScenario.of((byte) 1, (byte) 47, (byte) 0);
    public static final ONewsScenario OLYMPIC_SCENARIO = ONewsScenario.of((byte) 1, (byte) 1, (byte) 49);

    private final Context context;
    private final List<ONewsScenario> pages = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();
    private NewsBaseFragment currentFragment;
    private int videoTabIndex = -1;

    public NewsPageAdapter(Context context, FragmentManager fragmentManager) {
        super(fragmentManager);
        this.context = context;
        if (NewsUISdk.INSTAMCE.isShowTouPaiVideo()) {
            videoTabIndex = pages.size();
            pages.add(VIDEO_SCENARIO);
            titles.add(context.getString(StringIds.tab_video));
        }
        if (NewsUISdk.INSTAMCE.isShowOlympic()) {
            pages.add(OLYMPIC_SCENARIO);
            titles.add(context.getString(StringIds.tab_olympic));
        }
    }

    @Override
    public Fragment getItem(int position) {
        ONewsScenario scenario = pages.get(position);
        if (position == videoTabIndex) {
            return GagsVideoListFragment.newInstance(scenario);
        }
        return OlympicGameFragment.newInstance(scenario);
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        // The page that comes to the front is told it is shown, the one it replaces that it is not.
        if (object instanceof NewsBaseFragment && object != currentFragment) {
            if (currentFragment != null) {
                currentFragment.onPageVisibilityChanged(false);
            }
            currentFragment = (NewsBaseFragment) object;
            currentFragment.onPageVisibilityChanged(true);
        }
    }

    public NewsBaseFragment getCurrentFragment() {
        return currentFragment;
    }

    /**
     * -1 without a video tab.
     */
    public int getVideoTabIndex() {
        return videoTabIndex;
    }
}
