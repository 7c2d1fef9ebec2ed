/*
 * Runs the launch screen. It reads a first-run flag, checks network and VPN state, and then posts
 * the app id and that flag as JSON to a remote config address. The response is handled by
 * AdConfigResponseHandler and errors by ConfigErrorHandler. Below Android M, or when storage and
 * camera permissions are already granted, a runnable is posted to run after 10 seconds; otherwise
 * nothing is scheduled here. Permission results loop through an explanation dialog until all three
 * are granted, and then CPE_MainActivity opens and the splash finishes. onDestroy removes pending
 * runnables.
 */
package trending.photo.editor.CyborgPhotoEditor;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.onesignal.OneSignal;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;

import m.VolleyHelper;

import org.json.JSONObject;

import app.listeners.SplashStartListener;
import app.listeners.SplashShowRunnable;
import app.listeners.SplashRevealRunnable;
import app.listeners.AdConfigResponseHandler;
import app.listeners.ConfigErrorHandler;
import app.listeners.SplashPlayStoreListener;
import app.listeners.PrivacyPolicyClickListener;
import app.listeners.SplashRestartClickListener;

import trending.photo.editor.CyborgPhotoEditor.CPEMyAds.NativeLoader;

import app.data.AesCipher;
import app.data.AppConstants;

