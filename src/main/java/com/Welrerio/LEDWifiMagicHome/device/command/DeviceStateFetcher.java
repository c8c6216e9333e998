/*
 * Runs one-shot reads and one power toggle against a single device, each on its own
 * SyncCommandClient that is connected, used and closed within the call. Frames come from
 * DeviceCommands and replies go through DeviceCommands.StateParser. The outcome is packed into a
 * Result instead of being thrown, so callers check the error message, which can be null because
 * Java allows getMessage() to return null. Every method closes the client in its finally block,
 * whether the connect failed, the parse failed or something threw. The methods share no state;
 * queryTimers and togglePower each make two exchanges over one connection.
 */
package com.Welrerio.LEDWifiMagicHome.device.command;

import com.Welrerio.LEDWifiMagicHome.COMM.Model.BrightnessDeviceStateInfo2013;
import com.Welrerio.LEDWifiMagicHome.COMM.Model.ColorTempDeviceStateInfo2013;
import com.Welrerio.LEDWifiMagicHome.COMM.Model.RGBDeviceStateInfo2013;
import com.Welrerio.LEDWifiMagicHome.COMM.Model.RGBWBulbDeviceStateInfo2013;
import com.Welrerio.LEDWifiMagicHome.Model.TimerDetailItem;
import com.Welrerio.LEDWifiMagicHome.Model.TimerSchedule;
import com.Welrerio.LEDWifiMagicHome.device.Result;
import com.Welrerio.LEDWifiMagicHome.device.SyncCommandClient;

import java.util.ArrayList;
import java.util.Calendar;

public class DeviceStateFetcher {
    /**
     * Connects on the client's default port and reads the state reply through request with a 3000
     * value and no fixed reply length, then hands the raw bytes to parseBrightnessState; a null
     * parse becomes "Response empty".
     */
    public static Result<BrightnessDeviceStateInfo2013> queryBrightness(String ip) {
        Result<BrightnessDeviceStateInfo2013> result = new Result<>();
        SyncCommandClient tcpClient = new SyncCommandClient(ip);
        try {
            if (tcpClient.connectDefault()) {
                byte[] query = DeviceCommands.buildQueryStateCommand();
                byte[] resp = tcpClient.request(query, 3000);
                BrightnessDeviceStateInfo2013 state = DeviceCommands.StateParser.parseBrightnessState(resp);
                if (state == null) {
                    result.setErrorMessage("Response empty");
                } else {
                    result.setData(state);
                }
            } else {
                result.setErrorMessage("Connection failed!");
            }
        } catch (Exception exception) {
            result.setErrorMessage(exception.getMessage());
        } finally {
            tcpClient.close();
        }
        return result;
    }

    /**
     * Connects on the caller's port and asks for an 11-byte reply; parseRgbState decides whether
     * the bytes form an RGB state, and a null from it is reported as "Response empty" rather than
     * as data.
     */
    public static Result<RGBDeviceStateInfo2013> queryRgb(String ip, int port) {
        Result<RGBDeviceStateInfo2013> result = new Result<>();
        SyncCommandClient tcpClient = new SyncCommandClient(ip);
        try {
            if (tcpClient.connect(port)) {
                byte[] query = DeviceCommands.buildQueryStateCommand();
                byte[] resp = tcpClient.requestWithLength(query, port, 11);
                RGBDeviceStateInfo2013 data = DeviceCommands.StateParser.parseRgbState(resp);
                if (data == null) {
                    result.setErrorMessage("Response empty");
                } else {
                    result.setData(data);
                }
            } else {
                result.setErrorMessage("Connection failed!");
            }
        } catch (Exception exception) {
            result.setErrorMessage(exception.getMessage());
        } finally {
            tcpClient.close();
        }
        return result;
    }

    /**
     * Same round trip as queryRgb but on the default port, with 3000 and an 11-byte reply length,
     * decoded by parseColorTempState.
     */
    public static Result<ColorTempDeviceStateInfo2013> queryColorTemp(String ip) {
        Result<ColorTempDeviceStateInfo2013> result = new Result<>();
        SyncCommandClient tcpClient = new SyncCommandClient(ip);
        try {
            if (tcpClient.connectDefault()) {
                byte[] query = DeviceCommands.buildQueryStateCommand();
                byte[] resp = tcpClient.requestWithLength(query, 3000, 11);
                ColorTempDeviceStateInfo2013 data = DeviceCommands.StateParser.parseColorTempState(resp);
                if (data == null) {
                    result.setErrorMessage("Response empty");
                } else {
                    result.setData(data);
                }
            } else {
                result.setErrorMessage("Connection failed!");
            }
        } catch (Exception exception) {
            result.setErrorMessage(exception.getMessage());
        } finally {
            tcpClient.close();
        }
        return result;
    }

