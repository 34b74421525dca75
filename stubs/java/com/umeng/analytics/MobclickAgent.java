// Stand-in for the Umeng analytics SDK (com.umeng.analytics): errors go to the device log only.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {
	public static void reportError(Context context, Throwable error) {
		Log.e("MobclickAgent", context.getPackageName() + " reported an error", error);
	}
}
