/*
 * A queued log record holding the sink it was written for, filled by LogRecorder.
 */
package app.logging;

import app.support.LogSink;

public final class LogEntry {
   public LogSink sink;
}
