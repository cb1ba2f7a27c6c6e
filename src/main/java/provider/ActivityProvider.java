/*
 * Pairs an activity with the number its caller gives. It only holds references and does no work
 * itself.
 */
package provider;

import androidx.activity.ComponentActivity;

/**
 * Hands a screen's activity (its view-model store and factory) to the screen's
 * ViewModelDelegate. which is the app's number for this provider (SelectAPIDrop passes 3).
 */
public final class ActivityProvider {
    public final ComponentActivity activity;
    public final int which;

    public ActivityProvider(ComponentActivity activity, int which) {
        this.activity = activity;
        this.which = which;
    }
}