    /**
     * Identical flow to queryRgb, except that the 11-byte reply goes to parseRgbwState.
     */
    public static Result<RGBWBulbDeviceStateInfo2013> queryRgbw(String ip, int port) {
        Result<RGBWBulbDeviceStateInfo2013> result = new Result<>();
        SyncCommandClient tcpClient = new SyncCommandClient(ip);
        try {
            if (tcpClient.connect(port)) {
                byte[] query = DeviceCommands.buildQueryStateCommand();
                byte[] resp = tcpClient.requestWithLength(query, port, 11);
                RGBWBulbDeviceStateInfo2013 state = DeviceCommands.StateParser.parseRgbwState(resp);
                if (state == null) {
                    result.setErrorMessage("Response empty");
                } else {
                    result.setData(state);
                }
            } else {
                result.setErrorMessage("Connection failed!");
            }
        } catch (Exception exception) {
            result.setErrorMessage(exception.getMessage());
        } finally {
            tcpClient.close();
        }
        return result;
    }

    /**
     * Sends the status query, not the state query used by the other reads, and decodes the reply
     * as the device clock with parseClockTime.
     */
    public static Result<Calendar> queryClock(String ip) {
        Result<Calendar> result = new Result<>();
        SyncCommandClient tcpClient = new SyncCommandClient(ip);
        try {
            if (tcpClient.connectDefault()) {
                byte[] query = DeviceCommands.buildStatusQueryCommand();
                byte[] resp = tcpClient.request(query, 3000);
                Calendar time = DeviceCommands.StateParser.parseClockTime(resp);
                if (time == null) {
                    result.setErrorMessage("Response empty");
                } else {
                    result.setData(time);
                }
            } else {
                result.setErrorMessage("Connection failed!");
            }
        } catch (Exception exception) {
            result.setErrorMessage(exception.getMessage());
        } finally {
            tcpClient.close();
        }
        return result;
    }

    /**
     * Makes two round trips on one connection: first the settings query, read with 5000 and parsed
     * into timers, then the status query, parsed as the clock. If either parse fails the result is
     * "Response empty" and there is no schedule at all.
     */
    public static Result<TimerSchedule> queryTimers(String ip) {
        Result<TimerSchedule> result = new Result<>();
        SyncCommandClient tcpClient = new SyncCommandClient(ip);
        try {
            if (tcpClient.connectDefault()) {
                byte[] query = DeviceCommands.buildSettingsQueryCommand();
                byte[] resp = tcpClient.request(query, 5000);
                ArrayList<TimerDetailItem> timers = DeviceCommands.StateParser.parseTimerList(resp);
                if (timers == null) {
                    result.setErrorMessage("Response empty");
                } else {
                    // Only timers whose isUpcoming() is true are kept, in parser order; for
                    // example, five parsed timers with two upcoming give a list of two. A non-null
                    // empty list still goes on to the clock read and yields a schedule with no
                    // timers.
                    ArrayList<TimerDetailItem> list = new ArrayList<>();
                    for (TimerDetailItem timer : timers) {
                        if (timer.isUpcoming()) {
                            list.add(timer);
                        }
                    }
                    // The clock is read on the same open connection after the timer reply; the
                    // client is closed only in finally, after both reads.
                    byte[] statusQuery = DeviceCommands.buildStatusQueryCommand();
                    byte[] timeResp = tcpClient.request(statusQuery, 3000);
                    Calendar time = DeviceCommands.StateParser.parseClockTime(timeResp);
                    if (time == null) {
                        result.setErrorMessage("Response empty");
                    } else {
                        // Pairs the filtered timers with the clock read from the device.
                        TimerSchedule schedule = new TimerSchedule();
                        schedule.timers = list;
                        schedule.time = time;
                        result.setData(schedule);
                    }
                }
            } else {
                result.setErrorMessage("Connection failed!");
            }
        } catch (Exception exception) {
            result.setErrorMessage(exception.getMessage());
        } finally {
            tcpClient.close();
        }
        return result;
    }

    /**
     * Reads the 11-byte state and flips power. The reply must be longer than 3 bytes and start
     * with 102 before byte 2 is read.
     */
    public static Result<Boolean> togglePower(String ip) {
        Result<Boolean> result = new Result<>();
        SyncCommandClient tcpClient = new SyncCommandClient(ip);
        try {
            if (tcpClient.connectDefault()) {
                byte[] query = DeviceCommands.buildQueryStateCommand();
                byte[] resp = tcpClient.requestWithLength(query, 3000, 11);
                if (resp.length > 3 && resp[0] == 102) {
                    byte[] command;
                    // Byte 2 equal to 35 selects buildPowerCommand(false), and any other value
                    // selects buildPowerCommand(true); for example, a reply whose third byte is 35
                    // sends the false command.
                    if (resp[2] == 35) {
                        command = DeviceCommands.buildPowerCommand(false);
                    } else {
                        command = DeviceCommands.buildPowerCommand(true);
                    }
                    // The command goes out with send and no reply is read; data becomes true once
                    // send returns without throwing.
                    tcpClient.send(command);
                    result.setData(true);
                } else {
                    // A too-short reply or a different first byte lands here, and nothing is sent.
                    result.setErrorMessage("get DeviceStateInfo empty");
                }
            } else {
                result.setErrorMessage("Connection failed!");
            }
        } catch (Exception exception) {
            result.setErrorMessage(exception.getMessage());
        } finally {
            tcpClient.close();
        }
        return result;
    }
}
