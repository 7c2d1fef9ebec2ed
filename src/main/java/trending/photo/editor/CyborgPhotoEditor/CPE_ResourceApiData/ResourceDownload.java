/*
 * Activity that lists downloadable font packs and fetches and unpacks the one the user picks.
 * onCreate fills the static TextActivity.fontList, which is shared with other screens. It is
 * filled from the network when the stored fonts version is out of date, otherwise from memory or
 * from an encrypted preference cache, falling back to the network. onListLoaded then binds that
 * list to the RecyclerView. startDownload records the chosen index in sel_index and downloads the
 * pack's zip into a folder under fontdir. The static unpackFont later reads sel_index and fontdir,
 * checks every zip entry stays inside the target folder, extracts the zip and reads info.json.
 */
package trending.photo.editor.CyborgPhotoEditor.CPE_ResourceApiData;

import base.BaseActivity;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.FontListAdapter;

import l6.EffectsApiLoader;

import app.data.AesCipher;
import app.data.AppConstants;

import callbacks.ResourceLoadListener;
import app.listener.DownloadStateListener;

import app.model.FontItem;

import app.rating.AppPreferences;
import app.rating.DownloadStartListener;
import app.rating.DismissListener;
import app.rating.DownloadCallback;
import app.rating.DownloadClickListener;
import app.rating.PauseListener;
import app.rating.ProgressListener;

import app.util.AppUtils;

import app.zip.ZipExtractor;

import java.io.File;
import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import trending.photo.editor.CyborgPhotoEditor.CPE_StickerViewNew.textmodule.TextActivity;
import trending.photo.editor.CyborgPhotoEditor.R;

import downloader.DownloadRequest;
import downloader.DownloadRequestBuilder;

public class ResourceDownload extends BaseActivity implements DownloadStateListener, ResourceLoadListener {

    /**
     * Holds the id returned by downloader.start for the current download.
     */
    public int down_id = 0;
    /**
     * Index into TextActivity.fontList of the pack being downloaded. startDownload sets it, and
     * the zip URL, the save path and unpackFont's info.json path all read it.
     */
    public int sel_index;
    public ImageView closeButton, cancel_prog;
    public TextView prog_value;
    public FontListAdapter adapter;
    public ZipExtractor fileUnzipper = new ZipExtractor();
    /**
     * Root folder for packs; each pack is saved in a subfolder named after the pack.
     */
    public File fontdir;
    public Dialog dialog;
    public EffectsApiLoader apiLoader;
    public RecyclerView fontRecycler;
    public ProgressBar loadingBar;
    public LinearLayout downloadApiLayout;

    public AppPreferences appPreferences;

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Returns RESULT_OK whether the screen is left by the back key or by the close button,
        // which calls this method.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_resource_download);

        apiLoader = new EffectsApiLoader(this);
        appPreferences = new AppPreferences(this);

        closeButton = findViewById(R.id.buttonclose);
        closeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        loadingBar = findViewById(R.id.loadingPB);

        fontRecycler = findViewById(R.id.fontdetailsRV);

