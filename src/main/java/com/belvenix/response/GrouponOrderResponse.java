package com.belvenix.response;

/**
 * A page of the user's orders; a change of an order is answered with status and message alone.
 */
public class GrouponOrderResponse extends PageResponse<GrouponOrderData> {
}
