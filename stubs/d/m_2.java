// Stand-in for the obfuscated AppCompat activity base: the real AppCompatActivity plus its renamed members k, l, t and l().
package d;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.activity.result.d_2;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.a0_2;
import androidx.lifecycle.LifecycleOwner;

import java.util.concurrent.atomic.AtomicInteger;

public class m_2 extends AppCompatActivity {
    /** Counter for result-request keys. */
    public final AtomicInteger k = new AtomicInteger();
    /** The activity result registry. */
    public final Registry l = new Registry();
    /** The fragment controller; its host b holds the support fragment manager. */
    public final Controller t = new Controller(new a0_2(getSupportFragmentManager()));

    /** The support action bar, or null when the theme has none. */
    public u0_2 l() {
        ActionBar bar = getSupportActionBar();
        return bar == null ? null : new u0_2(bar);
    }

    public final class Registry {
        /** ActivityResultRegistry.register(key, owner, contract, callback). */
        @SuppressWarnings({"unchecked", "rawtypes"})
        public d_2 c(String key, LifecycleOwner owner, ActivityResultContract contract, ActivityResultCallback callback) {
            return new d_2(getActivityResultRegistry().register(key, owner, contract, callback));
        }
    }

    public static final class Controller {
        public final a0_2 b;

        Controller(a0_2 b) {
            this.b = b;
        }
    }
}
