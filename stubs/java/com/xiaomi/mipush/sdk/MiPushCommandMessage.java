package com.xiaomi.mipush.sdk;

import java.io.Serializable;
import java.util.List;

/**
 * Stand-in for the Xiaomi push SDK's command result type, which cannot be had here: the command,
 * its arguments, the result code (0 for success) and the reason.
 */
public class MiPushCommandMessage implements Serializable {
    private final String command, reason;
    private final List<String> arguments;
    private final long resultCode;

    /**
     * Built whole through this constructor, while the SDK fills one itself for
     * PushMessageReceiver's onCommandResult and onReceiveRegisterResult.
     */
    public MiPushCommandMessage(String command, List<String> arguments, long resultCode, String reason) {
        this.command = command;
        this.arguments = arguments;
        this.resultCode = resultCode;
        this.reason = reason;
    }

    public String getCommand() {
        return command;
    }

    public List<String> getCommandArguments() {
        return arguments;
    }

    public long getResultCode() {
        return resultCode;
    }

    public String getReason() {
        return reason;
    }
}
