package lorvivan.likepagos;

/**
 * A spinner item with a name, a code and a label (a Paquetes or juegos row).
 */
public class Adaptador {

    private final String nombre;
    private final String codigo;
    private final String etiqueta;

    public Adaptador(String nombre, String codigo, String etiqueta) {
        this.nombre = nombre;
        this.codigo = codigo;
        this.etiqueta = etiqueta;
    }

    public String getNombre() {
        return nombre;
    }

    public String getCodigo() {
        return codigo;
    }

    public String getEtiqueta() {
        return etiqueta;
    }

    /**
     * A plain ArrayAdapter shows the item through toString, so it returns the name.
     */
    @Override
    public String toString() {
        return nombre;
    }
}
