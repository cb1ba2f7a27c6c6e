/*
 * Stores an ActivityProvider and does nothing else when built.
 */
package viewmodel;

import provider.ActivityProvider;

/**
 * Lazy holder of a screen's view model: built with the screen (before onCreate), it keeps only
 * the provider, so nothing is asked of the activity until the model is first needed.
 */
public final class ViewModelDelegate {
    /**
     * final, so the delegate always refers to the provider it was made with.
     */
    public final ActivityProvider provider;

    public ViewModelDelegate(ActivityProvider provider) {
        this.provider = provider;
    }
}
