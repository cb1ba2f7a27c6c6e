/*
 * Lets the user pick an alarm tone from built-in raw tones and from the device's notification,
 * alarm and ringtone sounds, with a vibration toggle. onCreate reads the saved tone, vibration
 * flag and channel counter from shared preferences, builds both lists and marks the saved tone
 * through selectTone. selectTone reads selectedTone, so selectedTone must be set first. On each
 * later pick, selectTone moves the selection flag, plays a preview and refreshes the changed rows.
 * apply stores the choice, clears notification channels and closes the screen; cancel only stops
 * the preview and closes.
 */
package com.brabevio.eyedropalarm.android.activities

import android.annotation.SuppressLint
import android.app.NotificationManager
import android.content.Context
import android.media.Ringtone
import android.media.RingtoneManager
import android.net.Uri
import android.os.Bundle
import android.os.Vibrator
import android.os.VibratorManager
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.brabevio.eyedropalarm.R
import com.google.android.material.switchmaterial.SwitchMaterial
import listeners.ToneRowSelector
import listeners.VibrateToggleListener
import app.models.AlarmTone
import tones.ToneSerializer
import sorting.ToneComparator
import ui.MultiTypeAdapter

/**
 * Shows the list of all available (both internal and system) tones in the form of selectable radio-toggles.
 * Whenever the user selects a new tone, the application plays a preview of the tone.
 */
class AudioSelector : AppCompatActivity() {
    // The actual tone that the user selects.
    lateinit var selectedTone: AlarmTone

    // The list of all tones.
    lateinit var systemTones: List<AlarmTone>
    lateinit var classicTones: List<AlarmTone>

    // The adapters showing both tone lists.
    lateinit var systemSoundsAdapter: MultiTypeAdapter<AlarmTone>
    lateinit var classicSoundsAdapter: MultiTypeAdapter<AlarmTone>

    // The active tone that the user can preview.
    var previewRingtone: Ringtone? = null

    /**
     * Persisted as channel_id. onCreate loads it with a default of 0, and each apply raises it by
     * one, so a stored 3 is saved as 4.
     */
    var channelId: Int = 1

    var vibrationEnabled: Boolean = true

