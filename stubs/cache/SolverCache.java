// Stand-in for ConstraintLayout solver's Cache (object pools), which rows only receive.
package cache;

public class SolverCache {
}
