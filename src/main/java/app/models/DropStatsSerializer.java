/*
 * Converts DropStats to and from any kotlinx.serialization format through a five-element
 * descriptor. Its order (id, name, doneAlarms, totalAlarms, isSelected) sets indices 0 to 4 and
 * mask bits 1, 2, 4, 8 and 16. Decoding reads elements in whatever order the decoder reports them
 * and passes the mask to the DropStats mask constructor, which rejects input missing id, name or
 * totalAlarms. Encoding always writes id, name and totalAlarms, but writes doneAlarms and
 * isSelected only when they are not 0 and false or the format asks for defaults.
 */
package app.models;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;

import kotlinx.serialization.descriptors.SerialDescriptor;

import kotlinx.serialization.encoding.AbstractEncoder;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

import kotlinx.serialization.internal.BooleanSerializer;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.IntSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.StringSerializer;

public final class DropStatsSerializer implements GeneratedSerializer {

    public static final DropStatsSerializer INSTANCE;
    public static final PluginGeneratedSerialDescriptor descriptor;

    static {
        DropStatsSerializer dropStatsSerializer = new DropStatsSerializer();
        INSTANCE = dropStatsSerializer;
        // 5 is the element count and must equal the number of addElement calls; the serial name is
        // what the descriptor reports for the type.
        PluginGeneratedSerialDescriptor generatedDescriptor = new PluginGeneratedSerialDescriptor("com.brabevio.eyedropalarm.android.models.DropStats", dropStatsSerializer, 5);
        generatedDescriptor.addElement("id", false);
        generatedDescriptor.addElement("name", false);
        // doneAlarms and isSelected are the optional elements; DropStats fills in 0 and false when
        // their bits are absent.
        generatedDescriptor.addElement("doneAlarms", true);
        generatedDescriptor.addElement("totalAlarms", false);
        generatedDescriptor.addElement("isSelected", true);
        descriptor = generatedDescriptor;
    }

    @Override
    public KSerializer<?>[] childSerializers() {
        IntSerializer intSerializer = IntSerializer.INSTANCE;
        // Serializers in descriptor order: int, string, int, int, boolean; one IntSerializer
        // instance is reused for all three ints.
        return new KSerializer<?>[]{intSerializer, StringSerializer.INSTANCE, intSerializer, intSerializer, BooleanSerializer.INSTANCE};
    }

    @Override
    public SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public Object deserialize(Decoder decoder) {
        Intrinsics.checkNotNullParameter(decoder, "decoder");
        PluginGeneratedSerialDescriptor desc = descriptor;
        CompositeDecoder composite = decoder.beginStructure(desc);
        composite.decodeSequentially();
        boolean reading = true;
        String name = null;
        // Bits are id 1, name 2, doneAlarms 4, totalAlarms 8 and isSelected 16; for example, id,
        // name and totalAlarms alone give 11, the minimum DropStats accepts.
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
                // Any index outside -1 through 4 throws UnknownFieldException.
                if (index != 4) {
                    throw new UnknownFieldException(index);
                }
                isSelected = composite.decodeBooleanElement(desc, 4);
                mask |= 16;
            }
        }
        composite.endStructure(desc);
        // A missing doneAlarms ends up as 0 either way, because the constructor substitutes 0 when
        // bit 4 is clear.
        return new DropStats(mask, id, name, doneAlarms, totalAlarms, isSelected);
    }

    @Override
    public void serialize(Encoder encoder, Object value) {
        DropStats dropStats = (DropStats) value;
        Intrinsics.checkNotNullParameter(encoder, "encoder");
        Intrinsics.checkNotNullParameter(dropStats, "value");
        PluginGeneratedSerialDescriptor desc = descriptor;
        CompositeEncoder composite = encoder.beginStructure(desc);
        // The composite encoder must be an AbstractEncoder, or this cast throws ClassCastException.
        AbstractEncoder abstractEncoder = (AbstractEncoder) composite;
        composite.encodeIntElement(desc, 0, dropStats.id);
        composite.encodeStringElement(desc, 1, dropStats.name);
        // 0 is the default, so stats with no done alarms omit doneAlarms unless the format encodes
        // defaults, and decoding then restores 0.
        if (composite.shouldEncodeElementDefault(desc, 2) || dropStats.doneAlarms != 0) {
            composite.encodeIntElement(desc, 2, dropStats.doneAlarms);
        }
        // totalAlarms is required, so it is written even when 0, and it sits between the two
        // optional elements to keep descriptor order.
        composite.encodeIntElement(desc, 3, dropStats.totalAlarms);
        if (composite.shouldEncodeElementDefault(desc, 4) || dropStats.isSelected) {
            boolean selected = dropStats.isSelected;
            abstractEncoder.encodeElement(desc, 4);
            abstractEncoder.encodeBoolean(selected);
        }
        composite.endStructure(desc);
    }

    public void prepare() {
    }
}
