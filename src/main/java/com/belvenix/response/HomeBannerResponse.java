/*
 * Each banner reuses NewsData, so the fields the news rows use hold the banner's values.
 */
package com.belvenix.response;

/**
 * The home page's banners: each a title, a picture (img) and a link (linktype "link" for a web
 * page or "video", link_content its address).
 */
public class HomeBannerResponse extends StatusResponse {
    public NewsData[] data;
}
