package com.xiaomi.mipush.sdk;

import java.io.Serializable;
import java.util.List;

/**
 * Stand-in for the Xiaomi push SDK's command result type (under the short name the app's
 * receiver uses), which cannot be had here: a() the command, b() its arguments, c() the result
 * code (0 for success), d() the reason.
 */
public class d implements Serializable {
    private final String command, reason;
    private final List<String> arguments;
    private final long resultCode;

    public d(String command, List<String> arguments, long resultCode, String reason) {
        this.command = command;
        this.arguments = arguments;
        this.resultCode = resultCode;
        this.reason = reason;
    }

    public String a() {
        return command;
    }

    public List<String> b() {
        return arguments;
    }

    public long c() {
        return resultCode;
    }

    public String d() {
        return reason;
    }
}
