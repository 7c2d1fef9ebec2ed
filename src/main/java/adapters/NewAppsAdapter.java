/*
 * Adds no behaviour of its own: inflation, Glide banner loading and tap handling all come from
 * TrendingAppsAdapter.
 */
package adapters;

import android.content.Context;

import java.util.ArrayList;

import apps.AppInfo;

/**
 * Row of new apps: like the trending row, each shown as its banner (the list carries no logo or name).
 */
public class NewAppsAdapter extends TrendingAppsAdapter {

    public NewAppsAdapter(Context context, ArrayList<AppInfo> apps) {
        super(context, apps);
    }
}
