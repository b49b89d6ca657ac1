package com.pelvinex.core.ui.cover;

import static com.pelvinex.core.ui.cover.CoverTestSupport.*;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.cms.plugin.locker.reservedcomp.LockerSdkReserved1Activity;
import com.cmcm.newsviewsdk.sdk.NewsSdk2;
import com.cmcm.onews.transport.NewsTransport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.NewsStandIn;

@RunWith(RobolectricTestRunner.class)
public class NewsScratchTest {
    @Test
    public void scratch() throws Exception {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        NewsStandIn server = new NewsStandIn();
        server.start(0);
        NewsTransport.setBaseUrl(server.getBaseUrl());
        com.alterel.security_cn.cluster.locker.plugin.ILockerPluginModule module = startWithLockerOn();
        screenOff(module);
        CoverTaskScheduler.getInstance().getContainer().slidePane.openPanelPage(2);
        for (int i = 0; i < 10; i++) { Thread.sleep(100); settle(); }
        View root = coverWindow();
        frames(root, 30);
        System.out.println("container=" + NewsSdk2.getInstance().getContainer());
        dump(root, "");
        server.stop();
    }

    static void dump(View v, String ind) {
        if (v == null) return;
        System.out.println(ind + v.getClass().getName() + " id=" + v.getId() + " vis=" + v.getVisibility() + " tag=" + v.getTag()
                + " " + v.getWidth() + "x" + v.getHeight()
                + (v instanceof android.widget.TextView ? " text=" + ((android.widget.TextView) v).getText() : ""));
        if (v instanceof ViewGroup && ind.length() < 60) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), ind + " ");
        }
    }
}
