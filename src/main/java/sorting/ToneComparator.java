/*
 * Compares two tones by their name field alone.
 */
package sorting;

import java.util.Comparator;

import app.models.AlarmTone;

/**
 * Orders AudioSelector's system tones by name (String order, so capitals come before lower case).
 * which is the app's number for this comparator (AudioSelector passes 4).
 */
public final class ToneComparator implements Comparator<AlarmTone> {
    public ToneComparator(int which) {
    }

    @Override
    public final int compare(AlarmTone first, AlarmTone second) {
        // Plain String compareTo, so "Beep" sorts before "alarm". Equal names compare as 0, and a
        // null name throws NullPointerException.
        return first.name.compareTo(second.name);
    }
}
