/*
 * A fixed serialVersionUID keeps serialized instances readable as long as the fields stay the
 * same.
 */
package com.belvenix.response;

import java.io.Serializable;

/**
 * The video of an on-demand item: v is its address, encrypted by the server.
 */
public class DemandVideoInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    public String v;
}
