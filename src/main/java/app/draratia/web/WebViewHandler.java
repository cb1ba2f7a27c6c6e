/*
 * Decides for each navigation whether a URL loads in place or is sent out through an ACTION_VIEW
 * intent.
 */
package app.draratia.web;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * WebViewClient of the bundled pages other than the form. Links to other bundled pages stay in
 * the WebView; any other address is handed to the system (browser, mail and so on).
 */
public final class WebViewHandler extends WebViewClient {
    public final Activity activity;

    public WebViewHandler(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url.startsWith("file:///android_asset/")) {
            return false;
        }
        // Returning true below stops the WebView from loading the URL. If no app can handle the
        // address, startActivity throws ActivityNotFoundException.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        return true;
    }
}
