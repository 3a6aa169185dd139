/*
 * Generic, so each list reply names its row type once; rows come as an array.
 */
package com.belvenix.response;

/**
 * A reply with a page of rows (data) and its paging (info).
 */
public class PageResponse<T> extends StatusResponse {
    public T[] data;
    public InfoData info;
}
