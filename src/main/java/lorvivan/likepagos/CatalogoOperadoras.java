/*
 * Mutable holder for one operator entry: an int code, a name and a text code, matching the columns
 * in CatalogoOperadorasContract.Entry.
 */
package lorvivan.likepagos;

/**
 * The class declares no constructor, so only the default one exists, and fields start as 0 and
 * null until the setters run.
 */
public class CatalogoOperadoras {
    private int intCodigoOperadora;
    private  String vchNombreOperadora;
    private  String vchCodigoOperadora;

    public int getIntCodigoOperadora() {
        return intCodigoOperadora;
    }

    public void setIntCodigoOperadora(int intCodigoOperadora) {
        this.intCodigoOperadora = intCodigoOperadora;
    }

    public String getVchNombreOperadora() {
        return vchNombreOperadora;
    }

    public void setVchNombreOperadora(String vchNombreOperadora) {
        this.vchNombreOperadora = vchNombreOperadora;
    }

    public String getVchCodigoOperadora() {
        return vchCodigoOperadora;
    }

    public void setVchCodigoOperadora(String vchCodigoOperadora) {
        this.vchCodigoOperadora = vchCodigoOperadora;
    }
}
