package com.belvenix.response;

/**
 * A reply of the show and UGC calls: status and message, and for a page of a list its rows and
 * info. A change, such as a comment or a friend added, is answered with status and message alone.
 */
public class ShowResponse {
    public String status;
    public String message;
    public InfoData info;

    /** The rows of the page. */
    public Object[] rows() {
        return new Object[0];
    }
}
