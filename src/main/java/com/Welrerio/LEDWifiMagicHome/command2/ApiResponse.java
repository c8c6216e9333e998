/*
 * One server reply: ok with its Result text, or an error code, message and HTTP status.
 */
package com.Welrerio.LEDWifiMagicHome.command2;

public class ApiResponse {

    public int statusCode;

    public boolean ok = false;
    public String result = "";

    public int errorCode = 0;
    public String errorMessage = "";

}
