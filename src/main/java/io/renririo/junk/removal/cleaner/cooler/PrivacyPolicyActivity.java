/*
 * Shows a privacy policy page bundled with the app in a WebView as soon as the screen is created.
 */
package io.renririo.junk.removal.cleaner.cooler;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.greenify.clean.boost.master.R;

public final class PrivacyPolicyActivity extends AppCompatActivity {
    private WebView webView;
    private String policyUrl = "file:///android_asset/privacy_policy.html";

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_policy_main);
        // This lookup must come after setContentView, or findViewById returns null and loadUrl
        // would throw.
        this.webView = (WebView)findViewById(R.id.web_view);
        WebView webView = this.webView;
        webView.loadUrl(policyUrl);
    }
}
