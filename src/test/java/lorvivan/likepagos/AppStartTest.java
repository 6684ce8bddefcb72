/*
 * Resolves the launcher activity from the merged manifest, checks that it is acceso, then starts
 * acceso with that same intent and checks the version label it shows.
 */
package lorvivan.likepagos;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherFromManifestOpensLogin() throws Exception {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // get(0) takes the first match; if no activity matches, it throws
        // IndexOutOfBoundsException and the test fails.
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(main, 0).get(0);
        assertEquals(acceso.class.getName(), launcher.activityInfo.name);

        acceso screen = Robolectric.buildActivity(acceso.class, main).setup().get();
        assertEquals("Version 5.0", ((TextView) screen.findViewById(R.id.txversion)).getText().toString());
    }
}
