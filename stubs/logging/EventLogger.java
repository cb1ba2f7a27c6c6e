// Stand-in for slf4j's Logger: the one logger type (also named app.events.EventLogger) that LogRecorder implements.
package logging;

public interface EventLogger {
}
