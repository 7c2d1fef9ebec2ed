/*
 * Sends the user to the store listing for this app's own package. It then marks the rating as done
 * in the activity's prefs, calls saveSelectedFilterData and closes the dialog.
 */
package app.listeners;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import app.util.StringUtils;

import trending.photo.editor.CyborgPhotoEditor.CPE_PhotoEditingActivity2;

public class RateAppClickListener implements View.OnClickListener {
    public final Dialog dialog;
    public final CPE_PhotoEditingActivity2 activity;

    public RateAppClickListener(CPE_PhotoEditingActivity2 activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // The package name is appended to the URL prefix; a package com.x.y gives a URL ending in
        // id=com.x.y.
        StringBuilder builder = StringUtils.stringBuilder("https://play.google.com/store/apps/details?id=");
        builder.append(this.activity.getPackageName());
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(builder.toString()));
        // If no app can handle the VIEW intent, a toast is shown, and the rate status is still set
        // to "yes" afterwards.
        try {
            this.activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this.activity, "Something Went Wrong!!", Toast.LENGTH_LONG).show();
        }
        this.activity.prefs.setRatestatus("yes");
        CPE_PhotoEditingActivity2.saveSelectedFilterData(this.activity);
        try {
            this.dialog.cancel();
        } catch (Exception e) {
            this.dialog.dismiss();
        }
    }
}
