/*
 * Holds the fixed strings the app needs to call a SOAP web service, plus one helper that bundles
 * the first batch of catalog requests. Each nested class covers one remote operation. It gives the
 * operation name, the shared namespace URI, the SOAP action, the endpoint URL and the element keys
 * the request and reply use. getInitialCatalog reads those classes to build one String array per
 * request. In the same order it appends each request's label to the shared static
 * listaSolicitudes, so callers can pair a label with an array by position. That list is the only
 * mutable state here; every other field is a final constant.
 */
package lorvivan.likepagos;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Declared final and made of static members only, so every value is read as Constantes.NAME or
 * Constantes.Inner.NAME without creating an instance.
 */
public final class Constantes {

    public static final String NAMEDB = "db_lorvivan.db";
    /**
     * This short top-level NAMESPACE is unrelated to the NAMESPACE fields inside the nested
     * classes, which each hold a full namespace URI. Inside a nested class the bare name NAMESPACE
     * resolves to that class's own field, and outside one it needs the Inner.NAMESPACE qualifier
     * to reach the URI.
     */
    public static final String NAMESPACE= "pts";
    public static final String PHONE = "7174";

    /**
     * Shared, non-final and mutable: getInitialCatalog appends one label per request it builds and
     * never clears the list. With the list empty beforehand, label i names array i of the returned
     * list. Any code can replace or modify this list because it is public and static.
     */
    public static LinkedList<String> listaSolicitudes  = new LinkedList<String>();

    /**
     * These PARAM_ values carry no pts_ prefix, so they form a key set separate from the element
     * keys declared in the nested service classes.
     */
    public static final String PARAM_VERSION = "version";
    public static final String PARAM_DATE = "date";
    public static final String PARAM_PHONE = "phone";
    public static final String PARAM_USER = "usuario";
    public static final String PARAM_PASSWORD = "clave";
    public static final String PARAM_ISRECOVERY = "recordar";
    /**
     * The value is upper case while the other PARAM_ values above are lower or camel case; the
     * strings are used exactly as written.
     */
    public static final String PARAM_ISWEB = "WEB";

    /**
     * These are package-private, unlike the public constants above, so only code in
     * lorvivan.likepagos can read them.
     */
    final static String acceso_Link_1 = "Link_1";
    /**
     * Link_1 through Link_8 follow one pattern: each value is the field name with the acceso_
     * prefix removed.
     */
    final static String acceso_Link_2 = "Link_2";
    final static String acceso_Link_3 = "Link_3";
    final static String acceso_Link_4 = "Link_4";
    final static String acceso_Link_5 = "Link_5";
    final static String acceso_Link_6 = "Link_6";
    final static String acceso_Link_7 = "Link_7";
    final static String acceso_Link_8 = "Link_8";

    /**
     * getInitialCatalog sends this value under the pts_Plataforma key of the CuentasBancarias
     * request. Nested classes that declare their own EMPRESA, such as ValidarCliente and
     * CuentasBancarias, hold a key name instead and shadow this field inside their bodies, so code
     * there must write Constantes.EMPRESA to get this value.
     */
    public static final String EMPRESA = "1";

    /**
     * Keys for client validation. The first four fields follow the layout every class below
     * repeats: the operation name, the namespace URI, a SOAP action formed from the namespace, a
     * slash and the operation name, and the endpoint URL. Changing an operation name without
     * changing its action string makes the two disagree.
     */
    public static class ValidarCliente {

        public static final String METHODNAME ="ValidarCliente";
        public static final String NAMESPACE = "http://service.example/webservices";
        public static final String SOAPACTION = "http://service.example/webservices/ValidarCliente";
        /**
         * Like the other non-catalog classes, this one uses the product API endpoint, whose
         * password key is pts_Clave. The Catalogo classes use a second endpoint on the same host
         * with pts_Contrasena instead.
         */
        public static final String URL = "https://service.example/WS_APP_PTS/WS_API_Productos_App.asmx";

        /**
         * The response-code key pts_CodigoRespuesta recurs throughout this file under several
         * field names, including RESPUESTA, CODIGORESPUESTA and the prefixed Cliente_ forms, all
         * with the same value.
         */
        public static final String RESPUESTA = "pts_CodigoRespuesta";

        /**
         * The value is spelled with an underscore, pts_ID_Cliente, while the transaction classes
         * below use pts_IDCliente, so the two keys name different elements and cannot be swapped.
         */
        public static final String IDCLIENTE = "pts_ID_Cliente";
        public static final String TOKEN = "pts_Token";
        public static final String PASSWORD = "pts_Clave";
        public static final String USUARIO = "pts_Usuario";
        public static final String acceso_solicitarActualizarDatos = "pts_ActualizaDatos";
        public static final String SOLICITAR_OTP = "pts_Solicitar_OTP";
        /**
         * Holds the key pts_Plataforma, not the platform value. Inside this class it shadows the
         * outer Constantes.EMPRESA, which holds "1".
         */
        public static final String EMPRESA = "pts_Plataforma";
        public static final String NAME = "pts_Nombres";
        /**
         * The latitude and longitude keys match the PARAM_LATITUD and PARAM_LONGITUD values in
         * ActualizarDatos.
         */
        public static final String LATITUD = "pts_Latitud";
        public static final String LONGITUD = "pts_Longitud";
    }

    /**
     * Keys for the OTP variant of client validation, on the same endpoint and namespace as
     * ValidarCliente. It repeats that class's reply keys for code, client id, token, password,
     * user and name. It adds OTP and leaves out the update-data, OTP-request, platform and
     * coordinate keys.
     */
    public static class ValidarCliente_OTP {

        public static final String METHODNAME ="ValidarCliente_OTP";
        public static final String NAMESPACE = "http://service.example/webservices";
        public static final String SOAPACTION = "http://service.example/webservices/ValidarCliente_OTP";
        public static final String URL = "https://service.example/WS_APP_PTS/WS_API_Productos_App.asmx";


        /**
         * The one key this class has that ValidarCliente lacks.
         */
        public static final String OTP = "pts_OTP";

        public static final String RESPUESTA = "pts_CodigoRespuesta";
        public static final String IDCLIENTE = "pts_ID_Cliente";
        public static final String TOKEN = "pts_Token";
        public static final String PASSWORD = "pts_Clave";
        public static final String USUARIO = "pts_Usuario";
        public static final String NAME = "pts_Nombres";
    }

