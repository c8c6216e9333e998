/*
 * Configures and queries a Wi-Fi module by sending AT-style text commands over UDP. Each public
 * method opens its own client and does a handshake to put the module into command mode. It then
 * sends commands, parses replies that begin with "+ok=", and in its finally block sends AT+Q twice
 * and closes the client. Outcomes go back in a Result rather than being thrown: an error message,
 * an error code, or an integer step code from the configuration methods. WifiConfig and TcpStatus
 * are plain holders filled by the read methods, and the private helpers hold the shared handshake,
 * exit and key-escaping steps.
 */
package com.Welrerio.LEDWifiMagicHome.network;

import com.Welrerio.LEDWifiMagicHome.Common.Logger;
import com.Welrerio.LEDWifiMagicHome.Model.DeviceEntry;
import com.Welrerio.LEDWifiMagicHome.Model.WifiInfo;
import com.Welrerio.LEDWifiMagicHome.device.Result;

import java.io.IOException;
import java.util.ArrayList;

/**
 * 提供与 WiFi 模块通过 UDP 命令通信的高级方法，包括发现设备、获取信息、配置 STA/AP 模式等。
 */
public class WifiModuleCommands {

    /**
     * 搜索设备
     * 高级方法：获取模块信息
     */
    public static Result<DeviceEntry> getModuleInfo() {
        // Discovery does not use command mode. Up to three rounds broadcast the handshake string
        // and wait 2000 ms each. The first reply that DeviceEntry.parse turns into a non-null
        // entry ends the search and becomes the result data; otherwise the result carries only an
        // error message.
        Result<DeviceEntry> result = new Result<>();

        BroadcastClient client = new BroadcastClient();
        try {
            // If the socket cannot be opened, the method returns at once, but the finally block
            // below still runs and tries to close the client.
            if (!client.openDefault()) {
                result.setErrorMessage("open udp error!");
                return result;
            }

            DeviceEntry deviceEntry = null;

            // Three rounds. A null or empty reply is turned into an exception, so timeouts and
            // empty answers share the catch below. A reply that parses to null does not throw, so
            // that round ends without sending AT+Q and the loop moves on.
            for (int i = 0; i < 3; i++) {
                try {
                    String response = client.sendAndWait("HF-A11ASSISTHREAD", 2000);
                    if (response == null || response.equalsIgnoreCase("")) {
                        throw new Exception("Response empty");
                    } else {
                        deviceEntry = DeviceEntry.parse(response);
                        if (deviceEntry != null) {
                            break;
                        }
                    }
                } catch (Exception ignored) {
                    // After a failed round, AT+Q is broadcast and the thread waits 100 ms before
                    // the next try. An exception thrown here is outside the inner try, so it
                    // reaches the outer catch and ends the search with its message.
                    client.broadcast("AT+Q\r");
                    Thread.sleep(100);
                }
            }

            // A null entry here means all three rounds timed out, came back empty or could not be
            // parsed.
            if (deviceEntry != null) {
                result.setData(deviceEntry);
                return result;
            } else {
                result.setErrorMessage("getModuleInfo response empty or time out");
                return result;
            }
        } catch (Exception e) {
            result.setErrorMessage(e.getMessage());
            return result;
        } finally {
            // Close is attempted on every exit path. A failure while closing is only logged, so it
            // never changes the Result already chosen.
            try {
                client.close();
                Logger.logDebug("existCMDModeTry  OK");
            } catch (Exception e) {
                Logger.logDebug("existCMDModeTry  error:" + e.getMessage());
            }
        }
    }

    /**
     * 重载模块
     */
    public static Result<Boolean> reloadModule(String routerIp) {
        // Does the handshake and then sends AT+RELD without waiting for a reply. Data true only
        // means the command left the socket, not that the module acknowledged it.
        Result<Boolean> result = new Result<>();
        RemoteUdpClient udpWrapper = new RemoteUdpClient(routerIp);
        try {
            if (!udpWrapper.openDefault()) {
                result.setErrorMessage("open udp error!");
                return result;
            }
            // Throws when the handshake gets no reply. That lands in the catch with code -99, so
            // AT+RELD is never sent to a module that did not answer.
            enterCommandMode(udpWrapper, routerIp);
            udpWrapper.send("AT+RELD\r"); // 发送重载命令
            result.setData(true);
        } catch (Exception e) {
            // -99 is the single code for any failure after the socket opened. Because finally does
            // not return, this early return value is what the caller gets.
            result.setError(-99, e.getMessage());
            return result;
        } finally {
            try {
                // Runs on every path, even after a failed handshake, so AT+Q is always sent twice.
                // Any exception from exiting or closing is only logged.
                exitCommandMode(udpWrapper, routerIp);
                udpWrapper.close();
                Logger.logDebug("existCMDModeTry  OK");
            } catch (Exception e) {
                Logger.logDebug("existCMDModeTry  error:" + e.getMessage());
            }
        }
        // Reached only when no exception occurred, so data is true here.
        return result;
    }

    /**
     * 配置模块为 STA 模式（加入路由器）
     * updateWifiSettings
     */
    public static Result<Integer> configureStation(String routerIp, String ledSSID, String authType, String encryption, String password) {
        // Station setup in a fixed order: handshake, SSID, key, WMODE=STA, then three AT+Z
        // restarts. The replies to the three sendAndWait calls are not inspected, so success means
        // only that no call threw. On a throw the error code is the last step reached.
        Result<Integer> result = new Result<>();
        RemoteUdpClient udpWrapper = new RemoteUdpClient(routerIp);

        // Step codes for the error path. 0 covers opening, the handshake and key escaping. 1
        // covers the SSID and key commands. 2 covers the mode command onward. Example: if the
        // AT+WSKEY exchange throws, the result is setError(1, message); if AT+WMODE=STA throws, it
        // is setError(2, message).
        final int STEP_OPEN = 0;
        final int STEP_ENTERCMDMODE = 1;
        final int STEP_WSCONFIG = 2;

        int currentStep = STEP_OPEN;
        try {
            if (!udpWrapper.openDefault()) {
                result.setErrorMessage("open udp error!");
                return result;
            } else {
                // The handshake must succeed before any AT command. On failure it throws, and the
                // error code stays at step 0.
                enterCommandMode(udpWrapper, routerIp);

                // 处理特殊字符
                String escapedPassword = escapeKey(password);

                // The step becomes 1 only after escapeKey, so a null password, which makes
                // String.replace throw NullPointerException, is reported with code 0 here.
                currentStep = STEP_ENTERCMDMODE;

                // 发送配置命令
                udpWrapper.sendAndWait("AT+WSSSID=" + ledSSID + "\r", 8000);
                // 100 ms gaps separate consecutive commands to the module.
                Thread.sleep(100);
                // The key command has the form AT+WSKEY=auth,cipher,key. Escaping the key keeps
                // any "=" or "," inside it from being read as a field separator. For example,
                // password a=b is sent as a\\3Db.
                udpWrapper.sendAndWait("AT+WSKEY=" + authType + "," + encryption + "," + escapedPassword + "\r", 8000);
                // From here on, a throw is reported as step 2. That includes the mode command and
                // anything after it that escapes the inner catch.
                currentStep = STEP_WSCONFIG;

                Thread.sleep(100);
                // Switches the module to station mode. The reply is not checked.
                udpWrapper.sendAndWait("AT+WMODE=STA\r", 8000); // 设置为 STA 模式

                // 重启模块
                for (int i = 0; i < 3; i++) {
                    try {
                        udpWrapper.send("AT+Z\r");
                        Thread.sleep(800);
                    } catch (Exception ignored) {
                    }
                }

                // Data 0 means every command was sent without an exception.
                result.setData(0);
                return result;
            }
        } catch (Exception e) {
            // The error code is the step constant reached, 0 to 2.
            result.setError(currentStep, e.getMessage());
            return result;
        } finally {
            try {
                // Exit and close sit in separate try blocks, so the client is closed even if
                // sending AT+Q throws.
                exitCommandMode(udpWrapper, routerIp);
            } catch (Exception e) {
                Logger.logDebug("existCMDModeTry  error:" + e.getMessage());
            }

            Logger.logDebug("existCMDModeTry  OK");

            try {
                udpWrapper.close();
            } catch (Exception e) {
                Logger.logDebug("request.Close()  error:" + e.getMessage());
            }

            Logger.logDebug("request.Close()  OK");
        }
    }

