// Stand-in for SQLDelight's Android statement: binds values (value first for strings) into a real SQLiteStatement.
package app.statement;

import android.database.sqlite.SQLiteStatement;

public final class SupportStatement {
    public final SQLiteStatement statement;

    public SupportStatement(SQLiteStatement statement) {
        this.statement = statement;
    }

    public void bindString(String value, int index) {
        statement.bindString(index, value);
    }

    public void bindLong(int index, long value) {
        statement.bindLong(index, value);
    }
}
