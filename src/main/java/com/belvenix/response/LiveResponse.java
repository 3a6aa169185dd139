/*
 * Reply holding a status string and an array of LiveData entries.
 */
package com.belvenix.response;

public class LiveResponse {
    public String status;
    public LiveData[] data;
}
