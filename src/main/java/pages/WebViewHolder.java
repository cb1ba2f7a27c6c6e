/*
 * A Fragment whose whole view is a WebView showing a bundled page. createWebView does the setup
 * that both pages share, and onCreateView stores the new view in a static field that other code
 * uses to reach the page. That field points at the newest view, so it changes whenever the
 * fragment's view is recreated.
 */
package pages;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import app.draratia.web.WebAppBridge;
import app.draratia.web.WebViewHandler;

/**
 * The schedules page of MainActivity. The WebView is kept in a static field so that the receivers
 * can run the page's scripts (reloadscheduleslist, setDisableRow).
 */
public class WebViewHolder extends Fragment {
    public static WebView webView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Overwritten on every view creation, so older views are no longer reachable through the
        // field.
        webView = createWebView("file:///android_asset/schedules.html");
        return webView;
    }

    /**
     * A WebView with the bridge as "Android", the WebViewHandler, and the given page loaded.
     */
    @SuppressLint("SetJavaScriptEnabled")
    protected final WebView createWebView(String url) {
        // requireActivity throws IllegalStateException if the fragment is not attached. It is
        // attached while onCreateView runs.
        WebView view = new WebView(requireActivity());
        view.getSettings().setJavaScriptEnabled(true);
        // Added before loadUrl, so the page sees the "Android" object from its first load.
        view.addJavascriptInterface(new WebAppBridge(requireActivity()), "Android");
        view.setWebViewClient(new WebViewHandler(requireActivity()));
        view.loadUrl(url);
        return view;
    }
}
