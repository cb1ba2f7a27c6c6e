// Stand-in for the comparator class PriorityGoalRow compiles to (lambda number and outer row as arguments): orders variables by id.
package solver;

import java.util.Comparator;

public final class VariableComparator implements Comparator<Variable> {
    public VariableComparator(int which, GoalRow row) {
    }

    @Override
    public int compare(Variable a, Variable b) {
        return Integer.compare(a.id, b.id);
    }
}
