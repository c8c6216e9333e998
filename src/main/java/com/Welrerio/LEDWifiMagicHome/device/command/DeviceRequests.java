/*
 * Runs blocking request–reply exchanges with a controller at a given IP address and wraps each
 * outcome in a Result. Each method creates its own SyncCommandClient, connects, sends a frame,
 * passes the reply to a parser and closes the client in finally, so no connection outlives a call.
 * A refused connection, a parser returning null, or a caught exception each become an error
 * message on the Result instead of data. The timer methods make two requests on one connection,
 * timers first and then the clock.
 */
package com.Welrerio.LEDWifiMagicHome.device.command;

import com.Welrerio.LEDWifiMagicHome.COMM.Model.DeviceStateInfoBase2014;
import com.Welrerio.LEDWifiMagicHome.Model.TimerDetailItem;
import com.Welrerio.LEDWifiMagicHome.Model.TimerSchedule;
import com.Welrerio.LEDWifiMagicHome.device.Result;
import com.Welrerio.LEDWifiMagicHome.device.SyncCommandClient;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;

public class DeviceRequests {
    /**
     * Reads the device clock with a 3000 ms wait and length 12; a null from parseClock is reported
     * as "Response empty".
     */
    public static Result<Calendar> getClock(String ipAddress) {
        Result<Calendar> res = new Result();
        SyncCommandClient client = new SyncCommandClient(ipAddress);
        try {
            if (client.connectDefault()) {
                byte[] response = client.requestWithLength(CommandBuilder.buildClockSyncCommand(false), 3000, 12);
                Calendar calendar = CommandBuilder.ResponseParser.parseClock(response);
                if (calendar == null) {
                    res.setErrorMessage("Response empty");
                } else {
                    res.setData(calendar);
                }
            } else {
                res.setErrorMessage("Connection failed!");
            }
            // Returning inside try still runs the finally block, so the client is closed before
            // the Result reaches the caller.
            return res;
        } catch (Exception e) {
            // The exception's message becomes the error text; an exception without a message
            // passes null.
            res.setErrorMessage(e.getMessage());
            return res;
        } finally {
            client.close();
        }
    }

    /**
     * One timeout bounds both connecting and the reply, and 14 is the frame size that
     * parseDeviceState checks, with its checksum at index 13.
     */
    public static Result<DeviceStateInfoBase2014> queryDeviceState(String ipAddress, int timeoutMillis) {
        Result<DeviceStateInfoBase2014> res = new Result();
        SyncCommandClient client = new SyncCommandClient(ipAddress);
        try {
            if (client.connect(timeoutMillis)) {
                byte[] response = client.requestWithLength(CommandCodec.buildStatusQuery(), timeoutMillis, 14);
                DeviceStateInfoBase2014 deviceStateInfo = CommandCodec.ResponseParser.parseDeviceState(response);
                if (deviceStateInfo == null) {
                    res.setErrorMessage("Response empty");
                } else {
                    res.setData(deviceStateInfo);
                }
            } else {
                res.setErrorMessage("Connection failed!");
            }
            return res;
        } catch (Exception e) {
            res.setErrorMessage(e.getMessage());
            return res;
        } finally {
            client.close();
        }
    }

    /**
     * Returns only the timers whose isUpcoming is true, together with the device clock read
     * afterwards on the same connection. If either reply fails to parse, the call fails with
     * "Response empty" and the timers are discarded.
     */
    public static Result<TimerSchedule> getTimerSettings(String ipAddress) {
        Result<TimerSchedule> res = new Result();
        SyncCommandClient client = new SyncCommandClient(ipAddress);
        try {
            if (client.connectDefault()) {
                // The timer exchange gets 5000 ms and length 88, more than the clock exchange.
                byte[] response = client.requestWithLength(CommandBuilder.buildTimerQueryCommand(false), 5000, 88);
                ArrayList<TimerDetailItem> timers = CommandBuilder.ResponseParser.parseTimerList(response);
                if (timers != null) {
                    ArrayList<TimerDetailItem> currentActive = new ArrayList();
                    Iterator<TimerDetailItem> iterator = timers.iterator();
                    while (iterator.hasNext()) {
                        TimerDetailItem item = iterator.next();
                        if (item.isUpcoming()) {
                            currentActive.add(item);
                        }
                    }
                    // Reuses the open connection, and the timer reply array is replaced by the
                    // clock reply.
                    response = client.requestWithLength(CommandBuilder.buildClockSyncCommand(false), 3000, 12);
                    Calendar clock = CommandBuilder.ResponseParser.parseClock(response);
                    if (clock == null) {
                        res.setErrorMessage("Response empty");
                    } else {
                        TimerSchedule data = new TimerSchedule();
                        data.timers = currentActive;
                        data.time = clock;
                        res.setData(data);
                    }
                } else {
                    res.setErrorMessage("Response empty");
                }
            } else {
                res.setErrorMessage("Connection failed!");
            }
            return res;
        } catch (Exception e) {
            res.setErrorMessage(e.getMessage());
            return res;
        } finally {
            client.close();
        }
    }

