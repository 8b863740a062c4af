/*
 * Sets up process-wide state when the app starts: it initializes the Baidu map SDK, caches the
 * application context, screen size and a network-available flag, and registers the crash manager.
 * Static fields let any class read this state without holding the Application. A broadcast
 * receiver registered in onCreate keeps the network flag current. Activities added to a static
 * list are finished together by exitApplication, which then ends the process.
 */
package com.zenvobex.shwaterquality.base;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.baidu.mapapi.SDKInitializer;
import com.zenvobex.shwaterquality.common.utils.NetWorkUtil;
import com.pgyersdk.crash.PgyCrashManager;

import java.io.File;
import java.util.ArrayList;

public class BaseApplication extends Application {
	/**
	 * Filled by addActivityToList; exitApplication walks it and finishes each entry.
	 */
	private static ArrayList<Activity> activityArray = new ArrayList<Activity>();
	private static BaseApplication baseApplication;
	private static Context applicationContext;
	/**
	 * False until onCreate runs, then rewritten by NetWorkStatusChangeReceiver on each
	 * connectivity broadcast.
	 */
	private static boolean netWorkFlag;
	/** 应用根目录文件夹的地址 **/
	private static String baseDir = null;
	public static int windowWidth;
	public static int windowHeight;

	// 退出程序需要的所有activity
	public static void addActivityToList(Activity activity) {
		activityArray.add(activity);
	}

	public static void exitApplication() {
		try {
			for (Activity activity : activityArray) {
				activity.finish();
			}
		} catch (Exception e) {

			e.printStackTrace();
		}

		// Runs even if finishing an activity threw, because the catch only logs the error.
		System.exit(0);
	}

	public static Context getContext() {
		return applicationContext;
	}

	public static boolean isNetworkAvailable() {
		return netWorkFlag;
	}

	/**
	 * 是否拥有SD卡
	 */
	public static boolean hasSDcard() {
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}

	@Override
	public void onCreate() {
		// Must be set first, because the SDK init and the network check both use it.
		applicationContext = this.getApplicationContext();
		SDKInitializer.initialize(applicationContext);
		netWorkFlag = NetWorkUtil.isNetworkAvailable(applicationContext);
		NetWorkStatusChangeReceiver netWorkReceiver = new NetWorkStatusChangeReceiver();
		IntentFilter netStatusFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
		registerReceiver(netWorkReceiver, netStatusFilter);
		initSize();
		PgyCrashManager.register(this);
		super.onCreate();
	}

	/**
	 * 监听当前网络状态
	 * 
	 */
	class NetWorkStatusChangeReceiver extends BroadcastReceiver {

		public NetWorkStatusChangeReceiver() {
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			// Re-reads availability through NetWorkUtil on each broadcast rather than reading the
			// intent extras.
			netWorkFlag = NetWorkUtil.isNetworkAvailable(getApplicationContext());
		}

	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
		System.gc();
	}

	/**
	 * 获取根文件夹
	 */
	public String getBaseDir() {
		if (baseDir == null) {
			// Returns an empty string without caching it, so a later call retries once a card is
			// mounted.
			if (!hasSDcard())
				return "";
			File saveDirBase = Environment.getExternalStorageDirectory();
			File dirFile = new File(saveDirBase, "/fpi/" + applicationContext.getPackageName());
			if (!dirFile.exists()) {
				dirFile.mkdirs();
			}
			// The trailing slash lets callers append a file name directly, e.g.
			// "<external>/fpi/<package>/" + "a.txt".
			baseDir = dirFile.getAbsolutePath() + "/";
		}
		return baseDir;
	}

	public void initSize() {
		// Takes the pixel size of the default display once, at startup.
		WindowManager manager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics outMetrics = new DisplayMetrics();
		manager.getDefaultDisplay().getMetrics(outMetrics);
		windowWidth = outMetrics.widthPixels;
		windowHeight = outMetrics.heightPixels;
	}

}
