// Stand-in for the host app's push channel: a push message the host received and forwards.
package com.alterel.security_cn.cluster.mipush;

import java.io.Serializable;

public class PushMessage implements Serializable {
    private static final long serialVersionUID = 1L;
}
