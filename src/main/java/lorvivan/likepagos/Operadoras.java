package lorvivan.likepagos;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows a set of operator images; tapping one opens paquetes with an "operadora" extra holding an
 * uppercase operator code, and the back button returns to menu. The listeners differ only in the
 * code string they put, so adding an operator needs one more view lookup and one more listener of
 * the same shape.
 */
public class Operadoras extends AppCompatActivity {

    /**
     * Each view maps to exactly one code string; the code sent follows the listener, not the
     * view's id or field name.
     */
    private ImageView claro, movistar,akimovil, cnt , tuenti,directv,tvclaro,maxiplus;
    private ImageButton btnRegresar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_operadoras);
        setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // Lookups must come after setContentView, or findViewById finds nothing in the layout.
        claro=(ImageView) findViewById(R.id.btn_Claro);
        movistar=(ImageView)findViewById(R.id.btn_Movistar);
        cnt=(ImageView)findViewById(R.id.btn_CNT);
        tuenti=(ImageView)findViewById(R.id.btn_Tuenti);
        directv=(ImageView)findViewById(R.id.btn_DirectTV);
        tvclaro=(ImageView)findViewById(R.id.btn_TVCable);
        maxiplus=(ImageView)findViewById(R.id.maxiplus);
        akimovil=(ImageView)findViewById(R.id.akimovil);
        btnRegresar = (ImageButton)findViewById(R.id.btnRegresar);

        // Opens paquetes on top of this screen, so returning from it comes back here.
        claro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Operadoras.this,paquetes.class);
                intent.putExtra("operadora","CLARO");
                startActivity(intent);
            }
        });
        movistar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Operadoras.this,paquetes.class);
                intent.putExtra("operadora","MOVISTAR");
                startActivity(intent);
            }
        });
        akimovil.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Operadoras.this,paquetes.class);
                intent.putExtra("operadora","AKIMOVIL");
                startActivity(intent);
            }
        });
        maxiplus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Operadoras.this,paquetes.class);
                intent.putExtra("operadora","MAXIPLUS");
                startActivity(intent);
            }
        });
        cnt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Operadoras.this,paquetes.class);
                intent.putExtra("operadora","CNT");
                startActivity(intent);
            }
        });
        tuenti.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Operadoras.this,paquetes.class);
                intent.putExtra("operadora","TUENTI");
                startActivity(intent);
            }
        });
        directv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Operadoras.this,paquetes.class);
                intent.putExtra("operadora","DIRECTV");
                startActivity(intent);
            }
        });
        // The view with id btn_TVCable is the one held in tvclaro.
        tvclaro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Operadoras.this,paquetes.class);
                intent.putExtra("operadora","TVCABLE");
                startActivity(intent);
            }
        });
        btnRegresar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish only schedules teardown, so the startActivity that follows still runs and
                // menu replaces this screen.
                finish();
                Intent intent = new Intent(Operadoras.this, menu.class);
                startActivity(intent);
            }
        });
    }
}
