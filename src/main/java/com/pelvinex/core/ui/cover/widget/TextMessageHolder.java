package com.pelvinex.core.ui.cover.widget;

import android.content.Context;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cmcm.notificationlib.model.NotificationInfo;
import com.pelvinex.core.cover.data.kmessage.model.MessageTypeItem;
import com.pelvinex.core.ui.cover.message2.CoverInfoHolder;
import com.pelvinex.core.ui.cover.message2.MessageCardView;

/**
 * Card of the message list that shows a message as text: its title and, below, its content.
 */
class TextMessageHolder extends CoverInfoHolder {
    private final TextView titleView;
    private final TextView contentView;

    private TextMessageHolder(MessageCardView card, TextView titleView, TextView contentView) {
        super(card);
        this.titleView = titleView;
        this.contentView = contentView;
    }

    static TextMessageHolder create(ViewGroup parent) {
        Context context = parent.getContext();
        float density = context.getResources().getDisplayMetrics().density;
        int pad = (int) (12 * density);
        MessageCardView card = new MessageCardView(context);
        card.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setPadding(pad, pad, pad, pad);
        TextView title = new TextView(context);
        title.setTextColor(0xffffffff);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        title.setSingleLine(true);
        TextView content = new TextView(context);
        content.setTextColor(0xccffffff);
        content.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        content.setMaxLines(2);
        column.addView(title);
        column.addView(content);
        card.addView(column);
        return new TextMessageHolder(card, title, content);
    }

    @Override
    public void bindMessage(NotificationInfo message) {
        super.bindMessage(message);
        if (message instanceof MessageTypeItem) {
            MessageTypeItem item = (MessageTypeItem) message;
            titleView.setText(item.getTitle());
            contentView.setText(item.getContent());
        } else if (message != null) {
            titleView.setText(message.getTitle());
            contentView.setText(message.getContent());
        }
    }
}
