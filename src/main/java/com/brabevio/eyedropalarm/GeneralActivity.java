package com.brabevio.eyedropalarm;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import app.draratia.web.WebAppBridge;
import app.draratia.web.WebViewHandler;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

public class GeneralActivity extends AppCompatActivity {

    public WebView myWebView;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_general);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // The PAGE extra is required: toLowerCase is called on it below, so a missing extra throws
        // during onCreate.
        String page = getIntent().getStringExtra("PAGE");

        setTitle(page);

        ((TextView) findViewById(R.id.textViewHeader)).setText(page);

        myWebView = (WebView) findViewById(R.id.webview);
        myWebView.setInitialScale(1);
        myWebView.getSettings().setUseWideViewPort(true);
        myWebView.getSettings().setLoadWithOverviewMode(true);
        // Page scripts call into this activity through the global object named "Android".
        myWebView.addJavascriptInterface(new WebAppBridge(this), "Android");
        myWebView.getSettings().setJavaScriptEnabled(true);

        myWebView.loadUrl("file:///android_asset/" + page.toLowerCase() + ".html");
        myWebView.setWebViewClient(new WebViewHandler(this));
        View button = (ImageButton) findViewById(R.id.btnBackSchedule);
        if (page.toLowerCase().equals("welcome")) {
            // INVISIBLE hides the button but keeps its space in the layout, so the header does not
            // shift. Its click listener is still attached.
            button.setVisibility(View.INVISIBLE);
        }
        button.setOnClickListener(v -> finish());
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
        // Returns true without inflating anything, so no overflow items appear.
        return true;
    }

}