    /**
     * 配置模块为 STA 模式并启动 AP 模式
     * updateWifiSettingsWithAP
     */
    public static Result<Integer> configureStationWithAp(String routerIp, String ledSSID, String authType, String encryption, String password, String newModuleName) {
        // Like configureStation, but each reply must start with "+ok" or the method stops. Data
        // reports how far it got: 0 success, 1 SSID or key rejected, 2 station mode rejected, 3
        // restart never acknowledged. Exceptions outside the retry loops go to setError with the
        // current step instead.
        Result<Integer> result = new Result<>();

        // Error code for exceptions that escape the retry loops. 0 until the handshake succeeds, 1
        // for the AP, SSID and key commands, 2 for the mode command, 3 for the restart.
        int currentStep = 0;

        RemoteUdpClient udpWrapper = new RemoteUdpClient(routerIp);
        try {
            if (!udpWrapper.openDefault()) {
                result.setErrorMessage("open udp error!");
                return result;
            } else {
                enterCommandMode(udpWrapper, routerIp);

                currentStep = 1;

                String response = "";

                // 设置 AP 模式
                if (newModuleName != null && !newModuleName.equalsIgnoreCase("")) {
                    udpWrapper.sendAndWait("AT+WAP=11BGN,LEDnet" + newModuleName + ",Auto\r", 8000);
                }

                // 设置 SSID（带重试）
                boolean success = false;
                // Two attempts, each preceded by 100 ms. A throw moves straight to the next
                // attempt. success means only that a reply arrived; whether the module accepted it
                // is checked after the loop.
                for (int i = 0; i < 2; i++) {
                    Thread.sleep(100);
                    try {
                        response = udpWrapper.sendAndWait("AT+WSSSID=" + ledSSID + "\r", 8000);
                    } catch (Exception ignored) {
                        continue;
                    }
                    success = true;
                    break;
                }
                // If both attempts threw, success is false and the check short-circuits before
                // looking at response. A reply that does not start with "+ok" gives data 1.
                if (!success || !response.startsWith("+ok")) {
                    result.setData(1);
                    return result;
                }

                // 设置密码（带重试）
                success = false;
                // Same two-try pattern for the key. escapeKey runs inside the try, so a null
                // password counts as a failed attempt, and after both fail the result is data 1
                // rather than an error.
                for (int i = 0; i < 2; i++) {
                    Thread.sleep(100);
                    try {
                        // "=" and "," are escaped as in configureStation.
                        response = udpWrapper.sendAndWait("AT+WSKEY=" + authType + "," + encryption + "," + escapeKey(password) + "\r", 8000);
                    } catch (Exception ignored) {
                        continue;
                    }
                    success = true;
                    break;
                }
                if (!success || !response.startsWith("+ok")) {
                    result.setData(1);
                    return result;
                }

                // The SSID and key were both accepted, so the step becomes 2 before the mode
                // change.
                currentStep = 2;

                // 设置为 STA 模式（带重试）
                success = false;
                // Station mode also gets two tries. A missing or rejected reply gives data 2.
                for (int i = 0; i < 2; i++) {
                    Thread.sleep(100);
                    try {
                        response = udpWrapper.sendAndWait("AT+WMODE=STA\r", 8000);
                    } catch (Exception ignored) {
                        continue;
                    }
                    success = true;
                    break;
                }
                if (!success || !response.startsWith("+ok")) {
                    result.setData(2);
                    return result;
                }

                // Past the mode check, response starts with "+ok", which the restart loop below
                // depends on.
                currentStep = 3;

                // 重启模块（带重试），发送失败时沿用上一次响应判断
                success = false;
                // Up to three restart tries, 100 ms apart. If sendAndWait throws, response still
                // holds the last reply, which starts with "+ok" from the mode step, so the loop
                // stops at once with success. Example: the first AT+Z throws, the WMODE reply is
                // re-checked, and data ends as 0.
                for (int i = 0; i < 3; i++) {
                    Thread.sleep(100);
                    try {
                        response = udpWrapper.sendAndWait("AT+Z\r", 8000);
                    } catch (Exception ignored) {
                    }
                    if (response.startsWith("+ok")) {
                        success = true;
                        break;
                    }
                }
                // Data 3 results only when all three AT+Z calls returned replies and none began
                // with "+ok".
                if (!success) {
                    result.setData(3);
                    return result;
                }

                result.setData(0);
                return result;
            }
        } catch (Exception e) {
            result.setError(currentStep, e.getMessage());
            return result;
        } finally {
            try {
                // Exit and close share one try, and any failure here is only logged.
                exitCommandMode(udpWrapper, routerIp);
                udpWrapper.close();
                Logger.logDebug("existCMDModeTry  OK");
            } catch (Exception e) {
                Logger.logDebug("existCMDModeTry  error:" + e.getMessage());
            }
        }
    }

    /**
     * 配置模块为 AP 模式
     */
    public static Result<Boolean> configureAccessPoint(String routerIp, String customApName, boolean enableSecurity, String password) {
        // Sets the module's own access point. AT+WAP names it "LEDnet" plus customApName; then
        // AT+WAKEY sets its security. Both wait up to 5000 ms and neither reply is checked, so
        // data true means both exchanges completed without throwing.
        Result<Boolean> result = new Result<>();
        RemoteUdpClient udpWrapper = new RemoteUdpClient(routerIp);
        try {
            if (!udpWrapper.openDefault()) {
                result.setErrorMessage("open udp error!");
                return result;
            }
            enterCommandMode(udpWrapper, routerIp);

            // 设置 AP 模式
            udpWrapper.sendAndWait("AT+WAP=11BGN,LEDnet" + customApName + ",Auto\r", 5000);

            // 设置安全性
            String keyCmd = enableSecurity ? "AT+WAKEY=WPA2PSK,AES," + escapeKey(password) + "\r" : "AT+WAKEY=OPEN,NONE\r";
            udpWrapper.sendAndWait(keyCmd, 5000);

            result.setData(true);
        } catch (Exception e) {
            // Every failure in this method is reported with code 0, whichever command threw.
            result.setError(0, e.getMessage());
            return result;
        } finally {
            try {
                exitCommandMode(udpWrapper, routerIp);
                udpWrapper.close();
                Logger.logDebug("existCMDModeTry  OK");
            } catch (Exception e) {
                Logger.logDebug("existCMDModeTry  error:" + e.getMessage());
            }
        }
        return result;
    }

