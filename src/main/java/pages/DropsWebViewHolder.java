/*
 * Uses the same WebView setup as WebViewHolder, pointed at mydrops.html and kept in its own static
 * field.
 */
package pages;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

/**
 * The saved drops page of MainActivity; MainReceiver runs its setdropslist1 through the static
 * WebView.
 */
public final class DropsWebViewHolder extends WebViewHolder {
    /**
     * This static field hides WebViewHolder.webView, so the two pages keep separate references.
     */
    public static WebView webView;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Each new view replaces the reference, so it always names the page created last.
        webView = createWebView("file:///android_asset/mydrops.html");
        return webView;
    }
}
