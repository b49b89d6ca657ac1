package com.pelvinex.core.ui.cover;

import static com.pelvinex.core.ui.cover.CoverTestSupport.coverWindow;
import static com.pelvinex.core.ui.cover.CoverTestSupport.screenOff;
import static com.pelvinex.core.ui.cover.CoverTestSupport.screenOn;
import static com.pelvinex.core.ui.cover.CoverTestSupport.settle;
import static com.pelvinex.core.ui.cover.CoverTestSupport.startWithLockerOn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alterel.security_cn.cluster.locker.plugin.ILockerPluginModule;
import com.cmcm.onews.transport.NewsTransport;
import com.pelvinex.wallpaper.WallpaperTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import standin.NewsStandIn;

/**
 * After the screen has been lit often enough, the cover shows a news card: the newest news with a
 * picture of the channel the news start with, and only once however often the screen is lit again, also
 * when a later refresh brings a news without a picture.
 */
@RunWith(RobolectricTestRunner.class)
public class CoverNewsCardTest {

    @Test
    public void theCoverShowsTheLatestNewsWithAPicture() throws Exception {
        NewsStandIn server = new NewsStandIn();
        server.start(0);
        NewsTransport.setBaseUrl(server.getBaseUrl());
        try {
            ILockerPluginModule module = startWithLockerOn();
            for (int i = 0; i < 3; i++) {
                screenOff(module);
                assertFalse(shownTexts(coverWindow()).contains("Night market draws record crowds"));
                screenOn(module);
            }
            screenOff(module);
            screenOn(module);
            WallpaperTestSupport.waitFor(() -> shownTexts(coverWindow()).contains("Night market draws record crowds"));
            assertEquals(1, shownCards());
            // Later screen-ons refresh the news again; a refresh with nothing new posts no second card.
            for (int i = 0; i < 8; i++) {
                screenOff(module);
                screenOn(module);
            }
            assertEquals(1, shownCards());
            // A refresh that brings only a news without a picture puts no old card back.
            server.passTime(60);
            for (int i = 0; i < 8; i++) {
                screenOff(module);
                screenOn(module);
            }
            assertEquals(1, shownCards());
        } finally {
            server.stop();
        }
    }

    private static int shownCards() throws Exception {
        for (int i = 0; i < 5; i++) {
            Thread.sleep(100);
            settle();
        }
        return Collections.frequency(shownTexts(coverWindow()), "Night market draws record crowds");
    }

    private static List<String> shownTexts(View view) {
        List<String> texts = new ArrayList<String>();
        if (view instanceof TextView && view.isShown()) {
            texts.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.addAll(shownTexts(((ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }
}
