// Stand-in for the host app's plug-in framework: one handler in a commander's command table.
package com.alterel.security_cn.cluster.spec;

public interface CommandInvoker extends com.cm.plugincluster.spec.CommandInvoker {
}
