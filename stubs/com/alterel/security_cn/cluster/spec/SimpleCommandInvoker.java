// Stand-in for the host app's plug-in framework: a command handler that overrides only the form it needs
// (with arguments and no result, or no arguments and a result).
package com.alterel.security_cn.cluster.spec;

public abstract class SimpleCommandInvoker implements CommandInvoker {

    @Override
    public Object invoke(Object... args) {
        invokeEmptyReturn(args);
        return invokeEmptyArgs();
    }

    public void invokeEmptyReturn(Object... args) {
    }

    public Object invokeEmptyArgs() {
        return null;
    }
}
