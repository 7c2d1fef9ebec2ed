/*
 * Privacy policy screen that loads AppConstants.privacyPolicyUrl into a WebView. The on-screen
 * back button closes the screen at once.
 */
package trending.photo.editor.CyborgPhotoEditor.CPEMyAds.Activities;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.data.AppConstants;

import base.BaseActivity;

import trending.photo.editor.CyborgPhotoEditor.R;

/**
 * Shows the privacy policy page (AppConstants.privacyPolicyUrl) in a WebView.
 */
public class PPolicyActivity extends BaseActivity {

    public WebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ppolicy);

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        webView = findViewById(R.id.policyWebView);
        // Links open inside this WebView instead of a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(AppConstants.privacyPolicyUrl);
    }

    @Override
    public void onBackPressed() {
        // The back key steps through pages visited inside the WebView before it leaves the screen.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