    public static Result<WifiConfig> readWifiConfig(String routerIp, boolean readFvew) {
        // Reads the module's current settings: mode, then link state in station mode, station
        // SSID, station key, AP settings, AP key, and AT+FVEW when readFvew is true. A field is
        // filled only when its reply has the expected form; otherwise it keeps its WifiConfig
        // default.
        Result<WifiConfig> result = new Result<>();
        RemoteUdpClient udpWrapper = new RemoteUdpClient(routerIp);

        try {
            WifiConfig config = new WifiConfig();
            if (!udpWrapper.openDefault()) {
                result.setErrorMessage("open udp error!");
                return result;
            } else {
                enterCommandMode(udpWrapper, routerIp);

                // 读取模块信息的方法
                String response0 = udpWrapper.sendAndWaitDefault("AT+WMODE\r");
                // Only an exact, case-insensitive "+ok=STA" counts as station mode. Any other
                // reply, such as "+ok=AP", sets staMode false and skips AT+WSLK, so linkState
                // stays at its default 1.
                if (response0.equalsIgnoreCase("+ok=STA")) {
                    config.staMode = true;
                    String response1 = udpWrapper.sendAndWaitDefault("AT+WSLK\r");
                    // Link state mapping: "Disconnected" gives 1, "RF Off" gives 3, and any reply
                    // with "(" after its first character gives 2. Any other reply leaves the
                    // default 1. The check is indexOf > 0, so a "(" at position 0 does not count.
                    if (response1.equalsIgnoreCase("Disconnected")) {
                        config.linkState = 1;
                    } else if (response1.equalsIgnoreCase("RF Off")) {
                        config.linkState = 3;
                    } else if (response1.indexOf("(") > 0) {
                        config.linkState = 2;
                    }
                } else {
                    config.staMode = false;
                }
                String ssidString = udpWrapper.sendAndWaitDefault("AT+WSSSID\r");
                // startsWith guarantees "+ok=" at index 0, so the substring starts at 4. For
                // example, "+ok=Home" gives the SSID "Home".
                if (ssidString.startsWith("+ok=")) {
                    config.ssid = ssidString.substring(ssidString.indexOf("+ok=") + 4);
                }

                String wpaKey = udpWrapper.sendAndWaitDefault("AT+WSKEY\r");
                // The reply is split into fields. "+ok=WPA2PSK,AES,secret" fills all three station
                // fields. With two fields, staKey stays "". String.split drops trailing empty
                // strings, so "+ok=OPEN,NONE," yields only two fields.
                if (wpaKey.startsWith("+ok=")) {
                    String postfix = wpaKey.substring(wpaKey.indexOf("+ok=") + 4);
                    String[] array = postfix.split(",");
                    if (array.length >= 3) {
                        config.staAuth = array[0];
                        config.staCipher = array[1];
                        config.staKey = array[2];
                    } else if (array.length >= 2) {
                        config.staAuth = array[0];
                        config.staCipher = array[1];
                    }
                }

                String apString = udpWrapper.sendAndWaitDefault("AT+WAP\r");
                // At least three fields are required, and only the second is kept. For example,
                // "+ok=11BGN,LEDnetDesk,Auto" gives apMode "LEDnetDesk", which is the same layout
                // configureAccessPoint writes.
                if (apString.startsWith("+ok=")) {
                    String postfix = apString.substring(apString.indexOf("+ok=") + 4);
                    String[] array = postfix.split(",");
                    if (array.length >= 3) {
                        config.apMode = array[1];
                    }
                }

                String wakey = udpWrapper.sendAndWaitDefault("AT+WAKEY\r");
                // Same three-field or two-field parsing as the station key, written into the AP
                // fields.
                if (wakey.startsWith("+ok=")) {
                    String postfix = wakey.substring(wakey.indexOf("+ok=") + 4);
                    String[] array = postfix.split(",");
                    if (array.length >= 3) {
                        config.apAuth = array[0];
                        config.apCipher = array[1];
                        config.apKey = array[2];
                    } else if (array.length >= 2) {
                        config.apAuth = array[0];
                        config.apCipher = array[1];
                    }
                }

                // 按需读取 AT+FVEW 状态
                if (readFvew) {
                    String fvew = udpWrapper.sendAndWaitDefault("AT+FVEW\r");
                    // Only a reply starting with "+ok=Enable" (case-sensitive) sets true. When
                    // readFvew is false the field keeps its default false, so an unread value
                    // looks the same as a disabled one.
                    if (fvew.startsWith("+ok=Enable")) {
                        config.fvewEnabled = true;
                    } else {
                        config.fvewEnabled = false;
                    }
                }
                // Data is set only after every query finished without an exception.
                result.setData(config);
            }
        } catch (Exception e) {
            // On any exception the partly filled config is dropped and only the message is
            // returned.
            result.setErrorMessage(e.getMessage());
            return result;
        } finally {
            try {
                // AT+Q is sent twice and the client closed. Failures here are logged and do not
                // change the result.
                exitCommandMode(udpWrapper, routerIp);
                udpWrapper.close();
                Logger.logDebug("existCMDModeTry  OK");
            } catch (Exception e) {
                Logger.logDebug("existCMDModeTry  error:" + e.getMessage());
            }
        }
        return result;
    }

    /**
     * Escapes the module's field delimiters in a key: "=" as \\3D and "," as \\2C.
     */
    private static String escapeKey(String password) {
        // Escapes "=" and then ",". Neither replacement text contains either character, so the
        // order does not matter. For example, pa=ss,1 becomes pa\\3Dss\\2C1. A null password
        // throws NullPointerException.
        return password.replace("=", "\\\\3D").replace(",", "\\\\2C");
    }

    /**
     * Command-mode handshake used before every AT exchange on a RemoteUdpClient. Up to two tries,
     * each after 100 ms, send the handshake string. The first try that returns without throwing
     * ends the loop, even if its reply is empty. An empty or missing reply then throws, which
     * aborts the caller before any AT command is sent.
     */
    private static void enterCommandMode(RemoteUdpClient udpWrapper, String routerIp) throws Exception {
        String response = "";
        for (int i = 0; i < 2; i++) {
            Thread.sleep(100);
            try {
                response = udpWrapper.sendAndWaitDefault("HF-A11ASSISTHREAD");
                break;
            } catch (Exception ignored) {
            }
        }

        // If both tries threw, response is still ""; a null reply is also mapped to "". One
        // emptiness check therefore covers every failure.
        response = response == null ? "" : response;

        if (!response.equalsIgnoreCase("")) {
            // Answers the module's reply with "+ok" to finish the handshake. Nothing is awaited
            // after this send.
            udpWrapper.send("+ok");
        } else {
            throw new Exception("enterCMDModeTry failed");
        }
        Logger.logDebug("enterCMDModeTry  OK");
    }

    /**
     * 便捷方法：使用 ApClient 获取模块信息
     */
    public static Result<DeviceEntry> getModuleInfoViaClient() {
        // Same three-round discovery as getModuleInfo, but it goes through ApClient and sends AT+Q
        // with send instead of broadcast after each failed round.
        Result<DeviceEntry> result = new Result<>();

        ApClient client = new ApClient();
        try {
            if (!client.openDefault()) {
                result.setErrorMessage("open udp error!");
                return result;
            }

            DeviceEntry deviceEntry = null;

            // A null or empty reply throws into the catch. A reply that parses to null just starts
            // the next round.
            for (int i = 0; i < 3; i++) {
                try {
                    String response = client.sendAndWait("HF-A11ASSISTHREAD", 2000);
                    if (response == null || response.equalsIgnoreCase("")) {
                        throw new Exception("Response empty");
                    } else {
                        deviceEntry = DeviceEntry.parse(response);
                        if (deviceEntry != null) {
                            break;
                        }
                    }
                } catch (Exception ignored) {
                    // An exception here escapes the inner catch and becomes the error message.
                    client.send("AT+Q\r");
                    Thread.sleep(100);
                }
            }

            if (deviceEntry != null) {
                result.setData(deviceEntry);
                return result;
            } else {
                result.setErrorMessage("getModuleInfo response empty or time out");
                return result;
            }
        } catch (Exception e) {
            result.setErrorMessage(e.getMessage());
            return result;
        } finally {
            try {
                // Close runs on every path, and its failures are only logged.
                client.close();
                Logger.logDebug("existCMDModeTry  OK");
            } catch (Exception e) {
                Logger.logDebug("existCMDModeTry  error:" + e.getMessage());
            }
        }
    }

    /**
     * Handshake for the multi-part client used by the scan. It matches the RemoteUdpClient version
     * except that replies come from sendAndCollect with its flag false, the same flag the first
     * scan trigger uses.
     */
    private static void enterCommandMode(MultiPartUdpClient wrapper, String address) throws Exception {
        String response = "";
        for (int i = 0; i < 2; i++) {
            Thread.sleep(100);
            try {
                response = wrapper.sendAndCollect("HF-A11ASSISTHREAD", false);
                break;
            } catch (Exception ignored) {
            }
        }

        // A null reply, or two tries that both threw, leave response empty, so the check below
        // throws.
        response = response == null ? "" : response;

        if (!response.equalsIgnoreCase("")) {
            // "+ok" completes the handshake so the AT+WSCAN commands that follow are accepted as
            // commands.
            wrapper.send("+ok");
        } else {
            throw new Exception("enterCMDModeTry failed");
        }
        Logger.logDebug("enterCMDModeTry  OK");
    }

    /**
     * 退出 UDP 命令模式：发送两次 AT+Q
     * existCMDModeTry
     */
    private static void exitCommandMode(RemoteUdpClient udpWrapper, String routerIp) throws IOException {
        // Sends AT+Q twice without waiting for replies. An IOException goes to the caller's
        // finally, where it is logged.
        int i = 0;
        while (i < 2) {
            udpWrapper.send("AT+Q\r");
            i++;
        }
    }

