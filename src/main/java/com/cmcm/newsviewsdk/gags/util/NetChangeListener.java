package com.cmcm.newsviewsdk.gags.util;

public interface NetChangeListener {
    void onNetTypeChanged(NetWorkReceiver.NetType preType, NetWorkReceiver.NetType curType);
}
