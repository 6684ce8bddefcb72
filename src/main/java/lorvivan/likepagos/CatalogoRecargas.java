/*
 * Mutable holder for one top-up record with the same six field names as the columns of
 * CatalogoRecargasContract.recargasEntry.
 */
package lorvivan.likepagos;

public class CatalogoRecargas {

    /**
     * A long, unlike the int ids of the other holders.
     */
    private long idRecarga;
    private String Numero;
    /**
     * A boxed Float, so it can be null. A caller that unboxes getValor() into a float then gets a
     * NullPointerException.
     */
    private Float Valor;
    private String Operador;
    private String fecha;
    private int confirmacion;

    public CatalogoRecargas(long idRecarga, String numero, Float valor, String operador, String fecha, int confirmacion) {
        this.idRecarga = idRecarga;
        // No this. is needed here because the capitalised field Numero differs from the lower-case
        // parameter numero. The same holds for Valor and Operador.
        Numero = numero;
        Valor = valor;
        Operador = operador;
        this.fecha = fecha;
        this.confirmacion = confirmacion;
    }

    public long getIdRecarga() {
        return idRecarga;
    }

    public void setIdRecarga(long idRecarga) {
        this.idRecarga = idRecarga;
    }

    public String getNumero() {
        return Numero;
    }

    public void setNumero(String numero) {
        Numero = numero;
    }

    public Float getValor() {
        return Valor;
    }

    public void setValor(Float valor) {
        Valor = valor;
    }

    public String getOperador() {
        return Operador;
    }

    public void setOperador(String operador) {
        Operador = operador;
    }

    public String getFecha() {
        return fecha;
    }

    public void setFecha(String fecha) {
        this.fecha = fecha;
    }

    public int getConfirmacion() {
        return confirmacion;
    }

    public void setConfirmacion(int confirmacion) {
        this.confirmacion = confirmacion;
    }
}
