/*
 * Keeps the tableau's goal row as an ordered array of variables, whose nine-float strength vectors
 * (index 8 highest) serve as the goal coefficients. updateFromRow folds a defining row into the
 * goal: each of that row's variables is merged in, scaled by its coefficient, terms that cancel
 * are dropped, and the row's own variable is then removed. pickPivot scans the result for the
 * lowest entering variable. The shared cursor is pointed at each variable before its strength
 * vector is read, written or printed.
 */
package solver;

import java.util.Arrays;

import accessor.VariableAccessor;
import cache.SolverCache;

/**
 * A GoalRow represents a row of the tableau's 'goal'
 */
public final class GoalRow extends Row {
    /**
     * Live goal variables sit at indexes 0 to size-1. Slots past size may hold stale references,
     * and every loop here ignores them.
     */
    public Variable[]      variables       = new Variable[128];
    /**
     * Scratch buffer used only while re-sorting variables in addVariable.
     */
    public Variable[]      sortedVariables = new Variable[128];
    public int             size            = 0;
    /**
     * Shared accessor that each method points at the variable it is working on, so its variable
     * field changes on every iteration.
     */
    public final VariableAccessor cursor   = new VariableAccessor(this, this);

    public GoalRow(SolverCache cache) {
        super(cache);
    }

    /**
     * Candidates are checked one by one for a negative highest non-zero strength until one is
     * found. After that, each later unmasked variable replaces the pivot if it is lower at the
     * highest index where the two vectors differ. For example, vectors with index 8 of -1 and then
     * -2 (rest zero) yield the -2 variable. Returns null when no unmasked variable qualifies.
     */
    @Override
    public final Variable pickPivot(boolean[] irrelevantVarsMask) {
        int count = 0;
        int varIndx = -1;
        for (int i = 0; i < size; i++) {
            Variable var = variables[i];
            // Masked variables are skipped but still advance count, so count stays equal to i.
            if (!irrelevantVarsMask[var.id]) {
                cursor.variable = var;
                if (varIndx == -1) {
                  // the first candidate needs a negative highest non-zero strength
                  for (int j = 8; j >= 0; j--) {
                    float v = ((Variable)cursor.variable).strengthVector[j];
                    if (v > 0f) {
                      break;
                    } else if (!(v < 0f)) {
                      continue;
                    }
                    varIndx = count;
                    break;
                  }
                } else {
                    Variable pivot = variables[varIndx];
                  // later candidates must be smaller than the current pivot at the highest differing strength
                  for (int j = 8; j >= 0; j--) {
                    float v = pivot.strengthVector[j];
                    float pv = ((Variable)cursor.variable).strengthVector[j];
                    if (pv == v) {
                      continue;
                    } else if (!(pv < v)) {
                      break;
                    }
                    varIndx = count;
                    break;
                  }
                }
            }
            count++;
        }
        // No unmasked variable had a negative leading strength.
        if (varIndx == -1) {
            return null;
        }
        return variables[varIndx];
    }

    @Override
    public final boolean isEmpty() {
        return size == 0;
    }

    /**
     * For each row variable with coefficient amount, adds goalVar's strength vector times amount
     * into that variable's goal coefficients. A row with no variable leaves the goal unchanged.
     */
    @Override
    public final void updateFromRow(EquationSystem system, Row row, boolean removeFromDefinition) {
        Variable goalVar = row.variable;
        if (goalVar == null) {
          return;
        }
        RowVariables rowVariabels = row.rowVariables;
        int variableNumber = rowVariabels.getCurrentSize();
      for (int j = 0; j < variableNumber; j++) {
        Variable rowVar = rowVariabels.getVariable(j);
        float amount = rowVariabels.getVariableValue(j);
        cursor.variable = rowVar;
        float[] rowCoeffs = goalVar.strengthVector;
        boolean usable = false;
        if (rowVar.inGoal) {
          boolean allZero = true;
          for (int i = 0; i < 9; ++i) {
            float v = ((Variable)cursor.variable).strengthVector[i] + rowCoeffs[i] * amount;
            // Results within 0.0001 of zero snap to 0 so rounding noise does not keep a term
            // alive. For example, -2 + 1 * 2 gives 0, and if all nine entries reach 0 the variable
            // leaves the goal.
            if (Math.abs(v) < 0.0001f) {
              v = 0.0f;
            } else {
              allZero = false;
            }
            ((Variable)cursor.variable).strengthVector[i] = v;
          }
          if (allZero) {
            ((GoalRow) cursor.row).removeVariable((Variable)cursor.variable);
          }
        } else {
          // A variable new to the goal takes goalVar's strengths times amount directly,
          // overwriting whatever its vector held.
          for (int i = 0; i < 9; ++i) {
            float v = rowCoeffs[i];
            if (v != 0.0f)  {
              float coeff = v * amount;
              if (Math.abs(coeff) < 0.0001f) {
                coeff = 0.0f;
              }
              ((Variable) cursor.variable).strengthVector[i] = coeff;
            } else {
              ((Variable)cursor.variable).strengthVector[i] = 0.0f;
            }
          }
          usable = true;
        }
        if (usable) {
            addVariable(rowVar);
        }
        // The row constant, scaled by this entry's amount, is added once for each row variable.
        constant = constant + row.constant * amount;
      }
      // goalVar is dropped last, after its strengths have been spread to the row's variables.
      removeVariable(goalVar);
    }

    public final void addVariable(Variable v) {
      // Capacity doubles when the array is full, for example from 128 to 256 slots.
      if (size + 1 > variables.length) {
        variables = Arrays.copyOf(variables, variables.length * 2);
        sortedVariables = Arrays.copyOf(variables, variables.length * 2);
      }
      variables[size] = v;
      size++;
      if (size > 1 && variables[size - 1].id > v.id) {
        for (int i = 0; i < size; i++) {
            sortedVariables[i] = variables[i];
        }
        Arrays.sort(sortedVariables, 0, size, new VariableComparator(0,this));
        for (int i = 0; i < size; i++) {
            variables[i] = sortedVariables[i];
        }
      }
      // Marks membership, so a later updateFromRow merges into this variable's strengths instead
      // of overwriting them.
      v.inGoal = true;
      v.addToRow(this);
    }

    public final void removeVariable(Variable v) {
        // Matches by identity. Only the first match is removed, later entries shift left to keep
        // their order, and an absent variable is a no-op that leaves inGoal untouched.
        for (int i = 0; i < size; ++i) {
            if (variables[i] == v) {
                for (int j = i; j < size - 1; j++) {
                    variables[j] = variables[j + 1];
                }
                size--;
                v.inGoal = false;
                return;
            }
        }
    }

    @Override
    public final String toString() {
        String result = " goal -> (" + constant + ") : ";

        for (int i = 0; i < size; i++) {
            Variable v = variables[i];
            cursor.variable = v;
            result = result + (cursor) + " ";
        }

        return result;
    }
}
