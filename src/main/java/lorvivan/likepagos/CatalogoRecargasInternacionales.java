/*
 * Mutable holder for one international top-up product: country, operator, product, value, detail
 * and product code. All are kept as strings whose names match
 * CatalogoRecargasInternacionalesContract.Entry apart from letter case.
 */
package lorvivan.likepagos;

public class CatalogoRecargasInternacionales {
    /**
     * Assigns all six fields as given, with no checks, so nulls and empty strings pass through
     * unchanged.
     */
    public CatalogoRecargasInternacionales(String pais, String operadora, String producto, String valorProducto, String detalle, String codigoProducto) {
        this.pais = pais;
        this.operadora = operadora;
        this.producto = producto;
        this.valorProducto = valorProducto;
        this.detalle = detalle;
        this.codigoProducto = codigoProducto;
    }

    private String pais;
    private String operadora;
    private String producto;
    /**
     * The price is text, not a number, so "5.00" and "5" are different values, and any arithmetic
     * needs parsing first.
     */
    private String valorProducto;
    private String detalle;
    private String codigoProducto;

    public String getPais() {
        return pais;
    }

    public void setPais(String pais) {
        this.pais = pais;
    }

    public String getOperadora() {
        return operadora;
    }

    public void setOperadora(String operadora) {
        this.operadora = operadora;
    }

    public String getProducto() {
        return producto;
    }

    public void setProducto(String producto) {
        this.producto = producto;
    }

    public String getValorProducto() {
        return valorProducto;
    }

    public void setValorProducto(String valorProducto) {
        this.valorProducto = valorProducto;
    }

    public String getDetalle() {
        return detalle;
    }

    public void setDetalle(String detalle) {
        this.detalle = detalle;
    }

    public String getCodigoProducto() {
        return codigoProducto;
    }

    public void setCodigoProducto(String codigoProducto) {
        this.codigoProducto = codigoProducto;
    }
}
