/*
 * Shows a grid of lighting scenes for the selected devices and lets the user create, rename,
 * delete, open and apply them. loadScenes reads scenes from SceneItemDao, seeds three sample
 * scenes from the assets on first use, and appends a blank SceneItem as the last grid cell before
 * binding SceneAdapter. A new scene passes through chained activity results: pick an image source,
 * crop into temp files, save the bitmap under the scene's uniId, then name or edit it and save or
 * discard it. Applying a scene sends each device its stored colour or white level, or else the
 * scene's default colour.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.Toast;

import app.wifi.camera.ImageUtils;
import com.Welrerio.LEDWifiMagicHera.R;
import com.Welrerio.LEDWifiMagicHome.Common.AppSettings;
import com.Welrerio.LEDWifiMagicHome.Data.LampBean;
import com.Welrerio.LEDWifiMagicHome.Data.LampBeanStore;
import com.Welrerio.LEDWifiMagicHome.Data.SceneItem;
import com.Welrerio.LEDWifiMagicHome.Data.SceneItemDao;
import com.Welrerio.LEDWifiMagicHome.Model.ListValueItem;
import com.Welrerio.LEDWifiMagicHome.UserControl.ActionSheetPopup;
import com.Welrerio.LEDWifiMagicHome.adapter.SceneAdapter;
import com.Welrerio.LEDWifiMagicHome.device.DeviceManager;
import com.Welrerio.LEDWifiMagicHome.device.command.CommandBuilder;
import com.Welrerio.LEDWifiMagicHome.device.command.DeviceCommands;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.UUID;

import smb.android.controls.SMBFragmentActivity;

public class SceneFragment extends ControlFragment {

    SceneFragment self = this;

    private GridView gridView;
    private SceneAdapter adapter;
    /**
     * Scenes in grid order; after loadScenes the last element is a blank item that is never
     * stored, and the index-based methods below read positions in this list.
     */
    ArrayList<SceneItem> scenes;
    /**
     * Set to the host activity in onCreateView; every method here that touches storage or dialogs
     * needs it set first.
     */
    Context context;
    LinearLayout layoutRoot;
    /**
     * The scene being created. createScene sets it, the result steps store its bitmap, and request
     * 4 either saves it or deletes its image and sets it back to null.
     */
    SceneItem editingScene;

    /**
     * Actions from the grid items arrive through this listener, which wraps this fragment.
     */
    SceneAdapter.SceneActionListener adapterListener = new DeviceListCallback(this);


    /**
     * Splits the colour into channels and sends it to one device, for example 0xFFFFFF00 gives R
     * 255, G 255, B 0. Locally, types 68 and 84 get a colour command with white 0 and type 20 gets
     * a DeviceCommands white command. Under remote control only types 68 and 84 are sent, with the
     * builder's flag set to true; any other type gets nothing.
     */
    private void applyColor(int color, String address) {
        int R = Color.red(color);
        int G = Color.green(color);
        int B = Color.blue(color);
        if (!isRemoteControl) {
            if (deviceType == 68
                    || deviceType == 84
            ) {
                byte[] byteArrays = CommandBuilder.buildColorWithWhiteCommand(R, G, B, 0, false);
                DeviceManager.getInstance().sendCommand(address, byteArrays);
            } else if (deviceType == 20) {
                byte[] byteArrays = DeviceCommands.buildWhiteCommand(R, G, B);
                DeviceManager.getInstance().sendCommand(address, byteArrays);
            }
        } else {
            if (deviceType == 68
                    || deviceType == 84
            ) {
                byte[] byteArrays = CommandBuilder.buildColorWithWhiteCommand(R, G, B, 0, true);
                sendRemoteRequest(byteArrays, 4, address);
            }
        }
    }

    /**
     * Sends a white level to one device: types 68 and 84 get a colour command with R, G and B at 0
     * and the level as white, both locally and remotely. Locally, type 20 gets a speed-setting
     * command that carries the level. Other types, and type 20 under remote control, get nothing.
     */
    private void applyWhite(int white, String address) {
        if (!isRemoteControl) {
            if (deviceType == 68
                    || deviceType == 84
            ) {
                byte[] byteArrays = CommandBuilder.buildColorWithWhiteCommand(0, 0, 0, white, false);
                DeviceManager.getInstance().sendCommand(address, byteArrays);
            } else if (deviceType == 20) {
                byte[] byteArrays = DeviceCommands.buildSpeedSettingCommand(white);
                DeviceManager.getInstance().sendCommand(address, byteArrays);
            }
        } else {
            if (deviceType == 68
                    || deviceType == 84
            ) {
                byte[] byteArrays = CommandBuilder.buildColorWithWhiteCommand(0, 0, 0, white, true);
                sendRemoteRequest(byteArrays, 4, address);
            }
        }
    }

    private void initViews(View view) {
        gridView = view.findViewById(R.id.fragment_scene_gridView1);
        layoutRoot = view.findViewById(R.id.fragment_scene_layoutRoot);

        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Three columns fill the screen width, for example 1080 pixels gives 360-pixel columns.
        gridView.setColumnWidth(dm.widthPixels / 3);
    }

    /**
     * Starts a draft scene with a random UUID key and a white default colour; the rest of its
     * setup happens in onActivityResult once an image source is picked.
     */
    final void createScene() {
        editingScene = new SceneItem();
        editingScene.setUniId(UUID.randomUUID().toString());
        editingScene.setDefaultColor(0xFFFFFFFF);
        //弹出选择照片的对话框
        chooseImageSource();
    }

    /**
     * Rebuilds the grid from storage. When the store is empty and the LEDSceneFragmentIsInit flag
     * is still true (its default), three sample scenes are seeded. Otherwise the stored scenes are
     * sorted with DeviceTimeComparator.
     */
    final void loadScenes() {
        SceneItemDao store = new SceneItemDao(context);
        scenes = store.getAll();
        // A null result from getAll is treated the same as no scenes.
        if (scenes == null) {
            scenes = new ArrayList<SceneItem>();
        }
        if (scenes.size() <= 0) {
            boolean flag = AppSettings.getInstance().getBoolean("LEDSceneFragmentIsInit", true);
            // The flag is cleared only after the three samples are saved, so if storage is
            // unmounted or unavailable the seeding is tried again on the next load.
            if (flag) {
                //判断内存卡是否存在
                String sdStatus = Environment.getExternalStorageState();
                if (sdStatus.equals(Environment.MEDIA_MOUNTED)) {
                    File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
                    if (dir == null) {
                        Toast.makeText(context, context.getText(R.string.scene_notStorage), Toast.LENGTH_SHORT).show();
                        // Returning here skips the blank cell and the adapter, so the grid keeps
                        // whatever adapter it had before.
                        return;
                    }
                    AssetManager am = context.getAssets();

                    SceneItem scene = new SceneItem();
                    scene.setUniId(UUID.randomUUID().toString());
                    scene.setDefaultColor(0xFFFFFFFF);
                    scene.setSceneName("coral");
                    Date date = new Date(System.currentTimeMillis());
                    scene.setCreateDate(date);
                    scenes.add(scene);
                    // A failed asset read is only logged; the scene is still saved, but no bitmap
                    // is written under its key.
                    try {
                        InputStream is = am.open("scene1.jpg");
                        Bitmap bitmap = BitmapFactory.decodeStream(is);
                        AppSettings.getInstance().saveBitmap(scene.getUniId(), bitmap, dir);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    SceneItem scene2 = new SceneItem();
                    scene2.setUniId(UUID.randomUUID().toString());
                    scene2.setDefaultColor(0xFFFFFF00);
                    scene2.setSceneName("dusk");
                    date = new Date(System.currentTimeMillis());
                    scene2.setCreateDate(date);
                    scenes.add(scene2);
                    try {
                        InputStream is = am.open("scene2.jpg");
                        Bitmap bitmap = BitmapFactory.decodeStream(is);
                        AppSettings.getInstance().saveBitmap(scene2.getUniId(), bitmap, dir);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    SceneItem scene3 = new SceneItem();
                    scene3.setUniId(UUID.randomUUID().toString());
                    scene3.setDefaultColor(0xFF0000FF);
                    scene3.setSceneName("steppe");
                    date = new Date(System.currentTimeMillis());
                    scene3.setCreateDate(date);
                    scenes.add(scene3);
                    try {
                        InputStream is = am.open("scene3.jpg");
                        Bitmap bitmap = BitmapFactory.decodeStream(is);
                        AppSettings.getInstance().saveBitmap(scene3.getUniId(), bitmap, dir);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    // The records are written only after all three image copies have been
                    // attempted.
                    store.save(scene);
                    store.save(scene2);
                    store.save(scene3);
                    AppSettings.getInstance().putBoolean("LEDSceneFragmentIsInit", false);
                } else {
                    Toast.makeText(context, context.getText(R.string.scene_notStorage), Toast.LENGTH_SHORT).show();
                }
            }
        } else {
            // Only scenes read from the store are sorted; freshly seeded samples keep their
            // insertion order.
            Collections.sort(scenes, new DeviceTimeComparator(this));
        }
        // This blank item fills the grid's last cell.
        scenes.add(new SceneItem());
        adapter = new SceneAdapter(context, adapterListener, scenes);
        gridView.setAdapter(adapter);
    }

    /**
     * Removes the scene at index from the store, its image from the app pictures directory and its
     * per-device lamp data, all keyed by the scene's uniId. It then reloads the grid, which
     * rebuilds the list and its blank last cell.
     */
    void deleteScene(int index) {
        SceneItemDao store = new SceneItemDao(context);
        store.deleteByKey(scenes.get(index).getUniId());
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        AppSettings.getInstance().deleteFile(scenes.get(index).getUniId(), dir);
        //删除与该场景ID对应的灯光数据
        LampBeanStore lampBeanStore = new LampBeanStore(context);
        lampBeanStore.deleteByScene(scenes.get(index).getUniId());
        loadScenes();
    }

    //弹出选择框，选择照片来源
    private void chooseImageSource() {
        //判断内存卡是否存在
        String sdStatus = Environment.getExternalStorageState();
        // Without mounted external storage no picker is shown, so creating the scene stops here.
        if (!sdStatus.equals(Environment.MEDIA_MOUNTED)) {
            Toast.makeText(context, context.getText(R.string.scene_notStorage), Toast.LENGTH_SHORT).show();
            return;
        }

        // The depot option carries value 2 and the camera option value 1; ImagePickerMenuCallback
        // acts on the chosen item, and the popup is anchored to layoutRoot.
        ArrayList<ListValueItem> list = new ArrayList<>();
        list.add(new ListValueItem(2, (String) context.getText(R.string.scene_profiles_selectedepot)));
        list.add(new ListValueItem(1, (String) context.getText(R.string.scene_profiles_selectecamera)));
        //构建Popup菜单选项
        ActionSheetPopup popup = new ImagePickerMenuCallback(this, context);
        popup.setItems(list);
        popup.showPopup(layoutRoot);
    }

    /**
     * Opens the host's text input dialog prefilled with the scene's current name, and
     * DeviceNameSavedCallback gets the index. The host must be an SMBFragmentActivity or the cast
     * throws.
     */
    void renameScene(int index) {
        //弹出输入名字的对话框
        ((SMBFragmentActivity) self.getActivity()).showTextInputDialog(getString(R.string.txt_Rename), "", scenes.get(index).getSceneName(), new DeviceNameSavedCallback(this, index));
    }

    /**
     * For each address it finds the device's MAC: under remote control the address is already the
     * MAC, otherwise it is looked up by IP. It then loads the lamp data stored for this scene and
     * device. Colour type 1 sends the colour, type 2 the warm brightness, and any other type sends
     * nothing.
     */
    void applyScene(int sceneIndex) {
        LampBeanStore store = new LampBeanStore(context);
        for (String address : addressList) {
            String mac = address;
            if (!isRemoteControl) {
                // Each local address must be known to DeviceManager, because getMac is called
                // directly on the lookup result.
                mac = DeviceManager.getInstance().findByIp(address).getMac();
            }
            LampBean bean = store.findBySceneAndDevice(scenes.get(sceneIndex).getUniId(), mac);
            if (bean != null) {
                //比如：原来是白光，后来改成彩光
                if (bean.getColorType() == 1) {
                    applyColor(bean.getColor(), address);
                } else if (bean.getColorType() == 2) {
                    applyWhite(bean.getWarmBrightness(), address);
                }
            } else {
                // A device with no stored lamp data for this scene gets the scene's default
                // colour.
                applyColor(scenes.get(sceneIndex).getDefaultColor(), address);
            }
        }
    }

    /**
     * Data coming back from devices is ignored on this screen.
     */
    @Override
    public void onDataReceived(byte[] data) {
    }

    /**
     * Opens SceneActivity for an existing scene with request code 3. onActivityResult reloads the
     * grid only when it returns result 3 with isBackgroundBitmapChange set.
     */
    void openScene(int index) {
        //启动场景控制
        Intent intent = new Intent(context, SceneActivity.class);
        intent.putExtra("SceneUniId", scenes.get(index).getUniId());
        intent.putExtra("SceneName", scenes.get(index).getSceneName());
        intent.putExtra("DeviceType", deviceType);
        intent.putExtra("AddressList", addressList);
        intent.putExtra("isRemote", isRemoteControl);
        startActivityForResult(intent, 3);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_scene, null);
        context = getActivity();
        // The grid and context must be set before loadScenes, which uses both.
        initViews(view);
        loadScenes();
        return view;
    }

    /**
     * Handles results by request code. Code 1 is the camera photo. Codes 2 and 25 send an image to
     * cropping, and 5 receives the cropped image. Code 3 is the return from an existing scene and
     * 4 the return from a new one.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1) {//拍照
            // Request 1 ignores resultCode and decodes temp.jpg from the external storage root,
            // deleting the temp file once it is read.
            File file = new File(Environment.getExternalStorageDirectory(), "temp.jpg");
            Uri imageUri = Uri.fromFile(file);
            try {
                Bitmap bitmap = BitmapFactory.decodeStream(context.getContentResolver().openInputStream(imageUri));
                file.delete();
                File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
                //保存场景图片
                AppSettings.getInstance().saveBitmap(editingScene.getUniId(), bitmap, dir);
                //启动场景控制
                Intent intent = new Intent(context, SceneActivity.class);
                // Camera photos skip cropping and naming and go straight to SceneActivity under
                // request 4.
                intent.putExtra("SceneUniId", editingScene.getUniId());
                intent.putExtra("SceneName", editingScene.getSceneName());
                intent.putExtra("AddressList", addressList);
                intent.putExtra("DeviceType", deviceType);
                intent.putExtra("isRemote", isRemoteControl);
                startActivityForResult(intent, 4);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        } else if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
            // Request 2 crops temp.jpg into temp1.jpg, and the crop comes back as request 5.
            Uri originalUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "temp.jpg"));
            File cropFile = new File(Environment.getExternalStorageDirectory(), "temp1.jpg");
            Uri cropUri = Uri.fromFile(cropFile);
            Intent intent1 = ImageUtils.cropIntent(originalUri, cropUri);
            startActivityForResult(intent1, 5);
        } else if (requestCode == 3 && resultCode == 3) {
            // Unless the scene's picture changed, the grid is left as it is.
            boolean show = data.getBooleanExtra("isBackgroundBitmapChange", false);
            if (!show) {
                return;
            }
            loadScenes();
        } else if (requestCode == 4) {
            // A missing result intent counts as not saved, so the stored image is deleted and the
            // draft is dropped.
            boolean isSave = data != null && data.getBooleanExtra("isSave", false);
            if (!isSave) {
                File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
                AppSettings.getInstance().deleteFile(editingScene.getUniId(), dir);
                editingScene = null;
                return;
            }
            // The creation date is stamped only when the scene is saved.
            editingScene.setCreateDate(new Date(System.currentTimeMillis()));
            SceneItemDao store = new SceneItemDao(context);
            store.save(editingScene);
            loadScenes();
        } else if (requestCode == 5) {
            // Any leftover temp.jpg is removed, since only the cropped temp1.jpg is kept.
            File file = new File(Environment.getExternalStorageDirectory(), "temp.jpg");
            if (file.exists()) {
                file.delete();
            }
            //读取裁切好的照片
            File cropFile = new File(Environment.getExternalStorageDirectory(), "temp1.jpg");
            // The cropped image is stored under the draft's uniId and temp1.jpg is deleted before
            // the user is asked for a name.
            Uri cropUri = Uri.fromFile(cropFile);
            try {
                Bitmap bitmap = BitmapFactory.decodeStream(context.getContentResolver().openInputStream(cropUri));
                cropFile.delete();
                File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
                AppSettings.getInstance().saveBitmap(editingScene.getUniId(), bitmap, dir);
                // The dialog is prefilled with the new-scene name; SceneNameDialogListener handles
                // confirm.
                showNameDialog(context.getString(R.string.scene_createScene), context.getString(R.string.scene_SceneName), context.getString(R.string.scene_newScene));
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        } else if (requestCode == 25 && data != null) {
            // The picked content URI is resolved to a file path through the MediaStore DATA
            // column, because the crop intent takes a file URI.
            String[] proj = {MediaStore.Images.Media.DATA};
            Uri uri = data.getData();
            //android多媒体数据库的封装接口
            Cursor cursor = context.getContentResolver().query(uri, proj, null, null, null);
            if (cursor == null) {
                return;
            }
            cursor.moveToFirst();
            //最后根据索引值获取图片路径
            String path = cursor.getString(cursor.getColumnIndex(proj[0]));
            cursor.close();
            // When the DATA column holds no path, the flow ends without cropping.
            if (path == null) {
                return;
            }
            Uri originalUri = Uri.fromFile(new File(path));
            File cropFile = new File(Environment.getExternalStorageDirectory(), "temp1.jpg");
            Uri cropUri = Uri.fromFile(cropFile);
            Intent intent = ImageUtils.cropIntent(originalUri, cropUri);
            startActivityForResult(intent, 5);
        }

    }

    /**
     * Shows a confirm or cancel dialog with an EditText prefilled with defaultName; the confirm
     * listener is given the EditText so it can read the typed name, and cancel just closes the
     * dialog.
     */
    public void showNameDialog(String title, String message, final String defaultName) {
        final EditText editText = new EditText(context);
        editText.setText(defaultName);
        AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        dialog.setTitle(title);
        dialog.setMessage(message);
        dialog.setView(editText);

        dialog.setPositiveButton(R.string.str_confirm, new SceneNameDialogListener(this, editText));
        dialog.setNegativeButton(R.string.str_cancel, null);
        dialog.show();
    }

}
