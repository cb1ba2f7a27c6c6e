/*
 * Logs any activity result without acting on it. The type parameter lets it fit whichever contract
 * it is registered with.
 */
package app.draratia.web;

import android.util.Log;

import androidx.activity.result.ActivityResultCallback;

/**
 * Result callback that SettingsActivity registers at construction. SettingsActivity reloads its
 * page on every resume, so the result itself is only logged.
 */
public final class SettingsResultCallback<O> implements ActivityResultCallback<O> {
    @Override
    public final void onActivityResult(O result) {
        // String concatenation prints "null" for a null result instead of throwing.
        Log.d("SettingsActivity", "result: " + result);
    }
}