    /**
     * Builds eight request descriptors in a fixed order: services, service fields, data packages,
     * bank accounts, international top-ups, short codes, streaming packages and game top-ups. Each
     * one is a String array. Index 0 holds the URL, 1 the namespace, 2 the SOAP action and 3 the
     * method name. Index 4 holds a label that equals the method name, and key/value pairs follow
     * from index 5, with keys at odd indexes and their values at the next even index. Nothing is
     * validated, so a null user, password or token is stored into the arrays as it is.
     */
    public static final List<String[]> getInitialCatalog(String user, String password, String token){

        // A new list is made on each call, so each call's arrays belong to that call's result.
        // Only listaSolicitudes is shared between calls.
        List<String[]> parametrosWS = new ArrayList<String[]>();

        // Each label is appended just before its array, so the two lists grow in step. A second
        // call without clearing listaSolicitudes appends eight more labels, and label i + 8 then
        // pairs with array i of the second result.
        listaSolicitudes.add("CatalogoServicios");
        // For user "u" and password "p", this array holds URL, namespace, action,
        // "CatalogoServicios", "CatalogoServicios", "pts_Usuario", "u", "pts_Contrasena", "p":
        // nine elements, with two key/value pairs starting at index 5.
        parametrosWS.add(new String[]{
                CatalogoServicios.URL,
                CatalogoServicios.NAMESPACE,
                CatalogoServicios.SOAPACTION,
                CatalogoServicios.METHODNAME,
                "CatalogoServicios",
                CatalogoServicios.USUARIO,
                user,
                CatalogoServicios.PASSWORD,
                password
        });

        // Same nine-element layout. The service-fields catalog uses the catalog endpoint and the
        // pts_Contrasena password key, like the first entry.
        listaSolicitudes.add("CatalogoServiciosCampos");
        parametrosWS.add(new String[]{
                CatalogoServiciosCampos.URL,
                CatalogoServiciosCampos.NAMESPACE,
                CatalogoServiciosCampos.SOAPACTION,
                CatalogoServiciosCampos.METHODNAME,
                "CatalogoServiciosCampos",
                CatalogoServiciosCampos.USUARIO,
                user,
                CatalogoServiciosCampos.PASSWORD,
                password
        });

        // Data-package catalog; the same two pairs of user and password at indexes 5 to 8.
        listaSolicitudes.add("Catalogo_Paquetes_Datos");
        parametrosWS.add(new String[]{
                Catalogo_Paquetes_Datos.URL,
                Catalogo_Paquetes_Datos.NAMESPACE,
                Catalogo_Paquetes_Datos.SOAPACTION,
                Catalogo_Paquetes_Datos.METHODNAME,
                "Catalogo_Paquetes_Datos",
                Catalogo_Paquetes_Datos.USUARIO,
                user,
                Catalogo_Paquetes_Datos.PASSWORD,
                password
        });

        // The only entry with four pairs, giving thirteen elements, and the only one that uses the
        // token argument. The seven other entries ignore token. Indexes 9 and 10 hold
        // "pts_Plataforma" and "1", and indexes 11 and 12 hold "pts_Token" and token. Its password
        // key is pts_Clave and its URL is the product API endpoint rather than the catalog one.
        listaSolicitudes.add("CuentasBancarias");
        parametrosWS.add(new String[]{
                CuentasBancarias.URL,
                CuentasBancarias.NAMESPACE,
                CuentasBancarias.SOAPACTION,
                CuentasBancarias.METHODNAME,
                "CuentasBancarias",
                CuentasBancarias.USUARIO,
                user,
                CuentasBancarias.PASSWORD,
                password,
                CuentasBancarias.EMPRESA,
                Constantes.EMPRESA,
                CuentasBancarias.TOKEN,
                token
        });

        // International top-up catalog; nine elements on the catalog endpoint.
        listaSolicitudes.add("Catalogo_Recargas_Internacionales");
        parametrosWS.add(new String[]{
                Catalogo_Recargas_Internacionales.URL,
                Catalogo_Recargas_Internacionales.NAMESPACE,
                Catalogo_Recargas_Internacionales.SOAPACTION,
                Catalogo_Recargas_Internacionales.METHODNAME,
                "Catalogo_Recargas_Internacionales",
                Catalogo_Recargas_Internacionales.USUARIO,
                user,
                Catalogo_Recargas_Internacionales.PASSWORD,
                password
        });

        // Short-code catalog; nine elements on the catalog endpoint.
        listaSolicitudes.add("Catalogo_ShortCode");
        parametrosWS.add(new String[]{
                Catalogo_ShortCode.URL,
                Catalogo_ShortCode.NAMESPACE,
                Catalogo_ShortCode.SOAPACTION,
                Catalogo_ShortCode.METHODNAME,
                "Catalogo_ShortCode",
                Catalogo_ShortCode.USUARIO,
                user,
                Catalogo_ShortCode.PASSWORD,
                password
        });

        // Streaming-package catalog. Only USUARIO and PASSWORD are read from it here, although
        // that class declares client, email and response keys as well.
        listaSolicitudes.add("Catalogo_Paquetes_Streaming");
        parametrosWS.add(new String[]{
                Catalogo_Paquetes_Streaming.URL,
                Catalogo_Paquetes_Streaming.NAMESPACE,
                Catalogo_Paquetes_Streaming.SOAPACTION,
                Catalogo_Paquetes_Streaming.METHODNAME,
                "Catalogo_Paquetes_Streaming",
                Catalogo_Paquetes_Streaming.USUARIO,
                user,
                Catalogo_Paquetes_Streaming.PASSWORD,
                password
        });


        // Game top-up catalog, the last of the eight, so its label is the eighth one appended by
        // this call.
        listaSolicitudes.add("Catalogo_Recarga_Juegos");
        parametrosWS.add(new String[]{
                Catalogo_Recarga_Juegos.URL,
                Catalogo_Recarga_Juegos.NAMESPACE,
                Catalogo_Recarga_Juegos.SOAPACTION,
                Catalogo_Recarga_Juegos.METHODNAME,
                "Catalogo_Recarga_Juegos",
                Catalogo_Recarga_Juegos.USUARIO,
                user,
                Catalogo_Recarga_Juegos.PASSWORD,
                password
        });

        // The result always holds exactly eight arrays in the order added, whatever the arguments
        // are.
        return parametrosWS;
    }


    //region Clase de las diferentes solicitudes

    public static class SolicitarOTP {

        /**
         * This class and the other Cliente_ classes below prefix every field with the operation
         * name instead of using short names such as METHODNAME and URL. Code written for one
         * naming style cannot read the other class's fields under the same names.
         */
        public static final String Cliente_SolicitarOTP_ActualizarDatos_methodname ="Cliente_SolicitarOTP_ActualizarDatos";
        public static final String Cliente_SolicitarOTP_ActualizarDatos_namespace = "http://service.example/webservices";
        public static final String Cliente_SolicitarOTP_ActualizarDatos_soapaction = "http://service.example/webservices/Cliente_SolicitarOTP_ActualizarDatos";
        public static final String Cliente_SolicitarOTP_ActualizarDatos_url = "https://service.example/WS_APP_PTS/WS_API_Productos_App.asmx";

