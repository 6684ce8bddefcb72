/*
 * Drives bill queries and payments, bank deposits, the date-range report with its reprints, the
 * service search and the shutdown of the printer poll through the app's screens under Robolectric
 * with a paused looper. setUp resets the backend and logs agente1 into the menu, so every test
 * starts from the same balance and catalogs. Helpers open a service by its listed name, query
 * until Pagar is enabled, make a deposit and pick dates on DatePickerDialogs; each waits through
 * WebAgent.waitFor because replies come back on the main looper. Balances are checked on the
 * backend after each step that moves money.
 */
package lorvivan.likepagos;

import static lorvivan.likepagos.WebAgent.text;
import static lorvivan.likepagos.WebAgent.tapAndWaitForDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import lorvivan.likepagos.backend.Backend;
import lorvivan.likepagos.impresora.PrintSetting;
import lorvivan.likepagos.impresora.PrintTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.Set;

/** Web bills and bookkeeping through the app's screens against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class WebBillsTest {

    private menu home;

    @Before
    public void setUp() {
        WebAgent.prepare();
        home = WebAgent.loginToMenu("agente1", "clave1");
    }

    @After
    public void tearDown() {
        consultar.checkState = true; // consultar's printer poll spins without sleeping while it is false
    }

    @Test
    public void queryABillWithAListField() {
        consultar screen = openService("TELEFONIA FIJA CNT");
        Spinner provincia = screen.findViewById(1); // the fields' views take their position as id
        // Position 1 is the list field's second option, taken from the catalog the login stored.
        assertEquals("GUAYAS", provincia.getItemAtPosition(1).toString());
        provincia.setSelection(1);
        // idle lets the selection listener run before the number is typed into the next field.
        WebAgent.idle();
        ((EditText) screen.findViewById(2)).setText("042876543");

        query(screen);
        assertEquals("CARLA RUIZ", text(screen, R.id.tv_nombre));
        assertEquals("25.40", text(screen, R.id.tv_valor));
        // The shown value is debt plus commission: 25.00 + 0.40 = 25.40.
        assertEquals("25.00", text(screen, R.id.tv_deuda));
        assertEquals("0.40", text(screen, R.id.tv_comision));
    }

    @Test
    public void queryAndPayABillWithTheReceiptByMail() {
        consultar screen = openService("AGUA POTABLE QUITO");
        ((EditText) screen.findViewById(1)).setText("1234567");
        query(screen);
        assertEquals("MARIO SALAS", text(screen, R.id.tv_nombre));
        assertEquals("13.00", text(screen, R.id.tv_valor));
        assertEquals("12.50", text(screen, R.id.tv_deuda));
        // Again debt plus commission: 12.50 + 0.50 = 13.00.
        assertEquals("0.50", text(screen, R.id.tv_comision));

        ((EditText) screen.findViewById(R.id.email)).setText("cliente@correo.example");
        AlertDialog confirm = tapAndWaitForDialog(screen, R.id.pagar);
        // The toast count is taken before confirming, so the wait below ends only on a toast shown
        // after the payment.
        int toasts = ShadowToast.shownToastCount();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent receipt = WebAgent.nextScreen();
        WebAgent.waitFor(() -> ShadowToast.shownToastCount() > toasts);
        assertEquals("Recibo enviado a cliente@correo.example", WebAgent.toastText());

        PrintTest print = WebAgent.open(PrintTest.class, receipt);
        String printed = text(print, R.id.editText_input);
        assertTrue(printed, printed.contains("\nCLIENTE MARIO SALAS\n") && printed.contains("VALOR 13.00"));
        // 87.00 is the starting 100.00 less the 13.00 charged, commission included.
        assertEquals("87.00", Backend.balance("agente1"));
    }

    @Test
    public void bankDepositWithTheCatalogsBanks() {
        deposit(LocalDate.now().minusDays(1), "DOC4455", "25");
        assertEquals("Deposito, Realizado.", WebAgent.toastText());
        // The 25 deposit raises the starting 100.00 to 125.00.
        assertEquals("125.00", Backend.balance("agente1"));
    }

    @Test
    public void reportBetweenTwoDatesThenReprintsATappedRow() {
        LocalDate yesterday = LocalDate.now().minusDays(1);
        deposit(yesterday, "DOC4455", "25");
        ConsultarPagos report = WebAgent.open(ConsultarPagos.class, WebAgent.tapForNextScreen(home, R.id.btnConsultaPagos));
        pickDate(report, R.id.btn_fecha, LocalDate.now().minusDays(7));
        pickDate(report, R.id.btn_fechahasta, LocalDate.now());

        report.findViewById(R.id.btn_buscar).performClick();
        ListView rows = report.findViewById(R.id.lista);
        WebAgent.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 1);
        // A row starts with the document, a line break, then the amount with two decimals.
        assertTrue(rows.getItemAtPosition(0).toString().startsWith("DOC4455\n25.00-"));

        // performItemClick needs a row view, so one built by the adapter is passed as the tapped
        // row.
        rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
        PrintTest print = WebAgent.open(PrintTest.class, WebAgent.nextScreen());
        String printed = text(print, R.id.editText_input);
        assertTrue(printed, printed.contains("DEPOSITO BANCO PICHINCHA CTA 2100123456\n")
                && printed.contains("REFERENCIA DOC4455\n") && printed.contains("FECHA DEPOSITO " + yesterday + "\n"));
        // no printer connected: the print screen opens the printer settings
        assertEquals(PrintSetting.class.getName(), WebAgent.nextScreen().getComponent().getClassName());

        deposit(yesterday, "DOC7788", "5"); // a second search: its rows reprint its own receipts
        report.findViewById(R.id.btn_buscar).performClick();
        // The search reruns on the same list view; two rows means both deposits fall in the range,
        // and row 0 holds the later one, as the check below expects.
        WebAgent.waitFor(() -> rows.getAdapter().getCount() == 2);
        rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
        print = WebAgent.open(PrintTest.class, WebAgent.nextScreen());
        printed = text(print, R.id.editText_input);
        assertTrue(printed, printed.contains("REFERENCIA DOC7788\n"));
    }

    @Test
    public void searchingServicesAndClearingTheSearchListsThemAllAgain() {
        servicios list = WebAgent.open(servicios.class, WebAgent.tapForNextScreen(home, R.id.btnServicios));
        ListView services = list.findViewById(R.id.lv_servicios);
        WebAgent.type(list, R.id.et_search, "agua");
        // Filtering happens as the text is set, with no wait, and ignores case: "agua" matches the
        // one service listed in capitals.
        assertEquals(1, services.getCount());
        WebAgent.type(list, R.id.et_search, "");
        assertEquals(2, services.getCount());
    }

    @Test
    public void leavingAServiceEndsItsPrinterPoll() {
        // Threads are recorded first so the poll thread can be told apart from threads already
        // running.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        // Built directly with the id and title extras rather than through the menu, so no other
        // screen starts threads in between.
        ActivityController<consultar> service = Robolectric.buildActivity(consultar.class,
                new Intent().putExtra("id", 101).putExtra("title", "AGUA POTABLE QUITO")).setup();
        // The poll is taken to be the new thread whose class is nested in consultar.
        Thread poll = Thread.getAllStackTraces().keySet().stream()
                .filter(t -> !before.contains(t) && t.getClass().getEnclosingClass() == consultar.class).findFirst().get();

        // Taking the screen to destroy must end the loop; waitFor fails after its 20 second limit
        // if the thread lives on.
        service.pause().stop().destroy();
        WebAgent.waitFor(() -> !poll.isAlive());
    }

    // ------------------------------------------------------------------ the agent's hands and eyes

    /** menu → servicios → the service tapped → consultar. */
    private consultar openService(String name) {
        servicios list = WebAgent.open(servicios.class, WebAgent.tapForNextScreen(home, R.id.btnServicios));
        ListView services = list.findViewById(R.id.lv_servicios);
        for (int i = 0; i < services.getCount(); i++) {
            if (services.getItemAtPosition(i).toString().equals(name)) {
                // Rows are tapped through performItemClick with a view from the adapter, as for a
                // real tap.
                services.performItemClick(services.getAdapter().getView(i, null, services), i, i);
                return WebAgent.open(consultar.class, WebAgent.nextScreen());
            }
        }
        throw new AssertionError(name + " not listed");
    }

    private static void query(consultar screen) {
        screen.findViewById(R.id.btn_consultar).performClick();
        // Pagar becoming enabled is taken as the sign that the query reply has been shown.
        WebAgent.waitFor(() -> screen.findViewById(R.id.pagar).isEnabled());
    }

    /** menu → deposito: the first bank of the catalog, the date picked, document and amount; waits for the reply. */
    private void deposit(LocalDate day, String document, String amount) {
        deposito screen = WebAgent.open(deposito.class, WebAgent.tapForNextScreen(home, R.id.btnDepositos));
        Spinner banks = screen.findViewById(R.id.sp01);
        assertEquals(3, banks.getCount());
        assertEquals("BANCO PICHINCHA CTA 2100123456", banks.getItemAtPosition(1).toString());
        assertEquals("BANCO GUAYAQUIL CTA 0012345678", banks.getItemAtPosition(2).toString());
        // Position 1 is the first catalog bank, the one the report's printout names.
        banks.setSelection(1);
        WebAgent.idle();
        pickDate(screen, R.id.txfecha, day);
        ((EditText) screen.findViewById(R.id.txNdeposito)).setText(document);
        ((EditText) screen.findViewById(R.id.txMonto)).setText(amount);
        // Counting toasts first makes the wait end only on the reply to this deposit, not on an
        // earlier toast.
        int toasts = ShadowToast.shownToastCount();
        screen.findViewById(R.id.btnDeposito).performClick();
        WebAgent.waitFor(() -> ShadowToast.shownToastCount() > toasts);
    }

    /** Taps a date field and sets the day on the DatePickerDialog it opens. */
    private static void pickDate(Activity screen, int field, LocalDate day) {
        screen.findViewById(field).performClick();
        WebAgent.idle();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months run from 0, so LocalDate's month is reduced by one; month 3 is passed
        // as 2.
        picker.updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        WebAgent.idle();
        // The field shows day and month zero-padded, then the year: day 5 of month 3 reads 05/03/
        // followed by the year.
        assertEquals(String.format("%02d/%02d/%d", day.getDayOfMonth(), day.getMonthValue(), day.getYear()),
                text(screen, field));
    }
}