    /**
     * 退出 UDP 命令模式：发送两次 AT+Q
     */
    private static void exitCommandMode(MultiPartUdpClient wrapper, String address) throws IOException {
        // Same double AT+Q for the multi-part client used by scanWifiNetworks.
        for (int i = 0; i < 2; i++) {
            wrapper.send("AT+Q\r");
        }
    }

    /**
     * 重启模块（AT+Z）
     */
    public static Result<Boolean> restartModule(String routerIp) {
        // Handshake, then AT+Z without waiting for a reply. Data true means the command was sent,
        // and any failure becomes code -99.
        Result<Boolean> result = new Result<>();
        RemoteUdpClient udpWrapper = new RemoteUdpClient(routerIp);
        try {
            if (!udpWrapper.openDefault()) {
                result.setErrorMessage("open udp error!");
                return result;
            }
            enterCommandMode(udpWrapper, routerIp);
            // No reply is awaited, so the method returns even if the module has already gone
            // quiet.
            udpWrapper.send("AT+Z\r");
            result.setData(true);
        } catch (Exception e) {
            result.setError(-99, e.getMessage());
            return result;
        } finally {
            try {
                exitCommandMode(udpWrapper, routerIp);
                udpWrapper.close();
                Logger.logDebug("existCMDModeTry  OK");
            } catch (Exception e) {
                Logger.logDebug("existCMDModeTry  error:" + e.getMessage());
            }
        }
        return result;
    }

    /**
     * 为远程设备配置 STA 模式
     */
    public static Result<Integer> setStationConfig(String routerIp, String ledSSID, String authType, String encryption, String password) {
        // Station setup that first requires an "+ok" reply to AT+MDCH=on. Then it sends SSID, key
        // and mode without checking their replies, and a single AT+Z. Data 0 is success and data 1
        // means AT+MDCH was rejected. Exceptions report the step reached, 0 to 3.
        Result<Integer> result = new Result<>();
        RemoteUdpClient udpWrapper = new RemoteUdpClient(routerIp);

        // Step codes: 0 until the handshake succeeds, 1 through AT+MDCH, SSID and key, 2 during
        // the mode command, 3 after it. Example: a throw on AT+WMODE=STA gives setError(2,
        // message); a throw while sending AT+Z gives setError(3, message).
        final int STEP_OPEN = 0;
        final int STEP_ENTERCMDMODE = 1;
        final int STEP_WSCONFIG = 2;
        final int STEP_AFTERMATH = 3;

        int currentStep = STEP_OPEN;

        try {
            if (!udpWrapper.openDefault()) {
                result.setErrorMessage("open udp error!");
                return result;
            } else {
                enterCommandMode(udpWrapper, routerIp);
                // The step is set before escapeKey here, so a null password is reported with code
                // 1, unlike configureStation where it gives 0.
                currentStep = STEP_ENTERCMDMODE;

                String escapedPassword = escapeKey(password);

                // 发送 AT+MDCH=on 并检查响应
                String response = udpWrapper.sendAndWait("AT+MDCH=on\r", 8000);
                // Only the AT+MDCH reply is checked in this method. A reply not starting with
                // "+ok" ends it with data 1 before any Wi-Fi setting is touched.
                if (!response.startsWith("+ok")) {
                    result.setData(1);
                    return result;
                }

                // 发送配置命令
                udpWrapper.sendAndWait("AT+WSSSID=" + ledSSID + "\r", 8000);
                Thread.sleep(100);
                udpWrapper.sendAndWait("AT+WSKEY=" + authType + "," + encryption + "," + escapedPassword + "\r", 8000);
                // Step 2 starts only after both the SSID and key exchanges returned.
                currentStep = STEP_WSCONFIG;

                Thread.sleep(100);
                udpWrapper.sendAndWait("AT+WMODE=STA\r", 8000);
                // Once the mode command returns, any later failure can only come from sending
                // AT+Z.
                currentStep = STEP_AFTERMATH;

                // 重启模块
                udpWrapper.send("AT+Z\r");

                // Data 0 means every command was sent and AT+MDCH was accepted. The other replies
                // were not checked.
                result.setData(0);
                return result;
            }
        } catch (Exception e) {
            result.setError(currentStep, e.getMessage());
            return result;
        } finally {
            try {
                exitCommandMode(udpWrapper, routerIp);
                udpWrapper.close();
                Logger.logDebug("existCMDModeTry  OK");
            } catch (Exception e) {
                Logger.logDebug("existCMDModeTry  error:" + e.getMessage());
            }
        }
    }

    /**
     * 读取 WiFi 配置（带隐藏 SSID 检测）
     */
    public static Result<WifiConfig> readWifiConfigWithHidden(String routerIp, boolean readFvew) {
        // Runs the same query sequence and parsing as readWifiConfig, with one extra step: it
        // reads AT+HIDESSID after the AP key and before the optional AT+FVEW.
        Result<WifiConfig> result = new Result<>();
        RemoteUdpClient udpWrapper = new RemoteUdpClient(routerIp);

        try {
            WifiConfig config = new WifiConfig();
            if (!udpWrapper.openDefault()) {
                result.setErrorMessage("open udp error!");
                return result;
            } else {
                enterCommandMode(udpWrapper, routerIp);

                // 读取基本信息
                String response0 = udpWrapper.sendAndWaitDefault("AT+WMODE\r");
                // Station mode only on an exact "+ok=STA"; otherwise the link-state query is
                // skipped and linkState stays 1.
                if (response0.equalsIgnoreCase("+ok=STA")) {
                    config.staMode = true;
                    String response1 = udpWrapper.sendAndWaitDefault("AT+WSLK\r");
                    if (response1.equalsIgnoreCase("Disconnected")) {
                        config.linkState = 1;
                    } else if (response1.equalsIgnoreCase("RF Off")) {
                        config.linkState = 3;
                    } else if (response1.indexOf("(") > 0) {
                        config.linkState = 2;
                    }
                } else {
                    config.staMode = false;
                }

                String ssidString = udpWrapper.sendAndWaitDefault("AT+WSSSID\r");
                // The SSID is the text after "+ok="; with any other reply it stays "".
                if (ssidString.startsWith("+ok=")) {
                    config.ssid = ssidString.substring(ssidString.indexOf("+ok=") + 4);
                }

                String wpaKey = udpWrapper.sendAndWaitDefault("AT+WSKEY\r");
                if (wpaKey.startsWith("+ok=")) {
                    String postfix = wpaKey.substring(wpaKey.indexOf("+ok=") + 4);
                    // Same three-field or two-field key parsing as readWifiConfig.
                    String[] array = postfix.split(",");
                    if (array.length >= 3) {
                        config.staAuth = array[0];
                        config.staCipher = array[1];
                        config.staKey = array[2];
                    } else if (array.length >= 2) {
                        config.staAuth = array[0];
                        config.staCipher = array[1];
                    }
                }

                String apString = udpWrapper.sendAndWaitDefault("AT+WAP\r");
                if (apString.startsWith("+ok=")) {
                    String postfix = apString.substring(apString.indexOf("+ok=") + 4);
                    String[] array = postfix.split(",");
                    // Keeps only the second field of an AP reply that has at least three fields.
                    if (array.length >= 3) {
                        config.apMode = array[1];
                    }
                }

                String apkey = udpWrapper.sendAndWaitDefault("AT+WAKEY\r");
                if (apkey.startsWith("+ok=")) {
                    String postfix = apkey.substring(apkey.indexOf("+ok=") + 4);
                    // AP key fields are parsed the same way as the station key.
                    String[] array = postfix.split(",");
                    if (array.length >= 3) {
                        config.apAuth = array[0];
                        config.apCipher = array[1];
                        config.apKey = array[2];
                    } else if (array.length >= 2) {
                        config.apAuth = array[0];
                        config.apCipher = array[1];
                    }
                }

                // 读取隐藏 SSID
                String responseHidden = udpWrapper.sendAndWaitDefault("AT+HIDESSID\r");
                // The text after "+ok=" is stored as-is, not turned into a boolean, so callers
                // compare it themselves. setSsidHidden writes on or off. With any other reply,
                // hiddenSsid stays "".
                if (responseHidden.startsWith("+ok=")) {
                    String postfix = responseHidden.substring(responseHidden.indexOf("+ok=") + 4);
                    Logger.logTagged("aaa", "ssid是否隐藏" + postfix);
                    config.hiddenSsid = postfix;
                }

                // 按需读取 AT+FVEW 状态
                if (readFvew) {
                    String fvew = udpWrapper.sendAndWaitDefault("AT+FVEW\r");
                    // Only a reply starting with "+ok=Enable" sets true.
                    if (fvew.startsWith("+ok=Enable")) {
                        config.fvewEnabled = true;
                    } else {
                        config.fvewEnabled = false;
                    }
                }
                result.setData(config);
            }
        } catch (Exception e) {
            // Any exception drops the partial config and returns only its message.
            result.setErrorMessage(e.getMessage());
            return result;
        } finally {
            try {
                exitCommandMode(udpWrapper, routerIp);
                udpWrapper.close();
                Logger.logDebug("existCMDModeTry  OK");
            } catch (Exception e) {
                Logger.logDebug("existCMDModeTry  error:" + e.getMessage());
            }
        }
        return result;
    }

