// Stand-in for a SQLDelight-generated set of column adapters, which AppDatabase only receives.
package app.adapters;

public class AdapterSet {
}
