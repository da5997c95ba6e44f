// Stand-in for the Leadbolt ad SDK, which is not to be had here: ad services are not rebuilt, so it
// only logs what it was asked for and shows nothing.
package com.Leadbolt;

import android.content.Context;
import android.util.Log;

public class AdController {
	private final String sectionId;

	public AdController(Context context, String sectionId) {
		this.sectionId = sectionId;
	}

	public void loadNotification() {
		Log.i("AdController", "loadNotification " + sectionId);
	}
}