        public static final String Cliente_SolicitarOTP_ActualizarDatos_usuario = "pts_Usuario";
        public static final String Cliente_SolicitarOTP_ActualizarDatos_clave = "pts_Clave";
        public static final String Cliente_SolicitarOTP_ActualizarDatos_token = "pts_Token";
        /**
         * The same pts_Token_ActualizaDatos key appears in ActualizarDatos,
         * ActualizarDatosSeguridad and CambioClave, where it sits beside an OTP key.
         */
        public static final String Cliente_ActualizarDatos_PARAM_TOKEN_ACTUALIZA_DATOS = "pts_Token_ActualizaDatos";

        /**
         * Response code and response message keys, declared apart from the request keys above.
         */
        public static final String Cliente_SolicitarOTP_ActualizarDatos_codigo_respuesta = "pts_CodigoRespuesta";
        public static final String Cliente_SolicitarOTP_ActualizarDatos_mensaje_respuesta = "pts_MensajeRespuesta";
    }

    /**
     * Keys for updating a client's personal data: name, address, phone numbers, city code and
     * identity document. It also carries the password, coordinates, token, and the update token
     * and OTP pair.
     */
    public static class ActualizarDatos {

        public static final String Cliente_ActualizarDatos_METHOD_NAME ="Cliente_ActualizarDatos";
        public static final String Cliente_ActualizarDatos_NAMESPACE = "http://service.example/webservices";
        public static final String Cliente_ActualizarDatos_SOAP_ACTION = "http://service.example/webservices/Cliente_ActualizarDatos";
        public static final String Cliente_ActualizarDatos_URL = "https://service.example/WS_APP_PTS/WS_API_Productos_App.asmx";

        public static final String Cliente_ActualizarDatos_PARAM_CLAVE = "pts_Clave";
        public static final String Cliente_ActualizarDatos_PARAM_LATITUD = "pts_Latitud";
        public static final String Cliente_ActualizarDatos_PARAM_LONGITUD = "pts_Longitud";
        /**
         * pts_OTP_ActualizarDatos is shared with ActualizarDatosSeguridad and CambioClave.
         */
        public static final String Cliente_ActualizarDatos_PARAM_OTP_ACTUALIZAR_DATOS = "pts_OTP_ActualizarDatos";
        public static final String Cliente_ActualizarDatos_PARAM_TOKEN_ACTUALIZA_DATOS = "pts_Token_ActualizaDatos";
        public static final String Cliente_ActualizarDatos_PARAM_USUARIO = "pts_Usuario";
        public static final String Cliente_ActualizarDatos_PARAM_NOMBRES = "pts_Nombres";
        public static final String Cliente_ActualizarDatos_PARAM_DIRECCION = "pts_Direccion";
        public static final String Cliente_ActualizarDatos_PARAM_CELULAR = "pts_Celular";
        public static final String Cliente_ActualizarDatos_PARAM_TELEFONO_FIJO = "pts_TelefonoFijo";
        public static final String Cliente_ActualizarDatos_PARAM_CODIGO_CIUDAD = "pts_CodigoCiudad";
        public static final String Cliente_ActualizarDatos_PARAM_DOCUMENTO = "pts_DocumentoIdentificacion";
        public static final String Cliente_ActualizarDatos_PARAM_TIPO_DOCUMENTO = "pts_TipoDocumentoIdentificacion";
        public static final String Cliente_ActualizarDatos_PARAM_TOKEN = "pts_Token";
    }

    /**
     * Keys for updating a client's security contacts. The email and the SMS transaction phone each
     * come as a triple of value, token and OTP, for example pts_Email, pts_Token_Email and
     * pts_OTP_Email. Each triple uses its own element names, so the email and SMS keys cannot be
     * mixed.
     */
    public static class ActualizarDatosSeguridad {

        public static final String Cliente_ActualizarDatos_Seguridad_METHOD_NAME ="Cliente_ActualizarDatos_Seguridad";
        public static final String Cliente_ActualizarDatos_Seguridad_NAMESPACE = "http://service.example/webservices";
        public static final String Cliente_ActualizarDatos_Seguridad_SOAP_ACTION = "http://service.example/webservices/Cliente_ActualizarDatos_Seguridad";
        public static final String Cliente_ActualizarDatos_Seguridad_URL = "https://service.example/WS_APP_PTS/WS_API_Productos_App.asmx";

        public static final String Cliente_ActualizarDatos_Seguridad_PARAM_CLAVE = "pts_Clave";
        public static final String Cliente_ActualizarDatos_Seguridad_PARAM_OTP_ACTUALIZAR_DATOS = "pts_OTP_ActualizarDatos";
        public static final String Cliente_ActualizarDatos_Seguridad_PARAM_TOKEN_ACTUALIZA_DATOS = "pts_Token_ActualizaDatos";
        public static final String Cliente_ActualizarDatos_Seguridad_PARAM_USUARIO = "pts_Usuario";
        public static final String Cliente_ActualizarDatos_Seguridad_PARAM_EMAIL = "pts_Email";
        public static final String Cliente_ActualizarDatos_Seguridad_PARAM_TOKEN_EMAIL = "pts_Token_Email";
        public static final String Cliente_ActualizarDatos_Seguridad_PARAM_OTP_EMAIL = "pts_OTP_Email";
        /**
         * Second triple: pts_CelularTrxSMS with its own token and OTP keys.
         */
        public static final String Cliente_ActualizarDatos_Seguridad_PARAM_CELULAR_TRX_SMS = "pts_CelularTrxSMS";
        public static final String Cliente_ActualizarDatos_Seguridad_PARAM_TOKEN_CELULAR_TRX_SMS = "pts_Token_CelularTrxSMS";
        public static final String Cliente_ActualizarDatos_Seguridad_PARAM_OTP_CELULAR_TRX_SMS = "pts_OTP_CelularTrxSMS";
        public static final String Cliente_ActualizarDatos_Seguridad_PARAM_TOKEN = "pts_Token";
        /**
         * pts_OperadoraCelular is also declared in SolicitarOTPSeguridad.
         */
        public static final String Cliente_ActualizarDatos_Seguridad_PARAM_OPERADORA_CELULAR = "pts_OperadoraCelular";

        /**
         * Response code and message keys, grouped apart from the request keys.
         */
        public static final String Cliente_ActualizarDatos_Seguridad_CODIGO_RESPUESTA = "pts_CodigoRespuesta";
        public static final String Cliente_ActualizarDatos_Seguridad_MENSAJE_RESPUESTA = "pts_MensajeRespuesta";
    }

    /**
     * Keys for requesting a security OTP. The destination is given by a type key and a destination
     * key, together with the user, password, token and phone operator keys.
     */
    public static class SolicitarOTPSeguridad {

