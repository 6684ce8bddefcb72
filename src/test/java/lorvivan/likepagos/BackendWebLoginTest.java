package lorvivan.likepagos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ToggleButton;

import lorvivan.likepagos.backend.Backend;
import lorvivan.likepagos.backend.SoapServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLocationManager;

/** Smoke test of the backend stand-in: a web login from the launcher reaches the menu over HTTPS. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class BackendWebLoginTest {

    private Application app;

    @Before
    public void setUp() {
        SoapServer.start();
        Backend.reset();
        AppState.reset();
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void webLoginOpensTheMenu() throws Exception {
        String[] location = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
        ShadowApplication shadowApp = shadowOf(app);
        shadowApp.grantPermissions(location);
        shadowApp.grantPermissions(Manifest.permission.SEND_SMS, Manifest.permission.READ_PHONE_STATE);

        acceso screen = Robolectric.buildActivity(acceso.class).setup().get();
        // the system answers the location request acceso made in onCreate, then the device gets a fix
        screen.onRequestPermissionsResult(123, location,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        ShadowLocationManager gps = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            Location fix = new Location(provider);
            fix.setLatitude(-0.1807);
            fix.setLongitude(-78.4678);
            fix.setTime(System.currentTimeMillis());
            gps.simulateLocation(fix);
        }
        shadowOf(Looper.getMainLooper()).idle();

        ((ToggleButton) screen.findViewById(R.id.toggBtn)).setChecked(true);
        ((EditText) screen.findViewById(R.id.txUsuario)).setText("agente1");
        ((EditText) screen.findViewById(R.id.txClave)).setText("clave1");
        screen.findViewById(R.id.btnEnviar).performClick();

        Intent next = null; // the first screen opened, skipping the permission requests
        for (long end = System.currentTimeMillis() + 20_000; next == null && System.currentTimeMillis() < end; ) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            for (Intent i = shadowApp.getNextStartedActivity(); i != null && next == null; i = shadowApp.getNextStartedActivity()) {
                next = i.getComponent() == null ? null : i;
            }
        }
        assertNotNull("no screen opened after the login", next);
        assertEquals(menu.class.getName(), next.getComponent().getClassName());
        AccountData account = AccountData.getInstance(app);
        assertEquals("agente1", account.getUser());
        assertTrue(account.getToken().matches("[A-Za-z0-9]{20,}"));
    }
}
