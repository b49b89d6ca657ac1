package com.pelvinex.core.ui.cover.widget;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cmcm.notificationlib.model.NotificationInfo;
import com.pelvinex.core.cover.data.kmessage.card.AlertCardBuilder;
import com.pelvinex.core.cover.data.kmessage.card.ForecastCardBuilder;
import com.pelvinex.core.cover.data.kmessage.model.CardMessage;
import com.pelvinex.core.cover.data.kmessage.model.MessageTypeItem;
import com.pelvinex.core.ui.cover.animationlist.swipedismiss.SwipeItemLayout;
import com.pelvinex.core.ui.cover.message2.CoverInfoHolder;
import com.pelvinex.core.ui.cover.message2.MessageCardView;
import com.pelvinex.weather.data.WeatherDataManager;

/**
 * Card of the message list that shows a message as text: the app it came from, its title and,
 * below, its content. A weather card shows its city above the temperature (forecast) or the alert;
 * its card hands a tap to the card message, the forecast's title and content each as their part.
 */
class TextMessageHolder extends CoverInfoHolder implements View.OnClickListener {
    private final TextView appView;
    private final TextView titleView;
    private final TextView contentView;

    private TextMessageHolder(View card, TextView appView, TextView titleView, TextView contentView) {
        super(card);
        this.appView = appView;
        this.titleView = titleView;
        this.contentView = contentView;
    }

    static TextMessageHolder create(ViewGroup parent, boolean cardMessage) {
        Context context = parent.getContext();
        float density = context.getResources().getDisplayMetrics().density;
        int pad = (int) (12 * density);
        // The card slides over the row, which shows the open or delete hint beneath it.
        SwipeItemLayout row = new SwipeItemLayout(context);
        row.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        MessageCardView card = new MessageCardView(context);
        card.setId(View.generateViewId());
        row.setSwipeViewId(card.getId());
        row.addView(card, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setPadding(pad, pad, pad, pad);
        TextView app = new TextView(context);
        app.setTextColor(0x99ffffff);
        app.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        TextView title = new TextView(context);
        title.setTextColor(0xffffffff);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        title.setSingleLine(true);
        TextView content = new TextView(context);
        content.setTextColor(0xccffffff);
        content.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        content.setMaxLines(2);
        column.addView(app);
        column.addView(title);
        column.addView(content);
        card.addView(column);
        TextMessageHolder holder = new TextMessageHolder(row, app, title, content);
        if (cardMessage) {
            title.setOnClickListener(holder);
            content.setOnClickListener(holder);
            card.setOnClickListener(holder);
        }
        return holder;
    }

    @Override
    public void bindMessage(NotificationInfo message) {
        super.bindMessage(message);
        appView.setText(message != null ? appLabel(message.getPkg()) : null);
        if (message instanceof ForecastCardBuilder) {
            WeatherDataManager data = WeatherDataManager.getInstance();
            int temperature = data.getTemperature();
            boolean fahrenheit = data.isFahrenheit();
            titleView.setText(data.getCityName());
            contentView.setText((fahrenheit ? temperature * 9 / 5 + 32 : temperature) + (fahrenheit ? "°F" : "°"));
        } else if (message instanceof AlertCardBuilder) {
            titleView.setText(((AlertCardBuilder) message).getCity());
            contentView.setText(((AlertCardBuilder) message).getDescription());
        } else if (message instanceof MessageTypeItem) {
            MessageTypeItem item = (MessageTypeItem) message;
            titleView.setText(item.getTitle());
            contentView.setText(item.getContent());
        } else if (message != null) {
            titleView.setText(message.getTitle());
            contentView.setText(message.getContent());
        }
    }

    @Override
    public void onClick(View v) {
        if (message instanceof ForecastCardBuilder) {
            ((ForecastCardBuilder) message).onPartClick(v == titleView ? ForecastCardBuilder.PART_PRIMARY
                    : v == contentView ? ForecastCardBuilder.PART_SECONDARY : ForecastCardBuilder.PART_TERTIARY);
        } else if (message instanceof CardMessage) {
            ((CardMessage) message).onClick();
        }
    }

    private CharSequence appLabel(String pkg) {
        if (pkg == null) {
            return null;
        }
        PackageManager pm = context.getPackageManager();
        try {
            return pm.getApplicationLabel(pm.getApplicationInfo(pkg, 0));
        } catch (PackageManager.NameNotFoundException e) {
            return pkg;
        }
    }
}
