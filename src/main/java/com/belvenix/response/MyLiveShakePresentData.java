/*
 * Serializable prize record whose nine fields, including the status and level fields, are all kept
 * as strings.
 */
package com.belvenix.response;

import java.io.Serializable;

public class MyLiveShakePresentData implements Serializable {
    public String code;
    public String create_time;
    public String delivery_status;
    public String get_status;
    public String get_txt;
    public String img;
    public String level;
    public String prize_name;
    public String task_name;
}
