// Stand-in for the AMap search SDK's AMapException (written from this app's callers).
package com.amap.api.services.core;

public class AMapException extends Exception {
    private final int errorCode;

    public AMapException(String errorMessage, int errorCode) {
        super(errorMessage);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return getMessage();
    }
}
