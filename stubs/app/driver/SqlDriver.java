// Stand-in for SQLDelight's SqlDriver, which the database and its queries only hold.
package app.driver;

public interface SqlDriver {
}
