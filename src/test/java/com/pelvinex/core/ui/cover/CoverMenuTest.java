package com.pelvinex.core.ui.cover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.alterel.security_cn.cluster.locker.plugin.ILockerPluginModule;
import com.cms.plugin.locker.R;
import com.pelvinex.core.util.ActivityTimeRecorder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The cover's menu: it opens, switches the news cards, and its settings item leaves the cover for the settings. */
@RunWith(RobolectricTestRunner.class)
public class CoverMenuTest {

    @Test
    public void menuItemsDoWhatTheirCodeSays() throws Exception {
        ILockerPluginModule module = CoverTestSupport.startWithLockerOn();
        CoverTestSupport.screenOff(module);
        CoverTestSupport.screenOn(module);
        View root = CoverTestSupport.coverWindow();

        root.findViewById(R.id.a6r).performClick();
        View panel = root.findViewById(R.id.a68);
        assertEquals(View.VISIBLE, panel.getVisibility());

        boolean news = ActivityTimeRecorder.getInstance().isNewsEnabled();
        root.findViewById(R.id.a6i).performClick();
        assertNotEquals(news, ActivityTimeRecorder.getInstance().isNewsEnabled());
        assertEquals(View.GONE, panel.getVisibility());

        // The love button flips its state on each click.
        View love = root.findViewById(R.id.a6o);
        Object before = shadowOf(((android.widget.ImageView) love).getDrawable()).getCreatedFromResId();
        love.performClick();
        assertNotEquals(before, shadowOf(((android.widget.ImageView) love).getDrawable()).getCreatedFromResId());

        root.findViewById(R.id.a6r).performClick();
        root.findViewById(R.id.a6e).performClick();
        CoverTestSupport.frames(root, 30);
        CoverTestSupport.settle();
        assertNull(CoverTestSupport.coverWindow());
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(started);
        assertEquals("com.pelvinex.core.settings.KMessageNotifySettingActivity", started.getComponent().getClassName());
    }
}
