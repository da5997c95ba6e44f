// Stand-in for the Apperhand SDK, which is not to be had here: it only logs that it was started.
package com.apperhand.device.android;

import android.app.Activity;
import android.util.Log;

public class AndroidSDKProvider {
	public static void initSDK(Activity activity) {
		Log.i("AndroidSDKProvider", "initSDK " + activity.getPackageName());
	}
}
