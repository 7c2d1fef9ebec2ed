/*
 * Fetches four JSON resource lists (filters, light effects, sticker packs and fonts) with Volley,
 * turns their entries into item objects appended to static lists on the editor and text screens,
 * and reports each outcome through a ResourceLoadListener taken from the context. The constructor
 * prepares a key segment and the path suffixes. Each load method joins the base URL, a segment and
 * a suffix, queues a StringRequest and does all of its work in that request's callbacks. On a
 * response whose flag is "1", the whole JSON is passed through AesCipher.encrypt and cached under
 * a key for that list, then the items are parsed. A size threshold decides success, and success
 * also stores the matching version from AppConstants.appDetails in preferences, while JSON errors,
 * request errors and other flags give a false callback.
 */
package l6;

import android.content.Context;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import model.FilterItem;
import app.model.FontItem;
import model.LeakItem;
import model.PhotoItem;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import com.android.volley.toolbox.StringRequest;

import callbacks.ResourceLoadListener;

import app.rating.AppPreferences;

import app.data.AesCipher;
import app.data.AppConstants;

import app.util.AppUtils;

import m.VolleyHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import trending.photo.editor.CyborgPhotoEditor.CPEMyAds.NativeLoader;
import trending.photo.editor.CyborgPhotoEditor.CPE_PhotoEditingActivity2;
import trending.photo.editor.CyborgPhotoEditor.CPE_StickerViewNew.textmodule.TextActivity;

/**
 * Sends the requests for the filter, light effect, sticker and font lists and reports the result to the listener.
 */

public class EffectsApiLoader {

    /**
     * Used for the listener cast, the toasts, the cache writes and the Volley queue, so it must
     * stay valid until every queued request has called back.
     */
    public Context context;
    /**
     * baseUrl is read once, when the object is built. appKey becomes the middle URL segment for
     * filters, light effects and fonts.
     */
    public String appKey, baseUrl = AppUtils.getBaseUrl();
    public String stickerApiPath, filterApiPath, lightFxApiPath, fontApiPath;
    public String assetFolder;
    /**
     * Holds the stored version strings that are compared with AppConstants.appDetails after a
     * successful load.
     */
    public AppPreferences preferences;

    /**
     * Reassigned by every load method; the callbacks read this field when they run, not when the
     * request is queued.
     */
    public ResourceLoadListener listener;

    public EffectsApiLoader(Context context) {

        // If decryption throws for any reason, the literal "00" is used as the segment instead, so
        // the constructor still finishes and the URLs can still be built.
        String decryptedString;
        try {
            decryptedString = AesCipher.decrypt(NativeLoader.getMainApisFilesOfResources());
        } catch (Exception e) {
            decryptedString = "00";
            e.printStackTrace();
        }
        appKey = decryptedString;
        // Only loadStickers uses this folder, and it uses it in place of appKey.
        assetFolder = "/CyborgPhotoEditor/";
        stickerApiPath = "/MainStickerApi.json";
        filterApiPath = "/MainFiltersApi.json";
        lightFxApiPath = "/MainLightLeakApi.json";
        fontApiPath = "/MainFontsApi.json";
        this.context = context;


        preferences = new AppPreferences(context);
    }

