/*
 * Nests two levels: each group has a name, a picture and its channels in child, and each channel
 * has cname and cflag.
 */
package com.belvenix.response;

/**
 * The channels a new user chooses from, in groups (a station and its channels).
 */
public class ChannelResponse extends StatusResponse {
    public ChannelGroup[] data;

    public static class ChannelGroup {
        public String gname;
        public String pic;
        public Channel[] child;
    }

    public static class Channel {
        public String cname;
        public String cflag;
    }
}
