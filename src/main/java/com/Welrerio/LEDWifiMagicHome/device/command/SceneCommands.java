/*
 * Builds the scene list shown to users and the nine-byte colour and white frames. buildSceneItems
 * pairs each scene code from 37 to 53 with a label read from string resources through the given
 * Context. Both frame builders fill bytes 0 to 7 and then let CommandBuilder.checksum supply byte
 * 8 from the filled array.
 */
package com.Welrerio.LEDWifiMagicHome.device.command;

import android.content.Context;

import com.Welrerio.LEDWifiMagicHera.R;
import com.Welrerio.LEDWifiMagicHome.Model.ListValueItem;

import java.util.ArrayList;

/**
 * 设备场景指令构建类
 * 负责构建场景模式、颜色设置、场景预设等相关的协议指令
 */
public class SceneCommands {

    /**
     * 构建场景列表项
     */
    public static ArrayList<ListValueItem> buildSceneItems(Context context) {
        // Returns 17 items in ascending code order. The codes are consecutive, so list position p
        // holds code 37 + p.
        ArrayList<ListValueItem> arrayList = new ArrayList<>();
        arrayList.add(new ListValueItem((byte) 37, (String) context.getText(R.string.newfish_sweet)));
        arrayList.add(new ListValueItem((byte) 38, (String) context.getText(R.string.newfish_sleep)));
        arrayList.add(new ListValueItem((byte) 39, (String) context.getText(R.string.newfish_plant)));
        arrayList.add(new ListValueItem((byte) 40, (String) context.getText(R.string.newfish_coral)));
        arrayList.add(new ListValueItem((byte) 41, (String) context.getText(R.string.newfish_scarlet)));
        arrayList.add(new ListValueItem((byte) 42, (String) context.getText(R.string.newfish_rosso)));
        arrayList.add(new ListValueItem((byte) 43, (String) context.getText(R.string.newfish_white)));
        arrayList.add(new ListValueItem((byte) 44, (String) context.getText(R.string.newfish_colorful)));
        arrayList.add(new ListValueItem((byte) 45, (String) context.getText(R.string.newfish_redgreen)));
        arrayList.add(new ListValueItem((byte) 46, (String) context.getText(R.string.newfish_greenorange)));
        arrayList.add(new ListValueItem((byte) 47, (String) context.getText(R.string.newfish_dazzle)));
        arrayList.add(new ListValueItem((byte) 48, (String) context.getText(R.string.newfish_shine)));
        arrayList.add(new ListValueItem((byte) 49, (String) context.getText(R.string.newfish_purple)));
        arrayList.add(new ListValueItem((byte) 50, (String) context.getText(R.string.newfish_orange)));
        arrayList.add(new ListValueItem((byte) 51, (String) context.getText(R.string.newfish_green)));
        arrayList.add(new ListValueItem((byte) 52, (String) context.getText(R.string.newfish_ocean)));
        arrayList.add(new ListValueItem((byte) 53, (String) context.getText(R.string.newfish_colors)));
        return arrayList;
    }

    /**
     * 构建场景控制指令
     */
    public static byte[] buildSceneCommand(int red, int green, int blue, int white, boolean isOn) {
        // Layout: 49, red, green, blue, white, 0, 90, the power flag, then the checksum. Each int
        // keeps only its low eight bits.
        byte[] command = new byte[9];
        command[0] = (byte) 49;
        command[1] = (byte) red;
        command[2] = (byte) green;
        command[3] = (byte) blue;
        command[4] = (byte) white;
        command[5] = (byte) 0;
        command[6] = (byte) 90;
        if (isOn) {
            // -16 means on and 15 means off, the same flag pair the timer frames use.
            command[7] = (byte) -16;
        } else {
            command[7] = (byte) 15;
        }
        // Runs only after bytes 0 to 7 are set, and is given 8 as its count, so the checksum slot
        // itself is outside that count.
        command[8] = CommandBuilder.checksum(command, command.length - 1);
        return command;
    }

    /**
     * 构建场景状态指令
     */
    public static byte[] buildSceneStateCommand(int warmWhite, int coolWhite, boolean isOn) {
        // Same nine-byte shape as buildSceneCommand, but the colour bytes are zero, warm and cool
        // white sit at indices 4 and 5, and index 6 holds 15 instead of 90.
        byte[] command = new byte[9];
        command[0] = (byte) 49;
        command[1] = (byte) 0;
        command[2] = (byte) 0;
        command[3] = (byte) 0;
        command[4] = (byte) warmWhite;
        command[5] = (byte) coolWhite;
        command[6] = (byte) 15;
        if (isOn) {
            command[7] = (byte) -16;
        } else {
            command[7] = (byte) 15;
        }
        // Kept as the last step so that every byte before it is already set when the array is
        // handed to checksum.
        command[8] = CommandBuilder.checksum(command, command.length - 1);
        return command;
    }
}
