/*
 * Holds one alarm tone as an immutable record plus a mutable selection flag, and renders it as
 * JSON or as spaced words. Callers build it through the four-argument or five-argument
 * constructors, which pass a fixed mask to the main constructor. The serializer builds it through
 * the mask constructor, where bits 1, 2, 4 and 8 mark category, id, name and url as read, and bits
 * 16 and 32 mark internalId and isSelected. On both paths a missing internalId becomes -1, and
 * isSelected starts false unless it is decoded.
 */
package app.models;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.serialization.Serializable;

import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.json.Json;

@Serializable
public final class AlarmTone {
    public static final AlarmToneCompanion Companion = new AlarmToneCompanion();
    public final int category;
    public final int id;
    public final String name;
    public final String url;
    /**
     * Marked transient, yet AlarmToneSerializer still writes it at index 4 whenever it is not -1.
     */
    public final transient int internalId;
    /**
     * The only mutable field; it takes part in equals and hashCode, so flipping it changes both
     * results.
     */
    public transient boolean isSelected;

    public AlarmTone(int category, int id, String name, String url, int internalId, int mask) {
        // Bit 16 of mask asks for the default: mask 16 turns any passed internalId into -1, while
        // mask 0 keeps it.
        internalId = (mask & 16) != 0 ? -1 : internalId;
        // url is checked for null before any field is assigned.
        Intrinsics.checkNotNullParameter(url, "url");
        this.category = category;
        this.id = id;
        this.name = name;
        this.url = url;
        this.internalId = internalId;
        this.isSelected = false;
    }

    /** A tone without an internal resource id: internalId is -1. */
    public AlarmTone(int category, int id, String name, String url) {
        this(category, id, name, url, 0, 16);
    }

    public AlarmTone(int category, int id, String name, String url, int internalId) {
        this(category, id, name, url, internalId, 0);
    }

    public AlarmTone(int mask, int category, int id, String name, String url, int internalId, boolean isSelected) {
        // 15 covers the four required bits. For example, a decode with category, id and name but
        // no url gives mask 7; 7 & 15 is not 15, so a missing field error is thrown.
        if (15 != (mask & 15)) {
            PluginExceptionsKt.throwMissingFieldException(mask, 15, AlarmToneSerializer.descriptor);
            // Reached only if throwMissingFieldException returns; throwing null then raises
            // NullPointerException.
            throw null;
        }
        this.category = category;
        this.id = id;
        this.name = name;
        this.url = url;
        // Here bit 16 means internalId was present in the input, the reverse of its sense in the
        // main constructor's mask.
        if ((mask & 16) == 0) {
            this.internalId = -1;
        } else {
            this.internalId = internalId;
        }
        if ((mask & 32) == 0) {
            this.isSelected = false;
        } else {
            this.isSelected = isSelected;
        }
    }

    public final String toWords() {
        // The pattern takes a run of lowercase letters with an optional leading capital, or else a
        // lone capital, and skips digits and other characters. For name "MorningBell2" the result
        // is "Morning Bell " with a trailing space; an empty name gives "".
        Matcher matcher = Pattern.compile("(([A-Z]?[a-z]+)|([A-Z]))").matcher(this.name);
        Intrinsics.checkNotNullExpressionValue(matcher, "matcher(...)");
        String str = "";
        while (matcher.find()) {
            String group = matcher.group(0);
            if (group != null) {
                str = str + group + " ";
            }
        }
        return str;
    }

    @Override
    public boolean equals(Object obj) {
        boolean same;
        if (this == obj) {
            same = true;
        } else {
            if (obj instanceof AlarmTone) {
                AlarmTone alarmTone = (AlarmTone) obj;
                // All six fields, including isSelected, must match.
                if (this.category == alarmTone.category && this.id == alarmTone.id && Intrinsics.areEqual(this.name, alarmTone.name) && Intrinsics.areEqual(this.url, alarmTone.url) && this.internalId == alarmTone.internalId && this.isSelected == alarmTone.isSelected) {
                    return true;
                }
            }
            same = false;
        }
        return same;
    }

    @Override
    public int hashCode() {
        // Folds the fields in declaration order as h = h*31 + field, starting with category and
        // ending with isSelected counted as 1 or 0.
        return (this.isSelected ? 1 : 0) + ((Integer.hashCode(this.internalId) + ((this.url.hashCode() + ((this.name.hashCode() + ((Integer.hashCode(this.id) + (Integer.hashCode(this.category) * 31)) * 31)) * 31)) * 31)) * 31);
    }

    @Override
    public String toString() {
        Json jsonFormat = Json.Default;
        jsonFormat.getClass();
        // Output is the JSON form written by AlarmToneSerializer; with a format that skips
        // defaults, an internalId of -1 and an isSelected of false are left out.
        return jsonFormat.encodeToString(Companion.serializer(), this);
    }
}
