/*
 * Extends StatusResponse, so status and message come with the array. Each address has a numeric
 * id, three int area positions and text fields for the rest.
 */
package com.belvenix.response;

/**
 * The user's shipping addresses; pid, cid and mid are the positions of the province, the city and
 * the district in the app's area arrays.
 */
public class AddressResponse extends StatusResponse {
    public AddressData[] data;

    public static class AddressData {
        public int id;
        public int pid;
        public int cid;
        public int mid;
        public String zone;
        public String street;
        public String name;
        public String phone;
        public String postcode;
    }
}
