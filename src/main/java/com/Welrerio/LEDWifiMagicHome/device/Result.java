/*
 * Holds a value or an error code and message; setData marks success with code 0, while a new
 * Result or setErrorMessage gives -99.
 */
package com.Welrerio.LEDWifiMagicHome.device;

public class Result<T> {
    private T data;
    private int errorCode;
    private String errorMessage;

    public Result() {
        this.errorCode = -99;
        this.errorMessage = "";
        this.errorCode = -99;
        this.errorMessage = "No error message";
    }

    public int getErrorCode() {
        return this.errorCode;
    }

    /**
     * Unlike setErrorMessage this keeps the given code, and it leaves any earlier data in place.
     */
    public void setError(int errorCode, String errorMessage) {
        this.errorMessage = errorMessage;
        this.errorCode = errorCode;
    }

    public void setData(T data) {
        this.data = data;
        this.errorCode = 0;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
        this.errorCode = -99;
    }

    public String getErrorMessage() {
        return this.errorMessage;
    }

    public T getData() {
        return this.data;
    }
}
