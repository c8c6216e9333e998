/*
 * Follows the same one-call-one-connection pattern as the older fetcher, but frames come from
 * CommandCodec and replies from CommandCodec.ResponseParser, each read with a fixed expected
 * length: 14 bytes for the device state, 11 for the clock and 87 for the timer list. Every method
 * builds a Result, reports "Connection failed!" when connect returns false, turns an exception
 * into its message, and closes the client in finally. The query methods turn a null parse into
 * "Response empty". queryTimers makes two requests over one connection, and togglePower reads the
 * state before it writes.
 */
package com.Welrerio.LEDWifiMagicHome.device.command;

import com.Welrerio.LEDWifiMagicHome.COMM.Model.DeviceStateInfoBase2014;
import com.Welrerio.LEDWifiMagicHome.Model.TimerDetailItem;
import com.Welrerio.LEDWifiMagicHome.Model.TimerSchedule;
import com.Welrerio.LEDWifiMagicHome.device.Result;
import com.Welrerio.LEDWifiMagicHome.device.SyncCommandClient;

import java.util.ArrayList;
import java.util.Calendar;

public class DeviceStateFetcher2014 {
    /**
     * Reads the device clock on the default port with a 3000 value and parses it with parseClock.
     */
    public static Result<Calendar> queryClock(String ip) {
        Result<Calendar> result = new Result<>();
        SyncCommandClient tcpClient = new SyncCommandClient(ip);
        try {
            if (tcpClient.connectDefault()) {
                byte[] command = CommandCodec.buildGetClockCommand();
                // The clock reply is 11 bytes, as in the clock read inside queryTimers.
                byte[] respData = tcpClient.requestWithLength(command, 3000, 11);
                Calendar clock = CommandCodec.ResponseParser.parseClock(respData);
                if (clock == null) {
                    result.setErrorMessage("Response empty");
                } else {
                    result.setData(clock);
                }
            } else {
                result.setErrorMessage("Connection failed!");
            }
        } catch (Exception e) {
            result.setErrorMessage(e.getMessage());
        } finally {
            tcpClient.close();
        }
        return result;
    }

    /**
     * Connects on the caller's port and reads a 14-byte state reply; if parseDeviceState returns
     * null, the result is "Response empty".
     */
    public static Result<DeviceStateInfoBase2014> queryBase(String ip, int port) {
        Result<DeviceStateInfoBase2014> result = new Result<>();
        SyncCommandClient tcpClient = new SyncCommandClient(ip);
        try {
            if (tcpClient.connect(port)) {
                byte[] stateQuery = CommandCodec.buildStatusQuery();
                byte[] stateResp = tcpClient.requestWithLength(stateQuery, port, 14);
                DeviceStateInfoBase2014 state = CommandCodec.ResponseParser.parseDeviceState(stateResp);
                if (state == null) {
                    result.setErrorMessage("Response empty");
                } else {
                    result.setData(state);
                }
            } else {
                result.setErrorMessage("Connection failed!");
            }
        } catch (Exception e) {
            result.setErrorMessage(e.getMessage());
        } finally {
            tcpClient.close();
        }
        return result;
    }

    /**
     * Reads the timer list first and the clock second, on one connection; if either parse returns
     * null, the Result has no data.
     */
    public static Result<TimerSchedule> queryTimers(String ip) {
        Result<TimerSchedule> result = new Result<>();
        SyncCommandClient tcpClient = new SyncCommandClient(ip);
        try {
            if (tcpClient.connectDefault()) {
                byte[] query = CommandCodec.buildGetTimersCommand();
                // The timer reply is read as 87 bytes with 5000, longer than the 3000 used for the
                // clock and state reads.
                byte[] timersResp = tcpClient.requestWithLength(query, 5000, 87);
                ArrayList<TimerDetailItem> timers = CommandCodec.ResponseParser.parseTimers(timersResp);
                if (timers == null) {
                    result.setErrorMessage("Response empty");
                } else {
                    // Keeps only timers for which isUpcoming() is true, in the order the parser
                    // returned them; an empty but non-null list still gets a clock read and a
                    // schedule.
                    ArrayList<TimerDetailItem> list = new ArrayList<>();
                    for (TimerDetailItem timer : timers) {
                        if (timer.isUpcoming()) {
                            list.add(timer);
                        }
                    }
                    byte[] timeQuery = CommandCodec.buildGetClockCommand();
                    byte[] timeResp = tcpClient.requestWithLength(timeQuery, 3000, 11);
                    Calendar clock = CommandCodec.ResponseParser.parseClock(timeResp);
                    if (clock == null) {
                        result.setErrorMessage("Response empty");
                    } else {
                        // The schedule is built only after both parses succeed, so no partial
                        // schedule is returned.
                        TimerSchedule schedule = new TimerSchedule();
                        schedule.timers = list;
                        schedule.time = clock;
                        result.setData(schedule);
                    }
                }
            } else {
                result.setErrorMessage("Connection failed!");
            }
        } catch (Exception e) {
            result.setErrorMessage(e.getMessage());
        } finally {
            tcpClient.close();
        }
        return result;
    }

    /**
     * Reads the 14-byte state and sends the opposite power command on the same connection.
     */
    public static Result<Boolean> togglePower(String ip) {
        Result<Boolean> result = new Result<>();
        SyncCommandClient tcpClient = new SyncCommandClient(ip);
        try {
            if (tcpClient.connectDefault()) {
                byte[] query = CommandCodec.buildStatusQuery();
                byte[] resp = tcpClient.requestWithLength(query, 3000, 14);
                // Needs more than 3 bytes before resp[2] is read, and the 0x81 state reply marker.
                if (resp.length > 3 && resp[0] == (byte) 0x81) {
                    byte[] command;
                    // Byte 2 equal to 35 sends buildPowerCommand(false), and any other value sends
                    // buildPowerCommand(true); for example, a state reply with 35 at index 2 gets
                    // the false command.
                    if (resp[2] == 35) {
                        command = CommandCodec.buildPowerCommand(false);
                    } else {
                        command = CommandCodec.buildPowerCommand(true);
                    }
                    // Unlike the older fetcher, this sends through request; the returned bytes are
                    // discarded, and data is set to true once the call returns without throwing.
                    tcpClient.request(command, 3000);
                    result.setData(true);
                } else {
                    // A short reply or another first byte leaves power untouched.
                    result.setErrorMessage("get DeviceStateInfo empty");
                }
            } else {
                result.setErrorMessage("Connection failed!");
            }
        } catch (Exception e) {
            result.setErrorMessage(e.getMessage());
        } finally {
            tcpClient.close();
        }
        return result;
    }
}
