/*
 * Lists the user-installed apps other than this one with their sizes, and lets the user reload,
 * sort by size or name, uninstall the selected entries, or open an app's details screen. onCreate
 * registers a package-removed receiver, binds the views and starts AppListLoader through
 * TaskRunner; buildAppList does the package-manager work and posts a percentage through
 * DelayedTaskRunner after each app. The stopped flag, set in onStop, is read by buildAppList
 * between entries, which then gives up and returns null, and by onResume, which restarts a load
 * that still shows its loading text.
 */
package org.garvivo.android.monchhichibattery;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageManager;
import android.content.pm.PackageStats;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

public class AppActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener{
    AppListAdapter adapter = null;
    ListView appList = null;
    /**
     * Registered in onCreate and unregistered in onDestroy; the two calls must stay paired, since
     * unregistering a receiver that was never registered throws IllegalArgumentException.
     */
    private PackageChangeReceiver packageReceiver = null;
    TextView loadingText = null;
    private TextView sortText = null;
    /**
     * Set in onStop and checked by buildAppList after each entry and by refreshOnResume.
     */
    boolean stopped = false;
    private static final int SORT_MODE_SIZE = 1;
    private static final int SORT_MODE_NAME = 2;
    /**
     * Starts in size order; applySort and updateSortLabel treat any value other than
     * SORT_MODE_SIZE as name order.
     */
    private int sortMode = SORT_MODE_SIZE;

