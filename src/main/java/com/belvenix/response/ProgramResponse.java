/*
 * The four lists share one row type of three strings, paged by PageResponse's info.
 */
package com.belvenix.response;

/**
 * A page of programs, golden programs, program columns or viewers' suggestions: each a title, a
 * time and, for a program, the address of its intro page (link_content).
 */
public class ProgramResponse extends PageResponse<ProgramResponse.ProgramData> {

    public static class ProgramData {
        public String title;
        public String time;
        public String link_content;
    }
}
