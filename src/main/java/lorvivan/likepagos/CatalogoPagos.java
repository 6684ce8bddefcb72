/*
 * Mutable holder for one payment record whose fields share their names with columns of
 * CatalogoPagosContract.PagosEntry. Amount and date are kept as text rather than number or date
 * types, and the class does no parsing or formatting of them.
 */
package lorvivan.likepagos;

public class CatalogoPagos {

    private int i_IdPagos;
    private String s_CodigoUnico;
    private String s_CodigoTransacion;
    private int fk_Servicios;
    private String s_Referencia;
    private String s_Valor;
    private String s_Fecha;
    /**
     * Stored as an int rather than a boolean. The class sets no range, so any value passed in is
     * kept.
     */
    private int ib_confirmacion;


    /**
     * Parameter order differs from field order: fk_Servicios comes last, after ib_confirmacion.
     * For example, new CatalogoPagos(1, "U", "T", "R", "10.00", "F", 0, 5) sets ib_confirmacion to
     * 0 and fk_Servicios to 5. Swapping the last two ints still compiles, but the values end up
     * stored in the wrong fields.
     */
    public CatalogoPagos(int i_IdPagos, String s_CodigoUnico, String s_CodigoTransacion, String s_Referencia, String s_Valor, String s_Fecha, int ib_confirmacion, int fk_Servicios) {
        this.i_IdPagos = i_IdPagos;
        this.s_CodigoUnico = s_CodigoUnico;
        this.s_CodigoTransacion = s_CodigoTransacion;
        this.fk_Servicios = fk_Servicios;
        this.s_Referencia = s_Referencia;
        this.s_Valor = s_Valor;
        this.s_Fecha = s_Fecha;
        this.ib_confirmacion = ib_confirmacion;
    }

    public int getI_IdPagos() {
        return i_IdPagos;
    }

    public void setI_IdPagos(int i_IdPagos) {
        this.i_IdPagos = i_IdPagos;
    }

    public String getS_CodigoUnico() {
        return s_CodigoUnico;
    }

    public void setS_CodigoUnico(String s_CodigoUnico) {
        this.s_CodigoUnico = s_CodigoUnico;
    }

    public String getS_CodigoTransacion() {
        return s_CodigoTransacion;
    }

    public void setS_CodigoTransacion(String s_CodigoTransacion) {
        this.s_CodigoTransacion = s_CodigoTransacion;
    }

    public int getFk_Servicios() {
        return fk_Servicios;
    }

    public void setFk_Servicios(int fk_Servicios) {
        this.fk_Servicios = fk_Servicios;
    }

    public String getS_Referencia() {
        return s_Referencia;
    }

    public void setS_Referencia(String s_Referencia) {
        this.s_Referencia = s_Referencia;
    }

    public String getS_Valor() {
        return s_Valor;
    }

    public void setS_Valor(String s_Valor) {
        this.s_Valor = s_Valor;
    }

    public String getS_Fecha() {
        return s_Fecha;
    }

    public void setS_Fecha(String s_Fecha) {
        this.s_Fecha = s_Fecha;
    }

    public int getIb_confirmacion() {
        return ib_confirmacion;
    }

    public void setIb_confirmacion(int ib_confirmacion) {
        this.ib_confirmacion = ib_confirmacion;
    }



}
