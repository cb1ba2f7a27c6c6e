// Stand-in for the SQLDelight-generated database interface that AppDatabase implements.
package app.db;

public interface DatabaseApi {
}
