/*
 * Sets up, once per class load, a named event logger and the default set of Kotlin classes that
 * content negotiation ignores.
 */
package http.negotiation;

import java.util.Set;

import kotlin.collections.SetsKt;
import kotlin.jvm.internal.Reflection;

import content.RawContent;

import logging.EventLogger;
import logging.LoggerProvider;

import protocol.RawValue;

import kotlin.jvm.internal.Intrinsics;

import kotlin.reflect.KClass;

public abstract class ContentNegotiationDefaults {
    public static final EventLogger logger;
    public static final Set ignoredTypes;

    static {
        // The logger is looked up by a fixed name, and the not-null check fails class loading if
        // the provider returns null.
        EventLogger eventLogger = LoggerProvider.getLogger("io.ktor.client.plugins.contentnegotiation.ContentNegotiation");
        Intrinsics.checkNotNullExpressionValue(eventLogger, "getLogger(name)");
        logger = eventLogger;
        // Covers byte arrays, strings, RawValue, byte read channels and RawContent;
        // ContentNegotiationConfig merges this set with the raw types.
        ignoredTypes = SetsKt.setOf(new KClass[]{Reflection.getOrCreateKotlinClass(byte[].class), Reflection.getOrCreateKotlinClass(String.class), Reflection.getOrCreateKotlinClass(RawValue.class), Reflection.getOrCreateKotlinClass(io.ktor.utils.io.ByteReadChannel.class), Reflection.getOrCreateKotlinClass(RawContent.class)});
    }
}
