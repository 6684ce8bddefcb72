package lorvivan.likepagos;

import android.content.Context;
import android.content.Intent;
import android.telephony.SmsManager;

import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowSmsManager;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Test helper playing the phone network's part: takes the text the app sent through SmsManager,
 * and delivers the service's replies to the app as SMS_RECEIVED broadcasts whose "pdus" hold a
 * GSM SMS-DELIVER PDU (UCS2 text) from the service number.
 */
public final class SmsNetwork {

    private SmsNetwork() {
    }

    /** The last text the app sent (with its destination), or null; forgets it. */
    public static ShadowSmsManager.TextSmsParams takeSent() {
        ShadowSmsManager sms = Shadows.shadowOf(SmsManager.getDefault());
        ShadowSmsManager.TextSmsParams sent = sms.getLastSentTextMessageParams();
        sms.clearLastSentTextMessageParams();
        return sent;
    }

    public static void deliver(Context context, String from, String text) {
        Intent intent = new Intent("android.provider.Telephony.SMS_RECEIVED");
        intent.putExtra("pdus", new Object[]{pdu(from, text)});
        intent.putExtra("format", "3gpp");
        context.sendBroadcast(intent);
    }

    static byte[] pdu(String from, String text) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(0x00);                       // no SMSC address
        out.write(0x04);                       // SMS-DELIVER, no more messages
        out.write(from.length());              // address length in digits
        out.write(0x81);                       // national numbering
        String digits = from.length() % 2 == 0 ? from : from + "F";
        for (int i = 0; i < digits.length(); i += 2) {
            out.write(Integer.parseInt("" + digits.charAt(i + 1) + digits.charAt(i), 16));
        }
        out.write(0x00);                       // protocol identifier
        out.write(0x08);                       // UCS2
        byte[] stamp = {0x62, 0x21, 0x71, 0x21, 0x00, 0x00, 0x00};
        out.write(stamp, 0, stamp.length);
        byte[] body = text.getBytes(StandardCharsets.UTF_16BE);
        if (body.length > 140) {
            throw new IllegalArgumentException("longer than one SMS: " + text);
        }
        out.write(body.length);
        out.write(body, 0, body.length);
        return out.toByteArray();
    }
}
