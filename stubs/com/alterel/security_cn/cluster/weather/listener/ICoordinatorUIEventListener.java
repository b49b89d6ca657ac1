// Stand-in for the host app's weather module: told of UI events of the weather card (such as the card
// being expanded or closed) that its container must coordinate.
package com.alterel.security_cn.cluster.weather.listener;

public interface ICoordinatorUIEventListener {

    void onUIEvent(int eventType);
}
