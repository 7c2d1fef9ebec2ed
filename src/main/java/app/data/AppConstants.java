/*
 * Holds process-wide static state for the data code: ad unit IDs and flags, values read from
 * NativeLoader, cache keys, and lists that the Volley response handlers fill with fetched apps. It
 * also offers a connectivity check, a delayed re-enable of ads through canShowAd, and a scan of
 * network interfaces for tunnel-style names. Nothing here is synchronized, so the handlers and the
 * delayed Runnable touch these fields on whatever threads run them.
 */
package app.data;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.URL;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import apps.AppInfo;
import catalog.AppEntry;
import trending.photo.editor.CyborgPhotoEditor.CPEMyAds.NativeLoader;

public class AppConstants
{
    public static String videoAdUnitId, privacyPolicyUrl = "https://policy.example/privacy-policy.html";
    public static String interstitialAdUnitId = "0", bannerAdUnitId = "0", nativeAdUnitId = "0", latestVersion = "0";
    public static String apiPrivateKey = NativeLoader.getAPIPrivateKey();
    public static String fbInterstitialPlacementId= "YOUR_BANNER_PLACEMENT_ID", fbBannerPlacementId = "YOUR_INTERSTITIAL_PLACEMENT_ID", nativePlacementId = "YOUR_NATIVE_PLACEMENT_ID";
    /**
     * Delay in milliseconds before enableAdAfterDelay sets canShowAd back to true; 35000 gives 35
     * seconds.
     */
    public static int adTimeoutMs = 35000;
    public static boolean canShowAd = true;
    public static String appIdParamName = NativeLoader.getAppIdParamiterName();
    public static String appId = NativeLoader.getAppid();
    public static String secretKey = "YOUR_SECRET_KEY";
    public static String TAG = "AppConstants";

    public static int counter = 0;

    /**
     * Formatted once, at class load, in the default locale's date style; it does not advance if
     * the process keeps running past midnight.
     */
    public static String currentDate = DateFormat.getDateInstance().format(new Date());
    public static String filtersCacheKey = "YOUR_SALT_A", lightFxCacheKey = "YOUR_SALT_B", stickersCacheKey = "YOUR_SALT_C", fontsCacheKey = "YOUR_SALT_D";
    public static boolean loadExtraApps = false, loadMoreApps = false, loadAppsList = false, loadSecondAppsList = false;

    /**
     * The response handlers append to these lists and nothing here clears them, so a second
     * successful response adds its entries a second time.
     */
    public static ArrayList<AppInfo> appsList = new ArrayList<>();
    public static ArrayList<AppInfo> extraApps = new ArrayList<>();
    public static ArrayList<AppInfo> moreApps = new ArrayList<>();
    public static ArrayList<AppInfo> secondAppsList = new ArrayList<>();
    public static ArrayList<AppEntry> appDetails = new ArrayList<>();

    /**
     * Returns true at once when the active network reports connected or connecting; otherwise it
     * checks further. A null ConnectivityManager is treated like having no active network.
     */
    public static Boolean isNetworkAvailable(Context context)
    {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = null;
        if (connectivityManager != null)
        {
            activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        }
        if (activeNetworkInfo == null || !activeNetworkInfo.isConnectedOrConnecting())
        {
            if (activeNetworkInfo == null || !activeNetworkInfo.isConnected() || !connectivityManager.getActiveNetworkInfo().isAvailable())
            {
                if (activeNetworkInfo != null && activeNetworkInfo.isConnected())
                {
                    try
                    {
                        // Probes a well-known host with a 3-second connect timeout and counts only
                        // HTTP 200 as online; an IOException falls through to return false. The
                        // call blocks while it connects.
                        HttpURLConnection connection = (HttpURLConnection) (new URL("http://www.google.com").openConnection());
                        connection.setConnectTimeout(3000);
                        connection.connect();
                        return connection.getResponseCode() == HttpURLConnection.HTTP_OK;
                    } catch (MalformedURLException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                else
                {
                    if (connectivityManager != null)
                    {
                        // Scans every network the manager knows; the first WIFI or MOBILE entry
                        // that is both connected and available yields true, and if none matches
                        // the method returns false.
                        NetworkInfo[] allNetworkInfo = connectivityManager.getAllNetworkInfo();
                        for (NetworkInfo networkInfo : allNetworkInfo)
                        {
                            System.out.println("get network type :::" + networkInfo.getTypeName());
                            if (networkInfo.getTypeName().equalsIgnoreCase("WIFI"))
                            {
                                if (networkInfo.isConnected() && networkInfo.isAvailable())
                                {
                                    return true;
                                }
                            }
                            if (networkInfo.getTypeName().equalsIgnoreCase("MOBILE"))
                            {
                                if (networkInfo.isConnected() && networkInfo.isAvailable())
                                {
                                    return true;
                                }
                            }
                        }
                    }
                }
                return false;
            }
            return true;
        }

        return true;
    }

    public static void enableAdAfterDelay()
    {
        try
        {
            // The no-argument Handler binds to the calling thread's Looper; on a thread without
            // one the constructor throws, the exception is swallowed and canShowAd is left
            // unchanged.
            new Handler().postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    // Nothing in this method clears the flag; the Runnable only sets it back to
                    // true after adTimeoutMs.
                    canShowAd = true;
                }
            }, adTimeoutMs);
        }
        catch(Exception ignore){}
    }

    public static Boolean isVpnActive()
    {
        try
        {
            // iface holds the name of the most recent interface that was up, and each pass tests
            // that name for tun, ppp or pptp; a SocketException ends the scan and returns false.
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            String iface = "";
            for (NetworkInterface intf : interfaces)
            {
                if (intf.isUp())
                {
                    iface = intf.getName();
                }
                if (iface.contains("tun") || iface.contains("ppp") || iface.contains("pptp"))
                {
                    return true;
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        return false;
    }
}
