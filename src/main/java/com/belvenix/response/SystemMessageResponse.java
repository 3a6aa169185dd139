/*
 * Rows come with PageResponse's paging; all four fields are strings, so content_type is compared
 * as text.
 */
package com.belvenix.response;

/**
 * A page of system messages. content_type tells what a tap does: "txt" nothing, "http_link"
 * opens from_link in the browser, "native_link" in the app.
 */
public class SystemMessageResponse extends PageResponse<SystemMessageResponse.SystemMessageData> {

    public static class SystemMessageData {
        public String content;
        public String content_type;
        public String from_link;
        public String dateline;
    }
}
