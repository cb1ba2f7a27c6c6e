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
 * Singleton serializer for DropStats. The descriptor's element order sets the indices used in
 * childSerializers, deserialize and serialize.
 */
public final class DropStatsSerializer implements PluginSerializer {

    public static final DropStatsSerializer INSTANCE;
    public static final GeneratedDescriptor descriptor;

    static {
        DropStatsSerializer dropStatsSerializer = new DropStatsSerializer();
        INSTANCE = dropStatsSerializer;
        GeneratedDescriptor generatedDescriptor = new GeneratedDescriptor("com.brabevio.eyedropalarm.android.models.DropStats", dropStatsSerializer, 5);
        generatedDescriptor.addElement("id", false);
        generatedDescriptor.addElement("name", false);
        // doneAlarms and isSelected are optional. id, name and totalAlarms are required and form
        // mask 11 in DropStats.
        generatedDescriptor.addElement("doneAlarms", true);
        generatedDescriptor.addElement("totalAlarms", false);
        generatedDescriptor.addElement("isSelected", true);
        descriptor = generatedDescriptor;
    }

    @Override
    public ValueSerializer[] childSerializers() {
        IntValueSerializer intSerializer = IntValueSerializer.INSTANCE;
        return new ValueSerializer[]{intSerializer, StringValueSerializer.INSTANCE, intSerializer, intSerializer, BooleanValueSerializer.INSTANCE};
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
        boolean reading = true;
        String name = null;
        // Bits follow element indices: 1 for id, 2 for name, 4 for doneAlarms, 8 for totalAlarms
        // and 16 for isSelected.
        int mask = 0;
        int totalAlarms = 0;
        boolean isSelected = false;
        int doneAlarms = 0;
        int id = 0;
        while (reading) {
            int index = composite.decodeElementIndex(desc);
            if (index == -1) {
                reading = false;
            } else if (index == 0) {
                id = composite.decodeIntElement(desc, 0);
                mask |= 1;
            } else if (index == 1) {
                name = composite.decodeStringElement(desc, 1);
                mask |= 2;
            } else if (index == 2) {
                doneAlarms = composite.decodeIntElement(desc, 2);
                mask |= 4;
            } else if (index == 3) {
                totalAlarms = composite.decodeIntElement(desc, 3);
                mask |= 8;
            } else {
                // Any index outside -1 through 4 throws UnknownElementException.
                if (index != 4) {
                    throw new UnknownElementException(index);
                }
                isSelected = composite.decodeBooleanElement(desc, 4);
                mask |= 16;
            }
        }
        composite.endStructure(desc);
        return new DropStats(mask, id, name, doneAlarms, totalAlarms, isSelected);
    }

    @Override
    public void serialize(ValueEncoder encoder, Object value) {
        // A null value passes the cast, so the null check below still runs.
        DropStats dropStats = (DropStats) value;
        TaperSchedule.checkNotNullParameter(encoder, "encoder");
        TaperSchedule.checkNotNullParameter(dropStats, "value");
        GeneratedDescriptor desc = descriptor;
        StructureEncoder composite = encoder.beginStructure(desc);
        // The composite encoder must be an AlarmScheduler, or this cast throws ClassCastException.
        AlarmScheduler alarmScheduler = (AlarmScheduler) composite;
        alarmScheduler.encodeIntElement(0, dropStats.id, desc);
        alarmScheduler.encodeStringElement(desc, 1, dropStats.name);
        // 0 is the doneAlarms DropStats sets when bit 4 is absent, so it is omitted unless
        // defaults must be encoded.
        if (alarmScheduler.shouldEncodeElementDefault(desc) || dropStats.doneAlarms != 0) {
            alarmScheduler.encodeIntElement(2, dropStats.doneAlarms, desc);
        }
        alarmScheduler.encodeIntElement(3, dropStats.totalAlarms, desc);
        // Only a true isSelected is written unless defaults must be encoded.
        if (alarmScheduler.shouldEncodeElementDefault(desc) || dropStats.isSelected) {
            boolean selected = dropStats.isSelected;
            alarmScheduler.encodeElement(desc, 4);
            alarmScheduler.encodeBoolean(selected);
        }
        composite.endStructure(desc);
    }

    @Override
    public void prepare() {
    }
}
