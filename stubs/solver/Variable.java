// Stand-in for ConstraintLayout solver's SolverVariable: id, goal strengths (index 8 strongest) and the rows using it.
package solver;

import java.util.ArrayList;

public class Variable {
    public final int id;
    public final float[] strengthVector = new float[9];
    public boolean inGoal;
    public final ArrayList<Row> rows = new ArrayList<>();

    public Variable(int id) {
        this.id = id;
    }

    public void addToRow(Row row) {
        if (!rows.contains(row)) {
            rows.add(row);
        }
    }
}
