/*
 * Listens for incoming SMS broadcasts and logs the body of every message whose sender address
 * contains the phone number saved under "phone" in mapeo, which defaults to "0". Each PDU in the
 * "pdus" extra is decoded on its own, so a message sent in several parts is logged part by part.
 */
package lorvivan.likepagos;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsMessage;
import android.util.Log;

public class RecepcionSMS extends BroadcastReceiver {
    private final static String SMS_RECEIVED = "android.provider.Telephony.SMS_RECEIVED";
    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        SmsMessage msgs;
        mapeo orm=new mapeo(context);
        String telefono=orm.getString("phone","0");
        if (bundle != null) {
            Object[] pdus = (Object[])bundle.get("pdus");

            for (int i = 0; i < pdus.length; i++) {
                msgs = SmsMessage.createFromPdu((byte[])pdus[i]);
                String senderNum = msgs.getOriginatingAddress();
                String message = msgs.getMessageBody().toString();
                // Uses contains rather than equals, so a sender shown with a country prefix still
                // matches the stored number.
                if(senderNum.contains(telefono)){
                    Log.v("OTRO_2->",message);
                }
            }
        }
    }
}
