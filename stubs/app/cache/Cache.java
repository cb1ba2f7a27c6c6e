// Stand-in for Material's elevation overlay provider, which VectorState only holds and shares.
package app.cache;

public class Cache {
}
