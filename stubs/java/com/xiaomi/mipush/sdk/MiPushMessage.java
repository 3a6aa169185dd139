package com.xiaomi.mipush.sdk;

import java.io.Serializable;

/**
 * Stand-in for the Xiaomi push SDK's message type, which cannot be had here: its content, alias,
 * topic, description and title; a notified message is one whose notification was shown.
 */
public class MiPushMessage implements Serializable {
    private final String content, alias, topic, description, title;
    /**
     * Unlike the SDK, which reads this flag through isNotified(), this stub gives nothing public
     * that reads it.
     */
    final boolean notified;

    public MiPushMessage(String content, String alias, String topic, String description, String title, boolean notified) {
        this.content = content;
        this.alias = alias;
        this.topic = topic;
        this.description = description;
        this.title = title;
        this.notified = notified;
    }

    public String getContent() {
        return content;
    }

    public String getAlias() {
        return alias;
    }

    public String getTopic() {
        return topic;
    }

    public String getDescription() {
        return description;
    }

    public String getTitle() {
        return title;
    }
}
