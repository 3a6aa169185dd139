package com.belvenix.response;

/**
 * The splash ad: the address of its picture.
 */
public class ADData {
    public String img;
}