        public static final String Cliente_SolicitarOTP_Seguridad_METHOD_NAME ="Cliente_SolicitarOTP_Seguridad";
        public static final String Cliente_SolicitarOTP_Seguridad_NAMESPACE = "http://service.example/webservices";
        public static final String Cliente_SolicitarOTP_Seguridad_SOAP_ACTION = "http://service.example/webservices/Cliente_SolicitarOTP_Seguridad";
        public static final String Cliente_SolicitarOTP_Seguridad_URL = "https://service.example/WS_APP_PTS/WS_API_Productos_App.asmx";

        public static final String Cliente_SolicitarOTP_Seguridad_CODIGO_RESPUESTA = "pts_CodigoRespuesta";
        public static final String Cliente_SolicitarOTP_Seguridad_PARAM_USUARIO = "pts_Usuario";
        public static final String Cliente_SolicitarOTP_Seguridad_PARAM_CLAVE = "pts_Clave";
        public static final String Cliente_SolicitarOTP_Seguridad_PARAM_TOKEN = "pts_Token";
        /**
         * Its value is pts_TokenEspecial, not pts_Token_ActualizaDatos as in the other classes
         * with a similar field name, so the two keys are distinct.
         */
        public static final String Cliente_SolicitarOTP_Seguridad_TOKEN_ACTUALIZA = "pts_TokenEspecial";
        public static final String Cliente_SolicitarOTP_Seguridad_PARAM_TIPO_DESTINO = "pts_TipoDestino";
        public static final String Cliente_SolicitarOTP_Seguridad_PARAM_DESTINO = "pts_Destino";
        public static final String Cliente_SolicitarOTP_Seguridad_PARAM_OPERADORA_CELULAR = "pts_OperadoraCelular";
    }

    /**
     * getInitialCatalog reads METHODNAME, NAMESPACE, SOAPACTION, URL, USUARIO, PASSWORD, EMPRESA
     * and TOKEN from this class. CODIGO, CUENTA and RESPUESTA are not used there.
     */
    public static class CuentasBancarias {

        public static final String METHODNAME ="CuentasBancarias";
        public static final String NAMESPACE = "http://service.example/webservices";
        public static final String SOAPACTION = "http://service.example/webservices/CuentasBancarias";
        public static final String URL = "https://service.example/WS_APP_PTS/WS_API_Productos_App.asmx";

        public static final String RESPUESTA = "pts_CodigoRespuesta";

        public static final String CODIGO = "pts_CodigoBanco";
        public static final String USUARIO = "pts_Usuario";
        public static final String PASSWORD = "pts_Clave";
        public static final String TOKEN = "pts_Token";
        /**
         * A key, not a value: getInitialCatalog pairs it with Constantes.EMPRESA.
         */
        public static final String EMPRESA = "pts_Plataforma";
        public static final String CUENTA = "pts_BancoCuenta";
    }

    /**
     * Keys for registering a deposit: the date, amount, bank code and document number, plus the
     * user, password and token.
     */
    public static class RegistrarDeposito {

        public static final String METHODNAME ="RegistrarDeposito";
        public static final String NAMESPACE = "http://service.example/webservices";
        public static final String SOAPACTION = "http://service.example/webservices/RegistrarDeposito";
        public static final String URL = "https://service.example/WS_APP_PTS/WS_API_Productos_App.asmx";

        public static final String USUARIO = "pts_Usuario";
        public static final String PASSWORD = "pts_Clave";
        public static final String TOKEN = "pts_Token";
        public static final String FECHADEPOSITO = "pts_FechaDeposito";
        public static final String VALORDEPOSITO = "pts_ValorDeposito";
        /**
         * pts_CodigoBanco is also CuentasBancarias.CODIGO.
         */
        public static final String CODIGOBANCO = "pts_CodigoBanco";
        public static final String NUMERODOCUMENTO = "pts_NumeroDocumento";

        /**
         * Declared apart from the request keys above.
         */
        public static final String CODIGORESPUESTA = "pts_CodigoRespuesta";
    }

    /**
     * Keys for a transaction report. The id key here is pts_IDCliente, without the underscore used
     * in ValidarCliente.
     */
    public static class ReporteTransacciones {

        public static final String METHODNAME ="ReporteTransacciones";
        public static final String NAMESPACE = "http://service.example/webservices";
        public static final String SOAPACTION = "http://service.example/webservices/ReporteTransacciones";
        public static final String URL = "https://service.example/WS_APP_PTS/WS_API_Productos_App.asmx";

        public static final String USUARIO = "pts_Usuario";
        public static final String PASSWORD = "pts_Clave";
        public static final String TOKEN = "pts_Token";
        public static final String IDCLIENTE = "pts_IDCliente";
        /**
         * The start and end date keys pts_FechaInicial and pts_FechaFinal are the same strings as
         * in Consultar_Movimientos.
         */
        public static final String DATEFROM = "pts_FechaInicial";
        public static final String DATETO = "pts_FechaFinal";
        /**
         * Date, reference, amount and status keys; ConsultarUltimasTRX repeats the same strings
         * for the last three.
         */
        public static final String FECHA = "pts_Fecha";
        public static final String REFERENCIA = "pts_Referencia";
        public static final String VALOR = "pts_Valor";
        public static final String ESTADO = "pts_Estado";
    }

    /**
     * Keys for querying recent transactions. The request uses user, password, token and date, and
     * a separate group holds code, time, reference, amount and status keys.
     */
    public static class ConsultarUltimasTRX {

        public static final String METHODNAME ="ConsultarUltimasTRX";
        public static final String NAMESPACE = "http://service.example/webservices";
        public static final String SOAPACTION = "http://service.example/webservices/ConsultarUltimasTRX";
        public static final String URL = "https://service.example/WS_APP_PTS/WS_API_Productos_App.asmx";

        public static final String USUARIO = "pts_Usuario";
        public static final String PASSWORD = "pts_Clave";
        public static final String TOKEN = "pts_Token";
        public static final String FECHA = "pts_Fecha";

        public static final String CODIGORESPUESTA = "pts_CodigoRespuesta";
        /**
         * pts_Hora appears only in this class.
         */
        public static final String HORA = "pts_Hora";
        public static final String REFERENCIA = "pts_Referencia";
        public static final String VALOR = "pts_Valor";
        public static final String ESTADO = "pts_Estado";

    }

    /**
     * Keys for querying account movements over a date range; it declares no response-code key.
     */
    public static class Consultar_Movimientos {

        public static final String METHODNAME ="Consultar_Movimientos";
        public static final String NAMESPACE = "http://service.example/webservices";
        public static final String SOAPACTION = "http://service.example/webservices/Consultar_Movimientos";
        public static final String URL = "https://service.example/WS_APP_PTS/WS_API_Productos_App.asmx";

