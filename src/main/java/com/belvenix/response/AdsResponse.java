/*
 * Holds a parsed ad reply: status, message, duration and one ad.
 */
package com.belvenix.response;

public class AdsResponse {
    public String status;
    public String message;
    public String duration;
    public ADData ad;
}
