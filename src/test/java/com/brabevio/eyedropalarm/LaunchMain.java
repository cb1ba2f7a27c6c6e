/*
 * Runs MainActivity once on a fresh install and prints a readable outline of its screen. It walks
 * the view tree recursively, then reports the first activity the launch started, if any, with its
 * PAGE extra.
 */
package com.brabevio.eyedropalarm;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start command: launches MainActivity from a fresh install in Robolectric, the app's
 * host here, and prints what its screen holds and which screen it opens.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchMain {

    @Test
    public void launch() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        System.out.println("=== MainActivity screen ===");
        print(activity.getWindow().getDecorView(), "");
        // Takes the first activity the launch started from the shadow's queue, or null if it
        // started none.
        Intent next = shadowOf(activity).getNextStartedActivity();
        System.out.println("=== opens: " + (next == null ? "nothing" : next.getComponent().getShortClassName()
                + (next.getStringExtra("PAGE") == null ? "" : " PAGE=" + next.getStringExtra("PAGE"))));
    }

    private static void print(View view, String indent) {
        // Views that are gone or invisible are skipped together with all their children.
        if (view.getVisibility() != View.VISIBLE) return;
        // Only views with a positive id get a name; the resource entry name is used.
        String id = view.getId() > 0 ? " #" + view.getResources().getResourceEntryName(view.getId()) : "";
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        // For a WebView this is the URL the shadow last saw loaded.
        String url = view instanceof WebView ? " " + shadowOf((WebView) view).getLastLoadedUrl() : "";
        // A view with no id, text or URL is not printed, but its children still are, each level
        // indented two more spaces.
        if (!id.isEmpty() || !text.isEmpty() || !url.isEmpty()) {
            System.out.println(indent + view.getClass().getSimpleName() + id + text + url);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) print(group.getChildAt(i), indent + "  ");
        }
    }
}
