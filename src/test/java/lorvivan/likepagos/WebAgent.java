package lorvivan.likepagos;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import lorvivan.likepagos.backend.Backend;
import lorvivan.likepagos.backend.SoapServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

/**
 * Test helper playing the agent and the device in web mode: a clean backend and app, the
 * permissions granted, a location fix, typing and tapping on the login screen, and waiting for
 * the screens' background calls.
 */
public final class WebAgent {

    private static final String[] LOCATION =
            {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

    private WebAgent() {
    }

    /** A new process on a device that granted the app's permissions, and a backend as in its data file. */
    public static Application prepare() {
        SoapServer.start();
        Backend.reset();
        AppState.reset();
        Application app = RuntimeEnvironment.getApplication();
        ShadowApplication shadowApp = shadowOf(app);
        shadowApp.grantPermissions(LOCATION);
        shadowApp.grantPermissions(Manifest.permission.SEND_SMS, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.RECEIVE_SMS, Manifest.permission.BROADCAST_SMS);
        return app;
    }

    /** The launcher, after the system answered its location request and the device got a fix. */
    public static acceso openLogin() {
        return openLogin(true);
    }

    /** The same, the agent having granted precise location or only approximate location. */
    public static acceso openLogin(boolean precise) {
        Application app = RuntimeEnvironment.getApplication();
        if (!precise) {
            shadowOf(app).denyPermissions(LOCATION[0]);
        }
        acceso screen = Robolectric.buildActivity(acceso.class).setup().get();
        screen.onRequestPermissionsResult(123, LOCATION, new int[]{
                precise ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED});
        ShadowLocationManager locations = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            Location fix = new Location(provider);
            fix.setLatitude(-0.1807);
            fix.setLongitude(-78.4678);
            fix.setTime(System.currentTimeMillis());
            locations.simulateLocation(fix);
        }
        idle();
        return screen;
    }

    /** Types user and password on the login screen in web mode and taps Entrar; returns the screen opened. */
    public static Intent login(acceso screen, String user, String password) {
        ((ToggleButton) screen.findViewById(R.id.toggBtn)).setChecked(true);
        ((EditText) screen.findViewById(R.id.txUsuario)).setText(user);
        ((EditText) screen.findViewById(R.id.txClave)).setText(password);
        screen.findViewById(R.id.btnEnviar).performClick();
        return nextScreen();
    }

    /** Logs in from the launcher and opens the menu it leads to, after its first catalog update. */
    public static menu loginToMenu(String user, String password) {
        Intent next = login(openLogin(), user, password);
        menu screen = Robolectric.buildActivity(menu.class, next).setup().get();
        waitFor(() -> new mapeo(screen).getString("version", "0").equals("2")
                && shadowOf(Looper.getMainLooper()).isIdle());
        return screen;
    }

    /** Opens the screen that an intent the app started names. */
    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Taps the button and returns the next screen the app started. */
    public static Intent tapForNextScreen(Activity screen, int button) {
        screen.findViewById(button).performClick();
        return nextScreen();
    }

    /** The next screen the app started (permission requests skipped), waiting for background calls. */
    public static Intent nextScreen() {
        ShadowApplication shadowApp = shadowOf(RuntimeEnvironment.getApplication());
        Intent[] next = new Intent[1];
        waitFor(() -> {
            for (Intent i = shadowApp.getNextStartedActivity(); i != null; i = shadowApp.getNextStartedActivity()) {
                if (i.getComponent() != null) {
                    next[0] = i;
                    return true;
                }
            }
            return false;
        });
        assertNotNull("no screen opened", next[0]);
        return next[0];
    }

    /** Runs the main looper until the condition holds (background calls post their results to it). */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20_000;
        idle();
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            idle();
        }
    }

    /** The text of the latest toast: the screens' own toast view (its R.id.text) or a plain toast's text; "" if none. */
    public static String toastText() {
        Toast toast = ShadowToast.getLatestToast();
        View view = toast == null ? null : toast.getView();
        TextView text = view == null ? null : view.findViewById(R.id.text);
        if (text != null) {
            return text.getText().toString();
        }
        return toast == null ? "" : String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the button and waits for the dialog it or the reply opens (not the progress dialog). */
    public static AlertDialog tapAndWaitForDialog(Activity screen, int button) {
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        screen.findViewById(button).performClick();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != before
                && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog) // "Enviando" is one too
                && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** Waits for the latest dialog to be showing with a message that starts with the text. */
    public static AlertDialog waitForDialog(String message) {
        waitFor(() -> {
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            return dialog != null && dialog.isShowing()
                    && String.valueOf(shadowOf(dialog).getMessage()).startsWith(message);
        });
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** Types the text into the screen's field, as the agent does. */
    public static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** The text a view of the screen shows. */
    public static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
