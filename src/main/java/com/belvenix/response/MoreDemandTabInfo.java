/*
 * A Serializable pair of strings with no behaviour.
 */
package com.belvenix.response;

import java.io.Serializable;

/**
 * An on-demand category: its title and its id (fid).
 */
public class MoreDemandTabInfo implements Serializable {
    public String title;
    public String fid;
}
