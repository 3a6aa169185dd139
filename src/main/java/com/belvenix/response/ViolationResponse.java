/*
 * All five fields of a violation are strings, fine and points too, so they are parsed before any
 * sum.
 */
package com.belvenix.response;

/**
 * The traffic violations found for a car.
 */
public class ViolationResponse extends StatusResponse {
    public Violation[] data;

    public static class Violation {
        public String time;
        public String place;
        public String reason;
        public String fine;
        public String points;
    }
}
