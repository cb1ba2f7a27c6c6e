/*
 * Fills the form page with an existing drop. The constructor keeps the activity and the record,
 * and each finished page load runs the page's fillForm with that record through a javascript: URL.
 */
package web;

import android.app.Activity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * form.html's WebViewClient. When the form was opened to edit a drop, the record (the Base64
 * text the drops page passed to OpenEditForm) is handed to the page's fillForm once it has loaded.
 */
public final class WebClient extends WebViewClient {
    public final Activity activity;
    public final String existingRecord;

    public WebClient(Activity activity, String existingRecord) {
        this.activity = activity;
        this.existingRecord = existingRecord;
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // With no record, the page is left as it loaded.
        if (existingRecord != null) {
            view.loadUrl("javascript:fillForm('" + existingRecord + "')");
        }
    }
}
