// Stand-in for SQLDelight's ColumnAdapter, which AppDatabase only receives.
package app.adapters;

public class ColumnAdapter {
}
