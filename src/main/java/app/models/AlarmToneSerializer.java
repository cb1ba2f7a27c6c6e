/*
 * Converts AlarmTone to and from any kotlinx.serialization format through a fixed six-element
 * descriptor. The element order in the static block fixes indices 0 to 5, which deserialize
 * switches on and serialize writes, and which map to mask bits 1 through 32 passed to the
 * AlarmTone mask constructor. Decoding gathers fields in any order and leaves the required-field
 * check to that constructor. Encoding always writes the four required elements, but writes
 * internalId and isSelected only when they differ from -1 and false or the format asks for
 * defaults.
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

public final class AlarmToneSerializer implements GeneratedSerializer {

    public static final AlarmToneSerializer INSTANCE;
    public static final PluginGeneratedSerialDescriptor descriptor;

    static {
        AlarmToneSerializer alarmToneSerializer = new AlarmToneSerializer();
        INSTANCE = alarmToneSerializer;
        // The serial name given here is what the descriptor reports as the type name; 6 is the
        // element count and must equal the number of addElement calls.
        PluginGeneratedSerialDescriptor generatedDescriptor = new PluginGeneratedSerialDescriptor("com.brabevio.eyedropalarm.android.models.AlarmTone", alarmToneSerializer, 6);
        generatedDescriptor.addElement("category", false);
        generatedDescriptor.addElement("id", false);
        generatedDescriptor.addElement("name", false);
        generatedDescriptor.addElement("url", false);
        // The true flag marks internalId and isSelected as optional, matching the defaults the
        // mask constructor fills in when they are absent.
        generatedDescriptor.addElement("internalId", true);
        generatedDescriptor.addElement("isSelected", true);
        descriptor = generatedDescriptor;
    }

    @Override
    public KSerializer<?>[] childSerializers() {
        IntSerializer intSerializer = IntSerializer.INSTANCE;
        StringSerializer stringSerializer = StringSerializer.INSTANCE;
        // One serializer per element in descriptor order: int, int, string, string, int, boolean.
        return new KSerializer<?>[]{intSerializer, intSerializer, stringSerializer, stringSerializer, intSerializer, BooleanSerializer.INSTANCE};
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
        // Each decoded element sets its own bit, so mask records which fields appeared; for
        // example, category, id, name, url and isSelected give 1+2+4+8+32 = 47.
        int mask = 0;
        int category = 0;
        int id = 0;
        boolean isSelected = false;
        int internalId = 0;
        // name and url stay null when absent, and the required-bit check in AlarmTone then rejects
        // the input.
        String name = null;
        boolean reading = true;
        String url = null;

        while (reading) {
            int index = composite.decodeElementIndex(desc);
            switch (index) {
                // -1 ends the structure, and any index above 5 throws UnknownFieldException.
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
                    throw new UnknownFieldException(index);
            }
        }
        composite.endStructure(desc);
        // Validation happens in the constructor: missing any of bits 1, 2, 4 or 8 throws, and a
        // missing internalId becomes -1.
        return new AlarmTone(mask, category, id, name, url, internalId, isSelected);
    }

    @Override
    public void serialize(Encoder encoder, Object value) {
        AlarmTone alarmTone = (AlarmTone) value;
        Intrinsics.checkNotNullParameter(encoder, "encoder");
        Intrinsics.checkNotNullParameter(alarmTone, "value");
        PluginGeneratedSerialDescriptor desc = descriptor;
        CompositeEncoder composite = encoder.beginStructure(desc);
        // The composite encoder must be an AbstractEncoder, or this cast throws ClassCastException.
        AbstractEncoder abstractEncoder = (AbstractEncoder) composite;
        composite.encodeIntElement(desc, 0, alarmTone.category);
        composite.encodeIntElement(desc, 1, alarmTone.id);
        composite.encodeStringElement(desc, 2, alarmTone.name);
        composite.encodeStringElement(desc, 3, alarmTone.url);
        // -1 is the default, so a tone built without an internal id writes no internalId unless
        // the format encodes defaults.
        if (composite.shouldEncodeElementDefault(desc, 4) || alarmTone.internalId != -1) {
            composite.encodeIntElement(desc, 4, alarmTone.internalId);
        }
        if (composite.shouldEncodeElementDefault(desc, 5) || alarmTone.isSelected) {
            boolean selected = alarmTone.isSelected;
            // Writes the element marker and the value as two calls on the AbstractEncoder instead
            // of a single encodeBooleanElement.
            abstractEncoder.encodeElement(desc, 5);
            abstractEncoder.encodeBoolean(selected);
        }
        composite.endStructure(desc);
    }

    public void prepare() {
    }
}
