/*
 * Waits for an SMS reply from the account's service number and moves the user on from it. onCreate
 * reads the user, key and remember choice from the launching intent and registers an SMS receiver.
 * processReceive checks each incoming message; when a matching reply contains OK, it saves the
 * credentials through AccountData. It shows every matching reply in a dialog whose button opens
 * menu or acceso. onDestroy unregisters the receiver.
 */
package lorvivan.likepagos;

import android.Manifest;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.provider.Telephony;
import android.telephony.SmsMessage;

import androidx.appcompat.app.AppCompatActivity;

public class loader extends AppCompatActivity {

    private AccountData adata;
    private BroadcastReceiver receiver;
    private String usuario;
    private String clave = "";
    /**
     * flag records whether any matching reply contained OK. Nothing here resets it, so once it is
     * set, every later dialog's button also leads to menu.
     */
    private boolean Check, flag = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loader);
        Bundle parametros = this.getIntent().getExtras();
        // The launching intent must carry extras; getExtras returns null otherwise, and getString
        // would then throw.
        usuario = parametros.getString("Usuario");
        clave = parametros.getString("Clave");
        Check = parametros.getBoolean("Check");
        adata = AccountData.getInstance(getApplicationContext());

        try {//Registramos el BroadcastReceiver
            IntentFilter filter = new IntentFilter(Telephony.Sms.Intents.SMS_RECEIVED_ACTION);
            receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    processReceive(context, intent);
                }
            };

            // Passing BROADCAST_SMS as the broadcaster permission limits delivery to senders that
            // hold that permission.
            registerReceiver(receiver, filter, Manifest.permission.BROADCAST_SMS, null);
        } catch (Exception e) {

        }
    }

    private void processReceive(Context context, Intent intent) {

        Bundle intentExtras = intent.getExtras();

        if (intentExtras != null) {

            Object[] sms = (Object[]) intentExtras.get("pdus");

            for (int i = 0; i < sms.length; ++i) {

                SmsMessage smsMessage = SmsMessage.createFromPdu((byte[]) sms[i]);

                String smsBody = smsMessage.getMessageBody().toString();

                // Only messages whose sender address contains the stored phone are handled; for
                // example, a stored 555123 matches a sender +1555123.
                if (smsMessage.getOriginatingAddress().contains(adata.getPhone())) {

                    // A reply such as "Acceso OK" passes, because contains finds OK anywhere in
                    // the body, not only as a whole word.
                    if (smsBody.contains("OK")) {
                        flag = true;
                        GuardarPreferencias();
                    }

                    AlertDialog.Builder clb = new AlertDialog.Builder(context);
                    clb.setMessage("" + smsBody);
                    clb.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface arg0, int arg1) {
                            // The button reads flag at click time, not when the dialog was built,
                            // so a later OK reply also changes where an earlier dialog leads.
                            if (flag) {
                                Intent inten = new Intent(context, menu.class);
                                inten.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(inten);
                            } else {
                                Intent inten = new Intent(context, acceso.class);
                                inten.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(inten);
                            }
                        }
                    });
                    AlertDialog fl = clb.create();
                    fl.show();
                }
            }
        }
    }

    /**
     * Stores the user and key from the launching intent and the remember choice; menu later reads
     * these back through AccountData.
     */
    private void GuardarPreferencias() {
        AccountData adata = AccountData.getInstance(getApplicationContext());
        adata.setUser(usuario);
        adata.setPassword(clave);
        adata.setRecovery(Check);
    }

    @Override
    public void onDestroy() {
        try {
            // receiver is null only if setup failed before it was created. If registration itself
            // failed, unregisterReceiver throws and the catch absorbs it.
            if (receiver != null) {
                unregisterReceiver(receiver);
            }

        } catch (Exception e) {

        }
        super.onDestroy();
    }
}
