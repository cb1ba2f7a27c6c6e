// Stand-in for the SQLDelight-generated table adapter holder: adapter is the payload column's adapter (an app.adapters.PayloadAdapter).
package app.schema;

public class SqlDatabase {
    public Object adapter;
}
