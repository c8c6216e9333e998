/*
 * Wraps the device web service calls. Most methods build an ApiRequest named after a server
 * operation, add string parameters, execute it on the calling thread and fold the response into an
 * ApiResult. A response that is not ok copies the server's error code and message, and an
 * exception thrown while executing or parsing becomes error code -99 with its localized message.
 * The authorization and login calls also encrypt a seed string with the key from getSecretKey into
 * a CheckCode, and sendDataCommandInBackground moves sendDataCommand onto an AsyncTask.
 */
package com.Welrerio.LEDWifiMagicHome.command2;

import android.content.Context;

import com.Welrerio.LEDWifiMagicHome.Common.App;
import com.Welrerio.LEDWifiMagicHome.Common.AppSettings;
import com.Welrerio.LEDWifiMagicHome.WebService.Models.SOModuleItem;
import com.Welrerio.LEDWifiMagicHome.WebService.Models.SOUserDevice;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.util.ArrayList;
import java.util.Date;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.json.JSONException;

import app.wifi.key.KeyProvider;
import util.convert.ByteConverter;
import util.codec.PasswordEncoder;

public class DeviceApi {
    public static boolean enabled;

    /**
     * Receives the outcome of sendDataCommandInBackground on the UI thread; DataCommandTask always
     * passes 0 as connection.
     */
    public interface DeviceCallback<T> {
        void onSuccess(T data);

        void onError(int errorCode, String errorMessage, int connection);
    }

    /**
     * Parsing of the result string happens inside the try, so a malformed list is also reported as
     * -99.
     */
    public static ApiResult<ArrayList<SOModuleItem>> getOnlineDevices(Context context) {
        ApiResult<ArrayList<SOModuleItem>> apiResult = new ApiResult<>();
        ApiRequest request = new ApiRequest("OnlineDevices");
        try {
            ApiResponse response = request.execute();
            if (response.ok) {
                apiResult.setData(SOModuleItem.ConvertToSOModuleItemFromJSONArrayStrinr(response.result));
            } else {
                apiResult.setError(response.errorCode, response.errorMessage);
            }
        } catch (Exception localException) {
            apiResult.setError(-99, localException.getLocalizedMessage());
        }
        return apiResult;
    }

    /**
     * Builds a new KeyProvider on each call and returns its key string's bytes in the platform
     * default charset; failures are not caught here, so callers wrap this call themselves.
     */
    public static byte[] getSecretKey(Context context) {
        return new KeyProvider().getKey(context).getBytes();
    }

    /**
     * Authorizes a user device on a module. Key loading failures return early as -99, while
     * exceptions from encryption leave through the throws clause rather than becoming an ApiResult
     * error.
     */
    public static ApiResult<Void> authorizeDevice(SOUserDevice userDevice, SOModuleItem moduleItem, String appVer, String securityId, Context context) throws InvalidKeyException, NoSuchAlgorithmException, NoSuchProviderException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException, JSONException {
        ApiResult<Void> apiResult = new ApiResult<>();
        // Milliseconds since the epoch as a decimal string; the same string goes into both the
        // seed and the Timestamp parameter, so the two always match.
        String timestamp = String.valueOf((new Date()).getTime());
        String key = "YOUR_APP_KEY";

        // Seed parts are joined with no separators, e.g. uuid "U1", MAC "M1" and timestamp "123"
        // give "U1YOUR_APP_KEYM1123".
        String moduleUniId = moduleItem.MacAddress;
        String uuid = userDevice.DeviceID;

        // CheckCode input, encrypted with the device key below
        String seed = uuid + key + moduleUniId + timestamp;
        byte[] K;
        try {
            // Any Throwable from loading the key, errors included, ends the call before a request
            // is built, with -99 and a message prefixed by "(packageName,versionName,versionCode)"
            // from App.
            K = getSecretKey(context);
        } catch (Throwable error) {
            String prefix = "(" + App.getInstance().packageName + "," + App.getInstance().versionName + "," + App.getInstance().versionCode + ")";
            apiResult.setError(-99, prefix + error.getMessage());
            return apiResult;
        }

        // The encrypted bytes are turned into text by ByteConverter so they can travel as a string
        // parameter.
        byte[] code = PasswordEncoder.encrypt(seed.getBytes(), K);
        String checkCode = ByteConverter.encode(code);
        // A non-empty securityId selects AuthorizationDeviceNew, and the same test below adds
        // SecurityID; null or "" selects AuthorizationDevice without it, so the two checks stay
        // paired.
        String apiName = (securityId != null && !securityId.isEmpty()) ? "AuthorizationDeviceNew" : "AuthorizationDevice";
        ApiRequest request = new ApiRequest(apiName);
        request.addParam("AppKey", key);
        request.addParam("Timestamp", timestamp);
        request.addParam("CheckCode", checkCode);
        request.addParam("AppVer", appVer);
        request.addParam("AppSys", "Android");
        if (securityId != null && !securityId.isEmpty()) {
            request.addParam("SecurityID", securityId);
        }
        // Module and user device are sent whole as JSON strings alongside the check fields.
        request.addParam("Module", moduleItem.toJSONString());
        request.addParam("UserDevice", userDevice.toJSONString());
        try {
            ApiResponse response = request.execute();
            if (response.ok) {
                apiResult.setData(null);
            } else {
                apiResult.setError(response.errorCode, response.errorMessage);
            }
        } catch (Exception e) {
            apiResult.setError(-99, e.getLocalizedMessage());
        }
        return apiResult;
    }

