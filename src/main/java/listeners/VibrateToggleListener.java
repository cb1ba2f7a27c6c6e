/*
 * Copies the switch's checked state into the selector on every change.
 */
package listeners;

import android.widget.CompoundButton;

import com.brabevio.eyedropalarm.android.activities.AudioSelector;

/**
 * AudioSelector's vibration switch: its state becomes vibrationEnabled, which previews and Apply
 * read. which is the app's number for this listener (AudioSelector passes 0).
 */
public final class VibrateToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final AudioSelector selector;

    public VibrateToggleListener(AudioSelector selector, int which) {
        this.selector = selector;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // Also runs when code changes the switch with setChecked, not only on taps, as long as the
        // state actually changes.
        selector.setVibrationEnabled(isChecked);
    }
}
