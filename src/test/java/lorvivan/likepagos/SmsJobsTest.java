/*
 * Drives the app's SMS mode end to end under Robolectric with a paused main looper: each test logs
 * in by SMS, moves between screens by tapping, and checks the dialogs, lists, receipts and stored
 * rows that come from the service's replies. open() builds each screen and records it in screens;
 * exchange() takes the SMS the app last sent, checks its number and text, asks SmsService for the
 * replies and delivers them one broadcast at a time; returnResult() hands a finished screen's
 * result to its caller and destroys it. The app must have sent before exchange() is called,
 * because taking the sent text also clears it, and a screen must be finishing before
 * returnResult().
 */
package lorvivan.likepagos;

import static lorvivan.likepagos.WebAgent.text;
import static lorvivan.likepagos.WebAgent.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.ToggleButton;

import lorvivan.likepagos.backend.SmsService;
import lorvivan.likepagos.impresora.PrintTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/**
 * The jobs of SMS mode through the screens. The phone network is a small loop: what the app
 * sent to the service number goes to the SMS service's stand-in, and each of its replies comes back as
 * an SMS_RECEIVED broadcast. A screen started for a result gets it back as the system would hand it.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class SmsJobsTest {

    /**
     * Every exchange asserts this as the destination of the sent SMS, and each delivered reply
     * carries it as the sender.
     */
    static final String SERVICE = "7174";

    /**
     * Set again before each test; used for the shadows that show receivers and permissions, and
     * for mapeo's stored data.
     */
    private Application app;
    /**
     * Holds each controller open() built, in opening order; destroy() finds a screen here by
     * identity, and the last entry is the most recent screen.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void setUp() {
        // Each test starts from the application WebAgent.prepare returns.
        app = WebAgent.prepare();
    }

    @Test
    public void loginOpensTheMenuOnOkAndGoesBackToLoginOnARefusal() {
        // A wrong password gets a refusal, and tapping OK on it leads back to acceso.
        Intent refused = loginBySms("agente1", "otra");
        assertEquals(acceso.class.getName(), refused.getComponent().getClassName());

        // The second login starts again from the launcher, in the same run as the refusal.
        Intent accepted = loginBySms("agente1", "clave1");

        assertEquals(menu.class.getName(), accepted.getComponent().getClassName());
        // After the accepted login the account holds both credentials typed.
        AccountData account = AccountData.getInstance(app);
        assertEquals("agente1", account.getUser());
        assertEquals("clave1", account.getPassword());
    }

    @Test
    public void balanceShowsTheReplyInADialog() {
        loginToMenu("agente1", "clave1");
        // recreate() keeps the same controller, so screens still points at it; the button is
        // clicked on the rebuilt instance.
        menu screen = (menu) screens.get(screens.size() - 1).recreate().get(); // as on a restart
        screen.findViewById(R.id.btnSaldo).performClick();

        // The pattern has no regex symbols, so the app must have sent exactly SALDO.
        List<String> replies = exchange("SALDO");

        assertEquals("Saldo disponible 100.00 comision 0.00", replies.get(0));
        assertEquals(replies.get(0), latestMessage());
        // the menu made again listens for the service's replies once: the destroyed one let go of its receiver
        assertEquals(1, shadowOf(app).getRegisteredReceivers().stream()
                .filter(r -> r.broadcastReceiver.getClass().getEnclosingClass() == menu.class).count());
    }

    @Test
    public void movementsListTheReplies() {
        menu screen = loginToMenu("agente1", "clave1");
        // Both replies are dropped; only their effect on the service's later MOVIMIENTOS answer is
        // used.
        SmsService.answer("1 clave1 0991234567 5.0"); // two top-ups the agent made earlier
        SmsService.answer("6 clave1 0987654321 3.0");
        movimientos list = open(movimientos.class, WebAgent.tapForNextScreen(screen, R.id.btnMovimientos));

        // The list is filled from the delivered SMS, one row per reply, in delivery order.
        List<String> replies = exchange("MOVIMIENTOS clave1");

        ListView rows = list.findViewById(R.id.lista);
        assertEquals(2, rows.getCount());
        // List.of keeps order, so row 0 must be reply 0 and row 1 reply 1.
        assertEquals(replies, List.of(rows.getItemAtPosition(0), rows.getItemAtPosition(1)));
        // The first reply names the top-up answered last, for 0987654321 and 3.00.
        assertTrue(replies.get(0).contains("RECARGA 0987654321 3.00"));
    }

    @Test
    public void topUpWithoutAndWithReceipt() {
        menu screen = loginToMenu("agente1", "clave1");
        recargas topUps = open(recargas.class, WebAgent.tapForNextScreen(screen, R.id.btnRecargas));

        // The value typed as "5" reaches the sent text as 5.0 in both top-ups below.
        claroTopUp(topUps, "0991234567", "5");
        tap(DialogInterface.BUTTON_NEGATIVE); // no receipt
        // Without a receipt recargas sends the top-up itself and shows the reply in a dialog; the
        // text has no trailing code.
        List<String> replies = exchange("1 clave1 0991234567 5.0");
        assertEquals(replies.get(0), latestMessage());
        assertTrue(replies.get(0).startsWith("Recarga CLARO 0991234567 valor 5.00"));

        claroTopUp(topUps, "0991234567", "5");
        tap(DialogInterface.BUTTON_POSITIVE); // with receipt
        // With a receipt, recargas starts Load instead, and the SMS is taken only after Load is
        // open.
        Intent toLoad = WebAgent.nextScreen();
        Load load = open(Load.class, toLoad);
        // Every reply is a receipt part; receiptLines later keeps fields from index 5 on.
        replies = exchange("1 clave1 0991234567 5.0 [0-9]{14}clave1"); // the code carries the hour
        assertTrue(replies.get(0).startsWith("REC;"));
        // Once Load ends with RESULT_OK, recargas starts PrintTest, taken on the next line.
        assertEquals(Activity.RESULT_OK, returnResult(topUps, toLoad, load));
        PrintTest receipt = open(PrintTest.class, WebAgent.nextScreen());
        assertEquals(receiptLines(replies), text(receipt, R.id.editText_input));
    }

    @Test
    public void dataPackageAndGamesTopUp() {
        menu screen = loginToMenu("agente1", "clave1");
        Operadoras operators = open(Operadoras.class, WebAgent.tapForNextScreen(screen, R.id.btnPaquetes));
        paquetes packages = open(paquetes.class, WebAgent.tapForNextScreen(operators, R.id.btn_Claro));
        // Position 1 leads to the code PQC1 in the sent text below.
        select(packages, R.id.sppaq, 1);
        type(packages, R.id.txNumRecarga, "0991234567");
        packages.findViewById(R.id.btnpaquete).performClick();
        List<String> replies = exchange("PQC1 clave1 0991234567");
        // The balance falls from 100.00 to 97.00 by the 3.00 package.
        assertEquals("CLARO 1GB 7 DIAS 0991234567 valor 3.00 saldo 97.00", replies.get(0));
        assertEquals(replies.get(0), latestMessage());
        destroy(packages); // leaving the screen ends its SMS listener
        // No receiver registered by a paquetes inner class is left.
        assertTrue(shadowOf(app).getRegisteredReceivers().stream()
                .noneMatch(r -> r.getBroadcastReceiver().getClass().getEnclosingClass() == paquetes.class));

        juegos games = open(juegos.class, WebAgent.tapForNextScreen(screen, R.id.btn_juegos)); // back on the menu
        select(games, R.id.sp_producto, 1);
        select(games, R.id.sp_valor, 1);
        type(games, R.id.txNumRecarga, "12345678");
        games.findViewById(R.id.btnpaquete).performClick();
        replies = exchange("FF100 clave1 12345678");
        // The service keeps its balance between replies: 97.00 minus 1.00 gives 96.00.
        assertEquals("FREEFIRE 100 DIAMANTES 12345678 valor 1.00 saldo 96.00", replies.get(0));
    }

    @Test
    public void billQueryShowsTheBillAndItsPaymentKeepsTheReceipt() {
        menu screen = loginToMenu("agente1", "clave1");
        consultar bill = queryBill(screen, "1234567");
        // The bill's value is its debt plus commission: 12.50 + 0.50 = 13.00.
        assertEquals("13.00", text(bill, R.id.tv_valor));
        assertEquals("12.50", text(bill, R.id.tv_deuda));
        assertEquals("0.50", text(bill, R.id.tv_comision));
        assertEquals("MARIO SALAS", text(bill, R.id.tv_nombre));

        List<String> replies = pay(bill, reply -> true);

        PrintTest receipt = open(PrintTest.class, WebAgent.nextScreen());
        assertEquals(receiptLines(replies), text(receipt, R.id.editText_input));
        mapeo orm = new mapeo(app);
        // The condition is an SQL fragment; get(0) takes the first payment with that reference.
        CatalogoPagos paid = orm.obtenerPagos("s_Referencia = '1234567' ", false).get(0);
        // Set to 1 once the payment's receipt is complete.
        assertEquals(1, paid.getIb_confirmacion());
        List<String> rows = new ArrayList<>();
        orm.obtenerFilas(paid.getI_IdPagos()).forEach(f -> rows.add(f.getS_ValorFila()));
        // One reply, the one with no parts, stores no row; each other reply stores one.
        assertEquals(replies.size() - 1, rows.size());
        // Joined rows with ';' turned into line breaks equal the receipt, so every stored line
        // ends with ';'.
        assertEquals(receiptLines(replies), String.join("", rows).replace(";", "\n"));
    }

    @Test
    public void bankDepositShowsTheReply() {
        menu screen = loginToMenu("agente1", "clave1");
        deposito deposit = open(deposito.class, WebAgent.tapForNextScreen(screen, R.id.btnDepositos));
        // Position 1 of the bank spinner shows up as 01 in the sent text.
        select(deposit, R.id.sp01, 1);
        type(deposit, R.id.txNdeposito, "123456");
        type(deposit, R.id.txMonto, "150.00");
        deposit.findViewById(R.id.btnDeposito).performClick();

        // Today's date as eight digits, day first, is the last field of the deposit text.
        String day = LocalDate.now().format(DateTimeFormatter.ofPattern("ddMMyyyy"));
        List<String> replies = exchange("DEPOSITO clave1 01 123456 150.00 " + day);

        // The balance grows from 100.00 by the 150.00 deposit to 250.00.
        assertEquals("Deposito registrado doc 123456 valor 150.00 saldo 250.00", replies.get(0));
        assertEquals(replies.get(0), latestMessage());
    }

    @Test
    public void passwordChangeStoresTheNewPassword() {
        menu screen = loginToMenu("agente1", "clave1");
        cambioclave change = open(cambioclave.class, WebAgent.tapForNextScreen(screen, R.id.btnNvaClave));
        // The current password goes first, then the new one twice.
        type(change, R.id.et_pass, "clave1");
        type(change, R.id.txcontrasenia, "nueva1");
        type(change, R.id.txcontraseniaconfir, "nueva1");
        change.findViewById(R.id.btnCclave).performClick();

        List<String> replies = exchange("CAMBIOCLAVE clave1 nueva1");

        assertEquals(List.of("Clave modificada con exito"), replies);
        // The new password is stored as soon as the reply arrives, before OK is tapped.
        assertEquals("nueva1", AccountData.getInstance(app).getPassword());
        tap(DialogInterface.BUTTON_POSITIVE);
        assertEquals(menu.class.getName(), WebAgent.nextScreen().getComponent().getClassName());
    }

    @Test
    public void reportListsTheLocalPaymentsAndReprintsThem() {
        menu screen = loginToMenu("agente1", "clave1");
        // The first payment gets every reply and is confirmed.
        List<String> confirmed = pay(queryBill(screen, "1234567"), reply -> true);
        open(PrintTest.class, WebAgent.nextScreen());
        // Every reply holding ';' is dropped, so only the part-less reply arrives and the payment
        // stays unconfirmed.
        pay(queryBill(screen, "7654321"), reply -> !reply.contains(";")); // the receipt parts are lost
        ConsultarPagos report = open(ConsultarPagos.class, WebAgent.tapForNextScreen(screen, R.id.btnConsultaPagos));
        LocalDate first = LocalDate.now().withDayOfMonth(1); // as dd/MM/yyyy text, today is out of this range
        // The range runs from the day before the 1st to the same day next month.
        pickDate(report, R.id.btn_fecha, first.minusDays(1));
        pickDate(report, R.id.btn_fechahasta, first.plusMonths(1));
        report.findViewById(R.id.btn_buscar).performClick();
        WebAgent.idle();
        ListView rows = report.findViewById(R.id.lista);
        assertEquals(2, rows.getCount());
        assertTrue(rows.getItemAtPosition(0).toString().endsWith("\u2713"));
        assertTrue(rows.getItemAtPosition(1).toString().endsWith("-x"));
        type(report, R.id.et_referencia, "0000000"); // no payment: the rows shown stay those of the last list
        report.findViewById(R.id.btn_buscar).performClick();
        assertEquals("No hay Registros ", WebAgent.toastText());

        // The confirmed row reprints from its stored lines and opens PrintTest straight away, with
        // the first payment's receipt.
        rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
        PrintTest reprint = open(PrintTest.class, WebAgent.nextScreen());
        assertEquals(receiptLines(confirmed), text(reprint, R.id.editText_input));

        // The unconfirmed row starts Load, which asks the service for the payment again by its
        // 16-digit code.
        rows.performItemClick(rows.getAdapter().getView(1, null, rows), 1, 1);
        Intent toLoad = WebAgent.nextScreen();
        Load load = open(Load.class, toLoad);
        List<String> replies = exchange("PAGOCNS clave1 [0-9]{16}");
        assertEquals(Activity.RESULT_OK, returnResult(report, toLoad, load));
        PrintTest asked = open(PrintTest.class, WebAgent.nextScreen());
        assertEquals(receiptLines(replies), text(asked, R.id.editText_input));
        // Once the parts asked for arrive, the second payment is stored as confirmed.
        assertEquals(1, new mapeo(app).obtenerPagos("s_Referencia = '7654321' ", false).get(0).getIb_confirmacion());
    }

    @Test
    public void packageCatalogBySmsRewritesPaquetes() {
        menu screen = loginToMenu("agente1", "clave1");
        Operadoras operators = open(Operadoras.class, WebAgent.tapForNextScreen(screen, R.id.btnPaquetes));
        paquetes packages = open(paquetes.class, WebAgent.tapForNextScreen(operators, R.id.btn_Claro));

        // actualizacion shows a dialog; its positive button starts Update.
        packages.actualizacion("APAQ");
        tap(DialogInterface.BUTTON_POSITIVE);
        Intent toUpdate = WebAgent.nextScreen();
        Update update = open(Update.class, toUpdate);
        List<String> replies = exchange("APAQ clave1 [0-9]{14}clave1");

        assertEquals(Activity.RESULT_OK, returnResult(packages, toUpdate, update));
        assertEquals("Actualizaci\u00f3n Exitosa", latestMessage());
        Map<String, String> expected = new LinkedHashMap<>();
        expected.put("PAQUETE SELECCIONADO", "");
        // Each reply's fields from index 3 on are "code,name"; e.g. "PQC1,CLARO 1GB 7 DIAS 3.00"
        // maps that name to PQC1.
        for (String reply : replies) {
            String[] f = reply.split(";");
            for (int i = 3; i < f.length; i++) {
                expected.put(f[i].split(",")[1], f[i].split(",")[0]);
            }
        }
        // The count includes the prompt entry; a repeated name would overwrite, not add.
        assertEquals(17, expected.size());
        assertEquals("PQC1", expected.get("CLARO 1GB 7 DIAS 3.00"));
        // Map.equals ignores order, so this checks names and codes, not the order kept by
        // LinkedHashMap.
        assertEquals(expected, new mapeo(app).paquetes());
    }

    @Test
    public void recepcionSmsIsDeclaredForSmsReceivedAndTakesTheServiceMessages() {
        // setPackage limits the query to this app's own receivers.
        Intent sms = new Intent("android.provider.Telephony.SMS_RECEIVED").setPackage(app.getPackageName());
        List<ResolveInfo> receivers = app.getPackageManager().queryBroadcastReceivers(sms, 0);
        assertEquals(1, receivers.size());
        ActivityInfo receiver = receivers.get(0).activityInfo;
        assertEquals(RecepcionSMS.class.getName(), receiver.name);
        // Only a sender holding BROADCAST_SMS can reach the receiver.
        assertEquals(Manifest.permission.BROADCAST_SMS, receiver.permission);

        // The reply is asked from the service directly; the app sends nothing here.
        String reply = SmsService.answer("SALDO").get(0);
        SmsNetwork.deliver(app, SERVICE, reply);
        WebAgent.idle();

        // The received text is logged under this tag, which shows the receiver read the delivered
        // SMS.
        assertTrue(ShadowLog.getLogsForTag("OTRO_2->").stream().anyMatch(log -> log.msg.equals(reply)));
    }

    @Test
    public void anErrorReplyEndsLoadWithAFailure() {
        menu screen = loginToMenu("agente4", "clave4"); // balance 2.00
        recargas topUps = open(recargas.class, WebAgent.tapForNextScreen(screen, R.id.btnRecargas));
        Intent toLoad = claroTopUpWithReceipt(topUps);
        Load load = open(Load.class, toLoad);

        List<String> replies = exchange("1 clave4 0991234567 5.0 [0-9]{14}clave4");

        // The only reply is the error, and Load does not end on it.
        assertEquals(List.of("Error Saldo Insuficiente"), replies);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(101)); // past Load's timeout
        // The result still carries the error text, though Load ends on its timeout as the toast
        // shows.
        assertEquals(replies.get(0), shadowOf(load).getResultIntent().getStringExtra("Response"));
        assertEquals(Activity.RESULT_CANCELED, returnResult(topUps, toLoad, load));
        assertEquals("ERROR TIEMPO DE ESPERA SUPERADO", toastText());
    }

    @Test
    public void loadTimesOutWhenNoReplyComes() {
        menu screen = loginToMenu("agente1", "clave1");
        recargas topUps = open(recargas.class, WebAgent.tapForNextScreen(screen, R.id.btnRecargas));
        Intent toLoad = claroTopUpWithReceipt(topUps);
        Load load = open(Load.class, toLoad);
        // Taking the sent text here clears it, and no reply is delivered.
        assertNotNull(SmsNetwork.takeSent()); // lost on the way: the service never answers

        // Load's timeout falls after 99 seconds and by 101: still open at 99, finished after 2
        // more.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(99));
        assertFalse(load.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        assertEquals("Timeout", shadowOf(load).getResultIntent().getStringExtra("Response"));
        assertEquals(Activity.RESULT_CANCELED, returnResult(topUps, toLoad, load));
        assertEquals("ERROR TIEMPO DE ESPERA SUPERADO", toastText());
    }

    @Test
    public void repliesThatStayMissingEndLoadWithAFailure() {
        menu screen = loginToMenu("agente1", "clave1");
        recargas topUps = open(recargas.class, WebAgent.tapForNextScreen(screen, R.id.btnRecargas));
        Intent toLoad = claroTopUpWithReceipt(topUps);
        Load load = open(Load.class, toLoad);
        // The filter drops the part whose position field, the fifth, is 2.
        exchange("1 clave1 0991234567 5.0 [0-9]{14}clave1", reply -> !reply.matches("REC;[^;]*;0;[0-9]+;2;.*"));
        // After this wait Load is finishing, as returnResult asserts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals(Activity.RESULT_CANCELED, returnResult(topUps, toLoad, load)); // a top-up part can't be asked again

        consultar bill = queryBill(screen, "1234567");
        bill.findViewById(R.id.pagar).performClick();
        tap(DialogInterface.BUTTON_POSITIVE);
        toLoad = WebAgent.nextScreen();
        load = open(Load.class, toLoad);
        // The payment also loses its part 2.
        exchange("PAGO;clave1;[0-9]{16};101;[0-9]+;TRX[0-9]+;[0-9.]+;", reply -> !reply.matches("PAGO;[^;]*;0;[0-9]+;2;.*"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        exchange("PAGOCNS;clave1;TRX[0-9]+;1;1;[0-9.]+", reply -> false); // the payment's part is asked again, lost again
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals(Activity.RESULT_CANCELED, returnResult(bill, toLoad, load));

        // Every receipt part arrives, but the reply without ';' is dropped; pay() then waits out
        // Load's timeout.
        pay(queryBill(screen, "7654321"), reply -> reply.contains(";")); // every part, but the success notice is lost
    }

    @Test
    public void updateAndLoadSendOnceTheAgentAllowsSendingSms() {
        menu screen = loginToMenu("agente1", "clave1");
        // Sending is refused before the update screen asks for it.
        shadowOf(app).denyPermissions(Manifest.permission.SEND_SMS);
        Operadoras operators = open(Operadoras.class, WebAgent.tapForNextScreen(screen, R.id.btnPaquetes));
        paquetes packages = open(paquetes.class, WebAgent.tapForNextScreen(operators, R.id.btn_Claro));
        packages.actualizacion("APAQ");
        tap(DialogInterface.BUTTON_POSITIVE);
        Intent toUpdate = WebAgent.nextScreen();
        Update update = open(Update.class, toUpdate);
        // While sending is denied, nothing has been sent.
        assertNull(SmsNetwork.takeSent());
        allowSms(update);
        exchange("APAQ clave1 [0-9]{14}clave1");
        assertEquals(Activity.RESULT_OK, returnResult(packages, toUpdate, update));

        // Denied again so Load too must wait for the agent's answer.
        shadowOf(app).denyPermissions(Manifest.permission.SEND_SMS);
        recargas topUps = open(recargas.class, WebAgent.tapForNextScreen(screen, R.id.btnRecargas));
        Intent toLoad = claroTopUpWithReceipt(topUps);
        Load load = open(Load.class, toLoad);
        assertNull(SmsNetwork.takeSent());
        allowSms(load);
        exchange("1 clave1 0991234567 5.0 [0-9]{14}clave1");
        assertEquals(Activity.RESULT_OK, returnResult(topUps, toLoad, load));
    }

    // ------------------------------------------------------------------------------ the agent and the network

    /** Logs in by SMS from the launcher and taps OK on the reply; returns the screen that opens. */
    Intent loginBySms(String user, String password) {
        acceso login = WebAgent.openLogin();
        ((ToggleButton) login.findViewById(R.id.toggBtn)).setChecked(false);
        type(login, R.id.txUsuario, user);
        type(login, R.id.txClave, password);
        // loader waits for the service's reply to the login.
        open(loader.class, WebAgent.tapForNextScreen(login, R.id.btnEnviar));
        // The password comes before the user, then 1: agente1 with clave1 must send "ACCESO clave1
        // agente1 1".
        exchange("ACCESO " + password + " " + user + " 1");
        tap(DialogInterface.BUTTON_POSITIVE);
        // This is the intent OK starts: acceso on a refusal, menu on success.
        return WebAgent.nextScreen();
    }

    /** The menu after an SMS login, once its first catalog update (by web, catalog version "0") is done. */
    menu loginToMenu(String user, String password) {
        menu screen = open(menu.class, loginBySms(user, password));
        // Waits until the stored version reads "2" (the default is "0") and the main looper has
        // nothing pending, so the catalog update does not run into the test's own steps.
        WebAgent.waitFor(() -> new mapeo(screen).getString("version", "0").equals("2")
                && shadowOf(Looper.getMainLooper()).isIdle());
        return screen;
    }

    /** From the menu: servicios, the first service (one field, so it goes by SMS), its reference typed, Consultar. */
    consultar queryBill(menu from, String reference) {
        servicios list = open(servicios.class, WebAgent.tapForNextScreen(from, R.id.btnServicios));
        ListView services = list.findViewById(R.id.lv_servicios);
        services.performItemClick(services.getAdapter().getView(0, null, services), 0, 0);
        consultar bill = open(consultar.class, WebAgent.nextScreen());
        ((EditText) bill.findViewById(1)).setText(reference);
        bill.findViewById(R.id.btn_consultar).performClick();
        Intent toLoad = WebAgent.nextScreen();
        Load load = open(Load.class, toLoad);
        // The query is ';'-separated, with a 16-digit code, 101 and the reference typed.
        exchange("CNS;clave1;[0-9]{16};101;" + reference);
        // RESULT_OK is what fills the bill's fields the tests read.
        assertEquals(Activity.RESULT_OK, returnResult(bill, toLoad, load));
        return bill;
    }

    /** Pagar, Si: Load sends the payment; the replies that get through the network; its result back to consultar. */
    List<String> pay(consultar bill, Predicate<String> network) {
        bill.findViewById(R.id.pagar).performClick();
        tap(DialogInterface.BUTTON_POSITIVE);
        Intent toLoad = WebAgent.nextScreen();
        Load load = open(Load.class, toLoad);
        // The payment text ends with ';' and carries a TRX code and an amount.
        List<String> replies = exchange("PAGO;clave1;[0-9]{16};101;[0-9]+;TRX[0-9]+;[0-9.]+;", network);
        // If some replies were dropped, Load is still waiting; passing its timeout finishes it so
        // returnResult's check holds.
        if (!load.isFinishing()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(101));
        }
        // The result code is not checked here; callers check what follows instead.
        returnResult(bill, toLoad, load);
        return replies;
    }

    /** The agent allows the permissions the screen asked for (sending SMS among them). */
    void allowSms(Activity screen) {
        // The grant is made before the callback, so a check made inside it sees the permission.
        shadowOf(app).grantPermissions(Manifest.permission.SEND_SMS);
        screen.onRequestPermissionsResult(1, new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.SEND_SMS},
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
    }

    /** A 5.00 Claro top-up with its receipt (Si); returns the Load it starts. */
    Intent claroTopUpWithReceipt(recargas topUps) {
        claroTopUp(topUps, "0991234567", "5");
        tap(DialogInterface.BUTTON_POSITIVE);
        return WebAgent.nextScreen();
    }

    void claroTopUp(recargas topUps, String number, String value) {
        type(topUps, R.id.txClaro, number);
        type(topUps, R.id.txvclaro, value);
        topUps.findViewById(R.id.btnRClaro).performClick();
    }

    List<String> exchange(String sentPattern) {
        // Lets every reply through.
        return exchange(sentPattern, reply -> true);
    }

    /**
     * The network: takes the text the app sent (it must go to the service number and match sentPattern),
     * asks the service for its replies and delivers those the network lets through, one SMS each.
     */
    List<String> exchange(String sentPattern, Predicate<String> network) {
        // Only the last sent SMS is kept, and taking it clears it, so each exchange uses up one
        // send.
        ShadowSmsManager.TextSmsParams sent = SmsNetwork.takeSent();
        assertNotNull("the app sent nothing", sent);
        assertEquals(SERVICE, sent.getDestinationAddress());
        // The pattern must match the whole text; on failure the message shows the actual text.
        assertTrue(sent.getText(), sent.getText().matches(sentPattern));
        // All replies are returned, dropped ones too, so callers can compare against the full set.
        List<String> replies = SmsService.answer(sent.getText());
        for (String reply : replies) {
            if (network.test(reply)) {
                SmsNetwork.deliver(app, SERVICE, reply);
                // Idling after each delivery lets the app handle one SMS before the next arrives.
                WebAgent.idle();
            }
        }
        return replies;
    }

    /** Opens the screen an intent names and keeps it, so that it can be destroyed once it finishes. */
    <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup() takes the screen through create, start and resume and makes it visible.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        screens.add(controller);
        // Runs the work the new screen posted while starting, such as sending its SMS.
        WebAgent.idle();
        return controller.get();
    }

    /** Hands the result of a finished screen to the screen that started it, as the system does, and destroys it. */
    int returnResult(Activity caller, Intent request, Activity finished) {
        // A screen that has not called finish() has no result to hand back.
        assertTrue("still open: " + finished.getLocalClassName(), finished.isFinishing());
        int code = shadowOf(finished).getResultCode();
        // The caller's onActivityResult gets the request intent together with the finished
        // screen's code and data.
        shadowOf(caller).receiveResult(request, code, shadowOf(finished).getResultIntent());
        destroy(finished);
        return code;
    }

    /** Destroys a screen that open() opened, as the system does once the agent leaves it. */
    void destroy(Activity finished) {
        for (ActivityController<?> screen : screens) {
            if (screen.get() == finished) {
                // Every controller holding this instance is taken down in order: pause, stop,
                // destroy.
                screen.pause().stop().destroy();
            }
        }
        // Runs what the teardown posted, such as releasing receivers.
        WebAgent.idle();
    }

    /** The lines of a receipt sent in voucher parts TAG;code;-;TOTAL;POS;line;line..., in order. */
    static String receiptLines(List<String> replies) {
        StringBuilder lines = new StringBuilder();
        for (String reply : replies) {
            // Trailing empty fields are dropped by split, so a reply ending with ';' adds no blank
            // line.
            String[] f = reply.split(";");
            // E.g. "REC;7;-;2;1;LINE A; LINE B" gives "LINE A\nLINE B\n": fields 0 to 4 are
            // skipped and each line is trimmed.
            for (int i = 5; i < f.length; i++) { // a text without parts (the success notice) adds nothing
                lines.append(f[i].trim()).append('\n');
            }
        }
        return lines.toString();
    }

    static void select(Activity screen, int spinner, int position) {
        ((Spinner) screen.findViewById(spinner)).setSelection(position);
        // The selection callback is posted, so the clock moves on for it to run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    static void tap(int button) {
        // Always taps the most recently created alert dialog, so the dialog wanted must be the
        // latest one.
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        WebAgent.idle();
    }

    static String latestMessage() {
        // Reads the latest alert dialog, which after an exchange is the one that shows the reply.
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    static void pickDate(Activity screen, int button, LocalDate day) {
        screen.findViewById(button).performClick();
        WebAgent.idle();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker counts months from 0, so a day in March is passed as month 2.
        picker.updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        WebAgent.idle();
    }

    static String toastText() {
        // Only the newest toast is read; earlier ones are not checked.
        return ShadowToast.getTextOfLatestToast().toString();
    }
}