    /**
     * Sends only DevName; no device identifier or CheckCode is added to this request.
     */
    public static ApiResult<Void> renameDevice(String name, Context context) {
        ApiResult<Void> apiResult = new ApiResult<>();
        ApiRequest request = new ApiRequest("RenameUserDevice");
        request.addParam("DevName", name);
        try {
            ApiResponse response = request.execute();
            if (response.ok) {
                apiResult.setData(null);
            } else {
                apiResult.setError(response.errorCode, response.errorMessage);
            }
        } catch (Exception e) {
            apiResult.setError(-99, e.getLocalizedMessage());
        }
        return apiResult;
    }

    /**
     * Unlike the other calls, this request targets an address from AppSettings.getAddress, which
     * is given a fallback, and the server's result string is returned unparsed.
     */
    public static ApiResult<String> generateCustomColorId(String dataHex, String customName) {
        ApiResult<String> apiResult = new ApiResult<>();
        ApiRequest request = new ApiRequest("GenerateCustomColorID", AppSettings.getInstance().getAddress("http://support.service.example/webble/Service/ZJ001.ashx"));
        request.addParam("DataHex", dataHex);
        request.addParam("CustomName", customName);
        try {
            ApiResponse response = request.execute();
            if (response.ok) {
                apiResult.setData(response.result);
            } else {
                apiResult.setError(response.errorCode, response.errorMessage);
            }
        } catch (Exception e) {
            apiResult.setError(-99, e.getLocalizedMessage());
        }
        return apiResult;
    }

    /**
     * Uses the same seed layout as authorizeDevice; both identifiers that entered the seed are
     * also sent, as MacAddress and DeviceUniID, next to the timestamp.
     */
    public static ApiResult<Void> removeDeviceAuthorization(String uuid, String moduleUniId, Context context) throws InvalidKeyException, NoSuchAlgorithmException, NoSuchProviderException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        ApiResult<Void> apiResult = new ApiResult<>();
        String timestamp = String.valueOf((new Date()).getTime());
        String key = "YOUR_APP_KEY";
        String seed = uuid + key + moduleUniId + timestamp;
        byte[] K;
        try {
            K = getSecretKey(context);
        } catch (Throwable error) {
            String prefix = "(" + App.getInstance().packageName + "," + App.getInstance().versionName + "," + App.getInstance().versionCode + ")";
            apiResult.setError(-99, prefix + error.getMessage());
            return apiResult;
        }