        public static final String USUARIO = "pts_Usuario";
        public static final String PASSWORD = "pts_Clave";
        public static final String TOKEN = "pts_Token";
        public static final String DATEFROM = "pts_FechaInicial";
        public static final String DATETO = "pts_FechaFinal";
    }

    /**
     * Keys for fetching client data, named with the operation prefix like SolicitarOTP.
     */
    public static class ObtenerDatos {

        public static final String Cliente_ObtenerDatos_methodname ="Cliente_ObtenerDatos";
        public static final String Cliente_ObtenerDatos_namespace = "http://service.example/webservices";
        public static final String Cliente_ObtenerDatos_soapaction = "http://service.example/webservices/Cliente_ObtenerDatos";
        public static final String Cliente_ObtenerDatos_url = "https://service.example/WS_APP_PTS/WS_API_Productos_App.asmx";

        public static final String Cliente_ObtenerDatos_usuario = "pts_Usuario";
        public static final String Cliente_ObtenerDatos_clave = "pts_Clave";
        public static final String Cliente_ObtenerDatos_token = "pts_Token";

        public static final String Cliente_ObtenerDatos_Codigo_Respuesta = "pts_CodigoRespuesta";
        /**
         * From here down the values have no pts_ prefix and start with vch or int instead. They
         * form a separate key set from every pts_ key in this file, and each string is used
         * exactly as written.
         */
        public static final String Cliente_ObtenerDatos_vchDireccionCliente = "vchDirecccionCliente";
        public static final String Cliente_ObtenerDatos_intCodigoCiudad = "intCodigoCiudad";
        public static final String Cliente_ObtenerDatos_vchTelefonoFijo = "vchTelefonoFijo";
        public static final String Cliente_ObtenerDatos_vchTelefonoMovil = "vchTelefonoMovil";
        public static final String Cliente_ObtenerDatos_vchCelularTransacciones = "vchCelularTransaccionesSMS";
        public static final String Cliente_ObtenerDatos_intCodigoOperadorEnvioSMS = "intCodigoOperadorEnvioSMS";
        public static final String Cliente_ObtenerDatos_vchEmail = "vchEmail";
        public static final String Cliente_ObtenerDatos_vchNombreCliente = "vchNombreCliente";
        public static final String Cliente_ObtenerDatos_vchIdentificacionCliente = "vchIdentificacionCliente";
        public static final String Cliente_ObtenerDatos_intCodigoiTipoIdentificacion = "intCodigoiTipoIdentificacion";

    }

    /**
     * Keys for changing the password: the current password, the new password, and the update token
     * and OTP pair.
     */
    public static class CambioClave {

        public static final String METHODNAME ="CambioClave";
        public static final String NAMESPACE = "http://service.example/webservices";
        public static final String SOAPACTION = "http://service.example/webservices/CambioClave";
        public static final String URL = "https://service.example/WS_APP_PTS/WS_API_Productos_App.asmx";

        public static final String RESPUESTA = "pts_CodigoRespuesta";
        public static final String MENSAJE = "pts_MensajeRespuesta";
        public static final String TOKEN = "pts_Token";
        public static final String USUARIO = "pts_Usuario";
        public static final String PASSWORD = "pts_Clave";
        /**
         * pts_ClaveNueva appears only in this class.
         */
        public static final String NEWPASSWORD = "pts_ClaveNueva";
        public static final String cambioclave_Token_ActualizarDatos = "pts_Token_ActualizaDatos";
        public static final String cambioclave_OTP_ActualizarDatos = "pts_OTP_ActualizarDatos";
    }

    /**
     * Keys for querying a service receipt by receipt key and transaction origin.
     */
    public static class ConsultaReciboServicios {

        public static final String METHODNAME ="ConsultaReciboServicios";
        public static final String NAMESPACE = "http://service.example/webservices";
        public static final String SOAPACTION = "http://service.example/webservices/ConsultaReciboServicios";
        public static final String URL = "https://service.example/WS_APP_PTS/WS_API_Productos_App.asmx";

        public static final String USUARIO = "pts_Usuario";
        public static final String PASSWORD = "pts_Clave";
        public static final String TOKEN = "pts_Token";
        public static final String IDCLIENTE = "pts_IDCliente";
        public static final String ORIGENTRANSACCION = "pts_OrigenTransaccion";
        public static final String RECIBO = "pts_Recibo";

        public static final String CODIGORESPUESTA = "pts_CodigoRespuesta";
    }

    /**
     * The first catalog class. The catalog classes all share one endpoint, differ from the
     * transaction classes in their password key, and include no token key except where noted.
     */
    public static class CatalogoServicios {

        public static final String METHODNAME ="CatalogoServicios";
        public static final String NAMESPACE = "http://service.example/webservices";
        public static final String SOAPACTION = "http://service.example/webservices/CatalogoServicios";
        public static final String URL = "https://service.example/WS_APP_PTS/wsCatalogoProductos.asmx";

        public static final String CODIGO = "pts_CodigoItem";
        public static final String NOMBRE = "pts_NombreServicio";
        public static final String CATEGORIA = "pts_Categoria";
        public static final String USUARIO = "pts_Usuario";
        /**
         * pts_Contrasena here and in every other Catalogo class; the product API classes use
         * pts_Clave.
         */
        public static final String PASSWORD = "pts_Contrasena";
    }

    /**
     * Keys for additional service details. CODIGOITEM and CAPOSICION hold the same strings as the
     * matching fields of CatalogoServiciosCampos.
     */
    public static class CatalogoServiciosAdicionales {

        public static final String METHODNAME ="CatalogoServiciosAdicionales";
        public static final String NAMESPACE = "http://service.example/webservices";
        public static final String SOAPACTION = "http://service.example/webservices/CatalogoServiciosAdicionales";
        public static final String URL = "https://service.example/WS_APP_PTS/wsCatalogoProductos.asmx";

        public static final String CODIGOITEM = "pts_CodigoItem";
        public static final String CODIGOADICCIONAL = "pts_CodigoAdicional";
        public static final String DETALLEADICCIONAL = "pts_DetalleAdicional";
        public static final String CAPOSICION = "pts_CA_Posicion";
        public static final String USUARIO = "pts_Usuario";
        public static final String PASSWORD = "pts_Contrasena";
    }

    /**
     * Keys for the service-fields catalog, which getInitialCatalog requests second.
     */
    public static class CatalogoServiciosCampos {

        public static final String METHODNAME ="CatalogoServiciosCampos";
        public static final String NAMESPACE = "http://service.example/webservices";
        public static final String SOAPACTION = "http://service.example/webservices/CatalogoServiciosCampos";
        public static final String URL = "https://service.example/WS_APP_PTS/wsCatalogoProductos.asmx";

