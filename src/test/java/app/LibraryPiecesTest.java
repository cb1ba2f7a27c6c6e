/*
 * Checks four small helpers, each built directly from hand-made inputs. They are a table
 * interpolator, a lazily computed sequence and its iterator, a log recorder that queues entries,
 * and a suspend invoker that re-enters its owner on resume.
 */
package app;

import static org.junit.Assert.*;

import app.coroutine.SuspendFunctionOwner;
import app.anim.LookupInterpolator;
import app.coroutine.SuspendInvoker;
import app.generator.GeneratedSequence;
import app.generator.GeneratorIterator;
import app.logging.LogEntry;
import app.logging.LogRecorder;
import app.support.LogSink;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;

public class LibraryPiecesTest {
    @Test
    public void lookupInterpolatorInterpolatesBetweenTableValues() {
        LookupInterpolator interpolator = new LookupInterpolator(new float[] {0f, 0.1f, 0.4f, 0.8f, 1f}) {};
        // Five table values sit 0.25 apart, so 0.6 falls at position 2.4: 0.4 + 0.4 × (0.8 − 0.4)
        // = 0.56.
        assertEquals(0.56f, interpolator.getInterpolation(0.6f), 1e-5f);
        // Inputs outside 0 to 1 are clamped to the first or last table value.
        assertEquals(0f, interpolator.getInterpolation(-0.5f), 0f);
        assertEquals(1f, interpolator.getInterpolation(1.5f), 0f);
    }

    @Test
    public void generatorIteratorComputesValuesOnDemand() {
        List<Object> computed = new ArrayList<>();
        // The first lambda yields the first value, and the second yields the next value from the
        // previous one. A null return ends the sequence after 3.
        GeneratedSequence sequence = new GeneratedSequence(() -> {
            computed.add("first");
            return 1;
        }, value -> {
            computed.add(value);
            return (Integer) value < 3 ? (Integer) value + 1 : null;
        });
        GeneratorIterator<Integer> iterator = new GeneratorIterator<>(sequence);
        // Building the iterator computes nothing; values appear only when asked for.
        assertTrue(computed.isEmpty());
        assertEquals(1, (int) iterator.next());
        assertEquals(Arrays.asList("first"), computed);
        assertEquals(2, (int) iterator.next());
        assertEquals(3, (int) iterator.next());
        assertFalse(iterator.hasNext());
        // The next-value function ran on 1, 2 and 3. The last call, made by hasNext, returned
        // null.
        assertEquals(Arrays.asList("first", 1, 2, 3), computed);
    }

    @Test
    public void logRecorderQueuesEntriesNamingItsSink() {
        LogSink sink = new LogSink("first");
        ArrayDeque<Object> queue = new ArrayDeque<>();
        LogRecorder recorder = new LogRecorder(sink, queue);
        // The tag is changed after the recorder is built, yet getTag still gives "first", so the
        // recorder took the tag at construction.
        sink.tag = "later";
        recorder.logEvent();
        recorder.logMessage("hello");
        assertEquals("first", recorder.getTag());
        assertEquals(2, queue.size());
        for (Object entry : queue) {
            // Both the event and the message entry point to the same sink object.
            assertSame(sink, ((LogEntry) entry).sink);
        }
    }

    @Test
    public void suspendInvokerResumeReentersItsOwner() {
        Object[] reentered = new Object[1];
        SuspendFunctionOwner owner = frame -> {
            reentered[0] = frame;
            return "resumed";
        };
        SuspendInvoker invoker = new SuspendInvoker(owner, null);
        // Label 1 stands in for a suspended step.
        invoker.label = 1;
        assertEquals("resumed", invoker.resume("result"));
        assertSame(invoker, reentered[0]);
        assertEquals("result", invoker.result);
        // Resume keeps the result and sets the sign bit on the label, so Integer.MIN_VALUE | 1 is
        // expected.
        assertEquals(Integer.MIN_VALUE | 1, invoker.label);
    }
}
