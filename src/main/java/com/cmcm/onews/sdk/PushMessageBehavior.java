package com.cmcm.onews.sdk;

import android.content.Context;

public interface PushMessageBehavior {
    void report(Context context, int action, String data);
}
