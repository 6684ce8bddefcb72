/*
 * Plain data holder with public mutable fields and a no-argument constructor, so every field stays
 * null until it is assigned; the fact-prefixed fields mirror the fact_ columns of DatosPersonales
 * and hold the billing copy of the personal data.
 */
package lorvivan.likepagos;

/**
 * One row of the DatosPersonales table; mapeo.getUser fills the fields by column name.
 */
public class CatalogoDatosPersonales {

    public String usuario;
    public String nombre;
    public String apellido;
    public String tipoDocumento;
    public String numeroDocumento;
    public String provincia;
    public String ciudad;
    public String direccion;
    public String numeroCelular;
    public String operadora;
    public String correo;
    public String factNombre;
    public String factApellido;
    public String factTipoDocumento;
    public String factNumeroDocumento;
    public String factDireccion;
    public String factNumeroCelular;
    public String factCorreo;

    public CatalogoDatosPersonales() {
    }
}
