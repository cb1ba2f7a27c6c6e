// Stand-in for ConstraintLayout solver's ArrayRow: a row's variable, its variables with coefficients, and its constant.
package solver;

import cache.SolverCache;

public abstract class Row {
    public Variable variable;
    public float constant;
    public final RowVariables rowVariables = new RowVariables();

    public Row(SolverCache cache) {
    }

    public abstract Variable pickPivot(boolean[] irrelevantVarsMask);

    public abstract boolean isEmpty();

    public abstract void updateFromRow(EquationSystem system, Row row, boolean removeFromDefinition);
}
