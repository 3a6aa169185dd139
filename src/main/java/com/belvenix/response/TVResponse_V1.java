/*
 * Has its own status and message, not StatusResponse's, and NewsListFragment checks status for
 * "1". Being Serializable lets it travel in the Bundle given to the data-loaded listener.
 */
package com.belvenix.response;

import java.io.Serializable;

/**
 * The news screen's reply: the tabs (news, each with its title), the recommendations of the
 * header gallery and, for one tab, a page of its rows (data, paged by info).
 */
public class TVResponse_V1 implements Serializable {
    public String status;
    public String message;
    public NewsData[] news;
    public RecommendNews[] recommend_news;
    public NewsData[] data;
    public InfoData info;
}
