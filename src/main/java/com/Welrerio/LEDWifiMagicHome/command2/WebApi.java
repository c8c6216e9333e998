/*
 * Calls the JSON web API for user accounts and module binding. Posting methods start from
 * buildCommonParams, which stamps platform, timestamp, app version and a CheckCode derived from
 * DeviceApi's key, then add their own fields; the GET methods send only query parameters. Every
 * request method adds the CDPID query parameter, attaches a result handler wrapping the caller's
 * ResultCallback and then sends with postJson or get2, so results come back only through that
 * callback.
 */
package com.Welrerio.LEDWifiMagicHome.command2;

import android.content.Context;

import com.Welrerio.LEDWifiMagicHome.Common.App;
import com.Welrerio.LEDWifiMagicHome.Common.AppSettings;
import com.Welrerio.LEDWifiMagicHome.WebService.Models.SODeviceNameInfo;
import com.Welrerio.LEDWifiMagicHome.WebService.Models.SOModuleItem;
import com.Welrerio.LEDWifiMagicHome.WebService.Models.SOUserAccount;
import com.google.gson.JsonObject;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import util.convert.ByteConverter;
import lib.json.JsonUtils;
import util.codec.PasswordEncoder;

public class WebApi {
    public static boolean enabled;

    /**
     * Fills in the shared fields on jobj, creating one if it is null, and returns that same
     * object. The seed is the app key followed by the timestamp, e.g. "YOUR_APP_KEY123".
     */
    public static JsonObject buildCommonParams(JsonObject jobj, Context context) {
        if (jobj == null)
            jobj = new JsonObject();
        String timestamp = String.valueOf((new Date()).getTime());
        jobj.addProperty("AppSys", "Android");
        jobj.addProperty("Timestamp", timestamp);
        jobj.addProperty("AppVer", App.getInstance().versionName);
        String key = "YOUR_APP_KEY";
        // CheckCode: app key and timestamp, encrypted with the device key
        String seed = key + timestamp;
        // Unlike the encryption below, a failure to load the key is not caught here and reaches
        // the caller.
        byte[] K = DeviceApi.getSecretKey(context);
        byte[] code = new byte[0];
        try {
            // If encryption throws, the trace is printed and the request still goes out with
            // CheckCode encoded from an empty byte array.
            code = PasswordEncoder.encrypt(seed.getBytes(), K);
        } catch (Exception localException) {
            localException.printStackTrace();
        }
        jobj.addProperty("CheckCode", ByteConverter.encode(code));
        return jobj;
    }

    /**
     * Receives the ApiResult built by whichever handler the calling method attached to its
     * ApiClient.
     */
    public interface ResultCallback<T> {
        void onResult(ApiResult<T> result);
    }

    /**
     * A non-empty pwd both adds SecurityID and switches to the AES endpoint; null or "" uses
     * PostBindMeWithModel without SecurityID.
     */
    public static void bindModule(Context context, SOModuleItem module, String pwd, final ResultCallback<Boolean> callback) {
        JsonObject jobj = buildCommonParams(new JsonObject(), context);
        jobj.add("Module", JsonUtils.toJson(module));
        if (pwd != null && !pwd.equals(""))
            jobj.add("SecurityID", JsonUtils.toJson((Object) pwd));
        Map<String, String> extraParams = new HashMap<String, String>();
        extraParams.put("CDPID", "YOUR_APP_KEY");
        String url = AppSettings.getInstance().getAddress("https://api.service.example/WebMagicHome/api/") + ((pwd != null && !pwd.equals("")) ? "AB004/PostBindMeWithModelAES" : "AB004/PostBindMeWithModel");
        ApiClient client = new ApiClient(url);
        client.appendQuery(extraParams);
        client.setCallback(new DefaultResultHandler(callback));
        // Sending is the last step, after the query parameters and the callback are set on client.
        client.postJson(jobj);
    }

    /**
     * Only UserID is added to the common fields, and the response goes to ToggleResultHandler.
     */
    public static void resetPassword(Context context, String user, final ResultCallback<Boolean> callback) {
        JsonObject jobj = buildCommonParams(new JsonObject(), context);
        jobj.addProperty("UserID", user);
        Map<String, String> extraParams = new HashMap<String, String>();
        extraParams.put("CDPID", "YOUR_APP_KEY");
        ApiClient client = new ApiClient(AppSettings.getInstance().getAddress("https://api.service.example/WebMagicHome/api/") + "User001/PostResetPassword");
        client.appendQuery(extraParams);
        client.setCallback(new ToggleResultHandler(callback));
        client.postJson(jobj);
    }

    /**
     * Sends UserID and Password in the JSON body with the common fields; LoginResultHandler
     * receives the response.
     */
    public static void loginUser(Context context, String user, String pwd, final ResultCallback<Boolean> callback) {
        JsonObject jobj = buildCommonParams(new JsonObject(), context);
        jobj.addProperty("UserID", user);
        jobj.addProperty("Password", pwd);
        Map<String, String> extraParams = new HashMap<>();
        extraParams.put("CDPID", "YOUR_APP_KEY");
        ApiClient client = new ApiClient(AppSettings.getInstance().getAddress("https://api.service.example/WebMagicHome/api/") + "User001/PostLoginForUser");
        client.appendQuery(extraParams);
        client.setCallback(new LoginResultHandler(callback));
        client.postJson(jobj);
    }

