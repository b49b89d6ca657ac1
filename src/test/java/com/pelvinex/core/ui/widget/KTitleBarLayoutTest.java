package com.pelvinex.core.ui.widget;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.widget.TextView;

import com.cms.plugin.locker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class KTitleBarLayoutTest {

    @Test
    public void inflatesItsLayoutAndShowsTheTitleFromResources() {
        Context context = RuntimeEnvironment.getApplication();
        KTitleBarLayout bar = new KTitleBarLayout(context);

        bar.setTitle(R.string.l_);

        TextView title = (TextView) bar.findViewById(R.id.gb);
        assertEquals(context.getString(R.string.l_), title.getText().toString());
    }
}
