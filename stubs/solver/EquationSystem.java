// Stand-in for ConstraintLayout solver's LinearSystem, which GoalRow.updateFromRow only passes along.
package solver;

public class EquationSystem {
}
