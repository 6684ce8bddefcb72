/*
 * Mutable holder for a package entry with an int code, a name and a text code.
 */
package lorvivan.likepagos;

public class CatalogoPaquetes {
    /**
     * Sets only the name and text code. intCodigoPaquete stays 0 until setIntCodigoPaquete is
     * called, so a freshly built object returns 0 from getIntCodigoPaquete.
     */
    public CatalogoPaquetes( String vchNombrePaquete, String vchCodigoPaquete) {
        this.vchNombrePaquete = vchNombrePaquete;
        this.vchCodigoPaquete = vchCodigoPaquete;
    }

    private int intCodigoPaquete;
    private  String vchNombrePaquete;
    private  String vchCodigoPaquete;

    public int getIntCodigoPaquete() {
        return intCodigoPaquete;
    }

    public void setIntCodigoPaquete(int intCodigoPaquete) {
        this.intCodigoPaquete = intCodigoPaquete;
    }

    public String getVchNombrePaquete() {
        return vchNombrePaquete;
    }

    public void setVchNombrePaquete(String vchNombrePaquete) {
        this.vchNombrePaquete = vchNombrePaquete;
    }

    public String getVchCodigoPaquete() {
        return vchCodigoPaquete;
    }

    public void setVchCodigoPaquete(String vchCodigoPaquete) {
        this.vchCodigoPaquete = vchCodigoPaquete;
    }
}