    /**
     * Loading Filters data from the api url
     */
    public void loadFilters() {


        // The context must implement ResourceLoadListener. The cast runs on every call, before the
        // request is queued, and fails with a ClassCastException otherwise.
        listener = (ResourceLoadListener) context;

        // With base B and key K this gives B + K + "/MainFiltersApi.json".
        String fullPath = baseUrl + appKey + filterApiPath;
        // This StringRequest constructor sends a GET. The first listener receives the body and the
        // second receives failures.
        StringRequest request = new StringRequest(fullPath, new Response.Listener<String>() {
            @Override
            public void onResponse(String result) {

                JSONObject mainObject;
                try {
                    // A body that is not a JSON object reports false and stops before anything is
                    // cached or added.
                    mainObject = new JSONObject(result);
                } catch (JSONException e) {
                    e.printStackTrace();
                    listener.onFilterDownloadDone(false);
                    return;
                }
                try {
                    // org.json's getString also turns a numeric 1 into "1", so both forms match. A
                    // missing flag throws and is caught at the outer catch.
                    String flag = mainObject.getString("flag");
                    if (flag.equals("1")) {
                        try {
                            try {
                                // The response is cached before its data is parsed, so a flag-"1"
                                // body is stored even if parsing below fails. Cipher exceptions
                                // are only printed, so a failed cache write never changes the
                                // reported result.
                                AppUtils.cacheData(context, AesCipher.encrypt(mainObject.toString()), AppConstants.filtersCacheKey);
                            } catch (NoSuchPaddingException e) {
                                e.printStackTrace();
                            } catch (NoSuchAlgorithmException e) {
                                e.printStackTrace();
                            } catch (InvalidAlgorithmParameterException e) {
                                e.printStackTrace();
                            } catch (InvalidKeyException e) {
                                e.printStackTrace();
                            } catch (BadPaddingException e) {
                                e.printStackTrace();
                            } catch (IllegalBlockSizeException e) {
                                e.printStackTrace();
                            }
                            // Expected shape: data → category objects → item objects, each with
                            // name, filterlink, thumblink and id.
                            JSONObject dataObject = mainObject.getJSONObject("data");
                            JSONArray categoryNames = dataObject.names();
                            if (categoryNames != null) {
                                for (int i = 0; i < categoryNames.length(); i++) {
                                    JSONObject catObject = dataObject.getJSONObject(categoryNames.getString(i));
                                    JSONArray itemNames = catObject.names();
                                    if (itemNames != null) {
                                        for (int j = 0; j < itemNames.length(); j++) {
                                            // Each lookup throws JSONException if its key is
                                            // missing. That is caught at the inner catch and
                                            // reported as false, and items already added in this
                                            // pass stay in the list.
                                            String name = catObject.getJSONObject(itemNames.getString(j)).getString("name");
                                            String filterLink = catObject.getJSONObject(itemNames.getString(j)).getString("filterlink");
                                            String thumbLink = catObject.getJSONObject(itemNames.getString(j)).getString("thumblink");
                                            String id = catObject.getJSONObject(itemNames.getString(j)).getString("id");

                                            CPE_PhotoEditingActivity2.filterItems.add(new FilterItem(name, filterLink, thumbLink, id));
                                        }
                                    } else {
                                        //Handle Error for category filter
                                        listener.onFilterDownloadDone(false);
                                        // org.json's names() returns null for an empty object, so
                                        // an empty category stops the whole load with false and
                                        // skips the threshold check. Items from earlier categories
                                        // are left in place.
                                        return;
                                    }
                                }

                            } else {
                                // This path does not return. It falls through to the threshold
                                // check, which can still pass on items left from earlier calls.
                                Toast.makeText(context, "Sorry!! Server Not Responding Properly.", Toast.LENGTH_LONG).show();
                            }
                            // Success needs at least 33 items in the shared list, counting any
                            // items left from earlier calls. For example, 3 categories of 11 keys
                            // each add 3 × 11 = 33 items and pass.
                            if (CPE_PhotoEditingActivity2.filterItems.size() >= 33) {
                                //Success
                                if (!AppConstants.appDetails.isEmpty()) {
                                    // Index 0 of appDetails carries the filter version. The stored
                                    // value defaults to "1", so if appDetails holds "2" and
                                    // nothing is stored, "2" ≠ "1" and "2" is written. Nothing is
                                    // written when appDetails is empty or the values already
                                    // match.
                                    if (!AppConstants.appDetails.get(0).version.equals(preferences.preferences.getString("FilterVersion", "1"))) {
                                        // A fresh editor is taken for each write; apply() saves
                                        // asynchronously and does not report failure.
                                        preferences.editor = preferences.preferences.edit();
                                        preferences.editor.putString("FilterVersion", AppConstants.appDetails.get(0).version);
                                        preferences.editor.apply();
                                    }
                                }
                                listener.onFilterDownloadDone(true);

                            } else {
                                listener.onFilterDownloadDone(false);
                            }

                        } catch (JSONException e) {
                            listener.onFilterDownloadDone(false);
                        }
                    } else {
                        // A flag other than "1" shows a toast and reports false.
                        Toast.makeText(context, "Server Not Responding Sorry!!", Toast.LENGTH_LONG).show();
                        listener.onFilterDownloadDone(false);
                    }
                } catch (JSONException e) {
                    listener.onFilterDownloadDone(false);
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network or HTTP failure nothing is cached or appended.
                listener.onFilterDownloadDone(false);
            }
        });


        // Only queues the request, so loadFilters returns before any callback fires.
        VolleyHelper.getInstance(context).add(request);
    }

    /**
     * Loading LightFx data from the api url
     */
    public void loadLightFx() {

        // Same cast rule as loadFilters: the context must implement ResourceLoadListener.
        listener = (ResourceLoadListener) context;


        // With base B and key K this gives B + K + "/MainLightLeakApi.json".
        String fullPath = baseUrl + appKey + lightFxApiPath;
        StringRequest request = new StringRequest(fullPath, new Response.Listener<String>() {

            @Override
            public void onResponse(String result) {
                JSONObject mainObject;
                try {
                    mainObject = new JSONObject(result);
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Light-effect results all go through onLightFxDownloadDone.
                    listener.onLightFxDownloadDone(false);
                    return;
                }
                try {
                    String flag = mainObject.getString("flag");
                    if (flag.equals("1")) {
                        try {
                            try {
                                // As with filters, the body is cached before parsing, and cipher
                                // exceptions are only printed.
                                AppUtils.cacheData(context, AesCipher.encrypt(mainObject.toString()), AppConstants.lightFxCacheKey);
                            } catch (NoSuchPaddingException e) {
                                e.printStackTrace();
                            } catch (NoSuchAlgorithmException e) {
                                e.printStackTrace();
                            } catch (InvalidAlgorithmParameterException e) {
                                e.printStackTrace();
                            } catch (InvalidKeyException e) {
                                e.printStackTrace();
                            } catch (BadPaddingException e) {
                                e.printStackTrace();
                            } catch (IllegalBlockSizeException e) {
                                e.printStackTrace();
                            }
                            // Same two-level shape as filters, but each item carries name,
                            // effectlink, thumblink, blendertype and id.
                            JSONObject dataObject = mainObject.getJSONObject("data");
                            JSONArray categoryNames = dataObject.names();
                            if (categoryNames != null) {
                                for (int i = 0; i < categoryNames.length(); i++) {
                                    JSONObject catObject = dataObject.getJSONObject(categoryNames.getString(i));
                                    JSONArray itemNames = catObject.names();
                                    if (itemNames != null) {
                                        for (int j = 0; j < itemNames.length(); j++) {
                                            String name = catObject.getJSONObject(itemNames.getString(j)).getString("name");
                                            String effectLink = catObject.getJSONObject(itemNames.getString(j)).getString("effectlink");
                                            String thumbLink = catObject.getJSONObject(itemNames.getString(j)).getString("thumblink");
                                            // getInt accepts a number or a numeric string. Any
                                            // other value throws and ends the load with false.
                                            int blenderType = catObject.getJSONObject(itemNames.getString(j)).getInt("blendertype");
                                            String id = catObject.getJSONObject(itemNames.getString(j)).getString("id");

                                            CPE_PhotoEditingActivity2.leakItems.add(new LeakItem(name, effectLink, thumbLink, blenderType, id));
                                        }
                                    } else {
                                        //Handle Error for category filter
                                        listener.onLightFxDownloadDone(false);
                                        // An empty category reports false and returns at once,
                                        // keeping the items added so far.
                                        return;
                                    }


                                }


                            } else {
                                // As with filters, no return here: the threshold check below still
                                // runs.
                                Toast.makeText(context, "Sorry!! Server Not Responding Properly.", Toast.LENGTH_LONG).show();
                            }

                            // Needs at least 45 light-effect items, counting any left from earlier
                            // calls. For example, 5 categories of 9 items give 45 and pass.
                            if (CPE_PhotoEditingActivity2.leakItems.size() >= 45) {
                                //Success
                                if (!AppConstants.appDetails.isEmpty()) {
                                    // Index 1 of appDetails carries this version, stored under
                                    // "LightFXVersion" with a default of "1". Fewer than two
                                    // entries in appDetails would make this get throw, and that is
                                    // not caught here.
                                    if (!AppConstants.appDetails.get(1).version.equals(preferences.preferences.getString("LightFXVersion", "1"))) {
                                        preferences.editor = preferences.preferences.edit();
                                        preferences.editor.putString("LightFXVersion", AppConstants.appDetails.get(1).version);
                                        preferences.editor.apply();
                                    }
                                }
                                listener.onLightFxDownloadDone(true);

                            } else {
                                listener.onLightFxDownloadDone(false);
                            }

                        } catch (JSONException e) {
                            listener.onLightFxDownloadDone(false);
                        }
                    } else {
                        Toast.makeText(context, "Server Not Responding Sorry!!", Toast.LENGTH_LONG).show();
                        listener.onLightFxDownloadDone(false);
                    }
                } catch (JSONException e) {
                    listener.onLightFxDownloadDone(false);
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure nothing is cached or appended.
                listener.onLightFxDownloadDone(false);
            }
        });


        VolleyHelper.getInstance(context).add(request);
    }

    /**
     * Loading Stickers data from the api url
     */
    public void loadStickers() {


        // Same cast rule as the other load methods.
        listener = (ResourceLoadListener) context;


        // Uses assetFolder rather than appKey, giving B + "/CyborgPhotoEditor/" +
        // "/MainStickerApi.json".
        String fullPath = baseUrl + assetFolder + stickerApiPath;
        StringRequest request = new StringRequest(fullPath, new Response.Listener<String>() {
            @Override
            public void onResponse(String result) {

                JSONObject mainObject;
                try {
                    mainObject = new JSONObject(result);
                } catch (JSONException e) {
                    e.printStackTrace();
                    listener.onStickerDownloadDone(false);
                    return;

                }
                try {
                    String flag = mainObject.getString("flag");
                    if (flag.equals("1")) {
                        try {
                            try {
                                // Cached before parsing, under the sticker cache key.
                                AppUtils.cacheData(context, AesCipher.encrypt(mainObject.toString()), AppConstants.stickersCacheKey);
                            } catch (NoSuchPaddingException e) {
                                e.printStackTrace();
                            } catch (NoSuchAlgorithmException e) {
                                e.printStackTrace();
                            } catch (InvalidAlgorithmParameterException e) {
                                e.printStackTrace();
                            } catch (InvalidKeyException e) {
                                e.printStackTrace();
                            } catch (BadPaddingException e) {
                                e.printStackTrace();
                            } catch (IllegalBlockSizeException e) {
                                e.printStackTrace();
                            }
                            // Only one level here: data.main holds the pack objects directly, each
                            // with name, logolink, ziplink and iconlink. A missing "main" throws
                            // and reports false.
                            JSONObject dataObject = mainObject.getJSONObject("data");
                            JSONObject packsObject = dataObject.getJSONObject("main");
                            JSONArray itemNames = packsObject.names();
                            if (itemNames != null) {
                                for (int i = 0; i < itemNames.length(); i++) {
                                    String name = packsObject.getJSONObject(itemNames.getString(i)).getString("name");
                                    String logoLink = packsObject.getJSONObject(itemNames.getString(i)).getString("logolink");
                                    String zipLink = packsObject.getJSONObject(itemNames.getString(i)).getString("ziplink");
                                    String iconLink = packsObject.getJSONObject(itemNames.getString(i)).getString("iconlink");
                                    // The constructor takes the links in the order zip, logo,
                                    // icon, not the order they were read, and its last argument is
                                    // null.
                                    CPE_PhotoEditingActivity2.stickerPacks.add(new PhotoItem(name, zipLink, logoLink, iconLink, null));
                                }

                                // Needs at least 2 packs in the shared list, counting packs from
                                // earlier calls. One pack on a first call gives 1 and fails.
                                if (CPE_PhotoEditingActivity2.stickerPacks.size() >= 2) {
                                    //Success
                                    if (!AppConstants.appDetails.isEmpty()) {
                                        // Index 2 of appDetails holds the sticker version. The
                                        // stored value is read through getStickersVersion and
                                        // written under "StickersVersion".
                                        if (!AppConstants.appDetails.get(2).version.equals(preferences.getStickersVersion())) {
                                            preferences.editor = preferences.preferences.edit();
                                            preferences.editor.putString("StickersVersion", AppConstants.appDetails.get(2).version);
                                            preferences.editor.apply();
                                        }
                                    }
                                    listener.onStickerDownloadDone(true);

                                } else {
                                    listener.onStickerDownloadDone(false);
                                }


                            } else {
                                // An empty "main" object reports false with no toast, unlike the
                                // empty-data case for filters and light effects.
                                listener.onStickerDownloadDone(false);
                            }

                        } catch (JSONException e) {
                            listener.onStickerDownloadDone(false);
                        }

                    } else {
                        Toast.makeText(context, "Server Not Responding Sorry!!", Toast.LENGTH_LONG).show();
                        listener.onStickerDownloadDone(false);
                    }

                } catch (JSONException e) {
                    listener.onStickerDownloadDone(false);
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                listener.onStickerDownloadDone(false);
            }
        });


        VolleyHelper.getInstance(context).add(request);
    }


    /**
     * Loading Fonts data from the api url
     */
    public void loadFonts() {


        // Same cast rule as the other load methods.
        listener = (ResourceLoadListener) context;

        // With base B and key K this gives B + K + "/MainFontsApi.json".
        String fullPath = baseUrl + appKey + fontApiPath;
        StringRequest request = new StringRequest(fullPath, new Response.Listener<String>() {
            @Override
            public void onResponse(String result) {

                JSONObject mainObject;
                try {
                    mainObject = new JSONObject(result);
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Font results go through onListLoaded rather than a font-named callback.
                    listener.onListLoaded(false);
                    return;
                }
                try {
                    String flag = mainObject.getString("flag");
                    if (flag.equals("1")) {
                        try {
                            try {
                                // Cached before parsing, under the fonts cache key.
                                AppUtils.cacheData(context, AesCipher.encrypt(mainObject.toString()), AppConstants.fontsCacheKey);
                            } catch (NoSuchPaddingException e) {
                                e.printStackTrace();
                            } catch (NoSuchAlgorithmException e) {
                                e.printStackTrace();
                            } catch (InvalidAlgorithmParameterException e) {
                                e.printStackTrace();
                            } catch (InvalidKeyException e) {
                                e.printStackTrace();
                            } catch (BadPaddingException e) {
                                e.printStackTrace();
                            } catch (IllegalBlockSizeException e) {
                                e.printStackTrace();
                            }
                            JSONObject dataObject = mainObject.getJSONObject("data");
                            // Same single-level shape as stickers, but each entry carries name,
                            // logolink, ziplink and type.
                            JSONObject packsObject = dataObject.getJSONObject("main");
                            JSONArray itemNames = packsObject.names();
                            if (itemNames != null) {
                                for (int i = 0; i < itemNames.length(); i++) {
                                    String name = packsObject.getJSONObject(itemNames.getString(i)).getString("name");
                                    String logoLink = packsObject.getJSONObject(itemNames.getString(i)).getString("logolink");
                                    String zipLink = packsObject.getJSONObject(itemNames.getString(i)).getString("ziplink");
                                    String type = packsObject.getJSONObject(itemNames.getString(i)).getString("type");
                                    // FontItem receives the zip link before the logo link, then
                                    // the type, with null as its last argument.
                                    TextActivity.fontList.add(new FontItem(name, zipLink, logoLink, type, null));
                                }


                                // Any font in TextActivity.fontList counts, including fonts from
                                // earlier calls, so one font is enough for success.
                                if (TextActivity.fontList.size() >= 1) {
                                    //Success
                                    if (!AppConstants.appDetails.isEmpty()) {
                                        // Index 3 of appDetails holds the font version. It is read
                                        // through getFontsVersion and written under
                                        // "FontsVersion".
                                        if (!AppConstants.appDetails.get(3).version.equals(preferences.getFontsVersion())) {
                                            preferences.editor = preferences.preferences.edit();
                                            preferences.editor.putString("FontsVersion", AppConstants.appDetails.get(3).version);
                                            preferences.editor.apply();
                                        }
                                    }
                                    listener.onListLoaded(true);

                                } else {
                                    listener.onListLoaded(false);
                                }

                            } else {
                                // An empty "main" object reports false without a toast.
                                listener.onListLoaded(false);
                            }

                        } catch (JSONException e) {
                            listener.onListLoaded(false);
                        }

                    } else {
                        Toast.makeText(context, "Server Not Responding Sorry!!", Toast.LENGTH_LONG).show();
                        listener.onListLoaded(false);
                    }

                } catch (JSONException e) {
                    listener.onListLoaded(false);
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure nothing is cached or added to fontList.
                listener.onListLoaded(false);
            }
        });


        VolleyHelper.getInstance(context).add(request);
    }
}
