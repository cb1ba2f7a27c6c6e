// Stand-in for AbsSavedState's EMPTY_STATE class: the state with no parent state.
package state;

public final class EmptyState extends ViewState {
}
