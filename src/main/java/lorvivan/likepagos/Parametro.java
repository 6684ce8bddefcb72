package lorvivan.likepagos;

/**
 * One row of the Parametros table (llave, valor).
 */
public class Parametro {

    private final String llave;
    private final String valor;

    public Parametro(String llave, String valor) {
        this.llave = llave;
        this.valor = valor;
    }

    public String getLlave() {
        return llave;
    }

    public String getValor() {
        return valor;
    }
}
