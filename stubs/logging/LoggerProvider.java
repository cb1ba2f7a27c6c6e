// Stand-in for slf4j's LoggerFactory: a logger of that name recording its events in a queue, as slf4j's substitute logger does.
package logging;

import java.util.concurrent.ConcurrentLinkedQueue;

import app.logging.LogRecorder;
import app.support.LogSink;

public final class LoggerProvider {
    public static EventLogger getLogger(String name) {
        return new LogRecorder(new LogSink(name), new ConcurrentLinkedQueue<>());
    }
}
