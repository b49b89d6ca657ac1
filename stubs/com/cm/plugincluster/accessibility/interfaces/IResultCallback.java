// Stand-in for the host app's accessibility framework: told the result of a job the host ran for the
// plug-in.
package com.cm.plugincluster.accessibility.interfaces;

public interface IResultCallback {

    void onResult(int result);
}
