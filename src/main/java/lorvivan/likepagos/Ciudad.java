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

    @Override
    public String toString() {
        return nombre;
    }
}
