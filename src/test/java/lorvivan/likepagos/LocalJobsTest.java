/*
 * Each test first clears the app singletons. The export test stores a payment and a recharge with
 * unusual column types, runs the export and compares the script line for line with the row count
 * of every table. The menu test stores Link flags, starts the menu and waits for its catalog
 * update before checking which buttons show.
 */
package lorvivan.likepagos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

/** The jobs that run outside both modes: the database export and the menu's Links. */
@RunWith(RobolectricTestRunner.class)
public class LocalJobsTest {

    private Application app;

    @Before
    public void setUp() {
        // Runs before every test, so an AccountData or printer left by an earlier test does not
        // leak into this one.
        AppState.reset();
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void exportWritesOneInsertPerStoredRow() throws Exception {
        // The expected pagos line below shows where these arguments land: 7 goes to fk_Servicios,
        // the final 1 to ib_Confirmacion, and i_Filas stays NULL.
        new mapeo(app).registrarPago("CU1", "TRX1", 7, "0991234567", "12.50", "17/12/2026", 1);
        ContentValues wide = new ContentValues(); // a millisecond id, a double and a blob
        // 1700000000000 is beyond the int range, so the export must read it as a long to print it
        // whole.
        wide.put("idRecarga", 1700000000000L);
        // A TEXT column in SQLite keeps a blob as a blob, so the export has to write it as
        // X'0AFF'.
        wide.put("Numero", new byte[]{0x0A, (byte) 0xFF});
        wide.put("Valor", 12.345678901);
        SQLiteDatabase seeded = new database(app).getWritableDatabase();
        seeded.insert("recargas", null, wide);
        // Releases this helper before the exporter opens the file on its own.
        seeded.close();

        DatabaseExporter.exportDatabase(app, Constantes.NAMEDB);

        List<String> lines = Files.readAllLines(new File(app.getFilesDir(), "seed_script.sql").toPath(),
                StandardCharsets.UTF_8);
        SQLiteDatabase db = new database(app).getReadableDatabase();
        int rows = 0;
        // Every table in sqlite_master is counted, including SQLite's own sqlite_sequence filled
        // by the AUTOINCREMENT tables, so the export must write those rows as well.
        try (Cursor tables = db.rawQuery("SELECT name FROM sqlite_master WHERE type='table'", null)) {
            while (tables.moveToNext()) {
                try (Cursor count = db.rawQuery("SELECT COUNT(*) FROM " + tables.getString(0), null)) {
                    count.moveToFirst();
                    rows += count.getInt(0);
                }
            }
        }
        db.close();
        assertEquals(rows, lines.size());
        // Text values are quoted, numbers are bare and empty columns are NULL, as the three
        // expected lines show.
        assertTrue(lines.contains("INSERT INTO Parametros VALUES ('phone', '7174');"));
        assertTrue(lines.contains("INSERT INTO pagos VALUES (1, 'CU1', 'TRX1', '0991234567', '12.50', '17/12/2026', 1, 7, NULL);"));
        assertTrue(lines.contains("INSERT INTO recargas VALUES (1700000000000, X'0AFF', 12.345678901, NULL, NULL, NULL);"));
    }

    @Test
    public void menuShowsTheButtonsWhoseLinkIsOn() {
        WebAgent.prepare(); // the menu's first catalog update goes to the backend stand-in
        AccountData account = AccountData.getInstance(app);
        account.setUser("agente1");
        account.setPassword("clave1");
        mapeo orm = new mapeo(app);
        // The flags are stored before the screen starts, so the menu reads them while building its
        // buttons.
        orm.setLink("Link_1", "1");
        orm.setLink("Link_2", "0");
        orm.setLink("Link_3", "1");
        orm.setLink("Link_4", "0");
        orm.setLink("Link_5", "0");

        menu screen = Robolectric.buildActivity(menu.class).setup().get();
        // Waits until version has reached "2", meaning the catalog update finished, and the main
        // looper is idle, so any visibility changes posted to the UI have already run.
        WebAgent.waitFor(() -> orm.getString("version", "0").equals("2") && shadowOf(Looper.getMainLooper()).isIdle());

        // Flag "1" gives VISIBLE and "0" gives GONE: Link_1 through Link_5 pair with btnRecargas,
        // btnPaquetes, btnServicios, btn_juegos and btnRecargasInt.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.btnRecargas).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.btnPaquetes).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.btnServicios).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.btn_juegos).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.btnRecargasInt).getVisibility());
    }
}
