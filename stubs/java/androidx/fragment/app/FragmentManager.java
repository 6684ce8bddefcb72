// Stand-in for androidx.fragment.app.FragmentManager (androidx can't be had here): wraps android.app.FragmentManager.
package androidx.fragment.app;

@SuppressWarnings("deprecation")
public class FragmentManager {
    private final android.app.FragmentManager platform;

    public FragmentManager(android.app.FragmentManager platform) {
        this.platform = platform;
    }

    /** The wrapped platform fragment manager. */
    android.app.FragmentManager getPlatformManager() {
        return platform;
    }
}
