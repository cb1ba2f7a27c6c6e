// Stand-in for the SQLDelight-generated table adapter holder: adapter is the payload column's adapter (an app.drawable.Kind).
package app.schema;

public class SqlDatabase {
    public Object adapter;
}
