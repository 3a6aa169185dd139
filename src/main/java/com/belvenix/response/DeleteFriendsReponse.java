/*
 * Holds a reply with status, message and a string array of data.
 */
package com.belvenix.response;

public class DeleteFriendsReponse {
    public String status;
    public String message;
    public String[] data;
}
