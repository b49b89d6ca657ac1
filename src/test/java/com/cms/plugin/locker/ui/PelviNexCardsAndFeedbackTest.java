package com.cms.plugin.locker.ui;

import static com.pelvinex.testsupport.Views.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.alterel.security_cn.cluster.locker.plugin.ILockerPluginModule;
import com.cm.plugincluster.spec.CommanderManager;
import com.cms.plugin.locker.R;
import com.drarivik.feedback.activity.FeedBackActivity;
import com.pelvinex.core.settings.KCloseSysLockTransitActivity;
import com.pelvinex.permission.ui.OneKeyRepairActivity;
import com.pelvinex.sdk.application.StartTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The setting cards of the settings screen, and its feedback item. */
@RunWith(RobolectricTestRunner.class)
public class PelviNexCardsAndFeedbackTest {

    private static PelviNexActivity openFromHost() {
        ILockerPluginModule module = (ILockerPluginModule) CommanderManager.invokeCommand(7282689);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        module.goLockerSettingActivity(host, 0);
        return Robolectric.buildActivity(PelviNexActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
    }

    private static Intent lastStarted(Application app) {
        Intent next, last = null;
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            last = next;
        }
        return last;
    }

    /** The cards follow the system lock and notification access; their buttons open their pages. */
    @Test
    public void cardsFollowTheirStateAndOpenTheirPages() throws Exception {
        StartTestSupport.settle();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf((KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE)).setIsKeyguardSecure(true);
        PelviNexActivity activity = openFromHost();
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.pf).getVisibility());
        lastStarted(app);
        activity.findViewById(R.id.a3r).performClick();
        Intent page = lastStarted(app);
        assertEquals(KCloseSysLockTransitActivity.class.getName(), page.getComponent().getClassName());

        // Notification access is off, so the permission card is there too: it opens the repair.
        activity.findViewById(R.id.a3u).performClick();
        StartTestSupport.settle();
        assertEquals(OneKeyRepairActivity.class.getName(), lastStarted(app).getComponent().getClassName());
    }

    /** The feedback item opens the feedback screen, which hands the message on tagged with its source. */
    @Test
    public void feedbackItemOpensTheFeedbackScreen() throws Exception {
        StartTestSupport.settle();
        PelviNexActivity activity = openFromHost();
        activity.findViewById(R.id.pj).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(FeedBackActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("LOCKER", started.getStringExtra("from"));

        FeedBackActivity feedback = Robolectric.buildActivity(FeedBackActivity.class, started).setup().get();
        EditText input = (EditText) find(feedback.getWindow().getDecorView(), EditText.class);
        input.setText("too bright");
        find(feedback.getWindow().getDecorView(), Button.class).performClick();
        Intent chooser = shadowOf(feedback).getNextStartedActivity();
        Intent sent = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("too bright", sent.getStringExtra(Intent.EXTRA_TEXT));
        assertTrue(sent.getStringExtra(Intent.EXTRA_SUBJECT).contains("LOCKER"));
        assertTrue(feedback.isFinishing());
    }
}
