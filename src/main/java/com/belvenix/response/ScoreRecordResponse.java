/*
 * credit keeps its sign in the text; content and dateline are strings too.
 */
package com.belvenix.response;

/**
 * A page of the signed-in user's credit records; credit is the change, as "+5" or "-200".
 */
public class ScoreRecordResponse extends PageResponse<ScoreRecordResponse.ScoreRecordData> {

    public static class ScoreRecordData {
        public String content;
        public String credit;
        public String dateline;
    }
}
