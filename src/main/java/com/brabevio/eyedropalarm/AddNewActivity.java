/*
 * Shows a form page from the app's assets in a WebView and passes the optional "existing_record"
 * extra to the WebView client, which receives it at the same time as the page. The header shows
 * the "title" extra. The back button, the toolbar Up arrow and finish() all close the screen.
 */
package com.brabevio.eyedropalarm;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import app.draratia.web.WebAppBridge;
import web.WebClient;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

public class AddNewActivity extends AppCompatActivity {

    public WebView myWebView;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_new);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        String existingRecord = getIntent().getStringExtra("existing_record");
        String title = getIntent().getStringExtra("title");

        ((TextView) findViewById(R.id.textViewHeader)).setText(title);

        myWebView = (WebView) findViewById(R.id.webview);
        // Initial scale 1, the wide viewport and overview mode together zoom the page out so its
        // full width fits the screen.
        myWebView.setInitialScale(1);
        myWebView.getSettings().setUseWideViewPort(true);
        myWebView.getSettings().setLoadWithOverviewMode(true);
        // JavaScript in the page reaches this activity through a global object named "Android".
        myWebView.addJavascriptInterface(new WebAppBridge(this), "Android");
        myWebView.getSettings().setJavaScriptEnabled(true);

        myWebView.loadUrl("file:///android_asset/form.html");
        // existingRecord is null when the caller sends no "existing_record" extra, and that null
        // is passed on as it is.
        myWebView.setWebViewClient(new WebClient(this, existingRecord));
        ((ImageButton) findViewById(R.id.btnBackSchedule)).setOnClickListener(v -> finish());
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without adding items, so the menu stays empty but the toolbar still shows
        // the Up arrow.
        return true;
    }

}
