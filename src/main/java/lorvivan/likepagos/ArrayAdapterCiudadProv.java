/*
 * Spinner adapter that shows a shield icon and the name of each Provincia or Ciudad item. The open
 * drop-down rows are built by the same getView as the closed spinner, so both use the
 * item_spinner_selected layout.
 */
package lorvivan.likepagos;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

public class ArrayAdapterCiudadProv<T> extends ArrayAdapter<T> {
    private Context context;
    private List<T> objects;

    public ArrayAdapterCiudadProv(Context context, int resourceId, List<T> objects) {
        super(context, resourceId, objects);
        this.context = context;
        this.objects = objects;
    }

    @Override
    public View getDropDownView(int position, View cnvtView, ViewGroup prnt) {
        return getView(position, cnvtView, prnt);
    }

    @Override
    public View getView(int pos, View cnvtView, ViewGroup prnt) {
        // A position outside the list falls back to the first item instead of failing.
        if (pos < 0 || pos >= objects.size()) {
            pos = 0;
        }
        // A recycled view is reused as it is. An item that is neither Provincia nor Ciudad leaves
        // whatever icon and text that view already held.
        if (cnvtView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            cnvtView = inflater.inflate(R.layout.item_spinner_selected, prnt, false);
        }
        ImageView icono = (ImageView) cnvtView.findViewById(R.id.icon);
        TextView texto = (TextView) cnvtView.findViewById(R.id.text);
        T varia = objects.get(pos);
        if (varia instanceof Provincia) {
            icono.setImageResource(R.drawable.shield);
            texto.setText(((Provincia) varia).getNombre());
        } else if (varia instanceof Ciudad) {
            icono.setImageResource(R.drawable.shield);
            texto.setText(((Ciudad) varia).getNombre());
        }

        return cnvtView;
    }
}
