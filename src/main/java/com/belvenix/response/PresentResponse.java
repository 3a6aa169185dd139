/*
 * Rows come with PageResponse's paging; id, name, img, credit and link_content are all strings.
 */
package com.belvenix.response;

/**
 * A page of the gifts that credits buy; link_content is the address of a gift's page.
 */
public class PresentResponse extends PageResponse<PresentResponse.PresentData> {

    public static class PresentData {
        public String id;
        public String name;
        public String img;
        public String credit;
        public String link_content;
    }
}
