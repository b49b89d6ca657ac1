package com.pelvinex.core.deskbox.controler.sub;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * The Wi-Fi switch as the toolbox rows of the network page name it.
 */
public class NetworkPanel extends WifiToolItem {

    public NetworkPanel(ViewGroup root, Context context, View view) {
        super(root, context, view);
    }
}
