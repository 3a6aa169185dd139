/*
 * A static holder that stays null until the channel reply is stored here.
 */
package com.belvenix.util;

import com.belvenix.response.ChannelResponse;

/**
 * The channels a new user chooses from, loaded from the server before the channel choice opens.
 */
public class ChannelConfig {
    public static ChannelResponse channels;
}
