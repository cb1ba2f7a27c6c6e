// Stand-in for slf4j's SubstituteLogger: the named logger whose events a LogRecorder queues.
package app.support;

public class LogSink {
    public String tag;

    public LogSink(String tag) {
        this.tag = tag;
    }
}
