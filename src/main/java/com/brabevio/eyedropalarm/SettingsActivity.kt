/*
 * Shows a bundled HTML settings page in a WebView with JavaScript enabled and a WebAppBridge
 * exposed to its scripts. onCreate sets up scaling and the bridge, then configureWebView loads the
 * page and attaches the client and back-button listener. onResume calls configureWebView again, so
 * the first launch loads the page twice and every return reloads it. Back press brings
 * MainActivity forward with a startDailyAlarms option, while the Up button only finishes.
 */
package com.brabevio.eyedropalarm

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.ImageButton
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import app.draratia.web.ButtonClickListener
import app.draratia.web.SettingsResultCallback
import app.draratia.web.WebAppBridge
import app.draratia.web.WebViewHandler

class SettingsActivity : AppCompatActivity() {
    lateinit var webView: WebView

    init {
        // Registering during construction meets the Activity Result API rule that registration
        // must happen before the STARTED state.
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), SettingsResultCallback())
    }

    @SuppressLint("SetJavaScriptEnabled")
    fun configureWebView() {
        val webSettings: WebSettings = webView.settings
        webSettings.javaScriptEnabled = true
        webView.loadUrl("file:///android_asset/settings.html")

        webView.webViewClient = WebViewHandler(this)

        val btnBackSchedule = findViewById<ImageButton>(R.id.btnBackSchedule)
        btnBackSchedule.setOnClickListener(ButtonClickListener(1, this))
    }

    override fun onBackPressed() {
        try {
            finish()
            // Starting an activity from an application context requires FLAG_ACTIVITY_NEW_TASK;
            // CLEAR_TOP closes activities above an existing MainActivity instead of stacking a new
            // copy.
            val intoApp = Intent(MainActivity.appContext, MainActivity::class.java)
            intoApp.putExtra("OPT", "startDailyAlarms")
            intoApp.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            intoApp.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            MainActivity.appContext.startActivity(intoApp)
        } catch (e: Exception) {
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_settings)

        val actionBar = supportActionBar
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true)
        }

        webView = findViewById<WebView>(R.id.webview)
        // With wide viewport and overview mode on, a 1 percent initial scale makes the WebView
        // zoom the page out to fit the screen width.
        webView.setInitialScale(1)
        webView.settings.useWideViewPort = true
        webView.settings.loadWithOverviewMode = true
        // Page scripts reach the bridge through the global name Android.
        webView.addJavascriptInterface(WebAppBridge(this), "Android")

        configureWebView()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                this.finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    public override fun onResume() {
        super.onResume()
        configureWebView()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Returns true without inflating anything, so the menu has no items.
        return true
    }

    companion object {
        const val INITIAL_STATE = 0
    }
}
