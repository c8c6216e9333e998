/*
 * OkHttp callback for ApiClient.postJson. It builds an ApiResponse from the reply or the I/O
 * failure and posts it as a Message to the client's handler, so the listener runs on that
 * handler's thread rather than OkHttp's.
 */
package com.Welrerio.LEDWifiMagicHome.command2;

import android.os.Message;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONObject;

import com.Welrerio.LEDWifiMagicHome.Common.Logger;

class PostCallback implements Callback {
    final ApiClient client;

    PostCallback(ApiClient client) {
        this.client = client;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        Message msg = client.handler.obtainMessage();
        msg.obj = client.failure(-1, e.getLocalizedMessage(), 404);
        client.handler.sendMessage(msg);
    }

    @Override
    public void onResponse(Call call, Response res) {
        ApiResponse result = new ApiResponse();
        // Only status 200 is parsed; any other code is logged and reported as error -1 with status
        // 0.
        if (res != null && res.code() == 200) {
            int statusCode = res.code();
            try {
                String text = res.body().string();
                // Logs each raw body under the tag aaa before parsing, so a later JSON failure can
                // be matched to the text received.
                Logger.logTagged("aaa", text);
                JSONObject jsonObject = new JSONObject(text);
                if (jsonObject.getBoolean("OK")) {
                    String responseData = jsonObject.getString("Result");
                    result = client.success(responseData);
                } else {
                    int errorCode = jsonObject.getInt("err_code");
                    String errorMessage = jsonObject.getString("err_msg");
                    result = client.failure(errorCode, errorMessage, statusCode);
                }

            } catch (Exception e) {
                // A body read error, malformed JSON, or a missing OK, Result, err_code or err_msg
                // key becomes error 99 with status 200.
                result = client.failure(99, e.getMessage(), statusCode);
            }
        } else {
            Logger.logTagged("aaa", "http code = " + res.code());
            result = client.failure(-1, "not reoponse", 0);
        }

        Message msg = client.handler.obtainMessage();
        msg.obj = result;
        client.handler.sendMessage(msg);
    }
}