    /**
     * 读取基本 WiFi 配置（不含隐藏 SSID 和 FVEW 检测）
     */
    public static Result<WifiConfig> readWifiBasic(String routerIp) {
        // Reads the same mode, link, SSID, station-key, AP and AP-key values as readWifiConfig. It
        // skips AT+HIDESSID and AT+FVEW, and opens its socket with openSocket(0) instead of
        // openDefault.
        Result<WifiConfig> result = new Result<>();
        RemoteUdpClient udpWrapper = new RemoteUdpClient(routerIp);

        try {
            WifiConfig config = new WifiConfig();
            // When opening fails, the method returns early and the finally block still tries to
            // exit and close.
            if (!udpWrapper.openSocket(0)) {
                result.setErrorMessage("open udp error!");
                return result;
            } else {
                enterCommandMode(udpWrapper, routerIp);

                String response0 = udpWrapper.sendAndWaitDefault("AT+WMODE\r");
                // Station mode only on an exact case-insensitive "+ok=STA"; in any other mode
                // linkState keeps its default 1.
                if (response0.equalsIgnoreCase("+ok=STA")) {
                    config.staMode = true;
                    String response1 = udpWrapper.sendAndWaitDefault("AT+WSLK\r");
                    if (response1.equalsIgnoreCase("Disconnected")) {
                        config.linkState = 1;
                    } else if (response1.equalsIgnoreCase("RF Off")) {
                        config.linkState = 3;
                    } else if (response1.indexOf("(") > 0) {
                        config.linkState = 2;
                    }
                } else {
                    config.staMode = false;
                }

                String ssidString = udpWrapper.sendAndWaitDefault("AT+WSSSID\r");
                if (ssidString.startsWith("+ok=")) {
                    config.ssid = ssidString.substring(ssidString.indexOf("+ok=") + 4);
                }

                String wpaKey = udpWrapper.sendAndWaitDefault("AT+WSKEY\r");
                // Two or three fields fill the station auth and cipher, and the key only when a
                // third field exists.
                if (wpaKey.startsWith("+ok=")) {
                    String postfix = wpaKey.substring(wpaKey.indexOf("+ok=") + 4);
                    String[] array = postfix.split(",");
                    if (array.length >= 3) {
                        config.staAuth = array[0];
                        config.staCipher = array[1];
                        config.staKey = array[2];
                    } else if (array.length >= 2) {
                        config.staAuth = array[0];
                        config.staCipher = array[1];
                    }
                }

                String apString = udpWrapper.sendAndWaitDefault("AT+WAP\r");
                if (apString.startsWith("+ok=")) {
                    String postfix = apString.substring(apString.indexOf("+ok=") + 4);
                    String[] array = postfix.split(",");
                    // apMode is the second field of an AP reply that has at least three fields.
                    if (array.length >= 3) {
                        config.apMode = array[1];
                    }
                }

                String apkey = udpWrapper.sendAndWaitDefault("AT+WAKEY\r");
                if (apkey.startsWith("+ok=")) {
                    String postfix = apkey.substring(apkey.indexOf("+ok=") + 4);
                    String[] array = postfix.split(",");
                    if (array.length >= 3) {
                        config.apAuth = array[0];
                        config.apCipher = array[1];
                        config.apKey = array[2];
                    } else if (array.length >= 2) {
                        config.apAuth = array[0];
                        config.apCipher = array[1];
                    }
                }
                // The config is returned only when every query completed.
                result.setData(config);
            }
        } catch (Exception e) {
            result.setErrorMessage(e.getMessage());
            return result;
        } finally {
            try {
                exitCommandMode(udpWrapper, routerIp);
                udpWrapper.close();
                Logger.logDebug("existCMDModeTry  OK");
            } catch (Exception e) {
                Logger.logDebug("existCMDModeTry  error:" + e.getMessage());
            }
        }
        return result;
    }

    /**
     * 设置 SSID 隐藏状态
     */
    public static Result<Boolean> setSsidHidden(String routerIp, boolean enable) {
        // Handshake, then AT+HIDESSID=on or off followed at once by AT+Z, with neither reply
        // awaited. Data true only means both commands were sent; any failure becomes code -99.
        Result<Boolean> result = new Result<>();
        RemoteUdpClient udpWrapper = new RemoteUdpClient(routerIp);
        try {
            if (!udpWrapper.openDefault()) {
                result.setErrorMessage("open udp error!");
                return result;
            }
            enterCommandMode(udpWrapper, routerIp);
            String cmd = enable ? "AT+HIDESSID=on\r" : "AT+HIDESSID=off\r";
            udpWrapper.send(cmd);
            udpWrapper.send("AT+Z\r"); // 重启模块
            result.setData(true);
        } catch (Exception e) {
            result.setError(-99, e.getMessage());
            return result;
        } finally {
            try {
                exitCommandMode(udpWrapper, routerIp);
                udpWrapper.close();
                Logger.logDebug("existCMDModeTry  OK");
            } catch (Exception e) {
                Logger.logDebug("existCMDModeTry  error:" + e.getMessage());
            }
        }
        return result;
    }

    /**
     * 读取 TCP 状态
     */
    public static Result<TcpStatus> getTcpStatus(String routerIp) {
        // TCP is enabled when the AT+TCPB reply starts with "+ok=on". For example, "+ok=off" fails
        // that test because its fifth character differs. The keep-alive query is sent only when
        // TCP is enabled; otherwise keepAlive keeps its default false.
        Result<TcpStatus> result = new Result<>();
        RemoteUdpClient udpWrapper = new RemoteUdpClient(routerIp);
        try {
            TcpStatus status = new TcpStatus();
            if (!udpWrapper.openDefault()) {
                result.setErrorMessage("open udp error!");
                return result;
            }
            enterCommandMode(udpWrapper, routerIp);

            // 读取 TCP 使能状态
            String tcpResp = udpWrapper.sendAndWaitDefault("AT+TCPB\r");
            // A missing or unexpected reply counts as disabled, so the keep-alive step below is
            // skipped.
            if (tcpResp.startsWith("+ok=on")) {
                status.tcpEnabled = true;
            } else {
                status.tcpEnabled = false;
            }

            // 读取保活状态
            if (status.tcpEnabled) {
                String keepAliveResp = udpWrapper.sendAndWaitDefault("AT+TCPLKB\r");
                // The same prefix test is used for keep-alive, so only a reply starting with
                // "+ok=on" sets true.
                if (keepAliveResp.startsWith("+ok=on")) {
                    status.keepAlive = true;
                } else {
                    status.keepAlive = false;
                }
            }
            result.setData(status);
        } catch (Exception e) {
            result.setErrorMessage(e.getMessage());
            return result;
        } finally {
            try {
                exitCommandMode(udpWrapper, routerIp);
                udpWrapper.close();
                Logger.logDebug("existCMDModeTry  OK");
            } catch (Exception e) {
                Logger.logDebug("existCMDModeTry  error:" + e.getMessage());
            }
        }
        return result;
    }

