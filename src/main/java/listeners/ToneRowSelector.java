/*
 * Forwards a tapped row's tone to AudioSelector.selectTone; the same class serves both lists.
 */
package listeners;

import app.function.UnaryFunction;
import app.models.AlarmTone;

import com.brabevio.eyedropalarm.android.activities.AudioSelector;

/**
 * Row callback of AudioSelector's two tone lists (list 0 the built-in tones, 1 the system tones):
 * a tapped tone becomes the selected one and is previewed.
 */
public final class ToneRowSelector implements UnaryFunction {
    public final AudioSelector selector;

    public ToneRowSelector(AudioSelector selector, int list) {
        this.selector = selector;
    }

    @Override
    public final Object apply(Object argument) {
        // The argument must be an AlarmTone or the cast throws ClassCastException. null is
        // returned only because UnaryFunction must return something.
        selector.selectTone((AlarmTone) argument, true);
        return null;
    }
}
