// Stand-in for SQLDelight's TransacterImpl: the base of generated databases and queries, built on the driver.
package app.runtime;

import app.driver.Context2;

public abstract class TransacterBase {
    public TransacterBase(Context2 driver) {
    }
}
