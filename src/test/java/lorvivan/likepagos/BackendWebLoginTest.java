package lorvivan.likepagos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

/** Smoke test of the backend stand-in: a web login from the launcher reaches the menu over HTTPS. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class BackendWebLoginTest {

    private Application app;

    @Before
    public void setUp() {
        app = WebAgent.prepare();
    }

    @Test
    public void webLoginOpensTheMenuAndUpdatesTheCatalogs() {
        menu screen = WebAgent.loginToMenu("agente1", "clave1");

        AccountData account = AccountData.getInstance(app);
        assertEquals("agente1", account.getUser());
        assertTrue(account.getToken().matches("[A-Za-z0-9]{20,}"));
        assertEquals("7174", account.getPhone());
        assertTrue(new mapeo(screen).paquetes("CLARO").size() > 2);
    }
}
