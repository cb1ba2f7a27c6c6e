// Stand-in for Ktor's ByteReadChannel, a body type content negotiation leaves alone.
package io.ktor.utils.io;

public class ByteReadChannel {
}
