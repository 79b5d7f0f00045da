/*
 * Shows the bundled user policy HTML in a WebView, using the same layout as the privacy policy
 * screen.
 */
package io.renririo.junk.removal.cleaner.cooler;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.greenify.clean.boost.master.R;

public final class UserPolicyActivity extends AppCompatActivity {
    private WebView webView;
    /**
     * The path must match an HTML file in the assets folder, or the WebView shows an error page.
     */
    private String policyUrl = "file:///android_asset/userpolicy.html";

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_policy_main);
        this.webView = (WebView)findViewById(R.id.web_view);
        WebView webView = this.webView;
        // The page loads inside the app's own WebView, not an external browser.
        webView.loadUrl(policyUrl);
    }
}
