/*
 * Mutable holder for one service: its id, its name and a count of fields.
 */
package lorvivan.likepagos;

public class CatalogoServicios {

    private int i_IdServicios;
    private String s_NameServicios;
    /**
     * A boxed Integer that the constructor sets from an int, so it stays non-null unless
     * setCantidadCampos(null) is called later.
     */
    private Integer cantidadCampos;

    public Integer getCantidadCampos() {
        return cantidadCampos;
    }

    public void setCantidadCampos(Integer cantidadCampos) {
        this.cantidadCampos = cantidadCampos;
    }



    /**
     * The third argument is autoboxed into cantidadCampos. For example, new CatalogoServicios(3,
     * "S", 2) makes getCantidadCampos() return 2.
     */
    public CatalogoServicios(int i_IdServicios, String s_NameServicios, int cantidad) {
        this.i_IdServicios = i_IdServicios;
        this.s_NameServicios = s_NameServicios;
        this.cantidadCampos = cantidad;
    }


    public int getI_IdServicios() {
        return i_IdServicios;
    }

    public void setI_IdServicios(int i_IdServicios) {
        this.i_IdServicios = i_IdServicios;
    }

    public String getS_NameServicios() {
        return s_NameServicios;
    }

    public void setS_NameServicios(String s_NameServicios) {
        this.s_NameServicios = s_NameServicios;
    }
}
