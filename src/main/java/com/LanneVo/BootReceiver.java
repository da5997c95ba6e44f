/*
 * Reacts to any broadcast it receives by building an ad controller for a fixed section id and
 * asking it to load a notification.
 */
package com.LanneVo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.Leadbolt.AdController;

public class BootReceiver extends BroadcastReceiver {
	public void onReceive(android.content.Context context, Intent intent) {
		AdController mycontroller = new AdController(context, "YOUR_LEADBOLT_SECTION_ID");
    	mycontroller.loadNotification();
    }
}