        public static final String REFERENCIA = "pts_Referencia";
        public static final String DATOSADICIONALES = "pts_DatosAdicionales";
        public static final String ETIQUETA = "pts_Etiqueta";
        /**
         * pts_CA_Posicion, the same string as CatalogoServiciosAdicionales.CAPOSICION.
         */
        public static final String POSICION = "pts_CA_Posicion";
        public static final String CODIGOITEM = "pts_CodigoItem";
        public static final String USUARIO = "pts_Usuario";
        public static final String PASSWORD = "pts_Contrasena";
        public static final String ORDENMOSTRAR = "pts_OrdenMostrar";

    }

    /**
     * Declares only the operation, endpoint and credential keys.
     */
    public static class CatalogoServiciosCamposItem {

        public static final String METHODNAME ="CatalogoServiciosCamposItem";
        public static final String NAMESPACE = "http://service.example/webservices";
        public static final String SOAPACTION = "http://service.example/webservices/CatalogoServiciosCamposItem";
        public static final String URL = "https://service.example/WS_APP_PTS/wsCatalogoProductos.asmx";

        public static final String USUARIO = "pts_Usuario";
        public static final String PASSWORD = "pts_Contrasena";
    }

    /**
     * The two version classes share the pts_VersionApp key and differ only in operation name and
     * action.
     */
    public static class CatalogoVersionAPP {

        public static final String METHODNAME ="CatalogoVersionAPP";
        public static final String NAMESPACE = "http://service.example/webservices";
        public static final String SOAPACTION = "http://service.example/webservices/CatalogoVersionAPP";
        public static final String URL = "https://service.example/WS_APP_PTS/wsCatalogoProductos.asmx";

        public static final String VERSION = "pts_VersionApp";
        public static final String USUARIO = "pts_Usuario";
        public static final String PASSWORD = "pts_Contrasena";
    }

    /**
     * Same keys as CatalogoVersionAPP, with a different operation name and action.
     */
    public static class CatalogoVersionDescargaAPP {

        public static final String METHODNAME ="CatalogoVersionDescargaAPP";
        public static final String NAMESPACE = "http://service.example/webservices";
        public static final String SOAPACTION = "http://service.example/webservices/CatalogoVersionDescargaAPP";
        public static final String URL = "https://service.example/WS_APP_PTS/wsCatalogoProductos.asmx";

        public static final String VERSION = "pts_VersionApp";
        public static final String USUARIO = "pts_Usuario";
        public static final String PASSWORD = "pts_Contrasena";
    }

    /**
     * Catalog of top-ups, with only the operation, endpoint and credential keys. getInitialCatalog
     * does not request it.
     */
    public static class Catalogo_Recargas {

        public static final String METHODNAME ="Catalogo_Recargas";
        public static final String NAMESPACE = "http://service.example/webservices";
        public static final String SOAPACTION = "http://service.example/webservices/Catalogo_Recargas";
        public static final String URL = "https://service.example/WS_APP_PTS/wsCatalogoProductos.asmx";

        public static final String USUARIO = "pts_Usuario";
        public static final String PASSWORD = "pts_Contrasena";
    }

    /**
     * Keys for a top-up transaction: reference, amount, operator and receipt keys, plus the id and
     * origin keys shared with other transactions.
     */
    public static class Recargas {

        public static final String METHODNAME ="Recargas";
        public static final String NAMESPACE = "http://service.example/webservices";
        public static final String SOAPACTION = "http://service.example/webservices/Recargas";
        public static final String URL = "https://service.example/WS_APP_PTS/WS_API_Productos_App.asmx";

        public static final String USUARIO = "pts_Usuario";
        public static final String PASSWORD = "pts_Clave";
        public static final String TOKEN = "pts_Token";
        public static final String IDCLIENTE = "pts_IDCliente";
        public static final String ORIGENTRANSACCION = "pts_OrigenTransaccion";
        public static final String REFERENCIA = "pts_Referencia";
        public static final String VALORRECARGA = "pts_ValorRecarga";
        public static final String OPERADORA = "pts_Operadora";
        public static final String RECIBO = "pts_Recibo";

        public static final String CODIGORESPUESTA = "pts_CodigoRespuesta";
    }

    /**
     * Keys for paying for games. Besides the common transaction keys it carries billing data:
     * names, email, phone, identity number and type, and a final-consumer indicator.
     */
    public static class Recaudacion_Juegos {

        public static final String METHODNAME ="Recaudacion_Juegos";
        public static final String NAMESPACE = "http://service.example/webservices";
        public static final String SOAPACTION = "http://service.example/webservices/Recaudacion_Juegos";
        public static final String URL = "https://service.example/WS_APP_PTS/WS_API_Productos_App.asmx";

        public static final String USUARIO = "pts_Usuario";
        public static final String PASSWORD = "pts_Clave";
        public static final String TOKEN = "pts_Token";
        public static final String IDCLIENTE = "pts_IDCliente";
        public static final String REFERENCIA = "pts_Referencia";
        public static final String ORIGENTRANSACCION = "pts_OrigenTransaccion";
        public static final String CODIGOPRODUCTO = "pts_CodigoProducto";
        public static final String NOMBRESAPELLIDOS = "pts_NombresApellidos";
        public static final String EMAIL = "pts_Email";
        public static final String TELEFONO = "pts_Telefono";
        public static final String CIRUCPASS = "pts_CI_RUC_PASS";
        public static final String TIPOIDENTIFICACION = "pts_TipoIdentificacion";
        /**
         * pts_IndicadorConsumidorFinal and pts_DatosFactura appear only in this class.
         */
        public static final String CONSUMIDORFINAL = "pts_IndicadorConsumidorFinal";
        public static final String DATOSFACTURA = "pts_DatosFactura";

        public static final String CODIGORESPUESTA = "pts_CodigoRespuesta";
    }

    /**
     * Keys for international top-ups. The client contact keys here use the pts_Cliente_ prefix,
     * also used by the streaming classes.
     */
    public static class Recargas_Internacionales {

        public static final String METHODNAME ="Recargas_Internacionales";
        public static final String NAMESPACE = "http://service.example/webservices";
        public static final String SOAPACTION = "http://service.example/webservices/Recargas_Internacionales";
        public static final String URL = "https://service.example/WS_APP_PTS/WS_API_Productos_App.asmx";

        public static final String USUARIO = "pts_Usuario";
        public static final String PASSWORD = "pts_Clave";
        public static final String TOKEN = "pts_Token";
        public static final String IDCLIENTE = "pts_IDCliente";
        public static final String REFERENCIA = "pts_Referencia";
        public static final String ORIGENTRANSACCION = "pts_OrigenTransaccion";
        public static final String CODIGOPRODUCTO = "pts_CodigoProducto";
        public static final String CLIENTETELEFONO = "pts_Cliente_TelefonoContacto";
        public static final String CLIENTENOMBRE = "pts_Cliente_Nombres";
        public static final String CLIENTEIDENTIFICACION = "pts_Cliente_Identificacion";

