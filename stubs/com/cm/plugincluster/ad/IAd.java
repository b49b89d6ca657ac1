// Stand-in for the host app's ad framework: one loaded ad handed to the assistant page.
package com.cm.plugincluster.ad;

public interface IAd {

    void setShowType(int showType);
}
