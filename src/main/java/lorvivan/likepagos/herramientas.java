/*
 * A tools menu that shows the build's version code and opens other screens: the data form, the
 * payment query, password change, the main menu and a printer test. On creation it starts the
 * printer service only when PrintService.pl() returns null. It passes PrintTest.mhandler and this
 * class's handler field, which stays null in this file.
 */
package lorvivan.likepagos;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import lorvivan.likepagos.impresora.PrintService;
import lorvivan.likepagos.impresora.PrintTest;

public class herramientas extends AppCompatActivity {
    Handler handler = null;
    private ImageButton btnRegresarM;
    private Button btnImpresora,btnNvaClave, btnConsultaPagos, btnActualizarDatos;
    private TextView VersionAct;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_herramientas);

        btnRegresarM = findViewById(R.id.btnRegresar);
        btnImpresora = findViewById(R.id.btnImpresora);
        btnNvaClave =  findViewById(R.id.btnNvaClave);
        btnConsultaPagos =  findViewById(R.id.btnConsultaPagos);
        VersionAct =  findViewById(R.id.VersionAct);
        btnActualizarDatos =  findViewById(R.id.btnActualizarDatos);

        // VERSION_CODE is the integer build number from the build configuration, not the version
        // name.
        int Version = BuildConfig.VERSION_CODE;
        VersionAct.setText("VERSION " + String.valueOf(Version));
        if (PrintService.pl() == null) { // Inicia la impresora
            PrintService.PrinterInit(0,this, PrintTest.mhandler,handler);
        }



        btnActualizarDatos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(herramientas.this, Formulario.class);
                startActivity(intent);
            }
        });

        btnConsultaPagos.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(herramientas.this, ConsultarPagos.class);
                startActivity(intent);
            }
        });

        btnNvaClave.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(herramientas.this, cambioclave.class);
                startActivity(intent);
            }
        });
        btnRegresarM.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The menu is started without finish, so this screen stays on the back stack.
                Intent intent = new Intent(herramientas.this, menu.class);
                startActivity(intent);
            }
        });
        btnImpresora.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                sendprint();
            }
        });
    }
    /*
     * Abre PrintTest con un texto de prueba para imprimir.
     */
    private void sendprint(){

        Intent intent = new Intent(herramientas.this, PrintTest.class);
        // The "message" extra carries the test text. The "\n" puts the shop line on a second line.
        intent.putExtra("message", "VERIFICACION IMPRESORA \n COMERCIO DEMO");
        startActivity(intent);

    }
}
