/*
 * Turns the stored "sound" text back into an AlarmTone, either by decoding JSON or by looking up a
 * built-in id through AppUtils.
 */
package tones;

import app.models.AlarmTone;
import app.models.AlarmToneSerializer;

import kotlinx.serialization.json.Json;

import util.AppUtils;

/**
 * Reads back the alarm tone that the "sound" preference holds.
 */
public final class ToneSerializer {

    private ToneSerializer() {
    }

    /**
     * Decodes a tone from the JSON that AlarmTone.toString() writes; anything else throws.
     */
    public static AlarmTone deserialize(String json) {
        return (AlarmTone) Json.Default.decodeFromString(AlarmToneSerializer.INSTANCE, json);
    }

    /**
     * The tone the "sound" preference names: its JSON decoded, or for a bare id (the default "2")
     * the built-in tone with that id.
     */
    public static AlarmTone getToneById(String sound) {
        // Only a leading "{" selects JSON. "2" goes to AppUtils.getSound, where an unknown id
        // yields null, and a null argument throws NullPointerException.
        return sound.startsWith("{") ? deserialize(sound) : AppUtils.getSound(sound);
    }
}
