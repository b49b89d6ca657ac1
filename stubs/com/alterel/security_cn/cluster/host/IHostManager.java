// Stand-in for the host app's plug-in framework: the host's manager handed to plug-ins on request.
package com.alterel.security_cn.cluster.host;

public interface IHostManager {
}
