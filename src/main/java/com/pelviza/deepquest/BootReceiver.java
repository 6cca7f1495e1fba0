/*
 * A broadcast receiver whose onReceive ignores every intent it gets.
 */
package com.pelviza.deepquest;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class BootReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context ctx, Intent intent) {
	}
}
