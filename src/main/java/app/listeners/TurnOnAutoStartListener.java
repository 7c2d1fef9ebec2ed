/*
 * Handles a click in the auto-start prompt by choosing a settings activity from Build.BRAND,
 * matched without regard to case against five fixed brands, and launching it when a brand matched.
 * Whatever happens to the launch, it then stores the "autostartdone" flag through the activity's
 * ratePrefs, sets autoStartDone on the activity and dismisses the dialog. So the prompt closes
 * even on an unlisted brand or a failed launch.
 */
package app.listeners;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.Toast;

import trending.photo.editor.CyborgPhotoEditor.CPE_MainActivity;

/**
 * Opens the phone maker's auto-start settings (the makers AutostartCheckRunnable asks for),
 * records "autostartdone" in the "rate" preferences and dismisses the dialog.
 */
public final class TurnOnAutoStartListener implements View.OnClickListener {
    public final CPE_MainActivity activity;
    public final Dialog dialog;

    public TurnOnAutoStartListener(CPE_MainActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        String brand = Build.BRAND;
        // The Intent starts with no component. An unlisted brand leaves it that way, the launch
        // below is skipped and only the bookkeeping runs.
        Intent intent = new Intent();
        if (brand.equalsIgnoreCase("xiaomi")) {
            intent.setComponent(new ComponentName("com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity"));
        } else if (brand.equalsIgnoreCase("Letv")) {
            intent.setComponent(new ComponentName("com.letv.android.letvsafe", "com.letv.android.letvsafe.AutobootManageActivity"));
        } else if (brand.equalsIgnoreCase("Honor")) {
            intent.setComponent(new ComponentName("com.huawei.systemmanager", "com.huawei.systemmanager.optimize.process.ProtectActivity"));
        } else if (brand.equalsIgnoreCase("oppo")) {
            intent.setComponent(new ComponentName("com.coloros.safecenter", "com.coloros.safecenter.permission.startup.StartupAppListActivity"));
        } else if (brand.equalsIgnoreCase("vivo")) {
            intent.setComponent(new ComponentName("com.vivo.permissionmanager", "com.vivo.permissionmanager.activity.BgStartUpManagerActivity"));
        }
        if (intent.getComponent() != null) {
            try {
                this.activity.startActivity(intent);
            } catch (ActivityNotFoundException | SecurityException e) {
                Toast.makeText(this.activity, "Auto Start Settings Not Found!", Toast.LENGTH_SHORT).show();
            }
        }
        // A fresh editor is taken from ratePrefs on every click and kept in the activity's
        // ratePrefsEditor field. apply queues the write to disk and returns at once.
        this.activity.ratePrefsEditor = this.activity.ratePrefs.edit();
        this.activity.ratePrefsEditor.putBoolean("autostartdone", true);
        this.activity.ratePrefsEditor.apply();
        // The activity's in-memory flag is set as well as the stored one.
        this.activity.autoStartDone = true;
        this.dialog.dismiss();
    }
}
