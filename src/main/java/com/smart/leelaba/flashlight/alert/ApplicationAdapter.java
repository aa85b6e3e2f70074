/*
 * List adapter that shows installed apps, each with a checkbox whose state mirrors the package
 * list in the "flash_alert_pref" preferences. The constructor loads that list into appFilter and
 * builds checkList, which holds one flag per appsList position. Each checkbox change updates both
 * and then rewrites the whole stored list under "size" and "valueOfPackageName"+i, which
 * AccessibilityDetector reads on every event.
 */
package com.smart.leelaba.flashlight.alert;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class ApplicationAdapter extends ArrayAdapter<ApplicationInfo> {

	private List<ApplicationInfo> appsList = null;
	private Context context;
	private PackageManager packageManager;
	/**
	 * Index-aligned with appsList and sized once in the constructor, so appsList must not grow
	 * afterwards or getView's lookup goes out of range.
	 */
	private ArrayList<Boolean> checkList = new ArrayList<Boolean>();
	ArrayList<String> appFilter = new ArrayList<String>();
	SharedPreferences settings;
    public static final String PREFS_NAME = "flash_alert_pref";
    public static final String KEY_p_id = "flash_alert";
    SharedPreferences.Editor editor;

	public ApplicationAdapter(Context context, int textViewResourceId,
			List<ApplicationInfo> appsList) {
		super(context, textViewResourceId, appsList);
		this.context = context;
		this.appsList = appsList;
		settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        packageManager = context.getPackageManager();
        appFilter = new ArrayList<String>();
	    int size = settings.getInt("size", 0);
        if (size > 0) {
		 for (int j = 0; j < size; j++) {
		   appFilter.add(settings.getString("valueOfPackageName" + j, "abc"));
			Log.i("appFilter", appFilter.get(j));
		 }
	    }
        // Example: a stored list [a.b] with apps [x.y, a.b] gives checkList [false, true].
        if (size > 0) {
			for (int index = 0; index < appsList.size(); index++) {
				String appPackage = appsList.get(index).packageName;
				if (appFilter.contains(appPackage)) {
					checkList.add(index, true);
					Log.i("appFilter", appPackage);
				} else {
					checkList.add(index, false);
				}
			}
		} else {
			for (int j = 0; j < appsList.size(); j++) {
				checkList.add(j, false);
			}
		}
	}

	@Override
	public int getCount() {
		return ((null != appsList) ? appsList.size() : 0);
	}

	@Override
	public ApplicationInfo getItem(int position) {
		return ((null != appsList) ? appsList.get(position) : null);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		View view = convertView;
		// A recycled row keeps its old checkbox, so its listener and checked state are both
		// replaced below for the new position.
		if (null == view) {
			LayoutInflater layoutInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = layoutInflater.inflate(R.layout.snippet_list_row, null);
		}
				
		final ApplicationInfo data = appsList.get(position);
		if (null != data) {
			TextView appName = view.findViewById(R.id.app_name);
			TextView packageName = view.findViewById(R.id.app_paackage);
			ImageView iconview = view.findViewById(R.id.app_icon);
			CheckBox checkBox = view.findViewById(R.id.cb_app);
			checkBox.setTag(position);
			// The listener is attached before setChecked below, so restoring a row whose state
			// differs from the recycled box fires it. A true value then adds the package again,
			// and the HashSet step drops the repeat.
			checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {
					String packageName = data.packageName;
					int realPosition = (Integer) buttonView.getTag();
					if (buttonView.isChecked()) {
						checkList.set(position, true);
						appFilter.add(packageName);
						Log.i("appFilter add", packageName);
					} else {
						if (appFilter.contains(packageName)) {
							appFilter.remove(packageName);
							checkList.set(realPosition, false);
							Log.i("appFilter remove", packageName);
						}
					}
					
					settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
					editor = settings.edit();
					// Passing the list through a HashSet removes duplicates but reorders it, so
					// packages can land on new indices each save. Example: [a, b, a] is stored as
					// 2 entries with size 2. Keys left beyond the new size are never read, because
					// readers stop at "size".
					HashSet<String> hs = new HashSet<String>();
					hs.addAll(appFilter);
					appFilter.clear();
					appFilter.addAll(hs);
					for (int i = 0; i < appFilter.size(); i++) {
						editor.putString("valueOfPackageName" + i, appFilter.get(i));
					}
					editor.putInt("size", appFilter.size());
					editor.commit();
					
				}
			});
			checkBox.setChecked(checkList.get(position));
			appName.setText(data.loadLabel(packageManager));
			packageName.setText(data.packageName);

			iconview.setImageDrawable(data.loadIcon(packageManager));
		}

		return view;
	}
}
