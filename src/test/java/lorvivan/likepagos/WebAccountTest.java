/*
 * Drives the app's web-mode account screens under Robolectric with a paused main looper, against
 * the backend that WebAgent.prepare starts and resets before each test. Each test logs in through
 * WebAgent, waits for the first menu's catalog download dialog to close, then taps through screens
 * and checks what the views show and what reached the mapeo tables or the backend. The catalog
 * tests share emptyCatalogTables and assertCatalogsStored: they wipe the tables, trigger one
 * update path and expect the same catalogs back. Replies are posted to the main looper, so every
 * check goes through WebAgent.waitFor rather than asserting right after a tap.
 */
package lorvivan.likepagos;

import static lorvivan.likepagos.WebAgent.text;
import static lorvivan.likepagos.WebAgent.type;
import static lorvivan.likepagos.WebAgent.waitForDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;

import lorvivan.likepagos.backend.Backend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.net.InetSocketAddress;
import java.net.ProxySelector;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/** Web mode: the catalog update and version check, balance, movements, password change and personal data. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class WebAccountTest {

    /**
     * Progress message the menu shows while it downloads catalogs; waitForUpdateDialogToClose
     * asserts the latest dialog carries exactly this text, so it must match the app's string.
     */
    private static final String UPDATING = "Actualizando la aplicación, por favor espera...";

    private Application app;
    /**
     * Gives the tests direct access to the catalog tables and to the stored "version" and "phone"
     * values they wipe and check.
     */
    private mapeo orm;

    @Before
    public void setUp() {
        // prepare must run before any screen opens: it starts and resets the backend and resets
        // the app state, so each test starts from the same data.
        app = WebAgent.prepare();
        orm = new mapeo(app);
    }

    @Test
    public void catalogUpdateOfTheFirstMenuAndOfActualizarFillsTheTables() {
        menu screen = WebAgent.loginToMenu("agente1", "clave1");
        // loginToMenu already waited for version "2", but the progress dialog can still be up;
        // waiting for it to close means the catalogs are written before they are checked.
        waitForUpdateDialogToClose();
        assertCatalogsStored();

        // Wiping the tables and setting "version" back to "0" makes the second check prove that
        // Actualizar wrote them again, not that the login's copy survived.
        emptyCatalogTables();
        screen.findViewById(R.id.btnActualizar).performClick();
        waitForUpdateDialogToClose();
        assertCatalogsStored();
    }

    @Test
    public void olderActualizacionStoresTheSameCatalogs() {
        menu screen = WebAgent.loginToMenu("agente1", "clave1");
        waitForUpdateDialogToClose();
        emptyCatalogTables();

        // This second update path shows its own progress dialog with a different message from
        // UPDATING, so waitForUpdateDialogToClose cannot be used here.
        new Actualizacion(screen, "agente1", "clave1").setUpdate();
        AlertDialog progress = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Actualizando ...", String.valueOf(shadowOf(progress).getMessage()));
        // Both conditions are needed: the tables were emptied with version "0", and a stored "2"
        // shows the update reached its end, not just that the dialog closed.
        WebAgent.waitFor(() -> !progress.isShowing() && orm.getString("version", "0").equals("2"));
        assertCatalogsStored();
    }

    @Test
    public void failedCatalogUpdatesKeepTheStoredCatalogs() {
        menu screen = WebAgent.loginToMenu("agente1", "clave1");
        waitForUpdateDialogToClose();
        AccountData.getInstance(app).setPassword("clave0"); // changed on another device: each catalog is refused
        screen.findViewById(R.id.btnActualizar).performClick();
        waitForUpdateDialogToClose();
        // The refused replies must leave the catalogs the login stored in place.
        assertCatalogsStored();

        // The default ProxySelector is saved so the finally block can restore it; otherwise later
        // tests in the same JVM would keep routing through the unreachable address.
        ProxySelector network = ProxySelector.getDefault();
        ProxySelector.setDefault(ProxySelector.of(new InetSocketAddress("127.0.0.1", 9))); // the service is out of reach
        try {
            new Actualizacion(screen, "agente1", "clave1").setUpdate();
            AlertDialog progress = ShadowAlertDialog.getLatestAlertDialog();
            WebAgent.waitFor(() -> !progress.isShowing());
        } finally {
            ProxySelector.setDefault(network);
        }
        // Neither a refused reply nor a failed connection may leave the tables emptied.
        assertCatalogsStored();
    }

    @Test
    public void dailyVersionCheckUpdatesTheCatalogsWhenTheirVersionChanged() {
        WebAgent.loginToMenu("agente1", "clave1");
        waitForUpdateDialogToClose();
        AccountData account = AccountData.getInstance(app);
        // An old last-check date makes the next login run the daily version check; the tables are
        // emptied and "version" is set to "1", so only a download triggered by the version
        // differing can refill them.
        account.setDate("2000-01-01");
        emptyCatalogTables();
        orm.putString("version", "1");

        WebAgent.loginToMenu("agente1", "clave1");
        waitForUpdateDialogToClose();
        assertCatalogsStored();
        // Today's date, in the same yyyy-MM-dd pattern that setDate was given, is checked against
        // the date stored after the daily check.
        assertFalse(account.comparedate(new SimpleDateFormat("yyyy-MM-dd").format(new Date())));
        // the app version reply (CatalogoVersionDescargaAPP) changes nothing on screen; the app only logs it
        WebAgent.waitFor(() -> logged("VERSIONAPP", "igual"));
        // logged matches only VERBOSE entries, so this reply must be written to the log at that
        // level.
        assertTrue(logged("VERSIONAPP2", "pts_VersionApp=5"));
    }

    @Test
    public void balanceShowsInTheToast() {
        menu screen = WebAgent.loginToMenu("agente4", "clave4");
        screen.findViewById(R.id.btnSaldo).performClick();
        // Only the prefix is awaited because the toast carries no such text until the balance
        // reply arrives; the full string is then checked so a change in any of the three amounts
        // fails.
        WebAgent.waitFor(() -> WebAgent.toastText().startsWith("SALDO SIN COMISION"));
        assertEquals("SALDO SIN COMISION 2.00 \n SALDO CON COMISION 0.00\n SALDO TOTAL 2.00", WebAgent.toastText());
    }

    @Test
    public void movementsListTheTopUpJustMade() {
        menu screen = WebAgent.loginToMenu("agente1", "clave1");
        recargas topUp = WebAgent.open(recargas.class, WebAgent.tapForNextScreen(screen, R.id.btnRecargas));
        type(topUp, R.id.txClaro, "0991234567");
        type(topUp, R.id.txvclaro, "5");
        topUp.findViewById(R.id.btnRClaro).performClick();
        waitForDialog("Recarga Exitosa").getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        screen = WebAgent.open(menu.class, WebAgent.tapForNextScreen(topUp, R.id.btnRegresar));
        movimientos list = WebAgent.open(movimientos.class, WebAgent.tapForNextScreen(screen, R.id.btnMovimientos));
        // The list is filled by a background call, so the wait is on the row count; exactly one
        // row means this top-up is the only movement on the account.
        WebAgent.waitFor(() -> rows(list).size() == 1);
        // The date and time parts are matched by pattern because they come from the moment the
        // top-up ran.
        assertTrue(rows(list).get(0), rows(list).get(0).matches(
                "\\d{4}-\\d\\d-\\d\\d \\| \\d\\d:\\d\\d:\\d\\d \\| RECARGA 0991234567 \\| 5.00 \\| APROBADA"));
        // 95.00 is the starting 100.00 less the 5.00 top-up.
        assertEquals("95.00", Backend.balance("agente1"));
    }

    @Test
    public void changedPasswordIsTheOneThatLogsIn() {
        menu screen = WebAgent.loginToMenu("agente1", "clave1");
        cambioclave change = WebAgent.open(cambioclave.class, WebAgent.tapForNextScreen(screen, R.id.btnNvaClave));
        // The OTP must be requested first: the wait below expects btnCclave to become visible once
        // that reply arrives.
        change.findViewById(R.id.btn_solicitar_otp).performClick();
        WebAgent.waitFor(() -> change.findViewById(R.id.btnCclave).getVisibility() == View.VISIBLE);
        type(change, R.id.et_pass, "clave1");
        type(change, R.id.txcontrasenia, "nueva7");
        type(change, R.id.txcontraseniaconfir, "nueva7");
        // Read right after the request above, so it is the code the backend issued for this
        // change.
        type(change, R.id.tx_otp, Backend.lastOtp());
        change.findViewById(R.id.btnCclave).performClick();
        WebAgent.waitFor(() -> WebAgent.toastText().equals("Cambio de Clave, Realizada"));
        assertEquals("nueva7", AccountData.getInstance(app).getPassword()); // what the next calls send

        // Salir starts the login screen; nextScreen consumes that intent, so the following login's
        // nextScreen sees only the intent started by Entrar.
        screen.findViewById(R.id.btnSalir).performClick();
        WebAgent.nextScreen();
        Intent next = WebAgent.login(WebAgent.openLogin(), "agente1", "nueva7");
        // Reaching the menu with the new password shows the backend stored it as well.
        assertEquals(menu.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void personalDataUpdateFromToolsWithEveryOtp() {
        // Unlike the other accounts here, this one goes through the OTP screen before the menu.
        menu screen = otpLoginToMenu("agente2", "clave2");
        // The controller is kept so the form's lifecycle can be driven when it is resumed from the
        // check screen.
        ActivityController<Formulario> shown = openFormFromTools(screen);
        Formulario form = shown.get();
        WebAgent.waitFor(() -> text(form, R.id.et_nombre).equals("ANA TORRES"));
        assertEquals("1798765432001", text(form, R.id.et_numero_documento));
        assertEquals("RUC", ((Spinner) form.findViewById(R.id.sp_tipo_documento)).getSelectedItem());
        WebAgent.idle();
        // Durán is the second city of its province: the prefill keeps it once the spinners lay out.
        assertEquals("Durán", ((Spinner) form.findViewById(R.id.spinnerCiudad)).getSelectedItem().toString());
        type(form, R.id.et_direccion, "AV 9 DE OCTUBRE 200");
        form.findViewById(R.id.btn_solicitar_otp).performClick();
        WebAgent.waitFor(() -> form.findViewById(R.id.et_otp).isEnabled());
        // idleFor advances the paused looper's clock without real waiting; the assertion that
        // follows expects the request button back after that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30)); // a new code can be asked for
        assertTrue(form.findViewById(R.id.btn_solicitar_otp).isShown() && form.findViewById(R.id.btn_solicitar_otp).isEnabled());
        type(form, R.id.et_otp, Backend.lastOtp());
        form.findViewById(R.id.btn_guardar).performClick();

        // Guardar opens the check screen; its extras carry the edited data, including the code of
        // the city the form kept.
        Intent check = WebAgent.nextScreen();
        assertEquals("4", check.getStringExtra("Cliente_ActualizarDatos_PARAM_CODIGO_CIUDAD"));
        shown.pause().stop().restart().resume(); // back from the check screen, the form saves again
        assertTrue(form.findViewById(R.id.btn_guardar).isEnabled());
        // The check screen is opened from the intent Guardar started and shows the operator
        // already selected.
        ValidationActivity validation = WebAgent.open(ValidationActivity.class, check);
        assertEquals("Movistar", ((Spinner) validation.findViewById(R.id.sp_operadora)).getSelectedItem());
        validation.findViewById(R.id.checkBoxPhone).performClick();
        // Backend.lastOtp is read right after each request, so the phone code is typed before the
        // email code is asked for.
        validation.findViewById(R.id.botonValidarPhone).performClick();
        WebAgent.waitFor(() -> validation.findViewById(R.id.editTextOTPPhone).isEnabled());
        type(validation, R.id.editTextOTPPhone, Backend.lastOtp());
        validation.findViewById(R.id.checkBoxEmail).performClick();
        type(validation, R.id.etEmail, "ana.torres@correo.example");
        validation.findViewById(R.id.botonValidarEmail).performClick();
        WebAgent.waitFor(() -> validation.findViewById(R.id.editTextOTPEmail).isEnabled());
        type(validation, R.id.editTextOTPEmail, Backend.lastOtp());
        validation.findViewById(R.id.btn_validar_otp).performClick();
        waitForDialog("Datos actualizados correctamente").getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // Accepting the success dialog starts the menu again, which is opened from that intent.
        screen = WebAgent.open(menu.class, WebAgent.nextScreen());
        Formulario again = openFormFromTools(screen).get();
        // Opening the form again shows the saved address read back from the backend, and the city
        // kept after the spinners settle.
        WebAgent.waitFor(() -> text(again, R.id.et_direccion).equals("AV 9 DE OCTUBRE 200"));
        WebAgent.idle();
        assertEquals("Durán", ((Spinner) again.findViewById(R.id.spinnerCiudad)).getSelectedItem().toString());
        // Another province chosen by hand moves to its first city.
        ((Spinner) again.findViewById(R.id.spinnerProvincia)).setSelection(3);
        WebAgent.idle();
        assertEquals("Portoviejo", ((Spinner) again.findViewById(R.id.spinnerCiudad)).getSelectedItem().toString());
    }

    // ------------------------------------------------------------------ steps

    /** Logs in an account that asks for an OTP, types the code it got, and waits for the first menu's update. */
    private static menu otpLoginToMenu(String user, String password) {
        // For this account the login intent leads to ValidarToken instead of the menu.
        ValidarToken otp = WebAgent.open(ValidarToken.class, WebAgent.login(WebAgent.openLogin(), user, password));
        type(otp, R.id.et_otp, Backend.lastOtp());
        menu screen = WebAgent.open(menu.class, WebAgent.tapForNextScreen(otp, R.id.btnValidarOTP));
        waitForUpdateDialogToClose();
        return screen;
    }

    private static ActivityController<Formulario> openFormFromTools(menu screen) {
        herramientas tools = WebAgent.open(herramientas.class, WebAgent.tapForNextScreen(screen, R.id.btnherramientas));
        // Returns the controller, not the activity, so callers can move the form through its
        // lifecycle.
        return Robolectric.buildActivity(Formulario.class, WebAgent.tapForNextScreen(tools, R.id.btnActualizarDatos)).setup();
    }

    private static void waitForUpdateDialogToClose() {
        // The latest dialog is taken at call time, so this must run right after the screen that
        // shows the update dialog opens; asserting its message stops the wait from latching onto
        // some other dialog.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(UPDATING, String.valueOf(shadowOf(dialog).getMessage()));
        WebAgent.waitFor(() -> !dialog.isShowing());
    }

    /**
     * Clears every table assertCatalogsStored reads, plus "phone" and "version", so a later pass
     * proves one update wrote them all.
     */
    private void emptyCatalogTables() {
        orm.deleteServicios();
        orm.deleteServiciosCampos();
        orm.deleteServiciosCamposAdicionales();
        orm.deleteTarjetas();
        orm.deleteBancos();
        orm.deleteJuegos();
        orm.eliminarRecargasInt();
        orm.putString("phone", "0");
        orm.putString("version", "0");
    }

    /** The catalogs of stubs/backend-data.txt, as the screens read them from the tables. */
    private void assertCatalogsStored() {
        List<String> services = new ArrayList<>();
        for (CatalogoServicios s : orm.obtenerServicios(true)) {
            services.add(s.getI_IdServicios() + " " + s.getS_NameServicios());
        }
        assertEquals(List.of("101 AGUA POTABLE QUITO", "102 TELEFONIA FIJA CNT"), services);
        assertEquals(Map.of("PICHINCHA", "02", "GUAYAS", "04"), orm.SpinnerCampos("102", "1"));
        assertEquals(3, orm.paquetes("CLARO").size());
        assertEquals(3, orm.paquetes("TVCABLE").size());
        assertEquals(List.of("BANCO PICHINCHA CTA 2100123456", "BANCO GUAYAQUIL CTA 0012345678"),
                new ArrayList<>(orm.ObtenerBancos().keySet()).subList(1, 3));
        assertEquals(List.of("FREEFIRE", "PUBG"), new ArrayList<>(orm.getjuegosnombre().keySet()).subList(1, 3));
        assertEquals(List.of("COLOMBIA", "PERU"), new ArrayList<>(orm.getPaisesRecargas().keySet()).subList(1, 3));
        // "phone" and "version" are stored beside the tables; emptyCatalogTables resets both to
        // "0", so these values show an update ran.
        assertEquals("7174", orm.getString("phone", ""));
        assertEquals("2", orm.getString("version", ""));
    }

    private static boolean logged(String tag, String text) {
        // Only VERBOSE entries count, and a message matches when it contains the text anywhere.
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(l -> l.type == Log.VERBOSE && l.msg.contains(text));
    }

    private static List<String> rows(movimientos screen) {
        // The adapter stays null until the movements reply arrives; the loop then yields no rows,
        // so waitFor can keep polling.
        ListAdapter adapter = ((ListView) screen.findViewById(R.id.lista)).getAdapter();
        List<String> rows = new ArrayList<>();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            rows.add(String.valueOf(adapter.getItem(i)));
        }
        return rows;
    }
}