        // The list counts as stale only when appDetails is non-empty and entry 3's version differs
        // from the stored fonts version, so appDetails must then hold at least four entries. An
        // empty appDetails skips the version check and uses the local data.
        if ((AppConstants.appDetails.size() != 0 && !AppConstants.appDetails.get(3).version.equals(appPreferences.getFontsVersion()))) {
            // A new list replaces the shared static one, so other screens that read
            // TextActivity.fontList also stop seeing the old packs.
            TextActivity.fontList = new ArrayList<>();
            // A missing network or an active VPN each show a toast and close the screen instead of
            // loading.
            if (AppConstants.isNetworkAvailable(ResourceDownload.this)) {
                if (!AppConstants.isVpnActive()) {
                    apiLoader.loadFonts();
                } else {
                    Toast.makeText(ResourceDownload.this, "Turn Off The VPN!!", Toast.LENGTH_SHORT).show();
                    finish();
                }
            } else {
                Toast.makeText(ResourceDownload.this, "No Internet Connection!!", Toast.LENGTH_SHORT).show();
                finish();
            }
        } else {
            // The shared list is empty in memory, so the encrypted cache stored in preferences is
            // tried first.
            if (TextActivity.fontList.size() == 0) {
                String fontsJson = null;
                try {
                    // Any decryption failure leaves fontsJson null, which falls through to the
                    // network load below.
                    String storedFonts = AppUtils.readPreference(ResourceDownload.this, AppConstants.fontsCacheKey);
                    if (storedFonts != null)
                        fontsJson = AesCipher.decrypt(storedFonts);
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
                if (fontsJson != null) {
                    try {
                        // The expected shape is data.main holding one object per pack, each with
                        // name, logolink, ziplink and type. A missing key throws JSONException and
                        // leads to the network path below.
                        JSONObject root = new JSONObject(fontsJson);
                        JSONObject data = root.getJSONObject("data");
                        JSONObject packs = data.getJSONObject("main");
                        // names() gives null for an empty main object; the list then stays empty
                        // and the network load is used.
                        JSONArray names = packs.names();
                        if (names != null) {
                            for (int i = 0; i < names.length(); i++) {
                                String name = packs.getJSONObject(names.getString(i)).getString("name");
                                String logoLink = packs.getJSONObject(names.getString(i)).getString("logolink");
                                String zipLink = packs.getJSONObject(names.getString(i)).getString("ziplink");
                                String type = packs.getJSONObject(names.getString(i)).getString("type");
                                // FontItem takes the zip link before the logo link, the reverse of
                                // the order in which they are read.
                                TextActivity.fontList.add(new FontItem(name, zipLink, logoLink, type, null));
                            }
                        }
                        // The cache counts as usable only if it yielded at least one pack;
                        // otherwise it is treated like an empty cache.
                        boolean listShown = false;
                        if (TextActivity.fontList.size() >= 1) {
                            listShown = true;
                            onListLoaded(listShown);
                        }
                        if (!listShown) {
                            if (AppConstants.isNetworkAvailable(ResourceDownload.this)) {
                                if (!AppConstants.isVpnActive()) {
                                    apiLoader.loadFonts();
                                } else {
                                    Toast.makeText(ResourceDownload.this, "Turn Off The VPN!!", Toast.LENGTH_SHORT).show();
                                    finish();
                                }
                            } else {
                                Toast.makeText(ResourceDownload.this, "No Internet Connection!!", Toast.LENGTH_SHORT).show();
                                finish();
                            }
                        }

                    } catch (JSONException e) {
                        // A malformed cache takes the same network, VPN or close path as an empty
                        // one.
                        boolean listShown = false;
                        if (!listShown) {
                            if (AppConstants.isNetworkAvailable(ResourceDownload.this)) {
                                if (!AppConstants.isVpnActive()) {
                                    apiLoader.loadFonts();
                                } else {
                                    Toast.makeText(ResourceDownload.this, "Turn Off The VPN!!", Toast.LENGTH_SHORT).show();
                                    finish();
                                }
                            } else {
                                Toast.makeText(ResourceDownload.this, "No Internet Connection!!", Toast.LENGTH_SHORT).show();
                                finish();
                            }
                        }
                    }

                } else {
                    // Reached when nothing was cached or decryption failed.
                    if (AppConstants.isNetworkAvailable(ResourceDownload.this)) {
                        if (!AppConstants.isVpnActive()) {
                            apiLoader.loadFonts();
                        } else {
                            Toast.makeText(ResourceDownload.this, "Turn Off The VPN!!", Toast.LENGTH_SHORT).show();
                            finish();
                        }
                    } else {
                        Toast.makeText(ResourceDownload.this, "No Internet Connection!!", Toast.LENGTH_SHORT).show();
                        finish();
                    }
                }
            } else {
                // The list is already in memory, so it is shown without any network call.
                onListLoaded(true);
            }
        }

        // This resolves to <external storage>/<app name>/.fonts/. mkdir creates only the last
        // folder, and its result is ignored.
        fontdir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + getResources().getString(R.string.app_name) + "/" + ".fonts/");
        fontdir.mkdir();

