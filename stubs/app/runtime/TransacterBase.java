// Stand-in for SQLDelight's TransacterImpl: the base of generated databases and queries, holding the driver.
package app.runtime;

import app.driver.Context2;

public abstract class TransacterBase {
    protected final Context2 driver;

    public TransacterBase(Context2 driver) {
        this.driver = driver;
    }
}
