package com.xiaomi.mipush.sdk;

import java.io.Serializable;

/**
 * Stand-in for the Xiaomi push SDK's message type (under the short name the app's receiver
 * uses), which cannot be had here: c() the content, d() the alias, e() the topic, g() the
 * description, h() the title; a notified message is one whose notification was shown.
 */
public class e implements Serializable {
    private final String content, alias, topic, description, title;
    final boolean notified;

    public e(String content, String alias, String topic, String description, String title, boolean notified) {
        this.content = content;
        this.alias = alias;
        this.topic = topic;
        this.description = description;
        this.title = title;
        this.notified = notified;
    }

    public String c() {
        return content;
    }

    public String d() {
        return alias;
    }

    public String e() {
        return topic;
    }

    public String g() {
        return description;
    }

    public String h() {
        return title;
    }
}
