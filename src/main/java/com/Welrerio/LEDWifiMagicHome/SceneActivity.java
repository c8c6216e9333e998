/*
 * Edits a lighting scene: a picture is shown in a scene view with draggable lamp markers over it,
 * and each marker holds one or more LampBean records for devices placed at that spot. onCreate
 * reads the scene id, device type, address list and remote flag from the intent, loads the saved
 * picture and wires the views. It then builds beans (stored ones, or new ones at staggered
 * defaults), groups them by identical position and creates one marker per group. While a marker is
 * dragged, its bottom-center point is mapped onto the picture: in the band above the bottom square
 * of the scene view the lamp turns warm white, and below it the pixel color is sampled, written
 * into the beans and, on local connections, sent to each matching device. Markers dropped within
 * 15dp of another marker merge into it, grouped markers can be split apart, and a picture from the
 * camera or gallery passes through a crop step before all markers are recolored.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import app.wifi.camera.ImageUtils;
import com.Welrerio.LEDWifiMagicHera.R;
import com.Welrerio.LEDWifiMagicHome.COMM.Model.LedDeviceInfo;
import com.Welrerio.LEDWifiMagicHome.Common.App;
import com.Welrerio.LEDWifiMagicHome.Common.AppSettings;
import com.Welrerio.LEDWifiMagicHome.Data.LampBean;
import com.Welrerio.LEDWifiMagicHome.Data.LampBeanStore;
import com.Welrerio.LEDWifiMagicHome.Model.ListValueItem;
import com.Welrerio.LEDWifiMagicHome.UserControl.ActionSheetPopup;
import com.Welrerio.LEDWifiMagicHome.View.SceneLampView;
import com.Welrerio.LEDWifiMagicHome.View.SceneShaderView;
import com.Welrerio.LEDWifiMagicHome.View.SceneView;
import com.Welrerio.LEDWifiMagicHome.device.command.CommandBuilder;
import com.Welrerio.LEDWifiMagicHome.device.command.DeviceCommands;
import com.Welrerio.LEDWifiMagicHome.device.DeviceManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import smb.android.controls.AutofitTextView;
import smb.android.controls.SMBActivityBase;

@SuppressLint("NewApi")
public class SceneActivity extends SMBActivityBase {

	/**
	 * Built once in the constructor and attached to every lamp view, including views created later
	 * by splitLampBeans.
	 */
	private View.OnClickListener clickListener;
	/**
	 * Scene picture used for color sampling. It may be null, and then dragging leaves bean colors
	 * and positions unchanged and getPixelAt returns white.
	 */
	Bitmap scenePicture;
	private SeekBar brightnessBar;
	/**
	 * Lamp marker size, set to 50dp in the static block. selectLampView enlarges the selected
	 * marker to 62dp, and resetSelectedLamp restores this size.
	 */
	private static final int lampWidth;
	private static final int lampHeight;

	/**
	 * Scene id from the "SceneUniId" extra; stored beans are looked up by it together with the
	 * device id.
	 */
	String sceneId;
	private SceneView sceneView;

	/**
	 * Marker currently shown enlarged; its first bean drives the brightness bar.
	 */
	SceneLampView selectedLampView;
	/**
	 * Magnifier view that follows the finger during a drag and shows a clip of the captured
	 * layout.
	 */
	SceneShaderView shaderView;

	/**
	 * Addresses from the intent. When local these are device IPs that buildLampBeans turns into
	 * MACs; when remote they are used as device ids directly.
	 */
	private String[] addressList;
	/**
	 * One entry per marker on screen. Merges remove entries and splits add them.
	 */
	List<SceneLampView> lampViews;

	/**
	 * Parent layout of all markers; its width decides which way splitLampBeans spreads beans.
	 */
	RelativeLayout contentLayout;

	/**
	 * 上下文
	 */
	final SceneActivity activity = this;

	/**
	 * 是否在编辑面板上显示过图片
	 */
	boolean pictureLoaded = false;

	/**
	 * 设备类型
	 */
	private int deviceType;

	/**
	 * 是否远程连接
	 */
	boolean isRemote;

	/**
	 * 构造
	 */
	public SceneActivity() {
		// Listeners receive this activity, so they call back into the package-private methods
		// below.
		super();
		clickListener = new SceneLampClickListener(this);
		touchListener = new SceneTouchListener(this);
	}

	/**
	 * 拖动监听器
	 */
	private View.OnTouchListener touchListener;

	/*
	 * 获得拾取到的颜色(变白区域返回亮度255)
	 */
	int sampleColorAt(float x, float y) {
		// The picture is laid out as a width-by-width square at the bottom of the scene view,
		// starting at y = height - width. Points in the band above that square return 255, which
		// callers use as the warm-white level.
		float width = sceneView.getWidth();
		float height = sceneView.getHeight();
		if (y > height)
			y = height;
		if (y < 0)
			y = 0;
		if (y < (height - width))
			return 255;
		int cx = this.scenePicture.getWidth();
		int cy = this.scenePicture.getHeight();
		int sx = (int) (x * cx / width);
		// Example: view 1000x1500 and picture 500x500; the point (400, 900) gives sx = 200 and sy
		// = (900-500)*500/1000 = 200. Both axes are scaled by the picture width, so the square
		// mapping holds only when the picture is square.
		int sy = (int) ((y - height + width) * cx / width);
		// Only the upper bounds are clamped, to the last pixel column and row.
		sx = (sx >= cx) ? cx - 1 : sx;
		sy = (sy >= cy) ? cy - 1 : sy;
		return this.scenePicture.getPixel(sx, sy);
	}

	/**
	 * 恢复当前选中灯对象的大小
	 */
	final void resetSelectedLamp() {
		// Same guard as selectLampView: a single marker is never enlarged, so there is nothing to
		// undo.
		if (selectedLampView == null || lampViews.size() <= 1) {
			return;
		}
		ViewGroup.LayoutParams lp = selectedLampView.getLayoutParams();
		lp.height = lampHeight;
		lp.width = lampWidth;
		// Reverses the enlargement: 62dp - 50dp = 12dp, so the marker moves back right 6dp and
		// down 12dp.
		selectedLampView.setX(selectedLampView.getX() + App.getInstance().dpToPx(6));
		selectedLampView.setY(selectedLampView.getY() + App.getInstance().dpToPx(12));
		selectedLampView.setLayoutParams(lp);
	}

	/**
	 * 显示选择图片弹框
	 */
	final void showSourcePicker() {
		ArrayList<ListValueItem> items = new ArrayList<ListValueItem>();
		items.add(new ListValueItem(1, (String) activity.getText(R.string.scene_profiles_selectedepot)));
		items.add(new ListValueItem(2, (String) activity.getText(R.string.scene_profiles_selectecamera)));
		// Option ids 1 and 2 identify the two sources; ImagePickMenuItem receives the choice.
		ActionSheetPopup popup = new ImagePickMenuItem(this, activity);
		popup.setItems(items);
		popup.showPopup(contentLayout);
	}

	/**
	 * 从位图中截取触点处的方形区域
	 */
	public Bitmap cropBitmapAround(Bitmap bitmap, float x, float y) {
		// Only x is floored at 0. Bitmap.createBitmap throws IllegalArgumentException when the
		// 100dp square runs past the bitmap edge.
		float sx = x < 0 ? 0 : x;
		int width = (int) App.getInstance().dpToPx(100);
		int gap = width / 2;
		// (int)(sx + gap) - gap is sx truncated, so the clip's top-left corner is the touch point.
		// Example: at 3x density width = 300 and gap = 150, and x = 40.7 gives a left edge of 40.
		Bitmap clip = Bitmap.createBitmap(bitmap, (int) (sx + gap) - gap, (int) (y + gap) - gap, width, width, null, false);
		return clip;
	}

	/**
	 * 处理拖动灯光场景中的灯泡
	 */
	void dragLampView(View lamp, MotionEvent point, int[] offset) {
		// The lamp's bottom edge follows the finger; offset[1] is subtracted from the raw screen
		// Y.
		float x = point.getRawX();
		float y = point.getRawY() - offset[1];
		// Clamps y so the lamp's top stays at or below 0 and its bottom does not pass the scene
		// view's height. x is not clamped.
		if (y < 0 + lamp.getHeight())
			y = lamp.getHeight();
		if (y > this.sceneView.getHeight())
			y = this.sceneView.getHeight();

		float lampX = (x - lamp.getWidth() / 2);
		float lampY = (y - lamp.getHeight());

		lamp.setVisibility(View.VISIBLE);
		lamp.setX(lampX);
		lamp.setY(lampY);
		//检查附近的灯组
		if (this.addressList.length > 1) {
			List<SceneLampView> others = new ArrayList<SceneLampView>(4);
			others.addAll(lampViews);
			others.remove(lamp);
			for (int i = 0; i < others.size(); i++) {
				List<LampBean> objs = others.get(i).getSceneLampBeans();
				if (objs.size() <= 1) {
					others.get(i).setText("");
				} else {
					others.get(i).setText("G");
				}
				float x2 = objs.get(0).getPointX();
				float y2 = objs.get(0).getPointY();
				float width = App.getInstance().dpToPx(15);
				if (Math.abs((lampX - x2)) < width && Math.abs((lampY - y2)) < width) {
					lamp.setX(x2);
					lamp.setY(y2);
					lamp.setVisibility(View.INVISIBLE);
					others.get(i).setText("G");
				}
			}
		}
		// Sampling, the magnifier and writing the new position into the beans all happen only when
		// a picture is loaded.
		if (this.scenePicture != null) {
			int color = this.sampleColorAt(lamp.getX() + lamp.getWidth() / 2, lamp.getY() + lamp.getHeight());
			// getZoneType clamps y the same way sampleColorAt does, so type 2 always comes with
			// color == 255. That gives a warm level of 255 and a bar at 100.
			int type = this.getZoneType(lamp.getX() + lamp.getWidth() / 2, lamp.getY() + lamp.getHeight());
			if (type == 1) {
				((SceneLampView) lamp).setColor(color);
				// Brightness bar shows the HSV value of the sampled color as a percentage.
				this.brightnessBar.setProgress(this.getBrightnessPercent(color));
			} else if (type == 2) {
				((SceneLampView) lamp).setColor(Color.YELLOW);
				this.brightnessBar.setProgress(100);
			}
			shaderView.setX(x - shaderView.getWidth() / 2);
			// Magnifier is centered on the finger and raised by one lamp height so it sits above
			// the marker.
			shaderView.setY((y - shaderView.getHeight() / 2) - lamp.getHeight());
			Bitmap clip = ImageUtils.addBorder(ImageUtils.captureView(this.contentLayout), (int) App.getInstance().dpToPx(100));
			Bitmap clip1 = this.cropBitmapAround(clip, x, y);
			shaderView.setBitmap(clip1);
			shaderView.setVisibility(View.VISIBLE);
			// Every bean in the group gets the same point, zone type and color, so a grouped
			// marker drives all its devices alike.
			List<LampBean> lampBeans = ((SceneLampView) lamp).getSceneLampBeans();
			for (int i = 0; i < lampBeans.size(); i++) {
				LampBean bean = lampBeans.get(i);
				bean.setPointX(lamp.getX());
				bean.setPointY(lamp.getY());
				bean.setColorType(type);
				if (type == 1) {
					bean.setColor(color);
					// Commands go out only on local connections, to each device whose MAC is the
					// bean's device id, as buildLampBeans stores it when not remote.
					if (!this.isRemote) {
						for (LedDeviceInfo info : DeviceManager.getInstance().getAllDevices()) {
							if (bean.getDeviceUniId().equals(info.getMac())) {
								this.sendColorToDevice(color, info.getIp());
							}
						}
					}
				} else if (type == 2) {
					// In the white zone, color holds the 0-255 warm level from sampleColorAt, not
					// an ARGB value.
					bean.setWarmBrightness(color);
					if (!this.isRemote) {
						for (LedDeviceInfo info : DeviceManager.getInstance().getAllDevices()) {
							if (bean.getDeviceUniId().equals(info.getMac())) {
								this.sendWhiteToDevice(color, info.getIp());
							}
						}
					}
				}
				lampBeans.set(i, bean);
			}
			((SceneLampView) lamp).setSceneLampBeans(lampBeans);
		}
	}

	/**
	 * 分解一个格子
	 */
	void splitLampBeans(SceneLampView view) {
		// The first bean stays in the original view. Each further bean gets its own new view,
		// stepped 50dp sideways from the previous one and kept at its stored Y.
		List<LampBean> list = view.getSceneLampBeans();
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(lampWidth, lampHeight);
		float x0 = view.getX();
		float y0 = view.getY();
		for (int i = 0; i < list.size(); i++) {
			// A fresh list on each pass, so every resulting view owns a single-bean list.
			List<LampBean> spt = new ArrayList<LampBean>(4);
			if (i == 0) {
				spt.add(list.get(i));
				view.setSceneLampBeans(spt);
			} else {
				LampBean bean = list.get(i);
				// Spreads leftward when the original view is in the right half of the layout, so
				// the new views stay on screen. Example: at 3x density, a view at x = 100 in a
				// 1080px layout puts beans 2 and 3 at x = 250 and x = 400.
				if (view.getX() > this.contentLayout.getWidth() / 2) {
					x0 -= App.getInstance().dpToPx(50);
				} else {
					x0 += App.getInstance().dpToPx(50);
				}
				bean.setPointX(x0);
				// Without a picture the bean keeps its stored color. Type-2 beans keep their color
				// and only the view turns yellow.
				int color = this.scenePicture != null
						? sampleColorAt(bean.getPointX() + (view.getWidth() / 2), bean.getPointY() + view.getHeight())
						: bean.getColor();
				int type = this.getZoneType(bean.getPointX() + (view.getWidth() / 2), bean.getPointY() + view.getHeight());
				bean.setColorType(type);
				if (type == 1) {
					bean.setColor(color);
				}
				spt.add(bean);
				SceneLampView tmp = new SceneLampView(this.activity);
				this.contentLayout.addView(tmp, params);
				tmp.setX(bean.getPointX());
				tmp.setY(bean.getPointY());
				tmp.setSceneLampBeans(spt);
				if (type == 1) {
					tmp.setColor((bean.getColor()));
				} else if (type == 2) {
					tmp.setColor((Color.YELLOW));
				}
				tmp.setOnTouchListener(this.touchListener);
				tmp.setOnClickListener(this.clickListener);
				this.lampViews.add(tmp);
			}
		}
	}

	/**
	 * 显示格子选中状态
	 */
	void selectLampView(SceneLampView view) {
		// Grows to 62dp and shifts left 6dp and up 12dp, which keeps it horizontally centered and
		// its bottom edge, the sampled point, in place.
		if (lampViews.size() > 1) {
			ViewGroup.LayoutParams lp = view.getLayoutParams();
			lp.height = (int) App.getInstance().dpToPx(62);
			lp.width = (int) App.getInstance().dpToPx(62);
			view.setX(view.getX() - App.getInstance().dpToPx(6));
			view.setY(view.getY() - App.getInstance().dpToPx(12));
			view.setLayoutParams(lp);
		}
		selectedLampView = view;
		List<LampBean> beans = this.selectedLampView.getSceneLampBeans();
		int bright = 0;
		// Only the first bean is read; beans in a group share color and type after a drag.
		LampBean bean = beans.get(0);
		if (bean.getColorType() == 2) {
			// Warm level 0-255 to percent, e.g. 128 * 100 / 255 = 50 with integer division.
			bright = (bean.getWarmBrightness() * 100) / 255;
		} else if (bean.getColorType() == 1) {
			bright = this.getBrightnessPercent(bean.getColor());
		}
		this.brightnessBar.setProgress(bright);
	}

	/*
	 * 通过颜色获得亮度百分比
	 */
	private int getBrightnessPercent(int color) {
		float[] hsv = new float[3];
		Color.colorToHSV(color, hsv);
		// HSV value is in [0, 1]. A value of 0 (black) is mapped to 1, so black reads as 100%.
		// Example: 0xFF808080 gives 128/255 ≈ 0.502, which rounds to 50.
		float v = hsv[2];
		v = v == 0 ? 1 : v;
		return (int) Math.round(v * 100);
	}

	/**
	 * 创建灯泡控件
	 */
	private void createLampViews(List<ArrayList<LampBean>> beans) {
		// Null or empty input leaves the existing markers on screen.
		if (beans == null || beans.size() <= 0) {
			return;
		}
		if (null == this.lampViews) {
			this.lampViews = new ArrayList<SceneLampView>(4);
		} else {
			// Rebuilding removes every old marker from the layout first, so no orphaned views
			// remain.
			for (SceneLampView view : this.lampViews) {
				this.contentLayout.removeView(view);
			}
			this.lampViews.clear();
		}
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(lampWidth, lampHeight);
		// Each group must hold at least one bean, because its first bean sets the position and
		// color; groupBeansByPosition never produces empty groups.
		for (ArrayList<LampBean> item : beans) {
			SceneLampView view = new SceneLampView(this.activity);
			contentLayout.addView(view, params);
			view.setX(item.get(0).getPointX());
			view.setY(item.get(0).getPointY());
			view.setSceneLampBeans(item);
			if (item.get(0).getColorType() == 1) {
				view.setColor((item.get(0).getColor()));
			} else if (item.get(0).getColorType() == 2) {
				view.setColor((Color.YELLOW));
			}
			view.setOnTouchListener(this.touchListener);
			view.setOnClickListener(this.clickListener);
			this.lampViews.add(view);
		}
		// The first marker is selected so the brightness bar starts with a value; this needs
		// initViews to have run.
		this.selectLampView(this.lampViews.get(0));
	}

	/**
	 * 合并格子
	 */
	void mergeLampsOnDrop(View lamp, MotionEvent point, int[] offset) {
		if (lampViews.size() > 1) {
			List<SceneLampView> others = new ArrayList<SceneLampView>(4);
			others.addAll(lampViews);
			others.remove(lamp);
			for (int i = 0; i < others.size(); i++) {
				float x2 = others.get(i).getSceneLampBeans().get(0).getPointX();
				float y2 = others.get(i).getSceneLampBeans().get(0).getPointY();
				float width = App.getInstance().dpToPx(15);
				// Only the first marker within 15dp on both axes is merged, then the loop stops.
				if (Math.abs((lamp.getX() - x2)) < width && Math.abs((lamp.getY() - y2)) < width) {
					this.lampViews.remove(lamp);
					this.lampViews.remove(others.get(i));
					this.contentLayout.removeView(lamp);
					SceneLampView tmp = others.get(i);
					List<LampBean> beans = others.get(i).getSceneLampBeans();
					// The dragged view's beans are appended to the target's list and the dragged
					// view is discarded. With a picture loaded, dragLampView has already written
					// the snapped point into these beans, so they share the target's point.
					beans.addAll(((SceneLampView) lamp).getSceneLampBeans());
					tmp.setSceneLampBeans(beans);
					// The target is removed and re-added, so it moves to the end of lampViews.
					lampViews.add(tmp);
					selectLampView(tmp);
					break;
				}
			}
		}
	}

	/**
	 * Persists one bean through a new LampBeanStore each call.
	 */
	void saveLampBean(LampBean lampBean) {
		(new LampBeanStore(activity)).save(lampBean);
	}

	/**
	 * 根据坐标获得区域类型(1变色,2变白)
	 */
	private int getZoneType(float x, float y) {
		float width = sceneView.getWidth();
		float height = sceneView.getHeight();
		if (y > height)
			y = height;
		if (y < 0)
			y = 0;
		// Same clamp and split as sampleColorAt. Example: in a view of 1080x1600, points with y <
		// 520 are zone 2 (white) and the rest are zone 1 (color).
		if (y < (height - width))
			return 2;
		return 1;
	}

	/**
	 * 按照位置分组
	 */
	private List<ArrayList<LampBean>> groupBeansByPosition(List<LampBean> beans) {
		// Returns null rather than an empty list; createLampViews accepts both.
		if (beans == null || beans.size() <= 0) {
			return null;
		}
		List<ArrayList<LampBean>> groups = new ArrayList<ArrayList<LampBean>>(4);
		for (LampBean lampBean : beans) {
			boolean add = false;
			ArrayList<LampBean> group = null;
			if (groups.size() > 0) {
				for (int i = 0; i < groups.size(); i++) {
					group = groups.get(i);
					// Exact float comparison with each group's first bean. A group is opened only
					// when no existing group matched, so first points are distinct and a bean
					// joins at most one group. Example: points (80,a), (80,a), (188,b) give groups
					// of sizes 2 and 1.
					if (lampBean.getPointX() == group.get(0).getPointX() && lampBean.getPointY() == group.get(0).getPointY()) {
						add = true;
						group.add(lampBean);
						groups.set(i, group);
					}
				}
				if (add) {
					continue;
				}
				group = new ArrayList<LampBean>(4);
			} else {
				group = new ArrayList<LampBean>(4);
			}
			group.add(lampBean);
			groups.add(group);
		}
		return groups;
	}

	/**
	 * 根据地址获得灯对象
	 */
	private List<LampBean> buildLampBeans(String[] addresses) {
		if (addresses == null || addresses.length <= 0) {
			return null;
		}
		List<LampBean> beans = new ArrayList<LampBean>(4);
		LampBeanStore store = new LampBeanStore(this.activity);
		LampBean lampBean;
		DisplayMetrics dm = new DisplayMetrics();
		this.activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Only newly created beans advance the stagger. x starts at 80px and y at screen height -
		// screen width - 137dp, and each new bean steps by a tenth of the screen width and height.
		int pos = 80;
		int offset = (dm.heightPixels - dm.widthPixels - (int) App.getInstance().dpToPx(137));
		int offset1 = 0;
		for (String item : addresses) {
			if (!this.isRemote) {
				// When local, the address is turned into the device's MAC, used as the key for the
				// stored bean and as its device id.
				item = DeviceManager.getInstance().findByIp(item).getMac();
			}
			lampBean = store.findBySceneAndDevice(this.sceneId, item);
			if (lampBean == null) {
				lampBean = new LampBean();
				lampBean.setPointX(pos);
				lampBean.setPointY(offset);
				lampBean.setUniId(UUID.randomUUID().toString());
				lampBean.setSceneUniId(this.sceneId);
				lampBean.setEnabled(true);
				lampBean.setDeviceUniId(item);
				lampBean.setColorType(1);
				lampBean.setWarmBrightness(0);
				// offset1 starts at 0, so the color is sampled relative to the top of the picture
				// square rather than the bean's screen Y. Example: at 1080x1920 with 3x density,
				// the first new bean sits at (80, 429) and samples at (155, 150).
				lampBean.setColor(this.getPixelAt((lampWidth / 2) + pos, lampHeight + offset1, dm));
				pos += dm.widthPixels / 10;
				offset += dm.heightPixels / 10;
				offset1 += dm.heightPixels / 10;
			}

			beans.add(lampBean);
		}
		return beans;
	}

	/**
	 * 按屏幕坐标获得图片的像素颜色
	 */
	private int getPixelAt(int x, int y, DisplayMetrics dm) {
		if (this.scenePicture == null) {
			return Color.WHITE;
		}
		int x1 = this.scenePicture.getWidth();
		int y1 = this.scenePicture.getHeight();
		// Both axes are scaled by picture size over screen width, matching the square layout used
		// by sampleColorAt. Only the upper bounds are clamped.
		x = x * x1 / dm.widthPixels;
		y = y * y1 / dm.widthPixels;
		x = (x >= x1) ? x1 - 1 : x;
		y = (y >= y1) ? y1 - 1 : y;
		return this.scenePicture.getPixel(x, y);
	}

	/**
	 * 发送颜色指令到设备
	 */
	void sendColorToDevice(int color, String name) {
		int r = Color.red(color);
		int g = Color.green(color);
		int b = Color.blue(color);
		byte[] bytes;
		// Device types 68 and 84 get an RGB command with the white channel at 0, type 20 gets
		// buildWhiteCommand with the same RGB, and any other type (including the default 0) sends
		// nothing. name is the device IP.
		if (deviceType == 68 || deviceType == 84) {
			bytes = CommandBuilder.buildColorWithWhiteCommand(r, g, b, 0, false);
			DeviceManager.getInstance().sendCommand(name, bytes);
		} else if (deviceType == 20) {
			bytes = DeviceCommands.buildWhiteCommand(r, g, b);
			DeviceManager.getInstance().sendCommand(name, bytes);
		}
	}

	/**
	 * 通过图片设置场景的灯颜色
	 */
	private void applyPictureColors(Bitmap bitmap) {
		if (null != bitmap) {
			// A null bitmap, for example when decoding fails, leaves the current picture and
			// colors unchanged.
			scenePicture = bitmap;
			sceneView.setImage(scenePicture);
			this.pictureLoaded = true;
			SceneLampView lampView;
			List<LampBean> lampBeans;
			float x1;
			float y1 = 0;
			int type = 0;
			int color = 0;
			// Resamples at each marker's bottom-center point. Only zone-1 markers and their beans
			// are recolored, and no commands are sent to devices here.
			for (int i = 0; i < lampViews.size(); i++) {
				lampView = lampViews.get(i);
				lampBeans = lampView.getSceneLampBeans();
				x1 = lampView.getX() + lampView.getWidth() / 2;
				y1 = lampView.getY() + lampView.getHeight();
				color = this.sampleColorAt(x1, y1);
				type = this.getZoneType(x1, y1);
				if (type == 1) {
					lampView.setColor((color));
				}
				for (int j = 0; j < lampBeans.size(); j++) {
					LampBean lampBean = lampBeans.get(j);
					if (type == 1) {
						lampBean.setColor(color);
						lampBeans.set(j, lampBean);
					}
				}
				lampView.setSceneLampBeans(lampBeans);
			}
		}
	}

	/**
	 * 发送数据到设备
	 */
	void sendWhiteToDevice(int level, String name) {
		byte[] bytes;
		// Types 68 and 84 send the level on the white channel with RGB at 0, type 20 passes it to
		// buildSpeedSettingCommand, and any other type sends nothing.
		if (deviceType == 68 || deviceType == 84) {
			bytes = CommandBuilder.buildColorWithWhiteCommand(0, 0, 0, level, false);
			DeviceManager.getInstance().sendCommand(name, bytes);
		} else if (deviceType == 20) {
			bytes = DeviceCommands.buildSpeedSettingCommand(level);
			DeviceManager.getInstance().sendCommand(name, bytes);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request 1 reads temp.jpg without checking resultCode, decodes it and deletes it. If the
		// file is missing, the stack trace is printed and the picture stays as it was.
		if (requestCode == 1) {
			// 直接读取拍照得到的图片
			File tempFile = new File(Environment.getExternalStorageDirectory(), "temp.jpg");
			Uri uri = Uri.fromFile(tempFile);
			Bitmap bit;
			try {
				bit = BitmapFactory.decodeStream(this.activity.getContentResolver().openInputStream(uri));
				tempFile.delete();
				applyPictureColors(bit);
			} catch (FileNotFoundException e1) {
				e1.printStackTrace();
			}
		} else if (requestCode == 2 && resultCode == RESULT_OK) {
			// 拍照完成后裁剪
			Uri uri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "temp.jpg"));
			File outputFile = new File(Environment.getExternalStorageDirectory(), "temp1.jpg");
			Uri outputUri = Uri.fromFile(outputFile);
			Intent intent = ImageUtils.cropIntent(uri, outputUri);
			this.startActivityForResult(intent, 3);// 意图回调到Activity
		} else if (requestCode == 3) {
			// 裁剪结果
			File tempFile = new File(Environment.getExternalStorageDirectory(), "temp.jpg");
			if (tempFile.exists()) {
				tempFile.delete();
			}
			File outputFile = new File(Environment.getExternalStorageDirectory(), "temp1.jpg");
			Uri outputUri = Uri.fromFile(outputFile);
			Bitmap bit;
			try {
				bit = BitmapFactory.decodeStream(this.activity.getContentResolver().openInputStream(outputUri));
				outputFile.delete();
				applyPictureColors(bit);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
		} else if (requestCode == 25) {
			// 从相册选择图片后裁剪
			if (data != null) {
				// Resolves the picked image to a file path through the MediaStore DATA column,
				// then crops it into temp1.jpg as request 3. No crop starts when the path is null.
				Uri uri = data.getData();
				String[] proj = { MediaStore.Images.Media.DATA };
				@SuppressWarnings("deprecation")
				Cursor actualimagecursor = this.activity.getContentResolver().query(uri, proj, null, null, null);
				if (actualimagecursor != null) {
					final int actual_image_column_index = actualimagecursor.getColumnIndex(proj[0]);
					actualimagecursor.moveToFirst();
					String img_path = actualimagecursor.getString(actual_image_column_index);
					actualimagecursor.close();
					if (img_path != null) {
						Uri uri_api10 = Uri.fromFile(new File(img_path));
						File outputFile = new File(Environment.getExternalStorageDirectory(), "temp1.jpg");
						Uri outputUri = Uri.fromFile(outputFile);
						Intent intent = ImageUtils.cropIntent(uri_api10, outputUri);
						this.startActivityForResult(intent, 3);
					}

				}
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_scene_layout);
		// The screen closes right away when the device manager or the app's external pictures
		// folder is unavailable.
		if (DeviceManager.getInstance() == null) {
			this.activity.finish();
			return;
		}
		File fileDir = this.activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
		if (fileDir == null) {
			this.activity.finish();
			return;
		}
		sceneId = this.getIntent().getCharSequenceExtra("SceneUniId").toString();
		// Defaults to 0, a type for which the send methods build no command.
		deviceType = this.getIntent().getIntExtra("DeviceType", 0);
		addressList = this.getIntent().getStringArrayExtra("AddressList");
		this.isRemote = this.getIntent().getBooleanExtra("isRemote", false);
		// The picture is loaded before initViews shows it and before buildLampBeans samples
		// default colors from it.
		scenePicture = AppSettings.getInstance().loadBitmap(sceneId, fileDir);
		initViews();
		// Runs after initViews, because marker creation and selection use contentLayout and
		// brightnessBar.
		createLampViews(groupBeansByPosition(buildLampBeans(this.addressList)));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed and replaced by a confirm dialog; SceneFinishCallback handles the
		// answer.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			showYesNoDialog(activity.getString(R.string.scene_notSave), activity.getString(R.string.scene_notSaveContent),
					new SceneFinishCallback(activity));
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	private void initViews() {
		contentLayout = (RelativeLayout) this.findViewById(R.id.activity_scene_layout_Content);
		sceneView = (SceneView) findViewById(R.id.activity_scene_layout_SceneView1);
		shaderView = (SceneShaderView) findViewById(R.id.activity_scene_layout_ShaderView1);
		ImageButton btnBack = (ImageButton) findViewById(R.id.activity_scene_layout_btnBack);
		ImageButton btnSelPic = (ImageButton) findViewById(R.id.activity_scene_layout_btnSelPic);
		AutofitTextView title = (AutofitTextView) findViewById(R.id.activity_scene_layout_tvTitle);
		// The "SceneName" extra must be present, since toString is called on it.
		title.setText(activity.getIntent().getCharSequenceExtra("SceneName").toString());
		Button btnSave = (Button) this.findViewById(R.id.activity_scene_layout_btnSave);
		brightnessBar = (SeekBar) this.findViewById(R.id.activity_scene_layout_seekBar1);
		if (this.scenePicture != null) {
			sceneView.setImage(this.scenePicture);
		}
		btnBack.setOnClickListener(new FinishClickListener3(activity));
		// 针对场景面板亮度调节
		brightnessBar.setOnSeekBarChangeListener(new SceneBrightnessListener(activity));
		// 选择图片来源
		btnSelPic.setOnClickListener(new SceneStorageClickListener(activity));
		btnSave.setOnClickListener(new SceneSaveClickListener(activity));
	}

	static {
		// Computed once when the class first loads, so App.getInstance() must already be usable by
		// then.
		lampWidth = (int) App.getInstance().dpToPx(50);
		lampHeight = (int) App.getInstance().dpToPx(50);
	}
}
