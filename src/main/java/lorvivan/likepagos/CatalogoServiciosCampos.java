package lorvivan.likepagos;

/**
 * One row of the ServiciosCampos table: a field that a service asks for. The constructor follows
 * the column order of the SELECTs in mapeo and DatabaseHelper (intservicio, etiquesta, orden,
 * datosadicionales, referencia, intposicion), not the INSERT order used by UpdateSoapClient.
 */
public class CatalogoServiciosCampos {

    private final int intcodigoservicio;
    private final String etiqueta;
    private final int datosadicionales;
    private final int referencia;
    private final int posicion;

    /**
     * orden is accepted to match the SELECT but not kept: the rows already come sorted by
     * ORDER BY orden and no caller reads it.
     */
    public CatalogoServiciosCampos(int intservicio, String etiqueta, int orden, int datosadicionales,
                                   int referencia, int posicion) {
        this.intcodigoservicio = intservicio;
        this.etiqueta = etiqueta;
        this.datosadicionales = datosadicionales;
        this.referencia = referencia;
        this.posicion = posicion;
    }

    public int getIntcodigoservicio() {
        return intcodigoservicio;
    }

    public String getEtiqueta() {
        return etiqueta;
    }

    /**
     * 0 gives a free text field, 1 a list of values (ServiciosCamposAdicionales).
     */
    public int getDatosadicionales() {
        return datosadicionales;
    }

    /**
     * 1 marks the field that holds the payment reference.
     */
    public int getReferencia() {
        return referencia;
    }

    /**
     * pts_CA_Posicion; consultar also uses it as the view id of the field.
     */
    public int getPosicion() {
        return posicion;
    }
}
