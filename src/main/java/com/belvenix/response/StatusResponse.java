/*
 * Callers treat status "1" as success and otherwise show message in a toast.
 */
package com.belvenix.response;

/**
 * A reply that only tells whether the request was done.
 */
public class StatusResponse {
    public String status;
    public String message;
}