        /**
         * A separate group of code, message, batch number and receipt keys.
         */
        public static final String CODIGORESPUESTA = "pts_CodigoRespuesta";
        public static final String MENSAJERESPUESTA = "pts_MensajeRespuesta";
        public static final String NUMEROLOTE = "pts_NumeroLote";
        public static final String RECIBO = "pts_Recibo";

    }

    /**
     * Keys for paying a service. The pts_Factura_ keys carry the invoice holder's identity, name,
     * surname and address.
     */
    public static class Pago_Servicios {

        public static final String METHODNAME ="Pago_Servicios";
        public static final String NAMESPACE = "http://service.example/webservices";
        public static final String SOAPACTION = "http://service.example/webservices/Pago_Servicios";
        public static final String URL = "https://service.example/WS_APP_PTS/WS_API_Productos_App.asmx";

        public static final String USUARIO = "pts_Usuario";
        public static final String PASSWORD = "pts_Clave";
        public static final String TOKEN = "pts_Token";
        public static final String IDCLIENTE = "pts_IDCliente";
        public static final String REFERENCIA = "pts_Referencia";
        public static final String ORIGENTRANSACCION = "pts_OrigenTransaccion";
        public static final String CODIGOPRODUCTO = "pts_CodigoProducto";
        public static final String FACTIDENTIFICACIONCLIENTE = "pts_Factura_IdentificacionCliente";
        public static final String FACTNOMBRECLIENTE = "pts_Factura_NombreCliente";
        public static final String FACTAPELLIDOCLIENTE = "pts_Factura_ApellidoCliente";
        public static final String FACTDIRECCIONCLIENTE = "pts_Factura_DireccionCliente";
        public static final String VALORTOTAL = "pts_ValorTotal";
        /**
         * pts_CamposAdicionales, the same string as Consulta_Servicios.CAMPOSADICCIONALES.
         */
        public static final String CAMPOSADD = "pts_CamposAdicionales";

        /**
         * A separate group of code, message, transaction code and receipt keys.
         */
        public static final String CODIGORESPUESTA = "pts_CodigoRespuesta";
        public static final String MENSAJERESPUESTA = "pts_MensajeRespuesta";
        public static final String CODIGOTRX = "pts_CodigoTRX";
        public static final String RECIBO = "pts_Recibo";
    }

    /**
     * Keys for querying a service. Its request keys match Pago_Servicios up to CODIGOPRODUCTO.
     */
    public static class Consulta_Servicios{

        public static final String METHODNAME ="Consulta_Servicios";
        public static final String NAMESPACE = "http://service.example/webservices";
        public static final String SOAPACTION = "http://service.example/webservices/Consulta_Servicios";
        public static final String URL = "https://service.example/WS_APP_PTS/WS_API_Productos_App.asmx";

        public static final String USUARIO = "pts_Usuario";
        public static final String PASSWORD = "pts_Clave";
        public static final String TOKEN = "pts_Token";
        public static final String IDCLIENTE = "pts_IDCliente";
        public static final String REFERENCIA = "pts_Referencia";
        public static final String ORIGENTRANSACCION = "pts_OrigenTransaccion";
        public static final String CODIGOPRODUCTO = "pts_CodigoProducto";

        /**
         * Besides the total, the amount keys split it into a value without commission and a
         * commission key, and add a flag key for partial payments.
         */
        public static final String MENSAJERESPUESTA = "pts_MensajeRespuesta";
        public static final String CODIGOTRX = "pts_CodigoTRX";
        public static final String CAMPOSADICCIONALES = "pts_CamposAdicionales";
        public static final String VALORTOTAL = "pts_ValorTotal";
        public static final String VALORSINCOMISION = "pts_ValorSinComision";
        public static final String VALORCOMISION = "pts_ValorComision";
        public static final String NOMBRES = "pts_Nombres";
        public static final String ADMITEABONO = "pts_AdmiteAbono";
        public static final String CODIGORESPUESTA = "pts_CodigoRespuesta";
    }

    /**
     * Keys for reading account balances, with total, without-commission and with-commission keys.
     */
    public static class Obtener_SaldosCuentaCliente{

        public static final String METHODNAME ="Obtener_SaldosCuentaCliente";
        public static final String NAMESPACE = "http://service.example/webservices";
        public static final String SOAPACTION = "http://service.example/webservices/Obtener_SaldosCuentaCliente";
        public static final String URL = "https://service.example/WS_APP_PTS/WS_API_Productos_App.asmx";

        public static final String USUARIO = "pts_Usuario";
        public static final String PASSWORD = "pts_Clave";
        public static final String TOKEN = "pts_Token";
        public static final String SALDOTOTAL = "pts_SaldoTotal";
        public static final String SALDOSINCOMISION = "pts_SaldoSinComision";
        public static final String SALDOCONCOMISION = "pts_SaldoConComision";
        public static final String CODIGORESPUESTA = "pts_CodigoRespuesta";
    }

    /**
     * Keys for buying a streaming package. The product and sub-product keys match the code keys in
     * Catalogo_Paquetes_Streaming.
     */
    public static class Recarga_Paquetes_Streaming {

        public static final String METHODNAME ="Recarga_Paquetes_Streaming";
        public static final String NAMESPACE = "http://service.example/webservices";
        public static final String SOAPACTION = "http://service.example/webservices/Recarga_Paquetes_Streaming";
        public static final String URL = "https://service.example/WS_APP_PTS/WS_API_Productos_App.asmx";

        public static final String USUARIO = "pts_Usuario";
        public static final String PASSWORD = "pts_Clave";
        public static final String TOKEN = "pts_Token";
        public static final String IDCLIENTE = "pts_IDCliente";
        public static final String REFERENCIA = "pts_Referencia";
        public static final String ORIGENTRANSACCION = "pts_OrigenTransaccion";
        public static final String CODIGOPRODUCTO = "pts_CodigoProducto";
        public static final String SUBCODIGOPRODUCTO = "pts_SubCodigoProducto";
        public static final String CLIENTETELEFONOCONTACTO = "pts_Cliente_TelefonoContacto";
        public static final String CLIENTEIDENTIFICACION = "pts_Cliente_Identificacion";
        /**
         * pts_TipoDocumentoIdentificacion is also
         * ActualizarDatos.Cliente_ActualizarDatos_PARAM_TIPO_DOCUMENTO.
         */
        public static final String TIPODOCUMENTO = "pts_TipoDocumentoIdentificacion";
        public static final String EMAIL = "pts_Email";

    }
    //endregion

    public static class Recarga_Paquete_Datos {

