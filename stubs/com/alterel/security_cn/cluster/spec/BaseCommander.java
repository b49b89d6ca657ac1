// Stand-in for the host app's plug-in framework: a plug-in's table of commands keyed by command id.
package com.alterel.security_cn.cluster.spec;

import android.util.SparseArray;

public abstract class BaseCommander {

    protected abstract SparseArray<CommandInvoker> buildFancyCommands();

    public final boolean hasCommand(int command) {
        SparseArray<CommandInvoker> commands = buildFancyCommands();
        return commands != null && commands.get(command) != null;
    }

    public final Object invoke(int command, Object... args) throws NoSuchMethodException {
        SparseArray<CommandInvoker> commands = buildFancyCommands();
        CommandInvoker invoker = commands == null ? null : commands.get(command);
        if (invoker == null) {
            throw new NoSuchMethodException("no command " + command);
        }
        return invoker.invoke(args);
    }
}