    fun apply(view: View) {
        previewRingtone?.stop()

        try {
            val sp = getSharedPreferences("${packageName}_preferences", Context.MODE_PRIVATE)
            val editor = sp.edit()
            editor.putString("sound", selectedTone.toString())
            editor.putBoolean("vibration", vibrationEnabled)

            val mNotificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                // A channel's sound cannot be changed after the channel is created, so every
                // channel of the app is deleted on API 26 and later.
                val notificationChannels = mNotificationManager.notificationChannels
                for (channel in notificationChannels) {
                    mNotificationManager.deleteNotificationChannel(channel.id)
                }
            }
            channelId++

            editor.putInt("channel_id", channelId)
            // Writes asynchronously. If anything above throws, this is never reached, nothing is
            // saved and the screen stays open behind the toast.
            editor.apply()
            finish()

        } catch (e: Throwable) {
            e.printStackTrace()
            Toast.makeText(
                this,
                "Could not save your new alarm tone.",
                Toast.LENGTH_LONG
            ).show()
        }
    }

    fun cancel(view: View) {
        previewRingtone?.stop()
        finish()
    }

    /**
     * Tones are matched by the pair of category and id. With preview false, as called from
     * onCreate, flags are updated but nothing plays and no rows are refreshed.
     */
    fun selectTone(tone: AlarmTone, preview: Boolean) {
        // Avoid duplicate tone previews!
        if (preview && (tone.id == selectedTone.id && tone.category == selectedTone.category)) {
            return
        }

        selectedTone = tone

        var indexOfTone = -1

        // Execute selection on the Default Tones of the app
        var oldSelected = -1
        // The old flag is cleared before the match is checked in the same pass, so reselecting the
        // same item leaves it selected.
        classicTones.forEachIndexed { i, m ->
            if (m.isSelected) {
                oldSelected = i
                m.isSelected = false
            }

            if (m.category == tone.category && m.id == tone.id) {
                indexOfTone = i
                m.isSelected = true
            }

        }

        // Execute selection on the System Tones of the app
        var oldSystemSelected = -1
        var newSystemSelected = -1
        // Categories here are RingtoneManager type constants, never 0, so a tone matches in at
        // most one of the two lists.
        systemTones.forEachIndexed { i, m ->
            if (m.isSelected) {
                oldSystemSelected = i
                m.isSelected = false
            }

            if (m.category == tone.category && m.id == tone.id) {
                newSystemSelected = i
                m.isSelected = true
            }

        }

        if (preview) {
            previewRingtone?.stop()
            // Built-in tones are played from the app's raw resources
            val toneUri = (if (tone.category == 0) {
                val internalId = tone.internalId
                if (internalId > -1) {
                    Uri.parse("android.resource://$packageName/$internalId")
                } else {
                    null
                }
            } else {
                Uri.parse(tone.url)
            })

            toneUri?.let {
                try {
                    // getRingtone may return null, which the safe call tolerates. Failures are
                    // only logged, and the row refresh below still runs.
                    previewRingtone = RingtoneManager.getRingtone(
                        this,
                        toneUri
                    )
                    previewRingtone?.play()

                    vibrate()

                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            // Only changed rows are redrawn: at most the old and new row in each list, four
            // notifications in total.
            if (oldSelected > -1) classicSoundsAdapter.notifyItemChanged(oldSelected)
            if (indexOfTone > -1) classicSoundsAdapter.notifyItemChanged(indexOfTone)
            if (oldSystemSelected > -1) systemSoundsAdapter.notifyItemChanged(oldSystemSelected)
            if (newSystemSelected > -1) systemSoundsAdapter.notifyItemChanged(newSystemSelected)
        }
    }

    @SuppressLint("ResourceType")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.sound_selector)

        try {
            val sp = getSharedPreferences("${packageName}_preferences", Context.MODE_PRIVATE)
            // If reading or deserializing throws, the catch falls back to Chime with vibration on.
            // channelId may already have been read by then.
            val savedTone = sp.getString("sound", "2")
            this.vibrationEnabled = sp.getBoolean("vibration", true)
            this.channelId = sp.getInt("channel_id", 0)
            if (savedTone != null) {
                selectedTone = ToneSerializer.deserialize(savedTone)
            }
        } catch (e: Throwable) {
            selectedTone = AlarmTone(
                0,
                2,
                "Chime",
                "raw/chime.mp3"
            )
            this.vibrationEnabled = true
        }

        classicSoundsAdapter = MultiTypeAdapter(ToneRowSelector(this, 0), 0)
        systemSoundsAdapter = MultiTypeAdapter(ToneRowSelector(this, 1), 0)

        //Load built-in tones
        classicTones = DEFAULT_TONES

        // Load system tones
        val tempSystemTones: MutableList<String> = mutableListOf()
        // Each ringtone type gets its own RingtoneManager cursor. tempSystemTones tracks titles
        // across all three types, so a title listed under both notification and alarm is kept
        // once, with category TYPE_NOTIFICATION.
        val systemToneList: MutableList<AlarmTone> = // load various ringtone types
            listOf(
                RingtoneManager.TYPE_NOTIFICATION,
                RingtoneManager.TYPE_ALARM,
                RingtoneManager.TYPE_RINGTONE,
            )
                .fold(mutableListOf<AlarmTone>()) { acc, ringtoneType ->
                    val ringtoneManager = RingtoneManager(this)
                    ringtoneManager.setType(ringtoneType)

                    val cursor = ringtoneManager.cursor
                    while (cursor.moveToNext()) {
                        val name = cursor.getString(RingtoneManager.TITLE_COLUMN_INDEX)

                        if (!tempSystemTones.contains(name)) {
                            val id = cursor.getInt(RingtoneManager.ID_COLUMN_INDEX)
                            // The URI column holds the collection URI without the row id, so
                            // appending the id gives the URI of the individual sound.
                            val url = "${cursor.getString(RingtoneManager.URI_COLUMN_INDEX)}/$id"

                            val newTone = AlarmTone(
                                ringtoneType,
                                id,
                                name!!,
                                url
                            )
                            acc.add(newTone)
                            tempSystemTones.add(newTone.name)
                        }
                    }
                    acc
                }

        systemTones = systemToneList.sortedWith(ToneComparator(4))

        val defaultTonesView = findViewById<RecyclerView>(R.id.defaultTones)!!
        val systemTonesView = findViewById<RecyclerView>(R.id.systemTones)!!

        val vibrationToggle = findViewById<SwitchMaterial>(R.id.vibrate)
        vibrationToggle.isChecked = vibrationEnabled

        vibrationToggle.setOnCheckedChangeListener(VibrateToggleListener(this, 0))

        // Runs before the adapters receive their items, so the flags are already set when the rows
        // first bind, and no notify calls are needed.
        selectTone(selectedTone, preview = false)

        defaultTonesView.adapter = classicSoundsAdapter
        systemTonesView.adapter = systemSoundsAdapter

        classicSoundsAdapter.items = classicTones
        systemSoundsAdapter.items = systemTones
    }

    fun vibrate() {
        if (vibrationEnabled) {
            // No delay, then 300 ms of vibration. A repeat index of -1 plays the pattern once.
            val pattern = longArrayOf(0, 300)

            // From API 31 the default vibrator is taken from VibratorManager; older versions use
            // the deprecated VIBRATOR_SERVICE.
            val vibratorService = if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
                val service = getSystemService(VIBRATOR_MANAGER_SERVICE) as VibratorManager
                service.defaultVibrator!!
            } else {
                @Suppress("DEPRECATION")
                getSystemService(VIBRATOR_SERVICE) as Vibrator
            }

            vibratorService.vibrate(pattern, -1)
        }
    }

    companion object {
        /**
         * Built-in tones all use category 0 and are ordered by name, which puts id 6 before id 5.
         * An internalId of -1 means there is no sound to play.
         */
        val DEFAULT_TONES = listOf(
            AlarmTone(0, 0, "No Sound", "", -1),
            AlarmTone(0, 1, "Ascending", "raw/ascending.mp3", R.raw.ascending),
            AlarmTone(0, 2, "Chime", "raw/chime.mp3", R.raw.chime),
            AlarmTone(0, 3, "Marimba", "raw/marimba.mp3", R.raw.marimba),
            AlarmTone(0, 4, "Percussion", "raw/percussion.mp3", R.raw.percussion),
            AlarmTone(0, 6, "Tri-tone", "raw/tritone.mp3", R.raw.tritone),
            AlarmTone(0, 5, "Uplift", "raw/uplift.mp3", R.raw.uplift),
        )
    }
}