    /**
     * Blocks the calling thread until the latch handed to the observer is released, then returns
     * the stats it holds; a failed reflective lookup or call, or an interrupted wait, is printed
     * and yields null, which buildAppList turns into zero sizes.
     */
    private static PackageStats queryPackageStats(final PackageManager pm, final String packageName) {
        try {
            // getPackageSizeInfo is hidden, so it is called through reflection and awaited
            final CountDownLatch latch = new CountDownLatch(1);
            final PackageStatsObserver observer = new PackageStatsObserver( latch);
            final Method method = pm.getClass().getMethod("getPackageSizeInfo", String.class, IPackageStatsObserver.class);
            method.invoke(pm, packageName, observer);
            latch.await();
            return observer.stats;
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch(Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Must run before loadingText, sortText, appList or adapter are used, as they stay null until
     * then; onCreate calls it ahead of the first load.
     */
    private void bindViews() {
        setContentView(R.layout.activity_app);

        loadingText = (TextView)findViewById(R.id.TextLoading);
        sortText = (TextView)findViewById(R.id.TextSort);

        appList = (ListView)findViewById(R.id.ListApp);
        adapter = new AppListAdapter(this, getApplicationContext());
        appList.setAdapter(adapter);
        appList.setOnItemClickListener(this);

        findViewById(R.id.ButtonReload).setOnClickListener(this);
        findViewById(R.id.ButtonDelete).setOnClickListener(this);
        findViewById(R.id.ButtonSort).setOnClickListener(this);
    }

    /**
     * Picks the largest of GB, MB and KB whose value is at least 1, dividing by 1024 per step, and
     * rounds half-up to one decimal. For example 1,572,864 bytes is 1.5 MB and gives "1.5MB", 512
     * bytes falls through to "0.5KB", and 0 gives "0.0KB".
     */
    static String formatSize(long s) {
        String str = null;

        float value = (float)s / 1024f / 1024f / 1024f;
        if ( value >= 1.0f ) {
            BigDecimal bd = new BigDecimal(value);
            BigDecimal bdOut = bd.setScale(1, BigDecimal.ROUND_HALF_UP);
            String strNum = String.valueOf(bdOut.floatValue());
            str = new StringBuilder(strNum).append("GB").toString();
        } else {
            value = (float)s / 1024f / 1024f;
            if ( value >= 1.0f ) {
                BigDecimal bd = new BigDecimal(value);
                BigDecimal bdOut = bd.setScale(1, BigDecimal.ROUND_HALF_UP);
                String strNum = String.valueOf(bdOut.floatValue());
                str = new StringBuilder(strNum).append("MB").toString();
            } else {
                value = (float)s / 1024f;
                BigDecimal bd = new BigDecimal(value);
                BigDecimal bdOut = bd.setScale(1, BigDecimal.ROUND_HALF_UP);
                String strNum = String.valueOf(bdOut.floatValue());
                str = new StringBuilder(strNum).append("KB").toString();
            }
        }
        return str;
    }

    private void loadAppsInBackground() {
        TaskRunner.execute(new AppListLoader(this));
    }

    private void refreshOnResume() {
        // A load that onStop abandoned leaves the loading text up; load the list again.
        if(stopped && loadingText.getVisibility() == View.VISIBLE) {
            loadAppsInBackground();
        }
    }

    /**
     * Returns null rather than a partial list once stopped is seen.
     */
    final List<AppEntry> buildAppList() {
        List<AppEntry> list = new ArrayList<AppEntry>();
        PackageManager pm = getPackageManager();
        List<ApplicationInfo> appInfoList = pm.getInstalledApplications(PackageManager.GET_META_DATA);
        Context context = getApplicationContext();
        String myPackageName = context.getPackageName();

        //ユーザ設定アプリの数をカウント
        int appCount = 0;
        for (ApplicationInfo info : appInfoList) {
            // FLAG_SYSTEM is the bit with value 1, so the masked result is either 0 or 1 and
            // system apps are skipped.
            if((info.flags & ApplicationInfo.FLAG_SYSTEM) == 1) {
                continue;
            }
            if(TextUtils.equals(info.packageName, myPackageName)) {
                continue;
            }
            appCount++;
        }
        int loadedCount = 0;
        // Uses the same two filters as the counting pass, so loadedCount ends at exactly appCount
        // and the body never runs when appCount is 0, which keeps the division below from dividing
        // by zero.
        for (ApplicationInfo info : appInfoList) {
            if((info.flags & ApplicationInfo.FLAG_SYSTEM) == 1) {
                continue;
            }
            if(TextUtils.equals(info.packageName, myPackageName)) {
                continue;
            }
            AppEntry entry = null;
            // From Android O the size is the length of the APK at publicSourceDir with the cache
            // size left at 0; a null path makes the File constructor throw NullPointerException,
            // which yields an entry with both sizes 0.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                try {
                    File file = new File(info.publicSourceDir);
                    long appSize =  file.length();
                    entry = new AppEntry(
                            (String)info.loadLabel(pm), info.loadIcon(pm),
                            info.packageName,
                            0, appSize
                    );
                } catch(NullPointerException e) {
                    entry = new AppEntry(
                            (String)info.loadLabel(pm), info.loadIcon(pm),
                            info.packageName,
                            0, 0
                    );
                }
            } else {
                // Before O the hidden size query supplies cache and code size, and a failed query
                // gives zeros.
                PackageStats packageStats = queryPackageStats(pm, info.packageName);
                if(packageStats == null) {
                    entry = new AppEntry(
                            (String)info.loadLabel(pm), info.loadIcon(pm),
                            info.packageName,
                            0, 0
                    );
                } else {
                    entry = new AppEntry(
                            (String)info.loadLabel(pm), info.loadIcon(pm),
                            info.packageName,
                            packageStats.cacheSize, packageStats.codeSize
                    );
                }
            }
            list.add(entry);

            loadedCount++;
            // Truncated percentage: with appCount 8 the third entry gives 300 / 8 = 37, and the
            // last entry always gives 100.
            int currentLoad = (loadedCount * 100) / appCount;
            DelayedTaskRunner.post(new LoadingTextRunnable(this, currentLoad));
            // Checked after the entry is added and its progress posted, so a stop throws away the
            // whole list and the caller receives null.
            if(stopped) {
                list = null;
                break;
            }
        }
        return list;
    }

    final void applySort() {
        if(sortMode == SORT_MODE_SIZE) {
            adapter.sortBySize();
        } else {
            adapter.sortByName();
        }
    }

    final void updateSortLabel() {
        if(sortMode == SORT_MODE_SIZE) {
            sortText.setText(R.string.sort_size);
        } else {
            sortText.setText(R.string.sort_name);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        onButtonClicked();
        if(id == R.id.ButtonReload) {
            onButtonClicked();
            // Puts the screen back into its loading state, text at 0%, before the new load starts.
            findViewById(R.id.TextLoading).setVisibility(View.VISIBLE);
            findViewById(R.id.LayoutSort).setVisibility(View.GONE);
            findViewById(R.id.LayoutBottom).setVisibility(View.GONE);
            findViewById(R.id.LayoutRoot).setBackgroundColor(Color.WHITE);
            appList.setVisibility(View.GONE);
            loadingText.setText("Loading 0%");
            loadAppsInBackground();
        } else if(id == R.id.ButtonDelete) {
            onButtonClicked();
            List<AppEntry> list = adapter.getApps();
            // Walks the list from the end and opens one system uninstall screen per selected entry
            // without changing the list here.
            for(int i=list.size() - 1;i>=0;i--) {
                AppEntry entry = list.get(i);
                if(entry.selected) {
                    Uri packageUri = Uri.fromParts("package", entry.packageName, null);
                    Intent intent = new Intent(Intent.ACTION_DELETE, packageUri);
                    startActivity(intent);
                }
            }
        } else if(id == R.id.ButtonSort) {
            onButtonClicked();
            // Toggles the mode, re-sorts, relabels, then invalidates the list so every row is
            // rebuilt in the new order.
            if(sortMode == SORT_MODE_SIZE) {
                sortMode = SORT_MODE_NAME;
            } else {
                sortMode =  SORT_MODE_SIZE;
            }
            applySort();
            updateSortLabel();
            adapter.notifyDataSetInvalidated();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //PACKAGE_REMOVED 登録
        packageReceiver = new PackageChangeReceiver(this);
        // Removal broadcasts carry a package data URI, so the filter needs the "package" scheme or
        // it matches none of them.
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_PACKAGE_REMOVED);
        intentFilter.addDataScheme("package");
        registerReceiver(packageReceiver, intentFilter);

        bindViews();
        loadAppsInBackground();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        unregisterReceiver(packageReceiver);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        onButtonClicked();
        // The clicked row's tag is read as the package name; the details screen is tried first
        // and, if no activity handles it, the uninstall screen, with any failure there ignored.
        String packageName = (String)view.getTag();
        Uri uri = Uri.parse("package:" + packageName);
        try {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uri);
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            try {
                Intent intent = new Intent(Intent.ACTION_DELETE, uri);
                startActivity(intent);
            } catch (Exception ex) {}
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshOnResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Lets a running buildAppList abandon its work and lets the next onResume reload.
        stopped = true;
    }
}
