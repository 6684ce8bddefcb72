// Stand-in for androidx.fragment.app.DialogFragment (androidx can't be had here): hands on to android.app.DialogFragment.
package androidx.fragment.app;

@SuppressWarnings("deprecation")
public class DialogFragment extends android.app.DialogFragment {

    /** Shows this dialog fragment through the platform fragment manager that {@code manager} wraps. */
    public void show(FragmentManager manager, String tag) {
        show(manager.getPlatformManager(), tag);
    }
}
