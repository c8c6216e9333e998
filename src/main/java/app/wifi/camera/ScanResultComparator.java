/*
 * Orders Wi-Fi scan results by signal level, strongest first.
 */
package app.wifi.camera;

import android.net.wifi.ScanResult;

import java.util.Comparator;

public class ScanResultComparator implements Comparator<ScanResult>
{

	public ScanResultComparator()
	{
	}

	public int compare(ScanResult scanresult, ScanResult scanresult1)
	{
		// Levels are negative dBm values: for -40 and -70 this returns -30, so -40 sorts first.
		return scanresult1.level - scanresult.level;
	}
}
