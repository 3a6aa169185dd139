/*
 * Example: credits "500" at ratio 100 make five yuan; credits is a string and ratio an int.
 */
package com.belvenix.response;

/**
 * The user's credits, and ratio: how many credits make one yuan.
 */
public class CreditResponse extends StatusResponse {
    public CreditData data;

    public static class CreditData {
        public String credits;
        public int ratio;
    }
}
