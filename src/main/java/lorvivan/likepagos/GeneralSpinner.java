package lorvivan.likepagos;

/**
 * A list or spinner item made of an id and a text.
 */
public class GeneralSpinner {

    private final int id;
    final String nombre;

    public GeneralSpinner(int id, String nombre) {
        this.id = id;
        this.nombre = nombre;
    }

    public int getId() {
        return id;
    }

    /**
     * Shown by plain ArrayAdapters and used when searching, so it returns the text.
     */
    @Override
    public String toString() {
        return nombre;
    }
}
