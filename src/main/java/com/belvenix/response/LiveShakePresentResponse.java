package com.belvenix.response;

/**
 * A page of the prizes that the signed-in user won in live shakes; here info.page is the count
 * of pages.
 */
public class LiveShakePresentResponse extends PageResponse<MyLiveShakePresentData> {
}
