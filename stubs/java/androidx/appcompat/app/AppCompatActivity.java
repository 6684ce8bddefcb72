// Stand-in for androidx.appcompat.app.AppCompatActivity (androidx can't be had here): hands on to android.app.Activity.
package androidx.appcompat.app;

import android.app.Activity;

import androidx.fragment.app.FragmentManager;

public class AppCompatActivity extends Activity {

    /** The platform fragment manager of this activity, wrapped in the androidx type the callers expect. */
    @SuppressWarnings("deprecation")
    public FragmentManager getSupportFragmentManager() {
        return new FragmentManager(getFragmentManager());
    }
}
