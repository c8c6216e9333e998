/*
 * Sends a blocking form POST to the cloud service and turns the JSON reply into an ApiResponse.
 * The command name travels in the zg-app-cmd header, and parameters are collected with addParam
 * before execute. Because execute waits for the reply or a timeout, Android forbids calling it on
 * the main thread.
 */
package com.Welrerio.LEDWifiMagicHome.command2;

import com.Welrerio.LEDWifiMagicHome.Common.AppSettings;
import com.turbomanage.httpclient.BasicHttpClient;
import com.turbomanage.httpclient.HttpResponse;
import com.turbomanage.httpclient.ParameterMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiRequest {

    BasicHttpClient http;
    ParameterMap params;

    public ApiRequest(String command, String url) {
        http = new BasicHttpClient(url);
        http.addHeader("zg-app-cmd", command);
        // Connection timeout is 15000 ms; the read timeout is set on each execute call.
        http.setConnectionTimeout(15000);
        params = http.newParams();
    }

    public ApiRequest(String command) {
        // Differs from the other constructor only in taking the base URL from AppSettings, which
        // is given a fixed address.
        http = new BasicHttpClient(AppSettings.getInstance().getAddress("http://cloud-server.example/WebApi/Cloud/Service.ashx"));
        http.addHeader("zg-app-cmd", command);
        http.setConnectionTimeout(15000);
        params = http.newParams();
    }

    public void addParam(String key, String value) {
        params.add(key, value);
    }

    public ApiResponse execute() {
        return execute(15000);
    }

    public ApiResponse execute(int timeout) {
        ApiResponse result = new ApiResponse();
        http.setReadTimeout(timeout);
        HttpResponse res = http.post("", params);
        // Only status 200 is parsed; a null response or any other status gives error -1 with
        // status 0. A 200 body must be a JSON object with a boolean OK. When OK is true, the
        // Result string is the payload; otherwise err_code and err_msg are reported.
        if (res != null && res.getStatus() == 200) {
            int statusCode = res.getStatus();
            String text = res.getBodyAsString();
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(text);
                if (jsonObject.getBoolean("OK")) {
                    String responseData = jsonObject.getString("Result");
                    result = successResult(responseData);
                } else {
                    int errorCode = jsonObject.getInt("err_code");
                    String errorMessage = jsonObject.getString("err_msg");
                    result = errorResult(errorCode, errorMessage, statusCode);
                }

            } catch (JSONException e) {
                // Malformed JSON or a missing key ends here as error 99, keeping status 200.
                result = errorResult(99, e.getMessage(), statusCode);
            }
        } else {
            result = errorResult(-1, "not reoponse", 0);
        }
        return result;
    }

    public ApiResponse errorResult(int code, String errorMessage, int statusCode) {
        ApiResponse res = new ApiResponse();
        res.ok = false;
        res.errorCode = code;
        res.errorMessage = errorMessage;
        res.statusCode = statusCode;
        return res;
    }

    public ApiResponse successResult(String result) {
        ApiResponse res = new ApiResponse();
        res.ok = true;
        res.result = result;
        return res;
    }
}
