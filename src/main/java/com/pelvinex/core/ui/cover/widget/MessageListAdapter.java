package com.pelvinex.core.ui.cover.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.cmcm.notificationlib.model.NotificationInfo;
import com.pelvinex.core.cover.data.kmessage.model.CardMessage;
import com.pelvinex.core.ui.cover.animationlist.MessageAdapter;
import com.pelvinex.core.ui.cover.message2.CoverInfoHolder;

import java.util.List;

/**
 * Adapter of the lock-screen message list over the message manager's list: each message is shown
 * as a card; recycled cards are unbound.
 */
public class MessageListAdapter extends MessageAdapter<NotificationInfo> {
    private final Context context;

    public MessageListAdapter(Context context, List<NotificationInfo> messages) {
        super(messages);
        this.context = context;
    }

    /**
     * 1 for a card message (its card takes taps), 0 for any other message.
     */
    @Override
    public int getItemViewType(int position) {
        return getItem(position) instanceof CardMessage ? 1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return TextMessageHolder.create(parent, viewType == 1);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof CoverInfoHolder) {
            ((CoverInfoHolder) holder).bind(getItem(position));
        }
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        if (holder instanceof CoverInfoHolder) {
            ((CoverInfoHolder) holder).onUnbind();
        }
    }
}
