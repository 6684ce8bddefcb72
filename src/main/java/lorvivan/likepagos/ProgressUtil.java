package lorvivan.likepagos;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * Shows a non-cancelable progress dialog in CustomProgressDialogStyle, with either a given message
 * or a default one. cancelar closes the most recently shown dialog, so iniciar must be called
 * first.
 */
public class ProgressUtil {
    private Context context;
    private ProgressDialog progress;

    public ProgressUtil(Context context) {
        this.context = context;
    }

    public void iniciar(String msg) {
        iniciarProgress(msg);
    }

    //Dialogo preestablecido
    public void iniciar() {
        iniciarProgress("Iniciando ...");

    }

    public void cancelar() {
        progress.cancel();
    }

    private void iniciarProgress(String msg) {
        progress = new ProgressDialog(context,R.style.CustomProgressDialogStyle);
        progress.setMessage(msg);
        progress.setProgress(0);
        progress.setCancelable(false);
        progress.show();
    }
}
