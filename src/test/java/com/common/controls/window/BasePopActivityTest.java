package com.common.controls.window;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BasePopActivityTest {
    private final List<String> events = new ArrayList<String>();
    private PopClientActivity sender;

    /** The sender asks for a popup; Android starts BasePopActivity with the sender's intent. */
    private BasePopActivity showPopup() {
        sender = Robolectric.buildActivity(PopClientActivity.class).setup().get();
        sender.setOkListener(v -> events.add("ok"));
        sender.setCancelListener(v -> events.add("cancel"));
        sender.setBackKeyListener(v -> events.add("back"));
        sender.setDismissListener(d -> events.add("dismiss"));
        Bundle extras = new Bundle();
        extras.putInt(PopParams.EXTRA_THEME_ID, 1);
        extras.putCharSequence(PopParams.EXTRA_TITLE_TEXT, "Title");
        extras.putCharSequence(PopParams.EXTRA_POSITIVE_TEXT, "Yes");
        extras.putCharSequence(PopParams.EXTRA_CANCEL_TEXT, "No");
        extras.putBoolean(PopParams.EXTRA_BACK_KEY, true);
        sender.showPopup(extras);
        Intent started = shadowOf(sender).getNextStartedActivity();
        assertEquals(BasePopActivity.class.getName(), started.getComponent().getClassName());
        BasePopActivity pop = Robolectric.buildActivity(BasePopActivity.class, started).setup().get();
        ShadowLooper.idleMainLooper();
        assertTrue(sender.isPopupShowing());
        return pop;
    }

    private static void click(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            root.performClick();
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                click(((ViewGroup) root).getChildAt(i), text);
            }
        }
        idle();
    }

    /**
     * Two ordered broadcasts sent at once to one receiver: Robolectric hands both the last
     * PendingResult, so the second finish() throws; each onReceive has run by then.
     */
    private static void idle() {
        for (int i = 0; i < 4; i++) {
            try {
                ShadowLooper.idleMainLooper();
                return;
            } catch (IllegalStateException e) {
                assertEquals("Broadcast already finished", e.getMessage());
            }
        }
    }

    @Test
    public void okThenCancelReachTheSender() {
        BasePopActivity pop = showPopup();
        Dialog dialog = ShadowDialog.getLatestDialog();
        click(dialog.getWindow().getDecorView(), "Yes");
        assertEquals("[ok]", events.toString());
        assertFalse(pop.isFinishing());
        click(dialog.getWindow().getDecorView(), "No");
        assertEquals("[ok, cancel, dismiss]", events.toString());
        assertTrue(pop.isFinishing());
        assertTrue(sender.isFinishing());
    }

    @Test
    public void backKeyReachesTheSender() {
        BasePopActivity pop = showPopup();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle();
        assertEquals("[back, dismiss]", events.toString());
        assertTrue(pop.isFinishing());
        assertTrue(sender.isFinishing());
    }

    @Test
    public void senderDismissClosesThePopup() {
        BasePopActivity pop = showPopup();
        sender.dismissPopup();
        ShadowLooper.idleMainLooper();
        assertTrue(pop.isFinishing());
        assertEquals("[dismiss]", events.toString());
    }
}