    /**
     * Sends the credentials with the name list converted by SODeviceNameInfo.module2Json; context
     * goes to the handler as well as to buildCommonParams.
     */
    public static void updateDeviceNames(Context context, String user, String pwd, List<SODeviceNameInfo> devName, final ResultCallback<Boolean> callback) {
        JsonObject jobj = buildCommonParams(new JsonObject(), context);
        jobj.addProperty("UserID", user);
        jobj.addProperty("Password", pwd);
        jobj.add("Devices", SODeviceNameInfo.module2Json(devName));
        Map<String, String> extraParams = new HashMap<String, String>();
        extraParams.put("CDPID", "YOUR_APP_KEY");
        ApiClient client = new ApiClient(AppSettings.getInstance().getAddress("https://api.service.example/WebMagicHome/api/") + "AB004/PostUpdateDeviceName");
        client.appendQuery(extraParams);
        client.setCallback(new ContextResultHandler(context, callback));
        client.postJson(jobj);
    }

    /**
     * GET with no body and no CheckCode; CDPID is the only parameter, and the list arrives through
     * ColorResultHandler.
     */
    public static void getBoundModules(final ResultCallback<List<SOModuleItem>> callback) {
        Map<String, String> extraParams = new HashMap<>();
        extraParams.put("CDPID", "YOUR_APP_KEY");
        ApiClient client = new ApiClient(AppSettings.getInstance().getAddress("https://api.service.example/WebMagicHome/api/") + "AB004/GetMyBindModuleItems");
        client.appendQuery(extraParams);
        client.setCallback(new ColorResultHandler(callback));
        client.get2();
    }

    /**
     * macAddress travels as a query parameter next to CDPID, with no body or CheckCode.
     */
    public static void getBoundUsers(String macAddress, final ResultCallback<List<SOUserAccount>> callback) {
        Map<String, String> extraParams = new HashMap<>();
        extraParams.put("CDPID", "YOUR_APP_KEY");
        extraParams.put("macAddress", macAddress);
        ApiClient client = new ApiClient(AppSettings.getInstance().getAddress("https://api.service.example/WebMagicHome/api/") + "AB004/GetBindedUserListByMacAddress");
        client.appendQuery(extraParams);
        client.setCallback(new AccountResultHandler(callback));
        client.get2();
    }

    /**
     * Builds the same body as loginUser, sent to PostRegisterUser with BoolResultHandler.
     */
    public static void registerUser(Context context, String user, String pwd, final ResultCallback<Boolean> callback) {
        JsonObject jobj = buildCommonParams(new JsonObject(), context);
        jobj.addProperty("UserID", user);
        jobj.addProperty("Password", pwd);
        Map<String, String> extraParams = new HashMap<>();
        extraParams.put("CDPID", "YOUR_APP_KEY");
        ApiClient client = new ApiClient(AppSettings.getInstance().getAddress("https://api.service.example/WebMagicHome/api/") + "User001/PostRegisterUser");
        client.appendQuery(extraParams);
        client.setCallback(new BoolResultHandler(callback));
        client.postJson(jobj);
    }

    /**
     * GET whose only data are CDPID and macAddress; the response goes to StatusResultHandler.
     */
    public static void unbindMe(String macAddress, final ResultCallback<Boolean> callback) {
        Map<String, String> extraParams = new HashMap<String, String>();
        extraParams.put("CDPID", "YOUR_APP_KEY");
        extraParams.put("macAddress", macAddress);
        ApiClient client = new ApiClient(AppSettings.getInstance().getAddress("https://api.service.example/WebMagicHome/api/") + "AB004/GetUnBindMeByMacAddress");
        client.appendQuery(extraParams);
        client.setCallback(new StatusResultHandler(callback));
        client.get2();
    }

    /**
     * uniqueId is sent as UserID together with MacAddress, inside the body that buildCommonParams
     * prepared.
     */
    public static void unbindUser(Context context, String macAddress, String uniqueId, final ResultCallback<Boolean> callback) {
        JsonObject jobj = buildCommonParams(new JsonObject(), context);
        jobj.addProperty("UserID", uniqueId);
        jobj.addProperty("MacAddress", macAddress);
        Map<String, String> extraParams = new HashMap<String, String>();
        extraParams.put("CDPID", "YOUR_APP_KEY");
        ApiClient client = new ApiClient(AppSettings.getInstance().getAddress("https://api.service.example/WebMagicHome/api/") + "AB004/PostUnBindUserByAssociateUniID");
        client.appendQuery(extraParams);
        client.setCallback(new ActionResultHandler(callback));
        client.postJson(jobj);
    }
}
