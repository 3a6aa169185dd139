package com.belvenix.response;

/**
 * The show boards.
 */
public class MyShowsResponse extends ShowResponse {
    public MyShowsData[] data;

    @Override
    public Object[] rows() {
        return data;
    }
}
