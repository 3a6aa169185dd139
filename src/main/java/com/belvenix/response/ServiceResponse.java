/*
 * ServiceFragment shows each entry's name in the order of data and uses the entry's index as its
 * view id.
 */
package com.belvenix.response;

/**
 * The service tab's entries; key tells which screen an entry opens.
 */
public class ServiceResponse extends StatusResponse {
    public ServiceData[] data;

    public static class ServiceData {
        public String key;
        public String name;
        public String link;
    }
}
