// Stand-in for an obfuscated AndroidX Activity contract: c_2(0) asks for POST_NOTIFICATIONS through ActivityResultContracts.RequestPermission.
package b;

import android.Manifest;
import android.content.Context;
import android.content.Intent;

import androidx.activity.result.contract.ActivityResultContract;
import androidx.activity.result.contract.ActivityResultContracts;

public final class c_2 extends ActivityResultContract<Object, Boolean> {
    private final ActivityResultContracts.RequestPermission request = new ActivityResultContracts.RequestPermission();

    /** kind 0, the only one the app uses: the notification permission. */
    public c_2(int kind) {
    }

    @Override
    public Intent createIntent(Context context, Object input) {
        return request.createIntent(context, Manifest.permission.POST_NOTIFICATIONS);
    }

    @Override
    public Boolean parseResult(int resultCode, Intent intent) {
        return request.parseResult(resultCode, intent);
    }

    @Override
    public SynchronousResult<Boolean> getSynchronousResult(Context context, Object input) {
        return request.getSynchronousResult(context, Manifest.permission.POST_NOTIFICATIONS);
    }
}
