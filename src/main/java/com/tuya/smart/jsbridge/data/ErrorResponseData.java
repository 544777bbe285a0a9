package com.tuya.smart.jsbridge.data;

/**
 * A failed call's answer, with its error code.
 */
public class ErrorResponseData extends ResponseData {

    /**
     * The component has no web page container any more.
     */
    public static final String RESPONSE_WEB_CONTAINER_INVALID = "WEB_CONTAINER_INVALID";

    private String errorCode;

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }
}
