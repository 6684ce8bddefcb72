/*
 * Callback that receives a reply's text and the function tag that requested it.
 */
package lorvivan.likepagos;

public interface AsyncResponse {
    void processFinish(String result, String funcion);
}
