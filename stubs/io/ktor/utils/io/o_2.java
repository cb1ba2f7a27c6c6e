// Stand-in for an obfuscated Ktor class (ByteReadChannel), a body type content negotiation leaves alone.
package io.ktor.utils.io;

public class o_2 {
}
