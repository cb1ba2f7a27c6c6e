/*
 * Holds counts of done and total alarms under a name, together with a mutable selection flag, and
 * prints itself as JSON. The three-argument constructor serves callers and always sets id to 0.
 * The mask constructor serves DropStatsSerializer: 11 = 1+2+8 requires id, name and totalAlarms,
 * while doneAlarms (bit 4) defaults to 0 and isSelected (bit 16) to false.
 */
package app.models;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.serialization.Serializable;

import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.json.Json;

@Serializable
public final class DropStats {
    public static final DropStatsCompanion Companion = new DropStatsCompanion();
    public final int id;
    public final String name;
    public final int doneAlarms;
    public final int totalAlarms;
    /**
     * The three-argument constructor never sets this, so it starts false; unlike in AlarmTone, it
     * is left out of equals and hashCode.
     */
    public boolean isSelected;

    public DropStats(int doneAlarms, int totalAlarms, String name) {
        this.id = 0;
        this.name = name;
        this.doneAlarms = doneAlarms;
        this.totalAlarms = totalAlarms;
    }

    public DropStats(int mask, int id, String name, int doneAlarms, int totalAlarms, boolean isSelected) {
        // For example, input with id and name but no totalAlarms gives mask 3; 3 & 11 = 3, not 11,
        // so a missing field error is thrown.
        if (11 != (mask & 11)) {
            PluginExceptionsKt.throwMissingFieldException(mask, 11, DropStatsSerializer.descriptor);
            throw null;
        }
        this.id = id;
        this.name = name;
        this.doneAlarms = (mask & 4) == 0 ? 0 : doneAlarms;
        this.totalAlarms = totalAlarms;
        if ((mask & 16) == 0) {
            this.isSelected = false;
        } else {
            this.isSelected = isSelected;
        }
    }

    @Override
    public boolean equals(Object obj) {
        boolean same;
        if (this == obj) {
            same = true;
        } else {
            if (obj instanceof DropStats) {
                DropStats dropStats = (DropStats) obj;
                if (this.id == dropStats.id && Intrinsics.areEqual(this.name, dropStats.name) && this.doneAlarms == dropStats.doneAlarms && this.totalAlarms == dropStats.totalAlarms) {
                    return true;
                }
            }
            same = false;
        }
        return same;
    }

    @Override
    public int hashCode() {
        // Folds id, name, doneAlarms and totalAlarms as h*31 + field, the same fields equals
        // compares.
        return Integer.hashCode(this.totalAlarms) + ((Integer.hashCode(this.doneAlarms) + ((this.name.hashCode() + (Integer.hashCode(this.id) * 31)) * 31)) * 31);
    }

    @Override
    public String toString() {
        Json jsonFormat = Json.Default;
        jsonFormat.getClass();
        return jsonFormat.encodeToString(Companion.serializer(), this);
    }
}
