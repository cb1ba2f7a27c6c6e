/*
 * Opens a page that hosts a WebView, loads the bundled add.html into it, and exposes WebAppBridge
 * to the page's scripts under the name "Android". WebViewHandler handles page navigation. The add
 * and back buttons both go through ActionClickListener and are told apart by codes 0 and 1. The
 * action bar's up arrow closes the activity.
 */
package com.brabevio.eyedropalarm;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import core.ActionClickListener;
import app.draratia.web.WebAppBridge;
import app.draratia.web.WebViewHandler;

public class SearchListNewActivity extends AppCompatActivity {

    public WebView webView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_list_new);

        ActionBar actionBar = getSupportActionBar();

        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        WebView myWebView = webView = (WebView) findViewById(R.id.webview);

        WebSettings webViewSettings=myWebView.getSettings();

        // A scale of 1, together with the wide viewport and overview mode, zooms the page out to
        // fit the screen width.
        myWebView.setInitialScale(1);

        webViewSettings.setUseWideViewPort(true);

        webViewSettings.setLoadWithOverviewMode(true);

        // The bridge is registered before loadUrl so the page's scripts can call it from the first
        // load.
        myWebView.addJavascriptInterface(new WebAppBridge(this), "Android");

        myWebView.getSettings().setJavaScriptEnabled(true);

        myWebView.loadUrl("file:///android_asset/add.html");

        myWebView.setWebViewClient(new WebViewHandler(this));

        ImageButton btnAdd = (ImageButton) findViewById(R.id.btnAdd);

        btnAdd.setOnClickListener(new ActionClickListener(this, 0));

        ImageButton btnBackList = (ImageButton) findViewById(R.id.btnBackSchedule);

        btnBackList.setOnClickListener(new ActionClickListener(this, 1));

    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating a menu, so the bar shows no menu items.
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // The home id comes from the up arrow enabled in onCreate, which closes this activity.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

}
