package lorvivan.likepagos;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Shows the app's custom toast (layout R.layout.toast), the same way the screens' own
 * showToast methods do. Must be called on the UI thread.
 */
public class ToastUtil {

    public ToastUtil() {
    }

    public void showToast(Context context, String mensaje) {
        ViewGroup root = null;
        if (context instanceof Activity) {
            root = (ViewGroup) ((Activity) context).findViewById(R.id.toast_layout_root);
        }
        LayoutInflater inflater = LayoutInflater.from(context);
        View layout = inflater.inflate(R.layout.toast, root, false);

        TextView text = (TextView) layout.findViewById(R.id.text);
        text.setText(mensaje);

        Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        Toast toast = new Toast(appContext);
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(layout);
        toast.show();
    }
}