    /**
     * 读取 TCP 状态（含 MAC）
     */
    public static Result<TcpStatus> getTcpStatusWithMac(String routerIp) {
        // Same as getTcpStatus with an AT+MACID query between the TCP and keep-alive queries.
        // macId is the text after "+ok=", or stays "" for any other reply.
        Result<TcpStatus> result = new Result<>();
        RemoteUdpClient udpWrapper = new RemoteUdpClient(routerIp);
        try {
            TcpStatus status = new TcpStatus();
            if (!udpWrapper.openDefault()) {
                result.setErrorMessage("open udp error!");
                return result;
            }
            enterCommandMode(udpWrapper, routerIp);

            // 读取 TCP 使能状态
            String tcpResp = udpWrapper.sendAndWaitDefault("AT+TCPB\r");
            if (tcpResp.startsWith("+ok=on")) {
                status.tcpEnabled = true;
            } else {
                status.tcpEnabled = false;
            }

            // 读取 MAC ID
            String macResp = udpWrapper.sendAndWaitDefault("AT+MACID\r");
            if (macResp.startsWith("+ok=")) {
                // startsWith guarantees "+ok=" at index 0, so the MAC text starts at index 4.
                status.macId = macResp.substring(macResp.indexOf("+ok=") + 4);
            }

            // 读取保活状态
            if (status.tcpEnabled) {
                String keepAliveResp = udpWrapper.sendAndWaitDefault("AT+TCPLKB\r");
                if (keepAliveResp.startsWith("+ok=on")) {
                    status.keepAlive = true;
                } else {
                    status.keepAlive = false;
                }
            }
            result.setData(status);
        } catch (Exception e) {
            result.setErrorMessage(e.getMessage());
            return result;
        } finally {
            try {
                exitCommandMode(udpWrapper, routerIp);
                udpWrapper.close();
                Logger.logDebug("existCMDModeTry  OK");
            } catch (Exception e) {
                Logger.logDebug("existCMDModeTry  error:" + e.getMessage());
            }
        }
        return result;
    }

    /**
     * 读取 Socket 状态
     */
    public static Result<TcpStatus> getSocketStatus(String routerIp) {
        // Decides TCP enablement from AT+SOCKB rather than AT+TCPB. It is enabled only when the
        // text after "+ok=" equals, ignoring case, the same server string that
        // setDefaultSocketConfig writes. Any other reply leaves socketConfig "" and tcpEnabled
        // false.
        Result<TcpStatus> result = new Result<>();
        RemoteUdpClient udpWrapper = new RemoteUdpClient(routerIp);
        try {
            TcpStatus status = new TcpStatus();
            // This method opens with openSocket(0), like readWifiBasic and getWifiSignal, instead
            // of openDefault.
            if (!udpWrapper.openSocket(0)) {
                result.setErrorMessage("open udp error!");
                return result;
            }
            enterCommandMode(udpWrapper, routerIp);

            // 读取 Socket 配置
            String socketResp = udpWrapper.sendAndWaitDefault("AT+SOCKB\r");
            if (socketResp.startsWith("+ok=")) {
                status.socketConfig = socketResp.substring(socketResp.indexOf("+ok=") + 4);
            }

            // 判断是否为默认服务器配置
            if (status.socketConfig.equalsIgnoreCase("TCP,8805,relay.lampcloud.example")) {
                status.tcpEnabled = true;
            } else {
                status.tcpEnabled = false;
            }

            // 读取保活状态
            if (status.tcpEnabled) {
                String keepAliveResp = udpWrapper.sendAndWaitDefault("AT+TCPLKB\r");
                // Stricter than getTcpStatus: only the exact value "on" after "+ok=" counts, so
                // "+ok=onX" gives false. A reply without "+ok=" leaves keepAlive at false.
                if (keepAliveResp.startsWith("+ok=")) {
                    String keepAlive = keepAliveResp.substring(keepAliveResp.indexOf("+ok=") + 4);
                    if (keepAlive.equalsIgnoreCase("on")) {
                        status.keepAlive = true;
                    } else {
                        status.keepAlive = false;
                    }
                }
            }
            result.setData(status);
        } catch (Exception e) {
            result.setErrorMessage(e.getMessage());
            return result;
        } finally {
            try {
                exitCommandMode(udpWrapper, routerIp);
                udpWrapper.close();
                Logger.logDebug("existCMDModeTry  OK");
            } catch (Exception e) {
                Logger.logDebug("existCMDModeTry  error:" + e.getMessage());
            }
        }
        return result;
    }

    /**
     * 读取 Socket 状态（含 MAC）
     */
    public static Result<TcpStatus> getSocketStatusWithMac(String routerIp) {
        // Same as getSocketStatus with an AT+MACID query after the socket check. The keep-alive
        // query still runs only when the socket string matched.
        Result<TcpStatus> result = new Result<>();
        RemoteUdpClient udpWrapper = new RemoteUdpClient(routerIp);
        try {
            TcpStatus status = new TcpStatus();
            if (!udpWrapper.openSocket(0)) {
                result.setErrorMessage("open udp error!");
                return result;
            }
            enterCommandMode(udpWrapper, routerIp);

            // 读取 Socket 配置
            String socketResp = udpWrapper.sendAndWaitDefault("AT+SOCKB\r");
            if (socketResp.startsWith("+ok=")) {
                status.socketConfig = socketResp.substring(socketResp.indexOf("+ok=") + 4);
            }

            // 判断是否为默认服务器配置
            if (status.socketConfig.equalsIgnoreCase("TCP,8805,relay.lampcloud.example")) {
                status.tcpEnabled = true;
            } else {
                status.tcpEnabled = false;
            }

            // 读取 MAC ID
            String macResp = udpWrapper.sendAndWaitDefault("AT+MACID\r");
            // macId keeps "" unless the reply starts with "+ok=".
            if (macResp.startsWith("+ok=")) {
                status.macId = macResp.substring(macResp.indexOf("+ok=") + 4);
            }

            // 读取保活状态
            if (status.tcpEnabled) {
                String keepAliveResp = udpWrapper.sendAndWaitDefault("AT+TCPLKB\r");
                // Keep-alive is true only when the text after "+ok=" is exactly "on", ignoring
                // case.
                if (keepAliveResp.startsWith("+ok=")) {
                    String keepAlive = keepAliveResp.substring(keepAliveResp.indexOf("+ok=") + 4);
                    if (keepAlive.equalsIgnoreCase("on")) {
                        status.keepAlive = true;
                    } else {
                        status.keepAlive = false;
                    }
                }
            }
            result.setData(status);
        } catch (Exception e) {
            result.setErrorMessage(e.getMessage());
            return result;
        } finally {
            try {
                exitCommandMode(udpWrapper, routerIp);
                udpWrapper.close();
                Logger.logDebug("existCMDModeTry  OK");
            } catch (Exception e) {
                Logger.logDebug("existCMDModeTry  error:" + e.getMessage());
            }
        }
        return result;
    }

    /**
     * 读取 WiFi 信号强度（AT+WSLQ）
     */
    public static Result<String> getWifiSignal(String routerIp) {
        // Returns the raw text after "+ok=" from AT+WSLQ without parsing it. When the reply lacks
        // that prefix, data is "", so an empty string means no usable reading rather than an
        // error.
        Result<String> result = new Result<>();
        RemoteUdpClient udpWrapper = new RemoteUdpClient(routerIp);
        try {
            if (!udpWrapper.openSocket(0)) {
                result.setErrorMessage("open udp error!");
                return result;
            }
            enterCommandMode(udpWrapper, routerIp);

            // A thrown exception, for example from a failed exchange, becomes the error message
            // instead.
            String response = udpWrapper.sendAndWaitDefault("AT+WSLQ\r");
            if (response.startsWith("+ok=")) {
                String signal = response.substring(response.indexOf("+ok=") + 4);
                result.setData(signal);
            } else {
                result.setData("");
            }
        } catch (Exception e) {
            result.setErrorMessage(e.getMessage());
            return result;
        } finally {
            try {
                exitCommandMode(udpWrapper, routerIp);
                udpWrapper.close();
                Logger.logDebug("existCMDModeTry  OK");
            } catch (Exception e) {
                Logger.logDebug("existCMDModeTry  error:" + e.getMessage());
            }
        }
        return result;
    }

