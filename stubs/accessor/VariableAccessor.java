// Stand-in for ConstraintLayout solver's GoalVariableAccessor: a cursor on one variable of a goal row.
package accessor;

import solver.GoalRow;
import solver.Variable;

public final class VariableAccessor {
    public Variable variable;
    public final GoalRow row;

    public VariableAccessor(GoalRow outer, GoalRow row) {
        this.row = row;
    }

    /** The variable's strengths from index 0 up, then its id, e.g. "[ 0.0 ... -1.0 ] 3". */
    @Override
    public String toString() {
        StringBuilder result = new StringBuilder("[ ");
        for (float strength : variable.strengthVector) {
            result.append(strength).append(' ');
        }
        return result.append("] ").append(variable.id).toString();
    }
}