public class CPE_SplashScreen extends AppCompatActivity {
    /**
     * Passed as the request code on every request the explanation dialog makes.
     */
    public int permissionRequestCode = 258;
    public boolean isFirstTime = true;
    public TextView startButton, retryButton, policyText;
    public ProgressBar progressBar;
    public SharedPreferences preferences;
    public Handler handler;
    public LinearLayout policyLayout;
    public SharedPreferences.Editor prefsEditor;
    /**
     * Sent as the "is_download" field: "1" when the isfirsttime preference is unset or true,
     * otherwise "0".
     */
    public String downloadKey = "is_download";
    public String downloadValue = "1";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash_screen);
        // This is set on the shared AppConstants before anything else in onCreate, so it is
        // already in place when AesCipher.decrypt runs below.
        AppConstants.secretKey = NativeLoader.p1() + NativeLoader.p2();
        try {
            // Subscribes to push notifications. Any exception is ignored so the splash still loads.
            OneSignal.setSubscription(true);
        } catch (Exception e) {
        }

        preferences = getApplicationContext().getSharedPreferences("Download_Counter_Api", Context.MODE_PRIVATE);
        // Defaults to true when the preference has never been written.
        isFirstTime = preferences.getBoolean("isfirsttime", true);



        if (isFirstTime) {
            downloadValue = "1";
        } else {
            downloadValue = "0";
        }

        policyLayout = findViewById(R.id.policyll);
        policyText = findViewById(R.id.policy);
        startButton = findViewById(R.id.startnow);
        retryButton = findViewById(R.id.retry);
        progressBar = findViewById(R.id.progressbar);

        // With no network, the dialog opens, the spinner is hidden, and Retry stays hidden until
        // the dialog's button is tapped. A VPN gets the same dialog with the VPN title. In both
        // cases no config request and no timer are started.
        if (!AppConstants.isNetworkAvailable(CPE_SplashScreen.this)) {
            showNoNetworkDialog(true);
            progressBar.setVisibility(View.INVISIBLE);
            retryButton.setVisibility(View.GONE);
        } else if (AppConstants.isVpnActive()) {
            showNoNetworkDialog(false);
        } else {
            // Posts the app id and first-run flag to the config address held in native code.
            Map<String, String> params = new HashMap<>();
            params.put(AppConstants.appIdParamName, AppConstants.appId);
            params.put(downloadKey, downloadValue);
            // Both values go in as string fields of one JSON object. On a first run, for example,
            // the object holds appId under appIdParamName and "1" under "is_download".
            JSONObject jsonObject = new JSONObject(params);
            // If decryption throws, the request is still sent with configUrl left at "00".
            String configUrl = "00";
            try {
                configUrl = AesCipher.decrypt(NativeLoader.getAppData());
            } catch (Exception e) {
                e.printStackTrace();
            }

            AdConfigResponseHandler listener = new AdConfigResponseHandler(
                    CPE_SplashScreen.this);

            ConfigErrorHandler errorListener = new ConfigErrorHandler(
                    CPE_SplashScreen.this);

            // Volley POST. Both the response handler and the error handler hold this activity so
            // they can act on it.
            final JsonObjectRequest myReq = new JsonObjectRequest(Request.Method.POST, configUrl, jsonObject, listener, errorListener);

            VolleyHelper.getInstance(CPE_SplashScreen.this).add(myReq);

            // From Android M, permissions are checked at run time, and the 10-second runnable is
            // posted only when all three are already granted. On earlier versions
            // SplashShowRunnable is posted unconditionally.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                int writePermission = checkSelfPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
                int readPermission = checkSelfPermission(android.Manifest.permission.READ_EXTERNAL_STORAGE);
                int cameraPermission = checkSelfPermission(android.Manifest.permission.CAMERA);


                if (writePermission == PackageManager.PERMISSION_GRANTED && readPermission == PackageManager.PERMISSION_GRANTED && cameraPermission == PackageManager.PERMISSION_GRANTED) {
                    handler = new Handler();
                    handler.postDelayed(new SplashRevealRunnable(CPE_SplashScreen.this), 10000);
                }
            } else {
                handler = new Handler();
                handler.postDelayed(new SplashShowRunnable(CPE_SplashScreen.this), 10000);
            }
        }

        policyText.setOnClickListener(new PrivacyPolicyClickListener(CPE_SplashScreen.this));
        startButton.setOnClickListener(new SplashStartListener(CPE_SplashScreen.this));
        retryButton.setOnClickListener(new SplashRestartClickListener(CPE_SplashScreen.this));
    }

    /**
     * Static helper that takes the screen as an argument. It builds a full-screen dialog that
     * cannot be cancelled; its update button is handled by SplashPlayStoreListener.
     */
    public static void showUpdateDialog(CPE_SplashScreen screen) {
        Dialog updateDialog = new Dialog(screen, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        updateDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        updateDialog.setContentView(R.layout.updateapp_dialog);
        updateDialog.setCancelable(false);
        updateDialog.findViewById(R.id.updatenoewbtn).setOnClickListener(new SplashPlayStoreListener(screen, updateDialog));
        try {
            updateDialog.show();
        } catch (WindowManager.BadTokenException e) {
            // The activity window is no longer valid; the dialog is skipped.
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // listPermissionsNeeded collects every permission still missing. permissionsNeeded names
        // only the missing ones for which no rationale should be shown, which covers both
        // permanently denied and never-asked permissions.
        ArrayList<String> listPermissionsNeeded = new ArrayList();
        List<String> permissionsNeeded = new ArrayList();

        if (!this.addPermission(listPermissionsNeeded, android.Manifest.permission.READ_EXTERNAL_STORAGE)) {
            permissionsNeeded.add("Read Storage");
        }
        if (!this.addPermission(listPermissionsNeeded, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            permissionsNeeded.add("Write Storage");
        }
        if (!this.addPermission(listPermissionsNeeded, android.Manifest.permission.CAMERA)) {
            permissionsNeeded.add("CAMERA");
        }


        // While any permission is still denied, the explanation dialog reopens and asks again with
        // the same request code. One denied for good ("don't ask again") is refused at once on
        // every request, so then the toast tells why and Start asks again. Only when all three
        // are granted does the app move on.
        if (listPermissionsNeeded.size() > 0) {
            if (permissionsNeeded.isEmpty()) {
                this.showPermissionDialog();
            } else {
                Toast.makeText(CPE_SplashScreen.this, "Without Storage Permission We Can Not Serve Our Service In Your SmartPhone :( !!", Toast.LENGTH_LONG).show();
            }
            return;
        } else {
            // Start is made unclickable before leaving so it cannot fire again while the splash
            // finishes.
            startButton.setClickable(false);
            startActivity(new Intent(CPE_SplashScreen.this, CPE_MainActivity.class));
            finish();
            return;
        }

    }

    /**
     * Sure re-requests all three permissions, and the result comes back to
     * onRequestPermissionsResult. Nope only shows a toast.
     */
    public final void showPermissionDialog() {
        final AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);
        alertBuilder.setTitle("Needy Permission !!");
        alertBuilder.setMessage("Please Allow Storage And Camera Permission In Order To Capture And Save Photos In Your SmartPhone :)");
        DialogInterface.OnClickListener sureListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                ActivityCompat.requestPermissions(CPE_SplashScreen.this,
                        new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.CAMERA},
                        permissionRequestCode);
            }
        };
        alertBuilder.setPositiveButton("Sure", sureListener);
        DialogInterface.OnClickListener nopeListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Toast.makeText(CPE_SplashScreen.this, "Without Storage Permission We Can Not Serve Our Service In Your SmartPhone :( !!", Toast.LENGTH_LONG).show();
                alertBuilder.setCancelable(true);
            }
        };
        alertBuilder.setNegativeButton("Nope", nopeListener);
        alertBuilder.show();
    }

    // Adds a missing permission to the list; returns false if it is missing and no rationale should be shown.
    public final boolean addPermission(List<String> permissionsList, String permission) {
        // Below Android M nothing is added and true is returned. Example: CAMERA denied once is
        // added and returns true, because a rationale is due. CAMERA denied with "don't ask again"
        // is added and returns false.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                permissionsList.add(permission);
                if (!this.shouldShowRequestPermissionRationale(permission))
                    return false;
            }
        }
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Drops the pending 10-second runnable so it does not run against a destroyed
            // activity.
            handler.removeCallbacksAndMessages(null);
        }
    }

    public final void showNoNetworkDialog(final Boolean isNetworkIssue) {
        final Dialog noInternetDialog = new Dialog(CPE_SplashScreen.this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        noInternetDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        noInternetDialog.setContentView(R.layout.nonetdialog);
        noInternetDialog.setCancelable(true);
        TextView gotItButton = noInternetDialog.findViewById(R.id.gotit);

        // When isNetworkIssue is false, only the title changes to the VPN text; the body and the
        // button stay the same.
        if (!isNetworkIssue) {
            TextView titleText = noInternetDialog.findViewById(R.id.titleofdialog);
            titleText.setText(R.string.vpntitle);
        }

        gotItButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                noInternetDialog.dismiss();
                // Retry appears only after the user acknowledges the dialog.
                retryButton.setVisibility(View.VISIBLE);
            }
        });
        try {
            noInternetDialog.show();
        } catch (WindowManager.BadTokenException e) {
            // Showing a dialog after the activity window is gone throws BadTokenException, so a
            // toast is shown instead.
            Toast.makeText(this, "Something Went Wrong Please Restart The App.", Toast.LENGTH_SHORT).show();
        }
    }

}