    /**
     * 读取 WiFi 扫描列表（AT+WSCAN）
     */
    public static Result<ArrayList<WifiInfo>> scanWifiNetworks(String routerIp) {
        // Scans for networks through the multi-part client. AT+WSCAN is sent, the method waits
        // 3000 ms, then sends it again with the collect flag true, and only the second reply is
        // parsed. Each result line becomes a WifiInfo carrying its SSID, a coarse dBm level, an
        // auth type and a cipher.
        Result<ArrayList<WifiInfo>> result = new Result<>();
        ArrayList<WifiInfo> wifiList = new ArrayList<>();

        MultiPartUdpClient wrapper2 = new MultiPartUdpClient(routerIp);
        try {
            if (!wrapper2.openDefault()) {
                result.setErrorMessage("open udp error!");
                return result;
            }
            // The multi-part handshake overload is used here, and its matching exit overload runs
            // in finally.
            enterCommandMode(wrapper2, routerIp);

            // 第一次扫描触发
            String responseString = wrapper2.sendAndCollect("AT+WSCAN\r", false);
            // 等待扫描完成
            Thread.sleep(3000);
            // 获取扫描结果
            responseString = wrapper2.sendAndCollect("AT+WSCAN\r", true);

            // If the reply does not start with "+ok=", the list stays empty and is returned as
            // data, not as an error.
            if (responseString.startsWith("+ok=")) {
                String[] array = responseString.split("\n");
                for (int i = 0; i < array.length; i++) {
                    // The first two lines of the split reply are skipped, so network entries are
                    // read from the third line on.
                    if (i <= 1)
                        continue;

                    String[] info = array[i].split(",");
                    // Lines with fewer than five comma-separated fields are skipped. The fields
                    // used are index 1 for the SSID, 3 for security and 4 for signal. A
                    // non-numeric signal makes Integer.valueOf throw, and the whole scan then
                    // returns only an error message.
                    if (info.length >= 5) {
                        int signal = Integer.valueOf(info[4]);
                        // break, not continue: the first entry with signal 0 or less ends parsing,
                        // and every later line is ignored.
                        if (signal <= 0) {
                            break;
                        }

                        WifiInfo wi = new WifiInfo();
                        wi.setSignalLevel(signal); // 初始存信号值，后续转为 dBm
                        wi.setSsid(info[1]);

                        // 信号强度转换为 dBm
                        if (signal > 80) {
                            // The raw value stored above is replaced by a fixed level. Above 80
                            // gives -40, 51 to 80 gives -65, 30 to 50 gives -75, and 1 to 29 gives
                            // -90. For example, 60 maps to -65 and 29 to -90.
                            wi.setSignalLevel(-40);
                        } else if (signal > 50) {
                            wi.setSignalLevel(-65);
                        } else if (signal > 29) {
                            wi.setSignalLevel(-75);
                        } else {
                            wi.setSignalLevel(-90);
                        }

                        // 解析加密类型
                        String encryptionString = info[3];
                        // Substring tests, case-sensitive, with WPA2PSK checked before WPAPSK. For
                        // both, the cipher is AES if "AES" appears anywhere in the field and TKIP
                        // otherwise. Without either tag the auth type is OPEN, with cipher WEP if
                        // "WEP" appears and NONE otherwise.
                        if (encryptionString.indexOf("WPA2PSK") >= 0) {
                            wi.setAuthType("WPA2PSK");
                            if (encryptionString.indexOf("AES") >= 0) {
                                wi.setEncryption("AES");
                            } else {
                                wi.setEncryption("TKIP");
                            }
                        } else if (encryptionString.indexOf("WPAPSK") >= 0) {
                            wi.setAuthType("WPAPSK");
                            if (encryptionString.indexOf("AES") >= 0) {
                                wi.setEncryption("AES");
                            } else {
                                wi.setEncryption("TKIP");
                            }
                        } else {
                            if (encryptionString.indexOf("WEP") >= 0) {
                                wi.setAuthType("OPEN");
                                wi.setEncryption("WEP");
                            } else {
                                wi.setAuthType("OPEN");
                                wi.setEncryption("NONE");
                            }
                        }

                        // Entries are added in reply order, until the loop ends or hits a
                        // non-positive signal.
                        wifiList.add(wi);
                    }
                }
            }
            result.setData(wifiList);
        } catch (Exception e) {
            result.setErrorMessage(e.getMessage());
            return result;
        } finally {
            try {
                // Sends AT+Q twice through the multi-part client and closes it, logging any
                // failure.
                exitCommandMode(wrapper2, routerIp);
                wrapper2.close();
                Logger.logDebug("existCMDModeTry  OK");
            } catch (Exception e) {
                Logger.logDebug("existCMDModeTry  error:" + e.getMessage());
            }
        }
        return result;
    }

    /**
     * 不等待响应，直接进入命令模式并发送 AT+Z 重启模块
     */
    public static void forceRestartModule(String routerIp) {
        // Restarts without relying on any reply. The handshake string and "+ok" are sent blind,
        // 100 ms apart, then AT+Z twice, 80 ms apart. Nothing is returned and every exception is
        // ignored, so callers cannot tell whether the module received anything.
        RemoteUdpClient udpWrapper = new RemoteUdpClient(routerIp);
        try {
            if (!udpWrapper.openDefault()) {
                return;
            }
            // The handshake reply is not awaited, unlike enterCommandMode, so a module that does
            // not answer does not stop the restart commands.
            udpWrapper.send("HF-A11ASSISTHREAD");
            Thread.sleep(100);
            udpWrapper.send("+ok");
            Thread.sleep(100);
            // Two AT+Z sends with an 80 ms gap, fire-and-forget.
            for (int i = 0; i < 2; i++) {
                udpWrapper.send("AT+Z\r");
                Thread.sleep(80);
            }
        } catch (Exception ignored) {
            // 出错时只做清理
        } finally {
            try {
                exitCommandMode(udpWrapper, routerIp);
                udpWrapper.close();
                Logger.logDebug("existCMDModeTry  OK");
            } catch (Exception e) {
                Logger.logDebug("existCMDModeTry  error:" + e.getMessage());
            }
        }
    }

    /**
     * 切换为 AP 模式
     */
    public static Result<Boolean> switchToApMode(String routerIp) {
        // Handshake, then AT+WMODE=AP with its reply ignored. No restart is sent here. Data true
        // means the exchange did not throw; any failure becomes code -99.
        Result<Boolean> result = new Result<>();
        RemoteUdpClient udpWrapper = new RemoteUdpClient(routerIp);
        try {
            if (!udpWrapper.openDefault()) {
                result.setErrorMessage("open udp error!");
                return result;
            }
            enterCommandMode(udpWrapper, routerIp);
            // The reply is read but not compared, so a rejection still yields data true.
            udpWrapper.sendAndWaitDefault("AT+WMODE=AP\r");
            result.setData(true);
        } catch (Exception e) {
            result.setError(-99, e.getMessage());
            return result;
        } finally {
            try {
                exitCommandMode(udpWrapper, routerIp);
                udpWrapper.close();
                Logger.logDebug("existCMDModeTry  OK");
            } catch (Exception e) {
                Logger.logDebug("existCMDModeTry  error:" + e.getMessage());
            }
        }
        return result;
    }

    /**
     * 清除 Socket 配置（AT+SOCKB=NONE）并重启模块
     */
    public static Result<Boolean> clearSocketConfig(String routerIp) {
        // Data is whether the AT+SOCKB=NONE reply starts with "+ok". AT+Z is then sent three
        // times, 800 ms apart, whatever that reply was. If a restart send throws, the catch sets
        // error -99 on the same Result after data was already set.
        Result<Boolean> result = new Result<>();
        RemoteUdpClient udpWrapper = new RemoteUdpClient(routerIp);
        try {
            if (!udpWrapper.openDefault()) {
                result.setErrorMessage("open udp error!");
                return result;
            }
            enterCommandMode(udpWrapper, routerIp);
            // The reply is read with a wait of up to 8000 ms, and only its "+ok" prefix decides
            // the data.
            boolean success = udpWrapper.sendAndWait("AT+SOCKB=NONE\r", 8000).startsWith("+ok");
            result.setData(success);
            // 重启模块
            for (int i = 0; i < 3; i++) {
                udpWrapper.send("AT+Z\r");
                Thread.sleep(800);
            }
        } catch (Exception e) {
            result.setError(-99, e.getMessage());
            return result;
        } finally {
            try {
                exitCommandMode(udpWrapper, routerIp);
                udpWrapper.close();
                Logger.logDebug("existCMDModeTry  OK");
            } catch (Exception e) {
                Logger.logDebug("existCMDModeTry  error:" + e.getMessage());
            }
        }
        return result;
    }

