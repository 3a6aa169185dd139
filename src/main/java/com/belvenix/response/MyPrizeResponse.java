/*
 * Reply holding status, message and an array of the nested MyPrizeData records, whose fields are
 * all strings.
 */
package com.belvenix.response;

public class MyPrizeResponse {
	public String status;
	public String message;
	public MyPrizeData[] data;

	public static class MyPrizeData {
		public String uid;
		public String username;
		public String name;
		public String sn;
		public String content;
        public String plate_time;
	}
}
