// Stand-in for the host app's weather module: told when the user acts on the weather view.
package com.alterel.security_cn.cluster.weather.listener;

public interface OnActionListener {

    void onAction(int action);
}
