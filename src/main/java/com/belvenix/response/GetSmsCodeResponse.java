/*
 * Serializable reply holding status, message and a single string of data.
 */
package com.belvenix.response;

import java.io.Serializable;

public class GetSmsCodeResponse implements Serializable {
    public String status;
    public String message;
    public String data;
}