        byte[] code = PasswordEncoder.encrypt(seed.getBytes(), K);
        String checkCode = ByteConverter.encode(code);
        ApiRequest request = new ApiRequest("RemoveAuthorizationByDeviceUniID");
        request.addParam("AppKey", key);
        request.addParam("Timestamp", timestamp);
        request.addParam("CheckCode", checkCode);
        request.addParam("MacAddress", moduleUniId);
        request.addParam("DeviceUniID", uuid);
        try {
            ApiResponse response = request.execute();
            if (response.ok) {
                apiResult.setData(null);
            } else {
                apiResult.setError(response.errorCode, response.errorMessage);
            }
        } catch (Exception e) {
            apiResult.setError(-99, e.getLocalizedMessage());
        }
        return apiResult;
    }

    /**
     * Encodes data to text with ByteConverter and sends responseCount as a decimal string, e.g. 2
     * becomes "2"; the server's result string is returned as is. Blocks the calling thread.
     */
    public static ApiResult<String> sendDataCommand(String macAddress, byte[] data, int responseCount) {
        ApiResult<String> apiResult = new ApiResult<>();
        String dataText = ByteConverter.encode(data);
        ApiRequest request = new ApiRequest("DataCommand");
        request.addParam("MacAddress", macAddress);
        request.addParam("Data", dataText);
        request.addParam("ResponseCount", String.valueOf(responseCount));
        try {
            ApiResponse response = request.execute();
            if (response.ok) {
                apiResult.setData(response.result);
            } else {
                apiResult.setError(response.errorCode, response.errorMessage);
            }
        } catch (Exception e) {
            apiResult.setError(-99, e.getLocalizedMessage());
        }
        return apiResult;
    }

    /**
     * AsyncTask.execute must be called on the UI thread; the request then runs in the background,
     * and results arrive only through the callback.
     */
    public static void sendDataCommandInBackground(String macAddress, byte[] data, int responseCount, DeviceCallback<String> callback) {
        new DataCommandTask(macAddress, data, responseCount, callback).execute();
    }

    /**
     * Parsing into user devices happens inside the try, so a parse exception also becomes -99.
     */
    public static ApiResult<ArrayList<SOUserDevice>> getAuthorizedUserDevices(String macAddress, Context context) {
        ApiResult<ArrayList<SOUserDevice>> apiResult = new ApiResult<>();
        ApiRequest request = new ApiRequest("GetAuthUserDevice");
        request.addParam("MacAddress", macAddress);
        try {
            ApiResponse response = request.execute();
            if (response.ok) {
                apiResult.setData(SOUserDevice.ConvertToSOUserDeviceFromJSONArrayStrinr(response.result));
            } else {
                apiResult.setError(response.errorCode, response.errorMessage);
            }
        } catch (Exception e) {
            apiResult.setError(-99, e.getLocalizedMessage());
        }
        return apiResult;
    }

    /**
     * Same seed layout as authorizeDevice; among the identifiers only MacAddress is sent as a
     * parameter.
     */
    public static ApiResult<Void> removeCurrentAuthorization(String uuid, String moduleUniId, Context context) throws InvalidKeyException, NoSuchAlgorithmException, NoSuchProviderException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        ApiResult<Void> apiResult = new ApiResult<>();
        String timestamp = String.valueOf((new Date()).getTime());
        String key = "YOUR_APP_KEY";
        String seed = uuid + key + moduleUniId + timestamp;
        byte[] K;
        try {
            K = getSecretKey(context);
        } catch (Throwable error) {
            String prefix = "(" + App.getInstance().packageName + "," + App.getInstance().versionName + "," + App.getInstance().versionCode + ")";
            apiResult.setError(-99, prefix + error.getMessage());
            return apiResult;
        }

        byte[] code = PasswordEncoder.encrypt(seed.getBytes(), K);
        String checkCode = ByteConverter.encode(code);
        ApiRequest request = new ApiRequest("RemoveAuthorizationForCurrent");
        request.addParam("AppKey", key);
        request.addParam("Timestamp", timestamp);
        request.addParam("CheckCode", checkCode);
        request.addParam("MacAddress", moduleUniId);
        try {
            ApiResponse response = request.execute();
            if (response.ok) {
                apiResult.setData(null);
            } else {
                apiResult.setError(response.errorCode, response.errorMessage);
            }
        } catch (Exception e) {
            apiResult.setError(-99, e.getLocalizedMessage());
        }
        return apiResult;
    }

    /**
     * The login seed is shorter, devId + app key + timestamp with no module, e.g. devId "D1" and
     * timestamp "123" give "D1YOUR_APP_KEY123"; key failures return -99 with the app prefix,
     * encryption failures propagate.
     */
    public static ApiResult<Void> login(String devId, String AppVer, Context context) throws InvalidKeyException, NoSuchAlgorithmException, NoSuchProviderException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        ApiResult<Void> apiResult = new ApiResult<>();
        String timestamp = String.valueOf((new Date()).getTime());
        String AppKey = "YOUR_APP_KEY";
        String seed = devId + AppKey + timestamp;
        byte[] K;
        try {
            K = getSecretKey(context);
        } catch (Throwable error) {
            String prefix = "(" + App.getInstance().packageName + "," + App.getInstance().versionName + "," + App.getInstance().versionCode + ")";
            apiResult.setError(-99, prefix + error.getMessage());
            return apiResult;
        }

        byte[] code = PasswordEncoder.encrypt(seed.getBytes(), K);
        String checkCode = ByteConverter.encode(code);
        ApiRequest request = new ApiRequest("Login");
        request.addParam("DevID", devId);
        request.addParam("AppKey", AppKey);
        request.addParam("Timestamp", timestamp);
        request.addParam("CheckCode", checkCode);
        request.addParam("AppVer", AppVer);
        request.addParam("AppSys", "Android");
        try {
            ApiResponse response = request.execute();
            if (response.ok) {
                apiResult.setData(null);
            } else {
                apiResult.setError(response.errorCode, response.errorMessage);
            }
        } catch (Exception e) {
            apiResult.setError(-99, e.getLocalizedMessage());
        }
        return apiResult;
    }
}
