// Stand-in for SQLDelight's TransacterImpl: the base of generated databases and queries, built on the driver.
package app.runtime;

import app.driver.SqlDriver;

public abstract class TransacterBase {
    public TransacterBase(SqlDriver driver) {
    }
}
