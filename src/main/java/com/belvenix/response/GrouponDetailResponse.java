/*
 * StatusResponse plus one GrouponData, whose options array lists the choices.
 */
package com.belvenix.response;

/**
 * One deal with its options.
 */
public class GrouponDetailResponse extends StatusResponse {
    public GrouponData data;
}