    /**
     * Same flow as queryDeviceState, but the query is built and the reply parsed through
     * CommandBuilder rather than CommandCodec.
     */
    public static Result<DeviceStateInfoBase2014> queryDeviceStateLegacy(String ipAddress, int timeoutMillis) {
        Result<DeviceStateInfoBase2014> res = new Result();
        SyncCommandClient client = new SyncCommandClient(ipAddress);
        try {
            if (client.connect(timeoutMillis)) {
                byte[] response = client.requestWithLength(CommandBuilder.buildQueryCommand(), timeoutMillis, 14);
                DeviceStateInfoBase2014 deviceStateInfo = CommandBuilder.ResponseParser.parseDeviceState(response);
                if (deviceStateInfo == null) {
                    res.setErrorMessage("Response empty");
                } else {
                    res.setData(deviceStateInfo);
                }
            } else {
                res.setErrorMessage("Connection failed!");
            }
            return res;
        } catch (Exception e) {
            res.setErrorMessage(e.getMessage());
            return res;
        } finally {
            client.close();
        }
    }

    /**
     * Same flow as getTimerSettings, except that it asks for length 94 and decodes the reply with
     * parseExtendedTimerList.
     */
    public static Result<TimerSchedule> getTimerSettingsV2(String ipAddress) {
        Result<TimerSchedule> res = new Result();
        SyncCommandClient client = new SyncCommandClient(ipAddress);
        try {
            if (client.connectDefault()) {
                byte[] response = client.requestWithLength(CommandBuilder.buildTimerQueryCommand(false), 5000, 94);
                ArrayList<TimerDetailItem> timers = CommandBuilder.ResponseParser.parseExtendedTimerList(response);
                if (timers != null) {
                    ArrayList<TimerDetailItem> currentActive = new ArrayList();
                    Iterator<TimerDetailItem> iterator = timers.iterator();
                    while (iterator.hasNext()) {
                        TimerDetailItem item = iterator.next();
                        if (item.isUpcoming()) {
                            currentActive.add(item);
                        }
                    }
                    response = client.requestWithLength(CommandBuilder.buildClockSyncCommand(false), 3000, 12);
                    Calendar calendar = CommandBuilder.ResponseParser.parseClock(response);
                    if (calendar == null) {
                        res.setErrorMessage("Response empty");
                    } else {
                        TimerSchedule data = new TimerSchedule();
                        data.timers = currentActive;
                        data.time = calendar;
                        res.setData(data);
                    }
                } else {
                    res.setErrorMessage("Response empty");
                }
            } else {
                res.setErrorMessage("Connection failed!");
            }
            return res;
        } catch (Exception e) {
            res.setErrorMessage(e.getMessage());
            return res;
        } finally {
            client.close();
        }
    }

    /**
     * Toggles power rather than setting a given state: it reads the current state, then sends the
     * opposite power command. The Result holds true once that command is sent; no reply to it is
     * read.
     */
    public static Result<Boolean> setPowerState(String ipAddress) {
        Result<Boolean> res = new Result();
        SyncCommandClient client = new SyncCommandClient(ipAddress);
        try {
            if (client.connectDefault()) {
                byte[] response = client.requestWithLength(CommandCodec.buildStatusQuery(), 3000, 14);
                // A reply of 3 bytes or fewer, or one that is not a 0x81 state reply, is rejected.
                if (response.length <= 3 || response[0] != (byte) 0x81) {
                    res.setErrorMessage("get DeviceStateInfo empty");
                    return res;
                }
                // 35 at byte 2 is the value that parseDeviceState treats as on, so a device that
                // is on is switched off and any other value switches it on. This reply's checksum
                // is not checked here.
                if (response[2] == (byte) 35) {
                    client.send(CommandBuilder.buildPowerCommand(false, false));
                } else {
                    client.send(CommandBuilder.buildPowerCommand(true, false));
                }
                res.setData(Boolean.valueOf(true));
            } else {
                res.setErrorMessage("Connection failed!");
            }
        } catch (Exception e) {
            res.setErrorMessage(e.getMessage());
        } finally {
            client.close();
        }
        return res;
    }
}
