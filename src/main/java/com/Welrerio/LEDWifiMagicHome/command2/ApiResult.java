/*
 * Typed result handed to WebApi callbacks: errorCode 0 means success, and any other value, -99 by
 * default, means failure.
 */
package com.Welrerio.LEDWifiMagicHome.command2;

public class ApiResult<T> {
    private T data;
    private int errorCode = -99;
    private String errorMessage = "";

    public ApiResult() {
        errorCode = -99;
        errorMessage = "No error message";
    }

    public ApiResult(String message) {
        errorCode = -99;
        errorMessage = message;
    }

    public int getErrorCode() {
        return this.errorCode;
    }

    public String getErrorMessage() {
        return this.errorMessage;
    }

    public T getData() {
        return this.data;
    }

    public void setError(int code, String message) {
        this.errorMessage = message;
        this.errorCode = code;
    }

    public void setData(T data) {
        this.data = data;
        // Only the code is reset; errorMessage keeps its earlier text, so callers should test
        // errorCode rather than the message.
        errorCode = 0;
    }

}
