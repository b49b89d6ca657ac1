// Stand-in for the host app's plug-in framework: one handler in a commander's command table.
package com.cm.plugincluster.spec;

public interface CommandInvoker {

    Object invoke(Object... args);
}
