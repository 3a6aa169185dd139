/*
 * Serializable record with fid, name, icon and an int todayposts count.
 */
package com.belvenix.response;

import java.io.Serializable;

public class MyShowsData implements Serializable {

    public String fid;
    public String name;
    public String icon;
    public int todayposts;

}
