/*
 * Each message holds from as an int, and its text and time as strings.
 */
package com.belvenix.response;

/**
 * The messages between the user and a friend, oldest first.
 */
public class ChatMessageResponse extends StatusResponse {
    public ChatMessage[] data;

    public static class ChatMessage {
        public int from;
        public String content;
        public String time;
    }
}
