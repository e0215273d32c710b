/*
 * Screen shown after a native crash: it loads the crash layout, shows a crash toast, and creates a
 * CrashReportHandler and a LogcatThread bound to this activity. writeCrashReport saves the given
 * text to a new private file in app storage and returns that file's name. It returns null instead
 * if opening or writing the file failed.
 */
package com.welrivik.xdenvision.main;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import com.videogo.main.RootActivity;
import com.videogo.util.LogUtil;
import com.videogo.util.Utils;
import com.welrivik.xdenvision.R;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * @desc native 崩溃显示界面.
 */
public class NativeCrashActivity extends RootActivity{
	Context context = null;
	Handler handler = null;

	/** Called when the activity is first created. */
	 @Override
	protected void onCreate(Bundle savedInstanceState) {
		 super.onCreate(savedInstanceState);
		 setContentView(R.layout.native_crash_page);
		 context = this;
		 
		 handler = new CrashReportHandler(this);
		 
		 Utils.showToast(
					this,
					R.string.app_crashed
				);
		 
		 new LogcatThread(this).start();
	}
	
	static String writeCrashReport(Context context, String content){
		
		// The name holds the current time in milliseconds, as in crash-<millis>.cr, so reports
		// written at different moments go to different files.
		String crashReportFileName = "crash-" + System.currentTimeMillis() + 
		    ".cr" ;
		FileOutputStream first_output = null;
		try {
			first_output = context.openFileOutput(
	    		crashReportFileName, 
	    		Context.MODE_PRIVATE
	    	);
			first_output.write(content.getBytes());
			
			first_output.flush();
			first_output.close();
		}catch(FileNotFoundException e) {		
			LogUtil.errorLog(
				"NativeCrashActivity", 
				"an error occured while writing report file..." + 
					crashReportFileName ,
				e
			);
			// A null result tells the caller that no report file was saved.
			crashReportFileName = null;
		} catch (IOException e) {
			LogUtil.errorLog(
				"NativeCrashActivity",
				"an error occured while writing report file..." + 
					crashReportFileName,
				e
			);
			crashReportFileName = null;			
		} finally {
			// The stream may already be closed in the try block; closing it here covers the paths
			// where write or flush threw first.
			if (first_output != null) {
				try {
					first_output.close();
				} catch (IOException e) {
					// the stream is already unusable here
				}
			}
		}
		
		return crashReportFileName;
	}
}
