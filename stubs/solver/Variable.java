// Stand-in for ConstraintLayout solver's SolverVariable: id, goal strengths (index 8 strongest) and whether it is in the goal.
package solver;

public class Variable {
    public final int id;
    public final float[] strengthVector = new float[9];
    public boolean inGoal;

    public Variable(int id) {
        this.id = id;
    }

    /** The rows using a variable are not kept here: nothing reads them. */
    public void addToRow(Row row) {
    }
}
