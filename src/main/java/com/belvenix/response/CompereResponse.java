package com.belvenix.response;

/**
 * A page of compere posts.
 */
public class CompereResponse extends StatusResponse {
    public CompereData[] data;
    public InfoData info;
}
