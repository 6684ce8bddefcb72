package lorvivan.likepagos;

/**
 * One row of the Ciudades table (id, ciudad, provinciaId).
 */
public class Ciudad {

    private final int id;
    private final String nombre;
    private final int idProvincia;

    public Ciudad(int id, String nombre, int idProvincia) {
        this.id = id;
        this.nombre = nombre;
        this.idProvincia = idProvincia;
    }

    public int getId() {
        return id;
    }

    public String getNombre() {
        return nombre;
    }

    public int getIdProvincia() {
        return idProvincia;
    }

    /** Two rows are the same city when their ids match (Formulario finds the prefilled city in a province's list). */
    @Override
    public boolean equals(Object other) {
        return other instanceof Ciudad && ((Ciudad) other).id == id;
    }

    @Override
    public int hashCode() {
        return id;
    }

    @Override
    public String toString() {
        return nombre;
    }
}
