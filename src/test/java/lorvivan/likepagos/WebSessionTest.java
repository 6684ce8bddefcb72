/*
 * Web-mode session tests: logging in, the OTP and personal-data steps, refused logins, expired
 * sessions and logging out. Each test drives the real screens through WebAgent. Each test checks
 * the next screen the app starts and what AccountData holds afterwards. The assertions tell the
 * states apart: the user, password and token are null before any session is made, and a logout or
 * expiry sets them to "".
 */
package lorvivan.likepagos;

import static lorvivan.likepagos.WebAgent.text;
import static lorvivan.likepagos.WebAgent.type;
import static lorvivan.likepagos.WebAgent.waitForDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.Spinner;
import android.widget.ToggleButton;

import lorvivan.likepagos.backend.Backend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

/** Web mode: logging in (with the OTP and personal-data steps), logging out, and the session rules. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class WebSessionTest {

    /**
     * Reassigned before each test; WebAgent.prepare resets the app state first.
     */
    private Application app;
    private AccountData account;

    @Before
    public void setUp() {
        app = WebAgent.prepare();
        // Read after each step to see what the session stored; the assertions read the same
        // instance the screens write.
        account = AccountData.getInstance(app);
    }

    @Test
    public void loginOpensTheMenuWithANewSession() {
        Intent next = WebAgent.login(WebAgent.openLogin(), "agente1", "clave1");

        assertScreen(menu.class, next);
        assertEquals("agente1", account.getUser());
        assertEquals("clave1", account.getPassword());
        // A successful login stores a session token of at least twenty letters or digits.
        assertTrue(account.getToken().matches("[A-Za-z0-9]{20,}"));
    }

    @Test
    public void loginWithOnlyApproximateLocationOpensTheMenu() {
        assertScreen(menu.class, WebAgent.login(WebAgent.openLogin(false), "agente1", "clave1"));
    }

    @Test
    public void loginAskingForAnOtpOpensTheMenuAfterTheCodeSent() {
        Intent next = WebAgent.login(WebAgent.openLogin(), "agente2", "clave2");
        assertScreen(ValidarToken.class, next);
        // An agent asked for an OTP gets no token until the code is accepted.
        assertNull(account.getToken());

        ValidarToken otp = WebAgent.open(ValidarToken.class, next);
        // Types the code the backend last issued, which is the correct one.
        type(otp, R.id.et_otp, Backend.lastOtp());
        otp.findViewById(R.id.btnValidarOTP).performClick();

        assertScreen(menu.class, WebAgent.nextScreen());
        assertEquals("clave2", account.getPassword());
        assertTrue(account.getToken().matches("[A-Za-z0-9]{20,}"));
    }

    @Test
    public void loginThatMustUpdatePersonalDataGoesThroughTheFormFirst() {
        Intent next = WebAgent.login(WebAgent.openLogin(), "agente3", "clave3");
        assertScreen(Formulario.class, next);

        Formulario form = WebAgent.open(Formulario.class, next);
        // The form fills its fields from a background call, so the test waits for the name to
        // appear.
        WebAgent.waitFor(() -> text(form, R.id.et_nombre).equals("LUIS MORA"));
        assertEquals("0102030405", text(form, R.id.et_numero_documento));
        assertEquals("0971112233", text(form, R.id.et_numero_celular));
        // Ciudad equality is by id, which lets the form select city 5 from its province's list.
        assertEquals(5, ((Ciudad) ((Spinner) form.findViewById(R.id.spinnerCiudad)).getSelectedItem()).getId());
        form.findViewById(R.id.btn_actualizar).performClick();

        Intent check = assertScreen(ValidationActivity.class, WebAgent.nextScreen());
        ValidationActivity validation = WebAgent.open(ValidationActivity.class, check);
        validation.findViewById(R.id.checkBoxPhone).performClick();
        validation.findViewById(R.id.botonValidarPhone).performClick();
        // The OTP field is enabled only once the phone code has been sent.
        WebAgent.waitFor(() -> validation.findViewById(R.id.editTextOTPPhone).isEnabled());
        type(validation, R.id.editTextOTPPhone, Backend.lastOtp());
        // An e-mail address the service refuses comes back to be typed again; the phone code still goes.
        validation.findViewById(R.id.checkBoxEmail).performClick();
        type(validation, R.id.etEmail, "luis.mora@correo");
        validation.findViewById(R.id.botonValidarEmail).performClick();
        // The validate button is enabled once the e-mail reply is back; the e-mail field stays
        // visible so the address can be typed again.
        WebAgent.waitFor(() -> validation.findViewById(R.id.btn_validar_otp).isEnabled());
        assertEquals(View.VISIBLE, validation.findViewById(R.id.etEmail).getVisibility());
        validation.findViewById(R.id.btn_validar_otp).performClick();
        waitForDialog("Datos actualizados correctamente").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertScreen(menu.class, WebAgent.nextScreen());

        // A second login goes straight to the menu, so the data update is not asked again.
        assertScreen(menu.class, WebAgent.login(WebAgent.openLogin(), "agente3", "clave3"));
    }

    @Test
    public void refusedLoginsStayOnTheirScreenWithAMessage() {
        acceso login = WebAgent.openLogin();
        tapEntrar(login, "agente1", "clave9");
        // The wrong password is refused by the backend, so the toast comes after the background
        // call.
        WebAgent.waitFor(() -> WebAgent.toastText().equals("Datos Incorrectos"));

        tapEntrar(login, "", "");
        // Empty fields are refused on the screen itself, so the toast is already shown with no
        // wait.
        assertEquals("¡No Se Aceptan Campos Vacios!", WebAgent.toastText());

        ValidarToken otp = WebAgent.open(ValidarToken.class, WebAgent.login(login, "agente2", "clave2"));
        // Picks a six-digit code that cannot equal the one issued, so the code is always wrong.
        type(otp, R.id.et_otp, Backend.lastOtp().equals("000000") ? "111111" : "000000");
        otp.findViewById(R.id.btnValidarOTP).performClick();
        WebAgent.waitFor(() -> WebAgent.toastText().startsWith("CODIGO OTP INGRESADO ES INCORRECTO"));

        assertNull(account.getToken());
        // Refused logins leave no password or token behind.
        assertNull(account.getPassword());
    }

    @Test
    public void expiredSessionOrOtpSendsTheAgentBackToLogin() {
        menu screen = WebAgent.loginToMenu("agente1", "clave1");
        Backend.expireTokens();
        screen.findViewById(R.id.btnMovimientos).performClick();
        WebAgent.open(movimientos.class, assertScreen(movimientos.class, WebAgent.nextScreen()));
        // The expired token makes movimientos' call fail; that screen then sends the agent back to
        // the login screen and clears the user and token.
        assertScreen(acceso.class, WebAgent.nextScreen());
        assertEquals("", account.getToken());
        assertEquals("", account.getUser());

        ValidarToken otp = WebAgent.open(ValidarToken.class, WebAgent.login(WebAgent.openLogin(), "agente2", "clave2"));
        // Expiring the token after the OTP was sent makes the correct code come back as expired.
        Backend.expireTokens();
        type(otp, R.id.et_otp, Backend.lastOtp());
        otp.findViewById(R.id.btnValidarOTP).performClick();
        waitForDialog("EL CODIGO OTP HA CADUCADO").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertScreen(acceso.class, WebAgent.nextScreen());
    }

    @Test
    public void salirReturnsToLoginAndEndsTheSession() {
        menu screen = WebAgent.loginToMenu("agente1", "clave1");
        screen.findViewById(R.id.btnSalir).performClick();
        assertScreen(acceso.class, WebAgent.nextScreen());
        assertEquals("", account.getUser());
        // Logging out without the remember box clears both the user and the password.
        assertEquals("", account.getPassword());

        screen = WebAgent.loginToMenu("agente1", "clave1");
        screen.findViewById(R.id.chrecordar).performClick();
        // With the box checked the user is kept, but the token is still cleared.
        screen.findViewById(R.id.btnSalir).performClick();
        assertScreen(acceso.class, WebAgent.nextScreen());
        assertEquals("agente1", account.getUser());
        assertEquals("", account.getToken());
        WebAgent.open(menu.class, new Intent(app, menu.class));
        // Opening the menu directly without a token redirects to the login screen.
        assertScreen(acceso.class, WebAgent.nextScreen());
    }

    private static Intent assertScreen(Class<? extends Activity> expected, Intent intent) {
        // Returns the intent, so a caller can check the screen and open it in one expression.
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Types on the login screen in web mode and taps Entrar, for logins that open no screen. */
    private static void tapEntrar(acceso screen, String user, String password) {
        ((ToggleButton) screen.findViewById(R.id.toggBtn)).setChecked(true);
        type(screen, R.id.txUsuario, user);
        type(screen, R.id.txClave, password);
        // Unlike WebAgent.login, this does not wait for a next screen, because a refused login
        // opens none.
        screen.findViewById(R.id.btnEnviar).performClick();
    }
}
