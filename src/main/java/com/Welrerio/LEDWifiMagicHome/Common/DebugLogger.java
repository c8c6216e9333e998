/*
 * Singleton that prepares a timestamped log file in a "Magic Home Debug" folder on external
 * storage. When start is called with the static enabled flag set, it runs LogCaptureTask on a new
 * thread to fill that file. The constructor creates the directory and fixes the file name once, so
 * every capture from this instance appends to the same file. LogCaptureTask reads logDirectory and
 * logFileName and stores the logcat process in logProcess.
 */
package com.Welrerio.LEDWifiMagicHome.Common;

import android.os.Environment;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DebugLogger {
	static boolean enabled = false;
	static Object lock = new Object();
	static DebugLogger instance;
	SimpleDateFormat timestampFormat;
	Thread logThread;
	Process logProcess = null;
	String logDirectory;
	String logFileName;
	public static DebugLogger getInstance()
	{
		synchronized(DebugLogger.lock)
		{
			if(instance == null)
			{
				instance = new DebugLogger();
			}
		}
		return instance;
	}
	
	public DebugLogger() {
		timestampFormat = new SimpleDateFormat("yyyyMMdd_HHmmss_SSS");
		logProcess = null;
		logDirectory = Environment.getExternalStorageDirectory().getPath() + "/Magic Home Debug/";
		ensureDirectory(logDirectory);
		logFileName = "log-" + timestampFormat.format(new Date()) + ".log";
	}
	
	private static boolean ensureDirectory(String dirPath) {
	    File file = new File(dirPath);
	    if(!file.exists()){
	    	if(file.mkdirs()){
	    		return true;
	    	}else{
	    		return false;
	    	}
	    }else{
			return true;
	    }
	}
	
	public void start(){
		// With enabled false, start returns at once and no thread or logcat process is created.
		if(!enabled){
			return;
		}
		
		logThread = new Thread(new LogCaptureTask(this));
		logThread.start();
	}
}