        /**
         * Keys for buying a data package, on the product API endpoint with pts_Clave.
         */
        public static final String METHODNAME ="Recarga_Paquete_Datos";
        public static final String NAMESPACE = "http://service.example/webservices";
        public static final String SOAPACTION = "http://service.example/webservices/Recarga_Paquete_Datos";
        public static final String URL = "https://service.example/WS_APP_PTS/WS_API_Productos_App.asmx";

        public static final String USUARIO = "pts_Usuario";
        public static final String PASSWORD = "pts_Clave";
        public static final String TOKEN = "pts_Token";
        public static final String IDCLIENTE = "pts_IDCliente";
        public static final String REFERENCIA = "pts_Referencia";
        public static final String ORIGENTRANSACCION = "pts_OrigenTransaccion";
        public static final String CODIGOPRODUCTO = "pts_CodigoProducto";

        public static final String CODIGORESPUESTA = "pts_CodigoRespuesta";
    }

    /**
     * Data-package catalog read by getInitialCatalog. CODIGO here is pts_CodigoProducto, not
     * pts_CodigoItem as in CatalogoServicios.
     */
    public static class Catalogo_Paquetes_Datos {

        public static final String METHODNAME ="Catalogo_Paquetes_Datos";
        public static final String NAMESPACE = "http://service.example/webservices";
        public static final String SOAPACTION = "http://service.example/webservices/Catalogo_Paquetes_Datos";
        public static final String URL = "https://service.example/WS_APP_PTS/wsCatalogoProductos.asmx";

        public static final String CODIGO = "pts_CodigoProducto";
        public static final String NOMBRE = "pts_NombreProducto";
        public static final String OPERADORA = "pts_Operadora";
        public static final String VALORPRODUCTO = "pts_ValorProducto";
        public static final String ETIQUETA = "pts_Etiqueta";
        public static final String USUARIO = "pts_Usuario";
        public static final String PASSWORD = "pts_Contrasena";
    }

    /**
     * International top-up catalog, with country, detail and product keys.
     */
    public static class Catalogo_Recargas_Internacionales {

        public static final String METHODNAME ="Catalogo_Recargas_Internacionales";
        public static final String NAMESPACE = "http://service.example/webservices";
        public static final String SOAPACTION = "http://service.example/webservices/Catalogo_Recargas_Internacionales";
        public static final String URL = "https://service.example/WS_APP_PTS/wsCatalogoProductos.asmx";

        public static final String CODIGO = "pts_CodigoProducto";
        public static final String OPERADORA = "pts_Operadora";
        public static final String PAIS = "pts_Pais";
        public static final String DETALLE = "pts_Detalle";
        public static final String PRODUCTO = "pts_Producto";
        public static final String VALOR = "pts_ValorProducto";
        public static final String USUARIO = "pts_Usuario";
        public static final String PASSWORD = "pts_Contrasena";
    }

    /**
     * Short-code catalog, with only a pts_ShortCode key besides the credentials.
     */
    public static class Catalogo_ShortCode {

        public static final String METHODNAME ="Catalogo_ShortCode";
        public static final String NAMESPACE = "http://service.example/webservices";
        public static final String SOAPACTION = "http://service.example/webservices/Catalogo_ShortCode";
        public static final String URL = "https://service.example/WS_APP_PTS/wsCatalogoProductos.asmx";

        public static final String SHORTCODE = "pts_ShortCode";
        public static final String USUARIO = "pts_Usuario";
        public static final String PASSWORD = "pts_Contrasena";
    }

    /**
     * Streaming-package catalog. Unlike the other catalog classes it also declares client
     * identity, email, phone and response-code keys.
     */
    public static class Catalogo_Paquetes_Streaming {

        public static final String METHODNAME ="Catalogo_Paquetes_Streaming";
        public static final String NAMESPACE = "http://service.example/webservices";
        public static final String SOAPACTION = "http://service.example/webservices/Catalogo_Paquetes_Streaming";
        public static final String URL = "https://service.example/WS_APP_PTS/wsCatalogoProductos.asmx";

        public static final String ETIQUETA = "pts_Etiqueta";
        public static final String CODIGO = "pts_CodigoProducto";
        public static final String SUBCODIGO = "pts_SubCodigoProducto";
        public static final String NOMBRE = "pts_NombreProducto";
        public static final String OPERADORA = "pts_Operadora";
        public static final String VALOR = "pts_ValorProducto";
        public static final String USUARIO = "pts_Usuario";
        public static final String PASSWORD = "pts_Contrasena";
        public static final String CLIENTEIDENTIFICACION = "pts_Cliente_Identificacion";
        public static final String EMAIL = "pts_Email";
        public static final String CLIENTETELEFONO = "pts_Cliente_TelefonoContacto";
        public static final String CODIGORESPUESTA = "pts_CodigoRespuesta";
    }

    /**
     * Game top-up catalog, the last of the eight requests getInitialCatalog builds.
     */
    public static class Catalogo_Recarga_Juegos {

        public static final String METHODNAME ="Catalogo_Recarga_Juegos";
        public static final String NAMESPACE = "http://service.example/webservices";
        public static final String SOAPACTION = "http://service.example/webservices/Catalogo_Recarga_Juegos";
        public static final String URL = "https://service.example/WS_APP_PTS/wsCatalogoProductos.asmx";

        public static final String CODIGO = "pts_CodigoProducto";
        public static final String OPERADORA = "pts_Operadora";
        public static final String NOMBRE = "pts_NombreProducto";
        public static final String VALOR = "pts_ValorProducto";
        public static final String ETIQUETA = "pts_Etiqueta";
        public static final String USUARIO = "pts_Usuario";
        public static final String PASSWORD = "pts_Contrasena";
    }

    /**
     * Keys for emailing a receipt: user, password, token, client id, transaction origin and email.
     */
    public static class EnviarReciboCorreo {

        public static final String METHODNAME ="EnviarReciboCorreo";
        public static final String NAMESPACE = "http://service.example/webservices";
        public static final String SOAPACTION = "http://service.example/webservices/EnviarReciboCorreo";
        public static final String URL = "https://service.example/WS_APP_PTS/WS_API_Productos_App.asmx";

        public static final String USUARIO = "pts_Usuario";
        public static final String PASSWORD = "pts_Clave";
        public static final String TOKEN = "pts_Token";
        public static final String IDCLIENTE = "pts_IDCliente";
        public static final String ORIGENTRANSACCION = "pts_OrigenTransaccion";
        public static final String EMAIL = "pts_Email";

        /**
         * Response code and message keys, grouped apart from the request keys.
         */
        public static final String CODIGORESPUESTA = "pts_CodigoRespuesta";
        public static final String MENSAJERESPUESTA = "pts_MensajeRespuesta";
    }

}
