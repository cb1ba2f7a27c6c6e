package app.models;

import descriptors.TypeDescriptor;

import encoding.StructureDecoder;
import encoding.StructureEncoder;
import encoding.ValueDecoder;
import encoding.ValueEncoder;

import generated.BooleanValueSerializer;
import generated.GeneratedDescriptor;
import generated.IntValueSerializer;
import generated.PluginSerializer;
import generated.StringValueSerializer;

import runtime.TaperSchedule;

import serial.UnknownElementException;
import serial.ValueSerializer;

import support.AlarmScheduler;

/**
 * Singleton serializer for AlarmTone. The descriptor's element order fixes the indices used by
 * childSerializers, deserialize and serialize, so all four must change together.
 */
public final class AlarmToneSerializer implements PluginSerializer {

    public static final AlarmToneSerializer INSTANCE;
    public static final GeneratedDescriptor descriptor;

    static {
        AlarmToneSerializer alarmToneSerializer = new AlarmToneSerializer();
        INSTANCE = alarmToneSerializer;
        GeneratedDescriptor generatedDescriptor = new GeneratedDescriptor("com.brabevio.eyedropalarm.android.models.AlarmTone", alarmToneSerializer, 6);
        generatedDescriptor.addElement("category", false);
        generatedDescriptor.addElement("id", false);
        generatedDescriptor.addElement("name", false);
        generatedDescriptor.addElement("url", false);
        // internalId and isSelected are optional. The other four elements are required and
        // together form mask 15 in AlarmTone.
        generatedDescriptor.addElement("internalId", true);
        generatedDescriptor.addElement("isSelected", true);
        descriptor = generatedDescriptor;
    }

    @Override
    public ValueSerializer[] childSerializers() {
        IntValueSerializer intSerializer = IntValueSerializer.INSTANCE;
        StringValueSerializer stringSerializer = StringValueSerializer.INSTANCE;
        return new ValueSerializer[]{intSerializer, intSerializer, stringSerializer, stringSerializer, intSerializer, BooleanValueSerializer.INSTANCE};
    }

    @Override
    public TypeDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public Object deserialize(ValueDecoder decoder) {
        TaperSchedule.checkNotNullParameter(decoder, "decoder");
        GeneratedDescriptor desc = descriptor;
        StructureDecoder composite = decoder.beginStructure(desc);
        // The result is not used; every element is read through the index loop below.
        composite.decodeSequentially();
        // Each decoded element sets its own bit, from 1 for index 0 up to 32 for index 5.
        // AlarmTone uses the mask to fill in defaults and to reject missing required fields.
        int mask = 0;
        int category = 0;
        int id = 0;
        boolean isSelected = false;
        int internalId = 0;
        String name = null;
        boolean reading = true;
        String url = null;

        while (reading) {
            int index = composite.decodeElementIndex(desc);
            switch (index) {
                // -1 ends the structure, and any index above 5 throws UnknownElementException.
                case -1:
                    reading = false;
                    break;
                case 0:
                    category = composite.decodeIntElement(desc, 0);
                    mask |= 1;
                    break;
                case 1:
                    id = composite.decodeIntElement(desc, 1);
                    mask |= 2;
                    break;
                case 2:
                    name = composite.decodeStringElement(desc, 2);
                    mask |= 4;
                    break;
                case 3:
                    url = composite.decodeStringElement(desc, 3);
                    mask |= 8;
                    break;
                case 4:
                    internalId = composite.decodeIntElement(desc, 4);
                    mask |= 16;
                    break;
                case 5:
                    isSelected = composite.decodeBooleanElement(desc, 5);
                    mask |= 32;
                    break;
                default:
                    throw new UnknownElementException(index);
            }
        }
        composite.endStructure(desc);
        return new AlarmTone(mask, category, id, name, url, internalId, isSelected);
    }

    @Override
    public void serialize(ValueEncoder encoder, Object value) {
        // A null value passes the cast, so the null check below still runs.
        AlarmTone alarmTone = (AlarmTone) value;
        TaperSchedule.checkNotNullParameter(encoder, "encoder");
        TaperSchedule.checkNotNullParameter(alarmTone, "value");
        GeneratedDescriptor desc = descriptor;
        StructureEncoder composite = encoder.beginStructure(desc);
        // The composite encoder must be an AlarmScheduler, or this cast throws ClassCastException.
        AlarmScheduler alarmScheduler = (AlarmScheduler) composite;
        alarmScheduler.encodeIntElement(0, alarmTone.category, desc);
        alarmScheduler.encodeIntElement(1, alarmTone.id, desc);
        alarmScheduler.encodeStringElement(desc, 2, alarmTone.name);
        alarmScheduler.encodeStringElement(desc, 3, alarmTone.url);
        // -1 is the internalId AlarmTone sets when bit 16 is absent, so it is omitted unless
        // defaults must be encoded.
        if (alarmScheduler.shouldEncodeElementDefault(desc) || alarmTone.internalId != -1) {
            alarmScheduler.encodeIntElement(4, alarmTone.internalId, desc);
        }
        // isSelected defaults to false when absent, so only true is written unless defaults must
        // be encoded.
        if (alarmScheduler.shouldEncodeElementDefault(desc) || alarmTone.isSelected) {
            boolean selected = alarmTone.isSelected;
            alarmScheduler.encodeElement(desc, 5);
            alarmScheduler.encodeBoolean(selected);
        }
        composite.endStructure(desc);
    }

    @Override
    public void prepare() {
    }
}