        downloadApiLayout = findViewById(R.id.downloadApiLL);
        downloadApiLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unlike the loads in onCreate, this retry runs no network or VPN check.
                apiLoader.loadFonts();
            }
        });

    }

    @Override
    public void onListLoaded(boolean complete) {
        boolean shown = false;
        if (complete) {
            shown = true;
            fontRecycler.setHasFixedSize(true);
            LinearLayoutManager layoutManager = new LinearLayoutManager(ResourceDownload.this, LinearLayoutManager.VERTICAL, false);
            fontRecycler.setLayoutManager(layoutManager);
            // The adapter wraps the same static list, so notifyDataSetChanged in unpackFont
            // refreshes this view.
            adapter = new FontListAdapter(ResourceDownload.this, TextActivity.fontList);
            fontRecycler.setAdapter(adapter);
            loadingBar.setVisibility(View.GONE);
        }

        if (!shown) {
            Toast.makeText(this, "Downloading Failed or Internet Error !!", Toast.LENGTH_SHORT).show();
            loadingBar.setVisibility(View.GONE);
            finish();
        }

    }

    @Override
    public void startDownload(int position) {
        boolean downloaded = false;
        File fontZip = new File(fontdir, TextActivity.fontList.get(position).name + "/" + ".zip");
        File fontInfo = new File(fontdir, TextActivity.fontList.get(position).name + "/" + "info.json");
        if (fontZip.exists() && fontInfo.exists()) {
            downloaded = true;
        }
        if (downloaded) {
            Toast.makeText(this, "Already Downloaded!!", Toast.LENGTH_SHORT).show();
        } else if (!isWithin(fontdir, new File(fontdir, TextActivity.fontList.get(position).name))) {
            Toast.makeText(this, "Something Went Wrong!!", Toast.LENGTH_SHORT).show();
        } else {
            // sel_index must be set before the download starts, because the listeners and
            // unpackFont read it to find the pack.
            sel_index = position;
            dialog = new Dialog(ResourceDownload.this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.downloadingprogress);
            dialog.setCancelable(false);

            prog_value = dialog.findViewById(R.id.progresstextview);
            // The dialog starts at 0 with a percent sign, filled into the R.string.downloading
            // format.
            prog_value.setText(getString(R.string.downloading, "Downloading..  ", 0, "%"));
            cancel_prog = dialog.findViewById(R.id.cancelprocess);
            cancel_prog.setOnClickListener(new DownloadClickListener(ResourceDownload.this));
            try {
                // show() throws BadTokenException when the activity's window token is not valid.
                // The toast replaces the dialog, and the download below still starts.
                dialog.show();
            } catch (WindowManager.BadTokenException e) {
                Toast.makeText(ResourceDownload.this, "Loading... Please Wait!", Toast.LENGTH_SHORT).show();
            }

            String zipUrl = TextActivity.fontList.get(sel_index).zipLink;
            // The zip is saved as <fontdir>/<name>/.zip, the same file the already-downloaded
            // check at the top looks for.
            String zipPath = fontdir.getPath()+"/"+TextActivity.fontList.get(sel_index).name;
            String zipName = ".zip";

            final DownloadRequestBuilder request = new DownloadRequestBuilder(zipUrl, zipPath, zipName);

            DownloadRequest downloader = new DownloadRequest(request);

            // Each listener object gets this activity so that download events can reach it.
            downloader.startListener = new DownloadStartListener(ResourceDownload.this);
            downloader.pauseListener = new PauseListener(ResourceDownload.this);
            downloader.cancelListener = new DismissListener(ResourceDownload.this);
            downloader.progressListener = new ProgressListener(ResourceDownload.this);
            down_id = downloader.start(new DownloadCallback(ResourceDownload.this));
        }
    }

    @Override
    public void onFilterDownloadDone(boolean isDownloaded) {

    }

    @Override
    public void onLightFxDownloadDone(boolean isDownloaded) {

    }

    @Override
    public void onStickerDownloadDone(boolean isDownloaded) {

    }

    // Unzips a downloaded font pack and refreshes the list when its info.json names at least one file.
    public static boolean unpackFont(ResourceDownload download, File fontZip, File fontsdir) {

        // checkZipEntries runs before unzip, so a zip with an escaping entry is rejected before
        // any file is extracted. An IOException from either step shows a toast and returns false.
        boolean unzipped = false;
        try {
            checkZipEntries(fontZip, fontsdir);
            download.fileUnzipper.unzip(fontZip.getPath(), fontsdir.getPath());
            unzipped = true;
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(download, "Something Went Wrong!!", Toast.LENGTH_SHORT).show();
        }

        if (unzipped) {
            boolean installed = false;

            ArrayList<String> listPath = new ArrayList();

            // info.json is looked up under download.fontdir plus the selected pack name, not under
            // the fontsdir argument, so the zip must extract the pack's folder there.
            String infoPath = download.fontdir.getPath() + "/" + TextActivity.fontList.get(download.sel_index).name + "/" + "info.json";

            ArrayList<String> libFiles = new ArrayList();
            String infoJson = AppUtils.readFile(infoPath);
            // info.json must be a JSON array of file names. A parse error leaves libFiles empty,
            // which leads to the failure toast and a false result.
            try {
                JSONArray fileNames = new JSONArray(infoJson);

                for (int i = 0; i < fileNames.length(); i++) {
                    // Example: ["a.ttf","b.otf"] in pack Retro gives fontdir/Retro/a.ttf and
                    // fontdir/Retro/b.otf.
                    libFiles.add(download.fontdir.getPath() + "/" + TextActivity.fontList.get(download.sel_index).name + "/" + fileNames.get(i).toString());
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            listPath = libFiles;

            // Only the count is used. One or more listed files counts as installed and refreshes
            // the list.
            if (listPath.size() >= 1) {
                installed = true;
                download.adapter.notifyDataSetChanged();
            } else {
                Toast.makeText(download, "Something Went Wrong!!", Toast.LENGTH_SHORT).show();
            }

            return installed;
        } else {
            return unzipped;
        }

    }

    /**
     * Canonical paths resolve ".." and symbolic links before the comparison. The target itself
     * equal to base counts as inside. The added separator stops /s/.fontsX from matching base
     * /s/.fonts. An IOException while resolving is treated as outside.
     */
    private static boolean isWithin(File base, File target) {
        try {
            String basePath = base.getCanonicalPath();
            String targetPath = target.getCanonicalPath();
            return targetPath.equals(basePath) || targetPath.startsWith(basePath + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Checks every entry name before extraction and throws on the first one that would land
     * outside destDir. For example, "../../a.ttf" fails. The finally block closes the ZipFile
     * whether or not an entry fails.
     */
    private static void checkZipEntries(File zip, File destDir) throws IOException {
        ZipFile zipFile = new ZipFile(zip);
        try {
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                String entryName = entries.nextElement().getName();
                if (!isWithin(destDir, new File(destDir, entryName))) {
                    throw new IOException("Invalid zip entry: " + entryName);
                }
            }
        } finally {
            zipFile.close();
        }
    }
}