    /**
     * 关闭 TCP（AT+TCPB=off）并重启模块
     */
    public static Result<Boolean> disableTcpConnection(String routerIp) {
        // A reply to AT+TCPB=off that does not start with "+ok" returns data false and skips the
        // restart. Otherwise data is true whatever the AT+Z replies were.
        Result<Boolean> result = new Result<>();
        RemoteUdpClient udpWrapper = new RemoteUdpClient(routerIp);
        try {
            if (!udpWrapper.openDefault()) {
                result.setErrorMessage("open udp error!");
                return result;
            }
            enterCommandMode(udpWrapper, routerIp);
            String response = udpWrapper.sendAndWait("AT+TCPB=off\r", 8000);
            if (!response.startsWith("+ok")) {
                result.setData(false);
                return result;
            }
            // 重启模块（带重试），发送失败时沿用上一次响应判断
            for (int i = 0; i < 3; i++) {
                Thread.sleep(100);
                try {
                    response = udpWrapper.sendAndWait("AT+Z\r", 8000);
                } catch (Exception ignored) {
                }
                if (response.startsWith("+ok")) {
                    break;
                }
            }
            result.setData(true);
            return result;
        } catch (Exception e) {
            result.setError(-99, e.getMessage());
            return result;
        } finally {
            try {
                exitCommandMode(udpWrapper, routerIp);
                udpWrapper.close();
                Logger.logDebug("existCMDModeTry  OK");
            } catch (Exception e) {
                Logger.logDebug("existCMDModeTry  error:" + e.getMessage());
            }
        }
    }

    /**
     * 设置默认服务器的 Socket 配置并重启模块
     */
    public static Result<Boolean> setDefaultSocketConfig(String routerIp) {
        // Writes the server string that getSocketStatus and getSocketStatusWithMac compare
        // against, so the three literals must stay identical. Data is whether the reply starts
        // with "+ok". AT+Z then goes out three times, 800 ms apart, regardless.
        Result<Boolean> result = new Result<>();
        RemoteUdpClient udpWrapper = new RemoteUdpClient(routerIp);
        try {
            if (!udpWrapper.openDefault()) {
                result.setErrorMessage("open udp error!");
                return result;
            }
            enterCommandMode(udpWrapper, routerIp);
            // The write uses the same "TCP,port,host" layout that getSocketStatus reads back from
            // AT+SOCKB.
            boolean success = udpWrapper.sendAndWait("AT+SOCKB=TCP,8805,relay.lampcloud.example\r", 8000).startsWith("+ok");
            result.setData(success);
            // 重启模块
            for (int i = 0; i < 3; i++) {
                udpWrapper.send("AT+Z\r");
                Thread.sleep(800);
            }
        } catch (Exception e) {
            result.setError(-99, e.getMessage());
            return result;
        } finally {
            try {
                exitCommandMode(udpWrapper, routerIp);
                udpWrapper.close();
                Logger.logDebug("existCMDModeTry  OK");
            } catch (Exception e) {
                Logger.logDebug("existCMDModeTry  error:" + e.getMessage());
            }
        }
        return result;
    }

    /**
     * 设置 TCP 端口与地址、开启 TCP 并重启模块
     */
    public static Result<Boolean> enableTcpConnection(String routerIp) {
        // Sets the TCP port, then the address, then turns TCP on, and restarts only if all three
        // replies start with "+ok". The first rejection returns data false without sending later
        // commands or AT+Z.
        Result<Boolean> result = new Result<>();
        RemoteUdpClient udpWrapper = new RemoteUdpClient(routerIp);
        try {
            if (!udpWrapper.openDefault()) {
                result.setErrorMessage("open udp error!");
                return result;
            }
            enterCommandMode(udpWrapper, routerIp);
            // The port and host come from the same server literal the socket methods use, so both
            // settings stay in step. Splitting on commas gives three parts: index 1 is the port,
            // "8805", and index 2 is the host.
            String[] parts = "TCP,8805,relay.lampcloud.example".split(",");
            String port = parts[1];
            String host = parts[2];
            if (!udpWrapper.sendAndWait("AT+TCPPTB=" + port + "\r", 8000).startsWith("+ok")) {
                result.setData(false);
                return result;
            }
            if (!udpWrapper.sendAndWait("AT+TCPADDB=" + host + "\r", 8000).startsWith("+ok")) {
                result.setData(false);
                return result;
            }
            // The TCPB reply is kept in response so the restart loop can fall back on it.
            String response = udpWrapper.sendAndWait("AT+TCPB=on\r", 8000);
            if (!response.startsWith("+ok")) {
                result.setData(false);
                return result;
            }
            // 重启模块（带重试），发送失败时沿用上一次响应判断
            for (int i = 0; i < 3; i++) {
                Thread.sleep(100);
                try {
                    response = udpWrapper.sendAndWait("AT+Z\r", 8000);
                } catch (Exception ignored) {
                }
                if (response.startsWith("+ok")) {
                    break;
                }
            }
            result.setData(true);
            return result;
        } catch (Exception e) {
            result.setError(-99, e.getMessage());
            return result;
        } finally {
            try {
                exitCommandMode(udpWrapper, routerIp);
                udpWrapper.close();
                Logger.logDebug("existCMDModeTry  OK");
            } catch (Exception e) {
                Logger.logDebug("existCMDModeTry  error:" + e.getMessage());
            }
        }
    }

    /**
     * WiFi 配置对象，封装从模块读取的 WiFi 相关设置
     */
    public static class WifiConfig {
        /**
         * Filled by the read methods. Every field starts with a default so the parsers can leave
         * any field untouched when a reply is missing.
         */
        public boolean staMode = false;  // 是否 STA 模式
        public boolean fvewEnabled = false;  // AT+FVEW 是否返回 Enable
        /**
         * Returns false when staAuth is OPEN, ignoring case, and ssid equals either of the two
         * listed names; otherwise true. staAuth and ssid default to "", so an unread config
         * returns true without throwing.
         */
        public boolean isSupported() {
            // 不支持 OPEN + HF-LPB100
            if (this.staAuth.equalsIgnoreCase("OPEN") && this.ssid.equalsIgnoreCase("HF-LPB100")) {
                return false;
            }
            // 不支持 OPEN + 特殊 SSID
            if (this.staAuth.equalsIgnoreCase("OPEN") && this.ssid.equalsIgnoreCase("654g21b2345w78c0LPB100")) {
                return false;
            }
            return true;
        }

        /**
         * Stays 1 when the module is not in station mode, because AT+WSLK is queried only in
         * station mode.
         */
        public int linkState = 1;  // WiFi 连接状态：1 断开，2 已连接，3 射频关闭
        /**
         * Only the text after "+ok=" from AT+WSSSID; stays "" if the reply had another form.
         */
        public String ssid = "";  // 当前 STA 连接的 SSID

        public String staAuth = "";  // STA 认证方式
        public String staCipher = "";  // STA 加密方式
        /**
         * Filled only when the AT+WSKEY reply had a third field.
         */
        public String staKey = "";  // STA 密码

        public String apMode = "";  // AT+WAP 响应的第二项（AP 的 SSID）
        public String apAuth = "";  // AP 认证方式
        public String apCipher = "";  // AP 加密方式
        public String apKey = "";  // AP 密码

        /**
         * Raw text from AT+HIDESSID; only readWifiConfigWithHidden fills it.
         */
        public String hiddenSsid = "";  // SSID 是否隐藏
    }

    /**
     * TCP 状态对象
     */
    public static class TcpStatus {
        /**
         * Filled by the TCP and socket status methods. The TCP methods set tcpEnabled from
         * AT+TCPB; the socket methods set it from whether socketConfig matches the server string.
         */
        public boolean tcpEnabled = false;  // TCP 是否启用
        public boolean keepAlive = false;  // 保活是否启用
        public String macId = "";  // 模块 MAC 地址
        /**
         * Defaults to "" so the socket status methods can compare it with equalsIgnoreCase even
         * when AT+SOCKB gave no usable reply.
         */
        public String socketConfig = "";  // Socket 配置字符串
    }
}
