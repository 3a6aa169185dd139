/*
 * Serializable record for one list entry that nests a DemandVideoInfo object under video_info.
 */
package com.belvenix.response;

import java.io.Serializable;

public class DemandListData implements Serializable {
    private static final long serialVersionUID = 1L;

    public String tid;
    public String subject;
    public String catid;
    public DemandVideoInfo video_info;
    public String views;
}
