/*
 * Backs a list view of app entries. It holds a mutable list of AppEntry that the owning activity
 * can add to, clear, remove from by package name and sort, and it binds each entry to a row with
 * an icon, a label, two sizes and a checkbox. The activity supplies the strings, the size
 * formatting and the comparators. None of the mutators call notifyDataSetChanged, so callers have
 * to do that after they change the list.
 */
package org.garvivo.android.monchhichibattery;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class AppListAdapter extends BaseAdapter {
    final AppActivity activity;

    /**
     * getApps returns this same list instance, so callers who change it change what the adapter
     * shows.
     */
    private List<AppEntry> apps = new ArrayList<AppEntry>();
    private LayoutInflater inflater;

    public AppListAdapter(AppActivity activity, Context context) {
        this.activity = activity;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public List<AppEntry> getApps() {
        return apps;
    }

    /**
     * Removes only the first entry whose package name matches, and the break stops the loop before
     * it reads past the shortened list. TextUtils.equals treats two nulls as equal.
     */
    public void removeApp(String packageName) {
        final int count = apps.size();
        for (int i = 0; i < count; ++i) {
            AppEntry entry = apps.get(i);
            if (TextUtils.equals(entry.packageName, packageName)) {
                apps.remove(i);
                break;
            }
        }
    }

    public void addApps(List<AppEntry> list) {
        apps.addAll(list);
    }

    public void clearApps() {
        apps.clear();
    }

    public void sortByName() {
        Collections.sort(apps, new AppLabelComparator(activity));
    }

    public void sortBySize() {
        Collections.sort(apps, new AppSizeComparator(activity));
    }

    @Override
    public int getCount() {
        return apps.size();
    }

    @Override
    public Object getItem(int position) {
        return apps.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are positions, so they change after a sort or a removal.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are recycled and a new one is inflated only when no old view is offered, so every
        // field below has to be set on each call or the row shows an earlier entry's data.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.app_list_at, null);
            // On Android 8.0 and later the cache-size text is made invisible but keeps its space.
            // The flag is set once at inflation and lasts because recycled rows keep it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                convertView.findViewById(R.id.TextCacheSize).setVisibility(View.INVISIBLE);
            }
        }

        ImageView icon = (ImageView) convertView.findViewById(R.id.ImageIcon);
        TextView nameTextView = (TextView) convertView.findViewById(R.id.TextApp);
        TextView cacheTextView = (TextView) convertView.findViewById(R.id.TextCacheSize);
        TextView sizeTextView = (TextView) convertView.findViewById(R.id.TextCodeSize);
        final CheckBox checkbox = (CheckBox) convertView.findViewById(R.id.CheckDelete);

        final AppEntry app = (AppEntry) getItem(position);
        // When the entry is null, a recycled row keeps its old texts and tag, and the listener
        // below still receives the null entry.
        if (app != null) {
            icon.setImageDrawable(app.icon);
            nameTextView.setText(app.label);
            convertView.setTag(app.packageName);
            // Each size is the activity's static formatSize result, preceded by a label string and
            // a full-width colon.
            sizeTextView.setText(activity.getString(R.string.app_size) + "：" + AppActivity.formatSize(app.appSize));
            cacheTextView.setText(activity.getString(R.string.app_cache) + "：" + AppActivity.formatSize(app.cacheSize));
            checkbox.setChecked(app.selected);
        }
        // A new listener is attached on every bind, so it refers to this position's entry and
        // checkbox, not the one the recycled row showed before.
        checkbox.setOnClickListener(new CheckBoxClickListener(this, app, checkbox));

        return convertView;
    }
}
