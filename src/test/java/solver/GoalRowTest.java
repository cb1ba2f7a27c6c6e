/*
 * Exercises GoalRow's choice of pivot and how it folds another row into the goal. The variable
 * helper sets only strength slots 8 and 7 and adds the variable to the goal, so the pivot order
 * comes from those two slots.
 */
package solver;

import static org.junit.Assert.*;

import org.junit.Test;

import cache.SolverCache;

public class GoalRowTest {
    private static Variable variable(GoalRow goal, int id, float strength8, float strength7) {
        Variable v = new Variable(id);
        v.strengthVector[8] = strength8;
        v.strengthVector[7] = strength7;
        goal.addVariable(v);
        return v;
    }

    @Test
    public void pickPivotTakesTheSmallestNegativeUnmaskedVariable() {
        GoalRow goal = new GoalRow(new SolverCache());
        assertNull(goal.pickPivot(new boolean[0]));
        // With id 3 masked: id 0 has a positive slot 8, so it is not negative. Ids 1, 2 and 4 tie
        // at -1 in slot 8, and slot 7 puts 2 and 4 (-2) below 1 (0). Id 2 wins the tie with 4 by
        // coming first.
        variable(goal, 0, 1f, -9f);
        variable(goal, 1, -1f, 0f);
        Variable smallest = variable(goal, 2, -1f, -2f);
        variable(goal, 3, -5f, 0f);
        variable(goal, 4, -1f, -2f);

        assertSame(smallest, goal.pickPivot(new boolean[] {false, false, false, true, false}));
        assertNull(goal.pickPivot(new boolean[] {false, true, true, true, true}));
    }

    @Test
    public void updateFromRowFoldsTheRowIntoTheGoal() {
        GoalRow goal = new GoalRow(new SolverCache());
        Variable goalVar = variable(goal, 0, -1f, 0f);
        goalVar.strengthVector[0] = 0.00002f;
        Variable cancelled = variable(goal, 1, 2f, 0f);
        Variable added = new Variable(2);
        GoalRow row = new GoalRow(new SolverCache());
        row.variable = goalVar;
        row.constant = 1.5f;
        row.rowVariables.put(cancelled, 2f);
        row.rowVariables.put(added, 3f);

        // Folding replaces goalVar with the row. Cancelled gets 2 + (-1 × 2) = 0 and leaves the
        // goal. Added gets -1 × 3 = -3 in slot 8. GoalVar itself is dropped.
        goal.updateFromRow(new EquationSystem(), row, false);

        assertEquals(1, goal.size);
        assertSame(added, goal.variables[0]);
        assertTrue(added.inGoal);
        assertFalse(cancelled.inGoal);
        assertFalse(goalVar.inGoal);
        assertEquals(0f, added.strengthVector[0], 0f);
        assertEquals(" goal -> (7.5) : [ 0.0 0.0 0.0 0.0 0.0 0.0 0.0 0.0 -3.0 ] 2 ", goal.toString());
    }
}
