// Stand-in for kotlinx.serialization's Json (Json.Default), handing on to org.json.
package json;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

import descriptors.TypeDescriptor;
import encoding.StructureDecoder;
import encoding.ValueDecoder;
import generated.PluginSerializer;
import serial.ValueSerializer;
import support.AlarmScheduler;

public final class JsonFormat {
    public static final JsonFormat DEFAULT = new JsonFormat();

    public String encodeToString(ValueSerializer serializer, Object value) {
        AlarmScheduler encoder = new AlarmScheduler();
        ((PluginSerializer) serializer).serialize(encoder, value);
        return new JSONObject(encoder.values).toString();
    }

    /** Decodes a JSON object; text that is not one throws IllegalArgumentException. */
    public Object decodeFromString(ValueSerializer serializer, String string) {
        JSONObject json;
        try {
            json = new JSONObject(string);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e.getMessage(), e);
        }
        return ((PluginSerializer) serializer).deserialize(new ObjectDecoder(json));
    }

    /** Reads one JSON object's members in their order; an unknown name gives index -3. */
    private static final class ObjectDecoder implements ValueDecoder, StructureDecoder {
        private final JSONObject json;
        private final Iterator<String> names;
        private String name;

        ObjectDecoder(JSONObject json) {
            this.json = json;
            this.names = json.keys();
        }

        @Override
        public StructureDecoder beginStructure(TypeDescriptor descriptor) {
            return this;
        }

        @Override
        public boolean decodeSequentially() {
            return false;
        }

        @Override
        public int decodeElementIndex(TypeDescriptor descriptor) {
            if (!names.hasNext()) {
                return -1;
            }
            name = names.next();
            return descriptor.getElementIndex(name);
        }

        @Override
        public int decodeIntElement(TypeDescriptor descriptor, int index) {
            return ((Number) json.opt(name)).intValue();
        }

        @Override
        public String decodeStringElement(TypeDescriptor descriptor, int index) {
            return (String) json.opt(name);
        }

        @Override
        public boolean decodeBooleanElement(TypeDescriptor descriptor, int index) {
            return (Boolean) json.opt(name);
        }

        @Override
        public void endStructure(TypeDescriptor descriptor) {
        }
    }
}
