// Stand-in for slf4j's Logger: the one logger type that LogRecorder implements.
package logging;

public interface EventLogger {
}
