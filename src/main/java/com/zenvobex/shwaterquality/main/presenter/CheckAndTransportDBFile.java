/*
 * Work for a background thread: it makes sure the target folder exists, then passes the raw
 * resource, the destination file and the app's resources to FileUtils.loadDbFile.
 */
package com.zenvobex.shwaterquality.main.presenter;

import android.content.Context;

import com.zenvobex.shwaterquality.R;
import com.zenvobex.shwaterquality.common.constants.Constants;

import java.io.File;

/**
 * Copies the map style file (raw custom_config_roadcolor) to Constants.FILE_DIR as
 * custom_config_roadcolor.txt, making the folder first. Meant to run on its own thread.
 */
public class CheckAndTransportDBFile implements Runnable {

	private Context mContext;

	public CheckAndTransportDBFile(Context context) {
		// Keeps the application context instead of the caller's, so a thread that outlives an
		// activity holds no reference to that activity.
		mContext = context.getApplicationContext();
	}

	@Override
	public void run() {
		File dir = new File(Constants.FILE_DIR);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		FileUtils.loadDbFile(R.raw.custom_config_roadcolor, new File(dir, Constants.BAIDU_MAP_NAME),
				mContext.getResources(), Constants.BAIDU_MAP_NAME);
	}
}
