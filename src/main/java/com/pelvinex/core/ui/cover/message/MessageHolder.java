/*
 * Base view holder for message cards, declaring bind, recycle and image-option hooks for
 * subclasses. It also provides two helpers. bingText lays out a title followed by greyed content,
 * moving the content to its own line when it would not fit after the title. shake wiggles a view
 * sideways.
 */
package com.pelvinex.core.ui.cover.message;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.text.Layout;
import android.text.Spannable;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import com.cmcm.notificationlib.message.NotificationMessage;
import com.pelvinex.core.common.DensityUtils;
import com.pelvinex.core.configmanager.ServiceConfigManager;
import com.cms.plugin.locker.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.Locale;

public abstract class MessageHolder extends RecyclerView.ViewHolder {
    protected Context mContext;

    public MessageHolder(View view) {
        super(view);
        mContext = view.getContext();
    }

    public abstract void bindHolder(NotificationMessage message);

    public abstract void recycle();

    public abstract void setDisplayOption(DisplayImageOptions displayOption);

    private static Spannable formatContent(Context context, String title, String content, String separator) {
        Locale locale = ServiceConfigManager.getInstanse(context).getLocale();
        // For Arabic and Hebrew locales a right-to-left mark is put before the title;
        // title.length() then includes it, so coloring still starts right after the title.
        if (locale.getLanguage().equals("ar") || locale.getLanguage().equals("iw")) {
            title = "\u200f" + title;
        }
        String sourceString = title + separator + content;
        // Colors everything from the end of the title to the end of the text, the separator and
        // the content, in a partly transparent dark grey; with an empty title the whole text is
        // colored.
        Spannable sp = DensityUtils.colorSpan(sourceString, 0x4c212121, title.length(), sourceString.length());
        return sp;
    }

    public static void bingText(TextView tv, String title, String content) {
        String separator;
        Context context = tv.getContext();
        if (TextUtils.isEmpty(title)) {
            separator = "";
            Spannable sp = formatContent(context, "", content, separator);
            tv.setText(sp);
        } else {
            separator = "   ";
            Spannable sp = formatContent(context, title, content, separator);
            // Available width is the screen width less a 30 dp icon and the left and right content
            // margins.
            int iconWidth = (int) DensityUtils.dp2px(context, 30);
            int px5 = context.getResources().getDimensionPixelOffset(R.dimen.message_content_margin_left);
            int px10 = context.getResources().getDimensionPixelOffset(R.dimen.message_content_margin_right);

            int spanPxl = px5 + iconWidth + px10;

            int containWidth = DensityUtils.getScreenWidth(context) - spanPxl;

            Layout layout = new StaticLayout(sp, tv.getPaint(), containWidth, Layout.Alignment.ALIGN_NORMAL, 0, 0, true);
            int count = layout.getLineCount();
            Paint paint = layout.getPaint();
            float lastWidth = paint.measureText(separator + content);
            float lastLineWidth = layout.getLineWidth(count - 1);
            // If the last line is narrower than separator plus content, the content did not fit on
            // one line after the title, so a line break replaces the three spaces.
            if (lastLineWidth < lastWidth) {
                separator = "\n";
                sp = formatContent(context, title, content, separator);
                tv.setText(sp);
            } else {
                tv.setText(sp);
            }
        }
    }

    protected static void shake(View view) {
        if (view != null) {
            view.clearAnimation();
            // Moves right by a twentieth of the width, for example 10 px for a 200 px view, then
            // left as far and back, over 400 ms.
            TranslateAnimation shakeAnim = new TranslateAnimation(0, view.getWidth() / 20, 0, 0);
            shakeAnim.setInterpolator(new CycleInterpolator(1.0f));
            shakeAnim.setDuration(400);
            view.setAnimation(shakeAnim);
            shakeAnim.start();
        }
    }
}
