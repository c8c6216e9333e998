/*
 * Builds the short control frames for mode selection and power. The two mode builders share a
 * four-byte layout: -69, a mode byte, a brightness stored as 32 minus its value, then 68. The two
 * power builders share the -52, state byte, 51 framing.
 */
package com.Welrerio.LEDWifiMagicHome.device.command;

import com.Welrerio.LEDWifiMagicHome.Data.ModeDataUtil;

/**
 * 设备模式指令构建类
 * 负责构建灯光控制、模式切换相关的协议指令
 */
public class ModeCommands {

    /**
     * 构建自定义预设模式设置指令
     */
    public static byte[] buildTypedModeCommand(int bright, int modeType) {
        byte[] command = new byte[4];
        // Brightness is inverted: bright 12 is sent as 20. The parsers undo this with 32 minus the
        // raw byte.
        int bright2 = (32 - bright);
        command[0] = (byte) -69;
        // Only presetOne selects 60; the default run mode and every other type send 58.
        if (modeType == ModeDataUtil.defaultRunModeType) {
            command[1] = (byte) 58;
        } else if (modeType == ModeDataUtil.presetOne) {
            command[1] = (byte) 60;
        } else {
            command[1] = (byte) 58;
        }
        command[2] = (byte) bright2;
        command[3] = (byte) 68;
        return command;
    }

    /**
     * 构建灯光开关指令
     */
    public static byte[] buildLightSwitchCommand(boolean isOn) {
        byte[] command = new byte[3];
        command[0] = (byte) -52;
        if (isOn) {
            command[1] = (byte) 35;
        } else {
            command[1] = (byte) 36;
        }
        command[2] = (byte) 51;
        return command;
    }

    /**
     * 构建模式切换指令
     */
    public static byte[] buildSceneModeCommand(int bright, int index) {
        byte[] command = new byte[4];
        int bright2 = (32 - bright);
        byte modeValue = 58;
        // Index 0 sends 58, 1 sends 74, 2 sends 60, and any other index sends 76.
        // parseColorTempState maps these bytes back to the same indices.
        if (index == 0) {
            modeValue = 58;
        } else if (index == 2) {
            modeValue = 60;
        } else {
            if (index == 1) {
                modeValue = 74;
            } else {
                modeValue = index == 3 ? (byte) 76 : (byte) 76;
            }
        }
        command[0] = (byte) -69;
        command[1] = modeValue;
        command[2] = (byte) bright2;
        command[3] = (byte) 68;
        return command;
    }

    /**
     * 构建灯光电源开关指令
     */
    public static byte[] buildLightPowerCommand(boolean isOn) {
        byte[] command = new byte[3];
        command[0] = (byte) -52;
        // Uses 33 for on and 32 for off, unlike the 35 / 36 of buildLightSwitchCommand, inside the
        // same -52 … 51 framing.
        if (isOn) {
            command[1] = (byte) 33;
        } else {
            command[1] = (byte) 32;
        }
        command[2] = (byte) 51;
        return command;
    }
}
