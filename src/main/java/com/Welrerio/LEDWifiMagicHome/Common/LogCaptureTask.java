/*
 * Runs on the thread that DebugLogger.start creates. It clears the logcat buffer and writes a
 * header to the owner's log file with the model, OS version and app version name held by App. It
 * then streams logcat output filtered to the "Welrerio" tag into that file until the logcat output
 * ends, and finally appends "Log Stop". The logcat process is kept in owner.logProcess.
 */
package com.Welrerio.LEDWifiMagicHome.Common;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;

class LogCaptureTask implements Runnable {
	final DebugLogger owner;
	
	
	LogCaptureTask(DebugLogger owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
	    try {
            // Clearing first means the file holds only messages logged after capture starts. If
            // the clear fails, the exception is dropped and capture still goes on.
            Runtime.getRuntime().exec("logcat -c");
        } catch (Exception e) {
        }

        try {
	    	
	        	String welrerio = "\r\n";
	        	// Needs App.onCreate to have set the instance. If it is null, reading its fields
	        	// throws and the catch below ends the task before any logcat output is copied.
	        	App app = App.getInstance();
	        	File output = new File(owner.logDirectory, owner.logFileName);
	    		FileOutputStream fos;
	    		fos = new FileOutputStream(output, true);
	    		fos.write(("MODEL:" + app.model + welrerio).getBytes());
	    		fos.write(("androidOSVer:" + app.osVersion + welrerio).getBytes());
	    		fos.write(("AppVerName:" + app.versionName + welrerio).getBytes());
	    		fos.flush();
	    		fos.close();
	    		
	    		// -s Welrerio silences every other tag, and -v time prefixes each line with a
	    		// timestamp.
	    		String[] cmds = new String[] { "logcat" , "-v", "time", "-s", "Welrerio"};
	    		owner.logProcess = Runtime.getRuntime().exec(cmds);
	    		BufferedReader reader = new BufferedReader(new InputStreamReader(owner.logProcess.getInputStream()));
	    		String line;
	    		// readLine blocks until logcat emits a line, and the loop ends only when logcat's
	    		// output stream closes.
	    		while ((line = reader.readLine()) != null) {
	    			line += "\r\n";
	    			output = new File(owner.logDirectory, owner.logFileName);
	    			// The file is reopened in append mode for every line, so the header and
	    			// earlier lines stay and each line is on disk once close returns.
	    			fos = new FileOutputStream(output, true);
	                fos.write(line.getBytes());
	                fos.flush();
	                fos.close();
	            }
	    		output = new File(owner.logDirectory, owner.logFileName);
    			fos = new FileOutputStream(output, true);
                fos.write("Log Stop\r\n".getBytes());
                fos.flush();
                fos.close();

	    	} catch (Exception e) {
	    		e.printStackTrace();
	    	}
	}

}
