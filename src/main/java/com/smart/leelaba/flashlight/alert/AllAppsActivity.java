package com.smart.leelaba.flashlight.alert;

import android.app.ListActivity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Window;

/**
 * Lists the installed applications through ApplicationAdapter. Checking a row adds its package to
 * the filter that AccessibilityDetector reads.
 */
public class AllAppsActivity extends ListActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_all_apps_activity);
		setListAdapter(new ApplicationAdapter(this, R.layout.snippet_list_row,
				getPackageManager().getInstalledApplications(PackageManager.GET_META_DATA)));
	}
}
