// Stand-in for ConstraintLayout solver's ArrayRowVariables: a row's variables and their coefficients, in insertion order.
package solver;

import java.util.ArrayList;

public class RowVariables {
    private final ArrayList<Variable> variables = new ArrayList<>();
    private final ArrayList<Float> values = new ArrayList<>();

    /** Sets v's coefficient, adding v at the end when it is new. */
    public void put(Variable v, float value) {
        int i = variables.indexOf(v);
        if (i < 0) {
            variables.add(v);
            values.add(value);
        } else {
            values.set(i, value);
        }
    }

    public int getCurrentSize() {
        return variables.size();
    }

    public Variable getVariable(int index) {
        return variables.get(index);
    }

    public float getVariableValue(int index) {
        return values.get(index);
    }
}
