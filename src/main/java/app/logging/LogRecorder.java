/*
 * An event logger that appends a new entry pointing at its sink to a shared queue for each event
 * and each message.
 */
package app.logging;

import java.util.Queue;

import logging.EventLogger;

import app.support.LogSink;

public final class LogRecorder implements EventLogger {
   public final LogSink sink;
   public final String tag;
   public final Queue queue;

   public LogRecorder(LogSink sink, Queue queue) {
      this.sink = sink;
      // The tag is read once here, so getTag keeps returning this value even if the sink's tag is
      // later reassigned.
      this.tag = sink.tag;
      this.queue = queue;
   }

   public final void logEvent() {
      LogEntry entry = new LogEntry();
      System.currentTimeMillis();
      entry.sink = this.sink;
      Thread.currentThread().getName();
      // On a capacity-bounded queue that is full, add throws IllegalStateException and the entry
      // is lost.
      this.queue.add(entry);
   }

   public final String getTag() {
      return this.tag;
   }

   public final void logMessage(String message) {
      LogEntry entry = new LogEntry();
      System.currentTimeMillis();
      entry.sink = this.sink;
      Thread.currentThread().getName();
      this.queue.add(entry);
   }
}
