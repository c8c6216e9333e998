/*
 * Wraps the system WifiManager to read the current connection and nearby networks. The constructor
 * captures a WifiInfo snapshot once, and the BSSID, SSID and IP getters all read that snapshot, so
 * they do not follow later connection changes. scan fills the cached scan list, and getScanResults
 * sorts that list in place by signal strength. scan must therefore run before getScanResults.
 */
package app.wifi.camera;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.util.Collections;
import java.util.List;

public class WifiHelper
{
	private WifiManager wifiManager;

	private WifiInfo wifiInfo;

	private List<ScanResult> scanResults;

	private List<WifiConfiguration> configuredNetworks;

	public WifiHelper(Context context)
	{
		// When no service is returned, wifiInfo stays null and the connection getters return their
		// fallback values.
		this.wifiManager = (WifiManager)context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		if (this.wifiManager != null)
		{
			this.wifiInfo = wifiManager.getConnectionInfo();
		}
		else
		{
			this.wifiInfo = null;
		}
	}

	/**
	 * 获得BSSID
	 */
	public String getBssid()
	{
		// Gives one of three results: "NULL" without a snapshot, an empty string when no BSSID is
		// reported, or else the BSSID with one pair of surrounding quotes removed.
		if (this.wifiInfo == null) return "NULL";
		String bssid = this.wifiInfo.getBSSID();
		if (bssid == null) return "";
		if (bssid.startsWith("\"") && bssid.endsWith("\"")) return bssid.substring(1, bssid.length() - 1);
		return bssid;
	}

	/**
	 * 获得SSID
	 */
	public String getSsid()
	{
		if (this.wifiInfo == null) return "";
		if (this.wifiInfo.getSSID() == null) return "";
		String ssid;
		// When the system hides the name, the SSID is looked up among the configured networks by
		// matching network id; if nothing matches, the placeholder text itself is returned.
		if (this.wifiInfo.getSSID().equals("<unknown ssid>"))
		{
			ssid = this.wifiInfo.getSSID();

			// Wireless Network Name or SSID of current connected AP
			final String currentAPSSID = ssid.replace("\"", "");

			// Get the configured networks
			final List<WifiConfiguration> wifiConfiguredNetworks = this.wifiManager.getConfiguredNetworks();

			for (final WifiConfiguration wifiConfiguredNetwork : wifiConfiguredNetworks)
			{
				final int networkId = wifiConfiguredNetwork.networkId;
				final boolean isCurrentNetworkID = (networkId == this.wifiInfo.getNetworkId());
				if (isCurrentNetworkID) return wifiConfiguredNetwork.SSID.replace("\"", "");
			}
			return currentAPSSID;
		}
		else
		{
			ssid = this.wifiInfo.getSSID();
			// Removes every quote character, not only the surrounding pair; for example "Home"
			// becomes Home.
			return ssid.replace("\"", "");
		}
	}

	/**
	 * 获得IP地址
	 */
	public int getIpAddress()
	{
		// Returns 0 when there is no snapshot; the int packs the address low byte first, which is
		// the order WifiUtils.formatIpReversed reads.
		return (this.wifiInfo == null) ? 0 : this.wifiInfo.getIpAddress();
	}

	/**
	 * 获得周围网络列表
	 */
	public List<ScanResult> getScanResults()
	{
		// Sorts the cached list itself, so repeated calls return the same list reordered; the list
		// is null until scan has run.
		Collections.sort(this.scanResults, new ScanResultComparator());
		return this.scanResults;
	}

	/**
	 * 扫描周围网络
	 */
	public void scan()
	{
		// startScan only requests a scan; the lists read next are whatever the manager holds at
		// that moment, possibly from an earlier scan.
		this.wifiManager.startScan();
		this.scanResults = this.wifiManager.getScanResults();
		this.configuredNetworks = this.wifiManager.getConfiguredNetworks();
	}

	/**
	 * 判断WiFi是否开启
	 */
	public boolean isWifiEnabled()
	{
		return this.wifiManager.isWifiEnabled();
	}
}
