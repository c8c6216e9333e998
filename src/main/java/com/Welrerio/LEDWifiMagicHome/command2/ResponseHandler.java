/*
 * Delivers each posted ApiResponse to the client's listener on the handler's thread; setCallback
 * must be called before the reply arrives.
 */
package com.Welrerio.LEDWifiMagicHome.command2;

import android.os.Handler;
import android.os.Message;

class ResponseHandler extends Handler {

    final ApiClient client;


    ResponseHandler(ApiClient client) {

        this.client = client;
    }

    @Override
    public void handleMessage(Message msg) {
        ApiResponse result = (ApiResponse) msg.obj;
        client.callback.onResult(result);
    }

}
