package lorvivan.likepagos;

import static lorvivan.likepagos.WebAgent.text;
import static lorvivan.likepagos.WebAgent.type;
import static lorvivan.likepagos.WebAgent.tapAndWaitForDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Spinner;
import android.widget.TextView;

import lorvivan.likepagos.backend.Backend;
import lorvivan.likepagos.impresora.PrintTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

/** Web sales through the app's screens against the backend stand-in: top-ups, packages, games, international. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class WebSalesTest {

    @Before
    public void setUp() {
        // Gives every test a fresh backend, a fresh app state and granted permissions, so sales in
        // one test never change the balances checked in another.
        WebAgent.prepare();
    }

    @Test
    public void topUpFromEachOperatorButtonThenPrintsTheReceipt() {
        recargas screen = openTopUps("agente1", "clave1");
        // button, value field, number field, number (DirecTV takes a 12-digit smart card), operator
        Object[][] operators = {
                {R.id.btnRClaro, R.id.txvclaro, R.id.txClaro, "0991234567", "CLARO"},
                {R.id.btnRMovistar, R.id.txvMovistar, R.id.txMovistar, "0981234567", "MOVISTAR"},
                {R.id.btnReCnt, R.id.txvCnt, R.id.txCnt, "0971234567", "CNT"},
                {R.id.btnRTuenti, R.id.txvtuenti, R.id.txTuenti, "0961234567", "TUENTI"},
                {R.id.btnRDirectv, R.id.txvDirectv, R.id.txDirectv, "123456789012", "DIRECTV"},
                {R.id.btnRCable, R.id.txvCable, R.id.txCable, "0221234567", "TVCABLE"},
                {R.id.btnRMaxiPLus, R.id.etVMaxiPlus, R.id.etMaxiPlus, "0951234567", "MAXIPLUS"},
                {R.id.btnRAkiMovil, R.id.etVAkiMovil, R.id.etAkiMovil, "0941234567", "AKIMOVIL"},
        };
        // Holds the last receipt intent after the loop; the receipt screen is opened only once,
        // for the last operator.
        Intent receipt = null;
        for (Object[] op : operators) {
            // Every operator is topped up with a value of 2, so eight successful top-ups take
            // 16.00 off the balance.
            type(screen, (int) op[1], "2");
            type(screen, (int) op[2], (String) op[3]);
            // The print offer appears only after the sale's reply arrives; tapAndWaitForDialog
            // skips the "Enviando" progress dialog and waits for that offer.
            AlertDialog offer = tapAndWaitForDialog(screen, (int) op[0]);
            assertTrue(shadowOf(offer).getMessage().toString().contains("Desea Imprimir Recibo"));
            // Accepting the offer starts the receipt screen, whose intent carries the receipt text
            // as the "message" extra.
            offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            receipt = WebAgent.nextScreen();
            assertEquals(PrintTest.class.getName(), receipt.getComponent().getClassName());
            String message = receipt.getStringExtra("message");
            assertTrue(message, message.contains("RECARGA " + op[4]) && message.contains("REFERENCIA " + op[3]));
        }
        // 100.00 minus eight top-ups of 2 (16.00) leaves 84.00.
        assertEquals("84.00", Backend.balance("agente1"));

        PrintTest print = WebAgent.open(PrintTest.class, receipt);
        // The last operator in the table is AKIMOVIL, so the receipt text must carry its number.
        assertTrue(text(print, R.id.editText_input).contains("REFERENCIA 0941234567"));
    }

    @Test
    public void topUpRefusesAShortNumberAndAZeroValue() {
        // Three invalid entries follow, each refused before any sale reaches the backend.
        recargas screen = openTopUps("agente1", "clave1");

        type(screen, R.id.txvclaro, "5");
        // Nine digits, one short of a cell number.
        type(screen, R.id.txClaro, "099123456");
        assertEquals("Numero Celular Incorrecto", tapAndWaitForToast(screen, R.id.btnRClaro));
        type(screen, R.id.txvDirectv, "5");
        // A ten-digit cell number where DirecTV needs a twelve-digit smart card.
        type(screen, R.id.txDirectv, "0991234567");
        assertEquals("Numero Smart Card Incorrecto", tapAndWaitForToast(screen, R.id.btnRDirectv));
        type(screen, R.id.txvMovistar, "0");
        type(screen, R.id.txMovistar, "0981234567");
        assertEquals("Ingrese el Valor a Recargar", tapAndWaitForToast(screen, R.id.btnRMovistar));

        // The balance is still 100.00, which shows that none of the three refused entries charged
        // the agent.
        assertEquals("100.00", Backend.balance("agente1"));
    }

    @Test
    public void dataPackageAnyOfTheOperatorsPackages() {
        menu home = WebAgent.loginToMenu("agente1", "clave1");
        Operadoras operators = WebAgent.open(Operadoras.class, WebAgent.tapForNextScreen(home, R.id.btnPaquetes));
        paquetes screen = WebAgent.open(paquetes.class, WebAgent.tapForNextScreen(operators, R.id.btn_Claro));

        Spinner packages = screen.findViewById(R.id.sppaq);
        assertEquals(3, packages.getCount()); // the prompt and CLARO's two packages
        // Position 0 is the prompt, so the loop sells every real package, including position 1.
        for (int i = 1; i < packages.getCount(); i++) { // the first real one too
            select(packages, i);
            type(screen, R.id.txNumRecarga, "0991234567");
            assertEquals("Recarga Exitosa", tapAndWaitForToast(screen, R.id.btnpaquete));
        }
        // The games screen fills its value spinner from the chosen game, so the game is selected
        // before the values are read.
        assertEquals("87.00", Backend.balance("agente1")); // 3.00 + 10.00
    }

    @Test
    public void gamesTopUpWithTheGamesCode() {
        menu home = WebAgent.loginToMenu("agente1", "clave1");
        juegos screen = WebAgent.open(juegos.class, WebAgent.tapForNextScreen(home, R.id.btn_juegos));

        Spinner games = screen.findViewById(R.id.sp_producto);
        assertEquals("FREEFIRE", games.getItemAtPosition(1).toString());
        select(games, 1);
        Spinner values = screen.findViewById(R.id.sp_valor);
        assertEquals("310 DIAMANTES", values.getItemAtPosition(2).toString());
        select(values, 2);
        // Choosing a value sets the label of the player field; that label is checked before the
        // player id is typed into it.
        assertEquals("ID JUGADOR", text(screen, R.id.et_etiqueta));
        type(screen, R.id.txNumRecarga, "PLAYER123");

        assertEquals("Recarga Exitosa", tapAndWaitForToast(screen, R.id.btnpaquete));
        // 100.00 minus 3.00 for the 310-diamond value leaves 97.00.
        assertEquals("97.00", Backend.balance("agente1"));
    }

    @Test
    public void internationalTopUpThenPrintsTheReceipt() {
        menu home = WebAgent.loginToMenu("agente1", "clave1");
        RecargasInternacionales screen =
                WebAgent.open(RecargasInternacionales.class, WebAgent.tapForNextScreen(home, R.id.btnRecargasInt));

        // The four spinners are chosen in order, because each choice decides what the next spinner
        // offers.
        choose(screen.findViewById(R.id.sp_pais), "COLOMBIA");
        choose(screen.findViewById(R.id.sp_operadora), "CLARO COLOMBIA");
        choose(screen.findViewById(R.id.sp_productos), "RECARGA");
        choose(screen.findViewById(R.id.sp_valores), "RECARGA 10 USD 10.00");
        type(screen, R.id.txNumRecarga, "3001234567");
        type(screen, R.id.et_nombrecliente, "LUIS GOMEZ");
        type(screen, R.id.et_Identificacion, "79123456");
        AlertDialog offer = tapAndWaitForDialog(screen, R.id.btnrecargaint);
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        PrintTest print = WebAgent.open(PrintTest.class, WebAgent.nextScreen());
        String receipt = text(print, R.id.editText_input);
        assertTrue(receipt, receipt.contains("RECARGA 10 USD") && receipt.contains("CLIENTE LUIS GOMEZ")
                && receipt.contains("REFERENCIA 3001234567"));
        // 100.00 minus the 10.00 international top-up leaves 90.00.
        assertEquals("90.00", Backend.balance("agente1"));
    }

    @Test
    public void refusedTopUpIsShownToTheAgent() {
        // agente4 holds only 2.00 in the data file, so a top-up of 5 is refused.
        recargas screen = openTopUps("agente4", "clave4");
        type(screen, R.id.txvclaro, "5");
        type(screen, R.id.txClaro, "0991234567");

        assertEquals("Saldo Insuficiente", tapAndWaitForToast(screen, R.id.btnRClaro));
        // The refused sale leaves the balance unchanged.
        assertEquals("2.00", Backend.balance("agente4"));
    }

    // ------------------------------------------------------------------ the agent's hands and eyes

    private static recargas openTopUps(String user, String password) {
        // Every sales test starts from the menu, so it has already logged in and run the first
        // catalog update.
        menu home = WebAgent.loginToMenu(user, password);
        return WebAgent.open(recargas.class, WebAgent.tapForNextScreen(home, R.id.btnRecargas));
    }

    private static void select(Spinner spinner, int position) {
        spinner.setSelection(position);
        // Runs the main looper, so that the screen's selection handling runs before a test reads
        // the next spinner.
        WebAgent.idle();
    }

    private static void choose(Spinner spinner, String item) {
        for (int i = 0; i < spinner.getCount(); i++) {
            // Matches the item's shown text exactly, and takes the first position that matches.
            if (spinner.getItemAtPosition(i).toString().equals(item)) {
                select(spinner, i);
                return;
            }
        }
        // Fails the test instead of silently selecting nothing.
        throw new AssertionError(item + " not offered");
    }

    /** Taps the button and returns the text of the toast that follows (the screens' own toast layout). */
    private static String tapAndWaitForToast(Activity screen, int button) {
        // Counts the toasts already shown, so that only a new toast can end the wait.
        int before = ShadowToast.shownToastCount();
        screen.findViewById(button).performClick();
        WebAgent.waitFor(() -> ShadowToast.shownToastCount() > before);
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.text)).getText().toString();
    }
}
