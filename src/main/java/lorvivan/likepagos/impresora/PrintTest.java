/*
 * Shows the receipt text passed in the "message" extra in a read-only, scrolling box and prints it
 * on the printer held by PrintService. On creation, a printer that exists but is not connected
 * sends the user to PrintSetting. When that screen returns, the print button is disabled if the
 * printer is still not connected. Each press queues a job on the shared single printing thread.
 * The first job sends a code-table command and sets Cp1252, then every job writes the message line
 * by line with short pauses.
 */
package lorvivan.likepagos.impresora;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import lorvivan.likepagos.R;
import lorvivan.likepagos.mapeo;
import lorvivan.likepagos.menu;

public class PrintTest extends AppCompatActivity implements OnClickListener{

	TextView textView_msg;
	
	private EditText editText_input;
	private ImageButton btn_inicio;
	
	private String message="";
	
	private Boolean language=false;
	private String clave;
	private String codigoUnico;
	private String valor;
	private String referencia;
	private String email;
	private long idPago;
	private int idServicio;
	private String codigoTransacionServer;
	private mapeo orm;
	
	
	private static final int PAY_REQUEST = 3;
	Context mContext = null;

	public static Handler mhandler = null;

	// One printing thread for all print screens, so receipts go out whole and in the order the
	// button was pressed; the thread ends a second after the last one.
	private static final ExecutorService impresion = new ThreadPoolExecutor(0, 1, 1, TimeUnit.SECONDS,
			new LinkedBlockingQueue<Runnable>());

	public void onClick(View v) {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
	
		setContentView(R.layout.activity_print_test);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); 
		mContext = this;
		// Sets this activity as the print button's listener, which the printing listener set below
		// replaces, since a view keeps one click listener; it also makes the text box read-only.
		findViewById();
		
		
		
		
		// With no printer object, no settings screen opens here and the print button later does
		// nothing.
		if (PrintService.pl() != null) {
			if (PrintService.pl().getState() != PrinterClass.STATE_CONNECTED) {
				Intent bl_intent = new Intent();
				bl_intent.setClass(PrintTest.this, PrintSetting.class);
				this.startActivityForResult(bl_intent, 0);
			}
		}
		editText_input = (EditText) findViewById(R.id.editText_input);
		editText_input.setMovementMethod(new ScrollingMovementMethod());
		

		Intent intent = getIntent();
		try{
		// Without the extra, message becomes null and the box shows empty text.
		message = intent.getStringExtra("message");
		}catch(Exception ex){}
		
			editText_input.setText(message);
		
		
		btn_inicio = (ImageButton) findViewById(R.id.btnVolver);
		
		btn_inicio.setOnClickListener(new OnClickListener(){
			 
            @Override
            public void onClick(View arg0) {
                // Back to the main menu
			   Intent i = new Intent(PrintTest.this, menu.class);
               startActivity(i);
            }
        });
		
		    
		
		    
		((Button) findViewById(R.id.button_printtext))
		.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (PrintService.pl() == null)
					return;
				
				// The printing thread does the rest, so the pauses don't hold up the screen.
				impresion.execute(new Runnable() {
					@Override
					public void run() {
						// The flag lives on this screen instance, so the code-table command goes
						// out before the first receipt only; later presses on the same screen skip
						// it.
						if(!language)
						{
						lenguaje();
						
						language = true;
						}
						
						// Each line goes out as its own printUnicode call with its newline
						// restored and 50 ms pauses before and after, so a three-line message adds
						// about 300 ms of waiting.
						String[] arrayMsg = message.split("\n");

						for(int i=0;i<arrayMsg.length;i++){
						delay(50);
						PrintService.pl().printUnicode(arrayMsg[i] + "\n");
						delay(50);
						}
					}
				});

			}
		});
	}

	private void lenguaje() {
		// ESC t n: select the printer's character code table
		byte language[] = new byte[3];
		language[0] = (byte) 0x1b;
		language[1] = (byte) 0x74;
		language[2] = (byte) 0x6;
		
		PrintService.pl().write(language);
		PrintService.print_Language = "Cp1252";
	}

	protected void onDestroy() {
		super.onDestroy();
	}


	/**
	 * find UI id
	 */
	private void findViewById() {
		((Button) findViewById(R.id.button_printtext)).setOnClickListener(this);
		editText_input = (EditText) findViewById(R.id.editText_input);
		textView_msg = (TextView) findViewById(R.id.textView_msg);
		editText_input.setKeyListener(null);
	}

	public static void ShowMsg(final String msg) {
	}

	
	/**
	 * Disables printing if the printer is still not connected
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (PrintService.pl() == null)
			return;
		if (PrintService.pl().getState() != PrinterClass.STATE_CONNECTED) {
			(findViewById(R.id.button_printtext)).setEnabled(false);
		}
	}

	private void delay( long s){
		try {
			// An interruption is only logged: the pause ends early and the remaining lines still
			// print.
			Thread.sleep(s);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
	
	
}
