/*
 * Plain mutable holder for one bank account entry: an integer response code, a bank code and the
 * account text. No value is checked.
 */
package lorvivan.likepagos;

public class CatalogoBancos {
    private int respuesta;
    private String codigoBanco, BancoCuenta;

    /**
     * Every value is stored exactly as given.
     */
    public CatalogoBancos(int respuesta, String codigoBanco, String bancoCuenta) {
        this.respuesta = respuesta;
        this.codigoBanco = codigoBanco;
        BancoCuenta = bancoCuenta;
    }

    public int getRespuesta() {
        return respuesta;
    }

    public void setRespuesta(int respuesta) {
        this.respuesta = respuesta;
    }

    public String getCodigoBanco() {
        return codigoBanco;
    }

    public void setCodigoBanco(String codigoBanco) {
        this.codigoBanco = codigoBanco;
    }

    public String getBancoCuenta() {
        return BancoCuenta;
    }

    public void setBancoCuenta(String bancoCuenta) {
        BancoCuenta = bancoCuenta;
    }
}
