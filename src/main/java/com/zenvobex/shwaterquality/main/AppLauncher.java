/*
 * Splash screen that shows a welcome layout for one second and then opens MainActivity. On a
 * launch that finds the stored first-run flag unset or true, it writes the flag as false and has
 * checkFile replace the file in Constants.FILE_DIR with a fresh copy made by
 * CheckAndTransportDBFile.
 */
package com.zenvobex.shwaterquality.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.baidu.mobstat.StatService;
import com.zenvobex.shwaterquality.R;
import com.zenvobex.shwaterquality.common.constants.Constants;
import com.zenvobex.shwaterquality.main.presenter.CheckAndTransportDBFile;
import com.zenvobex.shwaterquality.main.presenter.ComPreferences;
import com.zenvobex.shwaterquality.main.view.MainActivity;

import java.io.File;

public class AppLauncher extends Activity implements Handler.Callback {

	private static final int MSG_WHAT_DELAY_MESSAGE = 0x1196;

	Handler handler = new Handler(this);
	ComPreferences preferences = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.welcome_init);
		preferences = new ComPreferences(this);
		boolean isFirst = preferences.getBoolean("IS_FIRST_RUN_NEW_DB" + "2016-10-24 12", true);
		if (isFirst) {
			preferences.setBoolean("IS_FIRST_RUN_NEW_DB" + "2016-10-24 12", false);
			// The copy runs on its own thread. The one-second launch delay does not wait for it to
			// finish. A file left by an older version is replaced.
			checkFile(true);
		}
		handler.sendEmptyMessageDelayed(MSG_WHAT_DELAY_MESSAGE, 1000);
		StatService.start(AppLauncher.this);//百度统计
	}

	/**
	 * With isFirst true, an existing file is deleted and the method calls itself with false, so
	 * the second pass finds no file and starts the copy. If the delete fails, that second pass
	 * only logs that the file exists.
	 */
	private void checkFile(boolean isFirst){
		File targetFile = new File(Constants.FILE_DIR, "custom_config_roadcolor.txt");
		if(targetFile.exists()){
			if(isFirst){
				targetFile.delete();
				checkFile(!isFirst);
			}
			System.out.println("数据库文件已存在");
		}else{
			System.out.println("数据库文件不存在！！");
			new Thread(new CheckAndTransportDBFile(AppLauncher.this)).start();
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		if (msg.what == MSG_WHAT_DELAY_MESSAGE) {
			startActivity(new Intent(AppLauncher.this, MainActivity.class));
			finish();
		}
		// Returning false reports the message as not handled; the delayed message is the only one
		// this activity sends.
		return false;
	}
}
