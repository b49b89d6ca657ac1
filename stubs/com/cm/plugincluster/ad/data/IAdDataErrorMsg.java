// Stand-in for the host app's ad framework: why an ad load failed.
package com.cm.plugincluster.ad.data;

public interface IAdDataErrorMsg {

    int getErrorCode();
}
