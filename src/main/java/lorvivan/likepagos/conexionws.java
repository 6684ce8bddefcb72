/*
 * Holds, as string fields, the settings for each SOAP call the app makes: service URL, XML
 * namespace, SOAP action and method name, plus the names of that call's request and response
 * elements. No request is built or sent here. Callers read each value through a getter and pass it
 * to their own SOAP code. Every group points at one of two ASMX services on one host, and each
 * group's SOAP action is its namespace, a slash and its method name. No method here assigns any
 * field after initialization.
 */
package lorvivan.likepagos;

/**
 * All members are static except acceso_empresa and the three getters at the very end. Callers need
 * an instance of this class only for getActualiazacionT_etiqueta, getRecargarjuegos_etiqueta and
 * getAcceso_empresa; every other value is read through a static getter.
 */
public class conexionws {

    //Valores Extras
    private static String recargaInt_Recibo="pts_Recibo";
    private static String recargaInt_CodigoRespuesta="pts_CodigoRespuesta";
    private static String recargaInt_MensajeRespuesta="pts_MensajeRespuesta";
    /**
     * This holds the same string as recargaInt_Recibo but is a separate field, so renaming the
     * element for one call leaves the other unchanged.
     */
    private static String recargas_Recibo="pts_Recibo";

    // CONSULTA RECIBOS
    private static String ConsultaReciboServicios_url = "https://payments.example/serviciosWS_APP_PTS/WS_API_Productos.asmx";
    private static String ConsultaReciboServicios_namespace = "http://payments.example/webservices";
    private static String ConsultaReciboServicios_soapaction = "http://payments.example/webservices/ConsultaReciboServicios";
    private static String ConsultaReciboServicios_methodname = "ConsultaReciboServicios";
    private static String ConsultaReciboServicios_usuario = "pts_Usuario";
    /**
     * Calls on WS_API_Productos.asmx name their password element "pts_Clave", while every group on
     * wsCatalogoProductos.asmx uses "pts_Contrasena". When adding a call, copy the name from a
     * group on the same service.
     */
    private static String ConsultaReciboServicios_clave = "pts_Clave";
    private static String ConsultaReciboServicios_origen = "pts_OrigenTransaccion";
    private static String ConsultaReciboServicios_idcliente = "pts_IDCliente";
    private static String ConsultaReciboServicios_codigorespuesta = "pts_CodigoRespuesta";
    private static String ConsultaReciboServicios_mensaje = "pts_MensajeRespuesta";
    private static String ConsultaReciboServicios_recibo="pts_Recibo";



    //Reportes transacciones
    private static String ReporteTransacciones_url="https://payments.example/serviciosWS_APP_PTS/WS_API_Productos.asmx";
    private static String ReporteTransacciones_namespace="http://payments.example/webservices";
    private static String ReporteTransacciones_soapaction="http://payments.example/webservices/ReporteTransacciones";
    private static String ReporteTransacciones_methodname="ReporteTransacciones";
    private static String ReporteTransacciones_usuario="pts_Usuario";
    private static String ReporteTransacciones_clave="pts_Clave";
    private static String ReporteTransacciones_fechainicial="pts_FechaInicial";
    private static String ReporteTransacciones_fechafinal="pts_FechaFinal";
    /**
     * Both this field and ReporteTransacciones_ref hold "pts_Referencia", each with its own
     * getter. Editing one does not change the value the other getter returns.
     */
    private static String ReporteTransacciones_referencia="pts_Referencia";
    private static String ReporteTransacciones_respuesta="pts_CodigoRespuesta";
    private static String ReporteTransacciones_fecha="pts_Fecha";
    private static String ReporteTransacciones_hora="pts_Hora";
    private static String ReporteTransacciones_ref="pts_Referencia";
    private static String ReporteTransacciones_valor="pts_Valor";
    private static String ReporteTransacciones_trx="pts_TRX";
    private static String ReporteTransacciones_estado="pts_Estado";
    private static String ReporteTransacciones_idcliente="pts_IDCliente";

    //Actualizaciones
    private static String actualiazacionAPP_url="https://payments.example/serviciosWS_APP_PTS/wsCatalogoProductos.asmx";
    private static String actualiazacionAPP_namespace="http://payments.example/webservices";
    private static String actualiazacionAPP_soapaction="http://payments.example/webservices/CatalogoVersionDescargaAPP";
    private static String actualiazacionAPP_methodname="CatalogoVersionDescargaAPP";
    private static String actualiazacionAPP_usuario="pts_Usuario";
    private static String actualiazacionAPP_clave="pts_Contrasena";
    private static String actualiazacionAPP_versionapp="pts_VersionApp";

    /**
     * This group configures Catalogo_ShortCode on the catalog service. Its last field holds the
     * "pts_ShortCode" element name, which is read through getShortCode rather than a prefixed
     * getter.
     */
    private static String shortCode_url="https://payments.example/serviciosWS_APP_PTS/wsCatalogoProductos.asmx";
    private static String shortCode_namespane="http://payments.example/webservices";
    private static String shortCode_soapaction="http://payments.example/webservices/Catalogo_ShortCode";
    private static String shortCode_methodname="Catalogo_ShortCode";
    private static String shortCode_usuario="pts_Usuario";
    private static String shortCode_clave="pts_Contrasena";
    private static String ShortCode="pts_ShortCode";

    /**
     * This group configures Catalogo_Paquetes_Datos on the catalog service. The five item element
     * names after the credentials (code, name, value, operator, label) are the same strings as the
     * five item fields of the recargarjuegos group, but they are kept as separate copies.
     */
    private static String actualiazacionT_url="https://payments.example/serviciosWS_APP_PTS/wsCatalogoProductos.asmx";
    private static String actualiazacionT_namespace="http://payments.example/webservices";
    private static String actualiazacionT_soapaction="http://payments.example/webservices/Catalogo_Paquetes_Datos";
    private static String actualiazacionT_methodname="Catalogo_Paquetes_Datos";
    private static String actualiazacionT_usuario="pts_Usuario";
    private static String actualiazacionT_clave="pts_Contrasena";

    private static String actualiazacionT_codigo="pts_CodigoProducto";
    private static String actualiazacionT_nombre="pts_NombreProducto";
    private static String actualiazacionT_valor="pts_ValorProducto";
    private static String actualiazacionT_operadora="pts_Operadora";
    /**
     * This label name is read only through the instance getter getActualiazacionT_etiqueta near
     * the end, so a caller needs a conexionws object to get it.
     */
    private static String actualiazacionT_etiqueta="pts_Etiqueta";

    /**
     * This group configures Catalogo_Recargas_Internacionales on the catalog service. The six
     * element names that follow describe each catalog entry: country, operator, product, value,
     * detail and product code.
     */
    private static String actualizacionRInt_url="https://payments.example/serviciosWS_APP_PTS/wsCatalogoProductos.asmx";
    private static String actualizacionRInt_namespace="http://payments.example/webservices";
    private static String actualizacionRInt_soapaction="http://payments.example/webservices/Catalogo_Recargas_Internacionales";
    private static String actualizacionRInt_methodname="Catalogo_Recargas_Internacionales";
    private static String actualizacionRInt_usuario="pts_Usuario";
    private static String actualizacionRInt_clave="pts_Contrasena";

    private static String actualizacionRInt_Pais="pts_Pais";
    private static String actualizacionRInt_Operadora="pts_Operadora";
    private static String actualizacionRInt_Producto="pts_Producto";
    private static String actualizacionRInt_ValorProducto="pts_ValorProducto";
    private static String actualizacionRInt_Detalle="pts_Detalle";
    private static String actualizacionRInt_CodigoProducto="pts_CodigoProducto";

    //Recargas Internacionales
    private static String recargaInt_url="https://payments.example/serviciosWS_APP_PTS/WS_API_Productos.asmx";
    private static String recargaInt_namespane="http://payments.example/webservices";
    private static String recargaInt_soapaction="http://payments.example/webservices/Recargas_Internacionales";
    private static String recargaInt_methodname="Recargas_Internacionales";
    private static String recargaInt_codigoProducto="pts_CodigoProducto";
    private static String recargaInt_usuario="pts_Usuario";
    private static String recargaInt_clave="pts_Clave";
    private static String recargaInt_referencia="pts_Referencia";
    private static String recargaInt_origen="pts_OrigenTransaccion";
    private static String recargaInt_idCliente="pts_IDCliente";
    private static String recargaInt_numeroLote="pts_NumeroLote";
    private static String recargaInt_nombre="pts_Cliente_Nombres";
    private static String recargaInt_identificacion="pts_Cliente_Identificacion";


    /**
     * Although it shares the actualiazacion prefix with the catalog groups, CuentasBancarias is on
     * WS_API_Productos.asmx. That is why its password element is "pts_Clave" rather than
     * "pts_Contrasena".
     */
    private static String actualiazacionB_url="https://payments.example/serviciosWS_APP_PTS/WS_API_Productos.asmx";
    private static String actualiazacionB_namespace="http://payments.example/webservices";
    private static String actualiazacionB_soapaction="http://payments.example/webservices/CuentasBancarias";
    private static String actualiazacionB_methodname="CuentasBancarias";
    private static String actualiazacionB_usuario="pts_Usuario";
    private static String actualiazacionB_clave="pts_Clave";

    private static String actualiazacionB_CodigoBanco="pts_CodigoBanco";
    private static String actualiazacionB_BancoCuenta="pts_BancoCuenta";
    private static String actualiazacionB_CodigoRespuesta="pts_CodigoRespuesta";

    /**
     * This group configures CatalogoVersionAPP on the catalog service. Its getters for URL,
     * namespace, action, method and credentials sit further down, apart from the version getter.
     */
    private static String actualiazacionV_url="https://payments.example/serviciosWS_APP_PTS/wsCatalogoProductos.asmx";
    private static String actualiazacionV_namespace="http://payments.example/webservices";
    private static String actualiazacionV_soapaction="http://payments.example/webservices/CatalogoVersionAPP";
    private static String actualiazacionV_methodname="CatalogoVersionAPP";
    private static String actualiazacionV_usuario="pts_Usuario";
    private static String actualiazacionV_clave="pts_Contrasena";
    private static String actualiazacionV_versionapp="pts_VersionApp";


    /**
     * This group configures CatalogoServiciosAdicionales. Its item code and position names
     * ("pts_CodigoItem", "pts_CA_Posicion") are the same strings used by the services and
     * service-fields groups, but each group keeps its own copy.
     */
    private static String actualiazacionSA_url="https://payments.example/serviciosWS_APP_PTS/wsCatalogoProductos.asmx";
    private static String actualiazacionSA_namespace="http://payments.example/webservices";
    private static String actualiazacionSA_soapaction="http://payments.example/webservices/CatalogoServiciosAdicionales";
    private static String actualiazacionSA_methodname="CatalogoServiciosAdicionales";
    private static String actualiazacionSA_usuario="pts_Usuario";
    private static String actualiazacionSA_clave="pts_Contrasena";
    private static String actualiazacionSA_codigo="pts_CodigoItem";
    private static String actualiazacionSA_posicion="pts_CA_Posicion";
    private static String actualiazacionSA_CodigoAdicional="pts_CodigoAdicional";
    private static String actualiazacionSA_DetalleAdicional="pts_DetalleAdicional";

    /**
     * This group configures CatalogoServiciosCampos. The six names after the credentials are item
     * code, label, position, display order, additional data and reference.
     */
    private static String actualiazacionSC_url="https://payments.example/serviciosWS_APP_PTS/wsCatalogoProductos.asmx";
    private static String actualiazacionSC_namespace="http://payments.example/webservices";
    private static String actualiazacionSC_soapaction="http://payments.example/webservices/CatalogoServiciosCampos";
    private static String actualiazacionSC_methodname="CatalogoServiciosCampos";
    private static String actualiazacionSC_usuario="pts_Usuario";
    private static String actualiazacionSC_clave="pts_Contrasena";
    private static String actualiazacionSC_CodigoItem="pts_CodigoItem";
    private static String actualiazacionSC_Etiqueta="pts_Etiqueta";
    private static String actualiazacionSC_CA_Posicion="pts_CA_Posicion";
    private static String actualiazacionSC_OrdenMostrar="pts_OrdenMostrar";
    private static String actualiazacionSC_DatosAdicionales="pts_DatosAdicionales";
    private static String actualiazacionSC_Referencia="pts_Referencia";


    /**
     * This group configures CatalogoServicios. It lists only the item code and service name
     * elements after the credentials.
     */
    private static String actualiazacionS_url="https://payments.example/serviciosWS_APP_PTS/wsCatalogoProductos.asmx";
    private static String actualiazacionS_namespace="http://payments.example/webservices";
    private static String actualiazacionS_soapaction="http://payments.example/webservices/CatalogoServicios";
    private static String actualiazacionS_methodname="CatalogoServicios";
    private static String actualiazacionS_usuario="pts_Usuario";
    private static String actualiazacionS_clave="pts_Contrasena";

    private static String actualizacionS_CodigoItem="pts_CodigoItem";
    private static String actualizacionS_NombreServicio="pts_NombreServicio";


    //DEPOSITOS

    private static String depositoSL_url="https://payments.example/serviciosWS_APP_PTS/WS_API_Productos.asmx";
    private static String depositoSL_namespace="http://payments.example/webservices";
    private static String depositoSL_soapaction="http://payments.example/webservices/RegistrarDepositoOtros";
    private static String depositoSL_methodname="RegistrarDepositoOtros";
    private static String depositoSL_usuario="pts_Usuario";
    private static String depositoSL_clave="pts_Clave";
    private static String depositoSL_codigo="pts_CodigoBanco";
    private static String depositoSL_fecha="pts_FechaDeposito";
    private static String depositoSL_numero="pts_NumeroDocumento";
    private static String depositoSL_valor="pts_ValorDeposito";
    private static String depositoSL_tipo="pts_TipoSaldo";
    private static String depositoSL_CodigoRespuesta="pts_CodigoRespuesta";
    private static String depositoSL_PDV="pts_PDV";

    //PAGOS

    private static String consultapago_url="https://payments.example/serviciosWS_APP_PTS/WS_API_Productos.asmx";
    private static String consultapago_namespace="http://payments.example/webservices";
    private static String consultapago_soapaction="http://payments.example/webservices/Pago_Servicios";
    private static String consultapago_methodname="Pago_Servicios";
    private static String consultapago_usuario="pts_Usuario";
    private static String consultapago_clave="pts_Clave";
    private static String consultapago_referencia="pts_Referencia";
    private static String consultapago_codigoproducto="pts_CodigoProducto";
    private static String consultapago_origen="pts_OrigenTransaccion";
    private static String consultapago_cliente="pts_IDCliente";
    private static String consultapago_valor="pts_ValorTotal";
    private static String consultapago_nombre="pts_Factura_NombreCliente";
    private static String consultapago_apellido="pts_Factura_ApellidoCliente";
    private static String consultapago_identificacion="pts_Factura_IdentificacionCliente";
    private static String consultapago_direccion="pts_Factura_DireccionCliente";
    /**
     * "pts_CodigoTRX" is also the string in consulta_codigoTXR, the response element of
     * Consulta_Servicios. The two are separate fields holding one name.
     */
    private static String consultapago_codigo="pts_CodigoTRX";
    /**
     * This is the same element name as consulta_adicional, kept as an independent copy.
     */
    private static String consultapago_adicional="pts_CamposAdicionales";

    private static String consultapago_CodigoRespuesta="pts_CodigoRespuesta";
    private static String consultapago_MensajeRespuesta="pts_MensajeRespuesta";
    private static String consultapago_Recibo="pts_Recibo";

    //SERVICIOS TOTALES
    private static String consulta_url="https://payments.example/serviciosWS_APP_PTS/WS_API_Productos.asmx";
    private static String consulta_namespace="http://payments.example/webservices";
    private static String consulta_soapaction="http://payments.example/webservices/Consulta_Servicios";
    private static String consulta_methodname="Consulta_Servicios";
    private static String consulta_usuario="pts_Usuario";
    private static String consulta_clave="pts_Clave";
    private static String consulta_referencia="pts_Referencia";
    private static String consulta_producto="pts_CodigoProducto";
    private static String consulta_origen="pts_OrigenTransaccion";
    private static String consulta_cliente="pts_IDCliente";
    private static String consulta_adicional="pts_CamposAdicionales";

    private static String consulta_codigoRespuesta="pts_CodigoRespuesta";
    private static String consulta_admiteAbono="pts_AdmiteAbono";
    private static String consulta_valorTotal="pts_ValorTotal";
    private static String consulta_valorsinComision="pts_ValorSinComision";
    private static String consulta_valorComision="pts_ValorComision";
    private static String consulta_nombres="pts_Nombres";
    private static String consulta_mensajeRespuesta="pts_MensajeRespuesta";
    private static String consulta_codigoTXR="pts_CodigoTRX";


    //CONSULTAR RECIBOS
    private static String consultarpagos_url="https://payments.example/serviciosWS_APP_PTS/WS_API_Productos.asmx";
    private static String consultarpagos_namespace="http://payments.example/webservices";
    private static String consultarpagos_soapaction="http://payments.example/webservices/ConsultaReciboServicios";
    private static String consultarpagos_methodname="ConsultaReciboServicios";
    private static String consultarpagos_usuario="pts_Usuario";
    private static String consultarpagos_clave="pts_Clave";
    private static String consultarpagos_origen="pts_OrigenTransaccion";
    private static String consultarpagos_cliente="pts_IDCliente";

    private static String consultarpagos_CodigoRespuesta="pts_CodigoRespuesta";
    private static String consultarpagos_Recibo="pts_Recibo";

    //ACCESO
    private static String acceso_url="https://payments.example/serviciosWS_APP_PTS/WS_API_Productos.asmx";
    private static String acceso_namespace="http://payments.example/webservices";
    private static String acceso_soapaction="http://payments.example/webservices/ValidarCliente";
    private static String acceso_methodname="ValidarCliente";
    private static String acceso_usuario="pts_Usuario";
    private static String acceso_password="pts_Clave";
    private static String acceso_CodigoRespuesta="pts_CodigoRespuesta";
    /**
     * This is the only non-static field in the class. Each conexionws object gets its own copy,
     * and static methods cannot read it; it is reached only through the instance getter
     * getAcceso_empresa.
     */
    private String acceso_empresa="pts_Plataforma";

    //CAMBIO CLAVE
    private static String cambioclave_url="https://payments.example/serviciosWS_APP_PTS/WS_API_Productos.asmx";
    private static String cambioclave_namespace="http://payments.example/webservices";
    private static String cambioclave_soapaction="http://payments.example/webservices/CambioClave";
    private static String cambioclave_methodname="CambioClave";
    private static String cambioclave_usuario="pts_Usuario";
    private static String cambioclave_clave="pts_Clave";
    private static String cambioclave_clavenueva="pts_ClaveNueva";
    private static String cambioclave_CodigoRespuesta="pts_CodigoRespuesta";
    private static String cambioclave_MensajeRespuesta="pts_MensajeRespuesta";


    //RECARGAR JUEGOS
    private static String recargarjuegos_url="https://payments.example/serviciosWS_APP_PTS/wsCatalogoProductos.asmx";
    private static String recargarjuegos_namespace="http://payments.example/webservices";
    private static String recargarjuegos_soapaction="http://payments.example/webservices/Catalogo_Recarga_Juegos";
    private static String recargarjuegos_methodname="Catalogo_Recarga_Juegos";
    private static String recargarjuegos_usuario="pts_Usuario";
    private static String recargarjuegos_contrasena="pts_Contrasena";

    private static String recargarjuegos_codigo="pts_CodigoProducto";
    private static String recargarjuegos_nombre="pts_NombreProducto";
    private static String recargarjuegos_valor="pts_ValorProducto";
    private static String recargarjuegos_operadora="pts_Operadora";
    private static String recargarjuegos_etiqueta="pts_Etiqueta";


    //ENVIAR EMAIL
    private static String enviar_email_url="https://payments.example/serviciosWS_APP_PTS/WS_API_Productos.asmx";
    private static String enviar_email_namespace="http://payments.example/webservices";
    private static String enviar_email_soapaction="http://payments.example/webservices/EmviarReciboCorreo";
    private static String enviar_email_methoname="EmviarReciboCorreo";
    private static String enviar_email_usuario="pts_Usuario";
    private static String enviar_email_clave="pts_Clave";
    private static String enviar_email_origen_transaccion="pts_OrigenTransaccion";
    private static String enviar_email_idcliente="pts_IDCliente";
    private static String enviar_email_email="pts_Email";
    private static String enviar_email_mensajerespuesta="pts_MensajeRespuesta";
    private static String enviar_email_codigorespuesta="pts_CodigoRespuesta";

    //RECARGAS
    private static String recargas_url="https://payments.example/serviciosWS_APP_PTS/WS_API_Productos.asmx";
    private static String recargas_namespace="http://payments.example/webservices";
    private static String recargas_soapaction="http://payments.example/webservices/Recargas";
    private static String recargas_methodname="Recargas";
    private static String recargas_usuario="pts_Usuario";
    private static String recargas_clave="pts_Clave";
    private static String recargas_operadora="pts_Operadora";
    private static String recargas_refencia="pts_Referencia";
    private static String recargas_valorrecarga="pts_ValorRecarga";
    private static String recargas_origen="pts_OrigenTransaccion";
    private static String recargas_cliente="pts_IDCliente";
    private static String recargas_CodigoRespuesta="pts_CodigoRespuesta";


    //PAQUETES DATOS
    private static String paquetes_url="https://payments.example/serviciosWS_APP_PTS/WS_API_Productos.asmx";
    private static String paquetes_namespace="http://payments.example/webservices";
    private static String paquetes_soapaction="http://payments.example/webservices/Recarga_Paquete_Datos";
    private static String paquetes_methodname="Recarga_Paquete_Datos";
    private static String Paquetes_codigoproducto="pts_CodigoProducto";
    private static String paquetes_usuario="pts_Usuario";
    private static String paquetes_clave="pts_Clave";
    private static String paquetes_refencia="pts_Referencia";
    private static String paquetes_origen="pts_OrigenTransaccion";
    private static String paquetes_cliente="pts_IDCliente";
    private static String paquetes_CodigoRespuesta="pts_CodigoRespuesta";

    //Movimientos
    private static String movimientos_url="https://payments.example/serviciosWS_APP_PTS/WS_API_Productos.asmx";
    private static String movimientos_namespane="http://payments.example/webservices";
    private static String movimientos_soapaction="http://payments.example/webservices/ConsultarUltimasTRX";
    private static String movimientos_methodname="ConsultarUltimasTRX";
    private static String movimientos_usuario="pts_Usuario";
    private static String movimientos_clave="pts_Clave";
    private static String movimientos_CodigoRespuesta="pts_CodigoRespuesta";
    private static String movimientos_Fecha="pts_Fecha";
    private static String movimientos_Hora="pts_Hora";
    private static String movimientos_Referencia="pts_Referencia";
    private static String movimientos_Valor="pts_Valor";
    private static String movimientos_Estado="pts_Estado";

    //MENU SALDO
    private static String menusaldo_url="https://payments.example/serviciosWS_APP_PTS/WS_API_Productos.asmx";
    private static String menusaldo_namespace="http://payments.example/webservices";
    private static String menusaldo_soapaction="http://payments.example/webservices/Obtener_SaldosCuentaCliente";
    private static String menusaldo_methodname="Obtener_SaldosCuentaCliente";
    private static String menusaldo_usuario="pts_Usuario";
    private static String menusaldo_clave="pts_Clave";
    private static String menusaldo_CodigoRespuesta="pts_CodigoRespuesta";
    private static String menusaldo_SaldoSinComision="pts_SaldoSinComision";
    private static String menusaldo_SaldoConComision="pts_SaldoConComision";
    private static String menusaldo_SaldoTotal="pts_SaldoTotal";


    /**
     * From here on, each getter returns its one field unchanged. The getters are grouped by call,
     * but not in declaration order, so find them by field name rather than by position.
     */
    public static String getRecargaInt_Recibo() {
        return recargaInt_Recibo;
    }
    public static String getRecargaInt_CodigoRespuesta() {
        return recargaInt_CodigoRespuesta;
    }

    public static String getRecargaInt_MensajeRespuesta() {
        return recargaInt_MensajeRespuesta;
    }

    public static String getRecargas_Recibo() {
        return recargas_Recibo;
    }

    //Consulta Recibos
    public static String getConsultaReciboServicios_url() {
        return ConsultaReciboServicios_url;
    }

    public static String getConsultaReciboServicios_namespace() {
        return ConsultaReciboServicios_namespace;
    }

    public static String getConsultaReciboServicios_soapaction() {
        return ConsultaReciboServicios_soapaction;
    }

    public static String getConsultaReciboServicios_methodname() {
        return ConsultaReciboServicios_methodname;
    }

    public static String getConsultaReciboServicios_usuario() {
        return ConsultaReciboServicios_usuario;
    }

    public static String getConsultaReciboServicios_clave() {
        return ConsultaReciboServicios_clave;
    }

    public static String getConsultaReciboServicios_origen() {
        return ConsultaReciboServicios_origen;
    }

    public static String getConsultaReciboServicios_idcliente() {
        return ConsultaReciboServicios_idcliente;
    }

    public static String getConsultaReciboServicios_codigorespuesta() {
        return ConsultaReciboServicios_codigorespuesta;
    }

    public static String getConsultaReciboServicios_mensaje() {
        return ConsultaReciboServicios_mensaje;
    }

    public static String getConsultaReciboServicios_recibo() {
        return ConsultaReciboServicios_recibo;
    }

    // REPORTE TRANSACCIONES
    public static String getReporteTransacciones_url() {
        return ReporteTransacciones_url;
    }

    public static String getReporteTransacciones_namespace() {
        return ReporteTransacciones_namespace;
    }

    public static String getReporteTransacciones_soapaction() {
        return ReporteTransacciones_soapaction;
    }

    public static String getReporteTransacciones_methodname() {
        return ReporteTransacciones_methodname;
    }

    public static String getReporteTransacciones_usuario() {
        return ReporteTransacciones_usuario;
    }

    public static String getReporteTransacciones_clave() {
        return ReporteTransacciones_clave;
    }

    public static String getReporteTransacciones_fechainicial() {
        return ReporteTransacciones_fechainicial;
    }

    public static String getReporteTransacciones_fechafinal() {
        return ReporteTransacciones_fechafinal;
    }

    public static String getReporteTransacciones_referencia() {
        return ReporteTransacciones_referencia;
    }

    public static String getReporteTransacciones_respuesta() {
        return ReporteTransacciones_respuesta;
    }

    public static String getReporteTransacciones_fecha() {
        return ReporteTransacciones_fecha;
    }

    public static String getReporteTransacciones_hora() {
        return ReporteTransacciones_hora;
    }

    public static String getReporteTransacciones_ref() {
        return ReporteTransacciones_ref;
    }

    public static String getReporteTransacciones_valor() {
        return ReporteTransacciones_valor;
    }

    public static String getReporteTransacciones_trx() {
        return ReporteTransacciones_trx;
    }

    public static String getReporteTransacciones_estado() {
        return ReporteTransacciones_estado;
    }

    public static String getReporteTransacciones_idcliente() {
        return ReporteTransacciones_idcliente;
    }

    // Actualizaciones
    public static String getActualiazacionAPP_url() {
        return actualiazacionAPP_url;
    }

    public static String getActualiazacionAPP_namespace() {
        return actualiazacionAPP_namespace;
    }

    public static String getActualiazacionAPP_soapaction() {
        return actualiazacionAPP_soapaction;
    }

    public static String getActualiazacionAPP_methodname() {
        return actualiazacionAPP_methodname;
    }

    public static String getActualiazacionAPP_usuario() {
        return actualiazacionAPP_usuario;
    }

    public static String getActualiazacionAPP_clave() {
        return actualiazacionAPP_clave;
    }

    public static String getActualiazacionAPP_versionapp() {
        return actualiazacionAPP_versionapp;
    }

    public static String getShortCode_url() {
        return shortCode_url;
    }

    /**
     * The getter keeps the field's namespane spelling, so callers refer to it by that name.
     */
    public static String getShortCode_namespane() {
        return shortCode_namespane;
    }

    public static String getShortCode_soapaction() {
        return shortCode_soapaction;
    }

    public static String getShortCode_methodname() {
        return shortCode_methodname;
    }

    public static String getShortCode_usuario() {
        return shortCode_usuario;
    }

    public static String getShortCode_clave() {
        return shortCode_clave;
    }

    /**
     * This returns the ShortCode field, the only member of the short code group without the
     * shortCode_ prefix.
     */
    public static String getShortCode() {
        return ShortCode;
    }

    /**
     * Only four item getters of the Catalogo_Paquetes_Datos group are here. Its endpoint getters
     * come later in the class, and its label getter is the instance method at the end.
     */
    public static String getActualiazacionT_codigo() {
        return actualiazacionT_codigo;
    }

    public static String getActualiazacionT_nombre() {
        return actualiazacionT_nombre;
    }

    public static String getActualiazacionT_valor() {
        return actualiazacionT_valor;
    }

    public static String getActualiazacionT_operadora() {
        return actualiazacionT_operadora;
    }

    // Recargas Internacionales
    public static String getRecargaInt_url() {
        return recargaInt_url;
    }

    /**
     * The getter keeps the field's namespane spelling.
     */
    public static String getRecargaInt_namespane() {
        return recargaInt_namespane;
    }

    public static String getRecargaInt_soapaction() {
        return recargaInt_soapaction;
    }

    public static String getRecargaInt_methodname() {
        return recargaInt_methodname;
    }

    public static String getRecargaInt_codigoProducto() {
        return recargaInt_codigoProducto;
    }

    public static String getRecargaInt_usuario() {
        return recargaInt_usuario;
    }

    public static String getRecargaInt_clave() {
        return recargaInt_clave;
    }

    public static String getRecargaInt_referencia() {
        return recargaInt_referencia;
    }

    public static String getRecargaInt_origen() {
        return recargaInt_origen;
    }

    public static String getRecargaInt_idCliente() {
        return recargaInt_idCliente;
    }

    public static String getRecargaInt_numeroLote() {
        return recargaInt_numeroLote;
    }

    public static String getRecargaInt_nombre() {
        return recargaInt_nombre;
    }

    public static String getRecargaInt_identificacion() {
        return recargaInt_identificacion;
    }

    /**
     * The catalog item getters of Catalogo_Recargas_Internacionales come before that group's
     * endpoint getters, which follow right after them.
     */
    public static String getActualizacionRInt_Pais() {
        return actualizacionRInt_Pais;
    }

    public static String getActualizacionRInt_Operadora() {
        return actualizacionRInt_Operadora;
    }

    public static String getActualizacionRInt_Producto() {
        return actualizacionRInt_Producto;
    }

    public static String getActualizacionRInt_ValorProducto() {
        return actualizacionRInt_ValorProducto;
    }

    public static String getActualizacionRInt_Detalle() {
        return actualizacionRInt_Detalle;
    }

    public static String getActualizacionRInt_CodigoProducto() {
        return actualizacionRInt_CodigoProducto;
    }

    public static String getActualizacionRInt_url() {
        return actualizacionRInt_url;
    }

    public static String getActualizacionRInt_namespace() {
        return actualizacionRInt_namespace;
    }

    public static String getActualizacionRInt_soapaction() {
        return actualizacionRInt_soapaction;
    }

    public static String getActualizacionRInt_methodname() {
        return actualizacionRInt_methodname;
    }

    public static String getActualizacionRInt_usuario() {
        return actualizacionRInt_usuario;
    }

    public static String getActualizacionRInt_clave() {
        return actualizacionRInt_clave;
    }

    /**
     * A run of response-name getters for several calls (balances, access, top-ups, packages,
     * movements, deposits, payment, password change) starts here. Their request getters are
     * elsewhere in the class.
     */
    public static String getMenusaldo_CodigoRespuesta() {
        return menusaldo_CodigoRespuesta;
    }

    public static String getMenusaldo_SaldoSinComision() {
        return menusaldo_SaldoSinComision;
    }

    public static String getMenusaldo_SaldoConComision() {
        return menusaldo_SaldoConComision;
    }

    public static String getMenusaldo_SaldoTotal() {
        return menusaldo_SaldoTotal;
    }

    public static String getAcceso_CodigoRespuesta() {
        return acceso_CodigoRespuesta;
    }

    public static String getRecargas_CodigoRespuesta() {
        return recargas_CodigoRespuesta;
    }

    public static String getPaquetes_CodigoRespuesta() {
        return paquetes_CodigoRespuesta;
    }

    public static String getMovimientos_CodigoRespuesta() {
        return movimientos_CodigoRespuesta;
    }

    public static String getMovimientos_Fecha() {
        return movimientos_Fecha;
    }

    public static String getMovimientos_Hora() {
        return movimientos_Hora;
    }

    public static String getMovimientos_Referencia() {
        return movimientos_Referencia;
    }

    public static String getMovimientos_Valor() {
        return movimientos_Valor;
    }

    public static String getMovimientos_Estado() {
        return movimientos_Estado;
    }

    public static String getDepositoSL_CodigoRespuesta() {
        return depositoSL_CodigoRespuesta;
    }

    /**
     * This reads deposito_CodigoRespuesta, which is declared near the end of the class. Java
     * allows that from a method, and static initializers run before any static method is called.
     */
    public static String getDeposito_CodigoRespuesta() {
        return deposito_CodigoRespuesta;
    }

    public static String getConsultapago_CodigoRespuesta() {
        return consultapago_CodigoRespuesta;
    }

    public static String getConsultapago_MensajeRespuesta() {
        return consultapago_MensajeRespuesta;
    }

    public static String getConsultapago_Recibo() {
        return consultapago_Recibo;
    }

    public static String getCambioclave_CodigoRespuesta() {
        return cambioclave_CodigoRespuesta;
    }

    public static String getCambioclave_MensajeRespuesta() {
        return cambioclave_MensajeRespuesta;
    }

    /**
     * These are the element name getters of CatalogoServiciosCampos. Its endpoint getters come
     * later, under the apps heading.
     */
    public static String getActualiazacionSC_CodigoItem(){
        return actualiazacionSC_CodigoItem;
    }

    public static String getActualiazacionSC_Etiqueta(){
        return actualiazacionSC_Etiqueta;
    }

    public static String getActualiazacionSC_CA_Posicion() {
        return actualiazacionSC_CA_Posicion;
    }

    public static String getActualiazacionSC_OrdenMostrar() {
        return actualiazacionSC_OrdenMostrar;
    }

    public static String getActualiazacionSC_DatosAdicionales() {
        return actualiazacionSC_DatosAdicionales;
    }

    public static String getActualiazacionSC_Referencia() {
        return actualiazacionSC_Referencia;
    }

    /**
     * Only the additional code and detail names of CatalogoServiciosAdicionales are here. Its
     * endpoint, item code and position getters appear further down.
     */
    public static String getActualiazacionSA_CodigoAdicional() {
        return actualiazacionSA_CodigoAdicional;
    }

    public static String getActualiazacionSA_DetalleAdicional() {
        return actualiazacionSA_DetalleAdicional;
    }

    /**
     * These are the bank account element getters of CuentasBancarias. Their endpoint getters
     * follow later in the class.
     */
    public static String getActualiazacionB_CodigoBanco() {
        return actualiazacionB_CodigoBanco;
    }

    public static String getActualiazacionB_BancoCuenta() {
        return actualiazacionB_BancoCuenta;
    }

    public static String getActualiazacionB_CodigoRespuesta() {
        return actualiazacionB_CodigoRespuesta;
    }

    public static String getConsultarpagos_CodigoRespuesta() {
        return consultarpagos_CodigoRespuesta;
    }

    public static String getConsultarpagos_Recibo() {
        return consultarpagos_Recibo;
    }

    public static String getActualizacionS_CodigoItem() {
        return actualizacionS_CodigoItem;
    }

    public static String getActualizacionS_NombreServicio() {
        return actualizacionS_NombreServicio;
    }

    /**
     * This is the version element of CatalogoVersionAPP. It holds the same string as
     * getActualiazacionAPP_versionapp but comes from a different field.
     */
    public static String getActualiazacionV_versionapp() {
        return actualiazacionV_versionapp;
    }

    /**
     * These are the response element getters of Consulta_Servicios. Its request getters are under
     * the consulta servicio heading.
     */
    public static String getConsulta_codigoRespuesta(){
        return consulta_codigoRespuesta;
    }

    public static String getConsulta_admiteAbono(){
        return consulta_admiteAbono;
    }

    public static String getConsulta_valorTotal(){
        return consulta_valorTotal;
    }


    public static String getConsulta_valorsinComision(){
        return consulta_valorsinComision;
    }


    public static String getConsulta_valorComision(){
        return consulta_valorComision;
    }

    public static String getConsulta_nombres(){
        return consulta_nombres;
    }

    public static String getConsulta_mensajeRespuesta(){
        return consulta_mensajeRespuesta;
    }

    public static String getConsulta_codigoTXR(){
        return consulta_codigoTXR;
    }

    //Actualizaciones Apps
    public static String getActualiazacionS_url(){
        return actualiazacionS_url;
    }

    public static String getActualiazacionS_namespace(){
        return actualiazacionS_namespace;
    }

    public static String getActualiazacionS_soapaction(){
        return actualiazacionS_soapaction;
    }

    public static String getActualiazacionS_methodname(){
        return actualiazacionS_methodname;
    }

    public static String getActualiazacionS_usuario(){
        return actualiazacionS_usuario;
    }

    public static String getActualiazacionS_clave(){
        return actualiazacionS_clave;
    }

    public static String getActualiazacionSC_url(){
        return actualiazacionSC_url;
    }

    public static String getActualiazacionSC_namespace(){
        return actualiazacionSC_namespace;
    }

    public static String getActualiazacionSC_soapaction(){
        return actualiazacionSC_soapaction;
    }

    public static String getActualiazacionSC_methodname(){
        return actualiazacionSC_methodname;
    }

    public static String getActualiazacionSC_usuario(){
        return actualiazacionSC_usuario;
    }

    public static String getActualiazacionSC_clave(){
        return actualiazacionSC_clave;
    }

    public static String getActualiazacionT_url(){
        return actualiazacionT_url;
    }

    public static String getActualiazacionT_namespace(){
        return actualiazacionT_namespace;
    }

    public static String getActualiazacionT_soapaction(){
        return actualiazacionT_soapaction;
    }

    public static String getActualiazacionT_methodname(){
        return actualiazacionT_methodname;
    }

    public static String getActualiazacionT_usuario(){
        return actualiazacionT_usuario;
    }

    public static String getActualiazacionT_clave(){
        return actualiazacionT_clave;
    }

    /**
     * The CuentasBancarias endpoint getters return the WS_API_Productos.asmx URL, unlike the
     * catalog groups around them.
     */
    public static String getActualiazacionB_url(){
        return actualiazacionB_url;
    }

    public static String getActualiazacionB_namespace(){
        return actualiazacionB_namespace;
    }

    public static String getActualiazacionB_soapaction(){
        return actualiazacionB_soapaction;
    }

    public static String getActualiazacionB_methodname(){
        return actualiazacionB_methodname;
    }

    public static String getActualiazacionB_usuario(){
        return actualiazacionB_usuario;
    }

    public static String getActualiazacionB_clave(){
        return actualiazacionB_clave;
    }

    public static String getActualiazacionV_url(){
        return actualiazacionV_url;
    }

    public static String getActualiazacionV_namespace(){
        return actualiazacionV_namespace;
    }

    public static String getActualiazacionV_soapaction(){
        return actualiazacionV_soapaction;
    }

    public static String getActualiazacionV_methodname(){
        return actualiazacionV_methodname;
    }

    public static String getActualiazacionV_usuario(){
        return actualiazacionV_usuario;
    }

    public static String getActualiazacionV_clave(){
        return actualiazacionV_clave;
    }


    public static String getActualiazacionSA_url(){
        return actualiazacionSA_url;
    }

    public static String getActualiazacionSA_namespace(){
        return actualiazacionSA_namespace;
    }

    public static String getActualiazacionSA_soapaction(){
        return actualiazacionSA_soapaction;
    }

    public static String getActualiazacionSA_methodname(){
        return actualiazacionSA_methodname;
    }

    public static String getActualiazacionSA_usuario(){
        return actualiazacionSA_usuario;
    }

    public static String getActualiazacionSA_clave(){
        return actualiazacionSA_clave;
    }

    /**
     * These two getters cover the item code and position names of CatalogoServiciosAdicionales,
     * which are shared in value with the service-fields group.
     */
    public static String getActualiazacionSA_codigo(){
        return actualiazacionSA_codigo;
    }

    public static String getActualiazacionSA_posicion(){
        return actualiazacionSA_posicion;
    }

    //Depositos
    public static String getDepositoSL_PDV(){
        return depositoSL_PDV;
    }

    public static String getDepositoSL_url(){
        return depositoSL_url;
    }

    public static String getDepositoSL_namespace(){
        return depositoSL_namespace;
    }

    public static String getDepositoSL_soapaction(){
        return depositoSL_soapaction;
    }

    public static String getDepositoSL_methodname(){
        return depositoSL_methodname;
    }

    public static String getDepositoSL_usuario(){
        return depositoSL_usuario;
    }

    public static String getDepositoSL_clave(){
        return depositoSL_clave;
    }

    public static String getDepositoSL_codigo(){
        return depositoSL_codigo;
    }

    public static String getDepositoSL_fecha(){
        return depositoSL_fecha;
    }

    public static String getDepositoSL_numero(){
        return depositoSL_numero;
    }

    public static String getDepositoSL_valor(){
        return depositoSL_valor;
    }

    public static String getDepositoSL_tipo(){
        return depositoSL_tipo;
    }

    /**
     * The RegistrarDeposito getters start here, before the fields they return are declared. Each
     * returns the deposito field of the same suffix.
     */
    public static String getDeposito_tipo() {
        return deposito_tipo;
    }

    public static String getDeposito_url(){
        return deposito_url;
    }

    public static String getDeposito_namespace(){
        return deposito_namespace;
    }

    public static String getDeposito_soapaction(){
        return deposito_soapaction;
    }

    public static String getDeposito_methodname(){
        return deposito_methodname;
    }

    public static String getDeposito_usuario(){
        return deposito_usuario;
    }

    public static String getDeposito_clave(){
        return deposito_clave;
    }

    public static String getDeposito_codigo(){
        return deposito_codigo;
    }

    public static String getDeposito_fecha(){
        return deposito_fecha;
    }

    public static String getDeposito_numero(){
        return deposito_numero;
    }

    public static String getDeposito_valor(){
        return deposito_valor;
    }

    /**
     * These are the RegistrarDeposito fields, declared after their getters. Their element names
     * match the RegistrarDepositoOtros group except that this group has no "pts_PDV" element.
     */
    private static String deposito_url="https://payments.example/serviciosWS_APP_PTS/WS_API_Productos.asmx";
    private static String deposito_namespace="http://payments.example/webservices";
    private static String deposito_soapaction="http://payments.example/webservices/RegistrarDeposito";
    private static String deposito_methodname="RegistrarDeposito";
    private static String deposito_usuario="pts_Usuario";
    private static String deposito_clave="pts_Clave";
    private static String deposito_codigo="pts_CodigoBanco";
    private static String deposito_fecha ="pts_FechaDeposito";
    private static String deposito_numero="pts_NumeroDocumento";
    private static String deposito_valor="pts_ValorDeposito";
    private static String deposito_tipo="pts_TipoSaldo";
    private static String deposito_CodigoRespuesta="pts_CodigoRespuesta";

    //Recargas Prepago

    public static String getRecargas_url(){
        return recargas_url;
    }

    public static String getRecargas_namespace(){
        return recargas_namespace;
    }

    public static String getRecargas_soapaction(){
        return recargas_soapaction;
    }

    public  static String getRecargas_methodname(){
        return recargas_methodname;
    }

    public static String getRecargas_operadora(){
        return recargas_operadora;
    }

    public static String getRecargas_usuario(){
        return recargas_usuario;
    }

    public static String getRecargas_clave(){
        return recargas_clave;
    }

    public static String getRecargas_refencia(){
        return recargas_refencia;
    }

    public static String getRecargas_valorrecarga(){
        return recargas_valorrecarga;
    }

    public static String getRecargas_origen(){
        return recargas_origen;
    }

    public static String getRecargas_cliente(){
        return recargas_cliente;
    }

    //Recarga Paquetes
    public static String getPaquetes_url(){
        return paquetes_url;
    }

    public static String getPaquetes_namespace(){
        return paquetes_namespace;
    }

    public  static String getPaquetes_soapaction(){
        return paquetes_soapaction;
    }

    public static String getPaquetes_methodname(){
        return paquetes_methodname;
    }

    /**
     * This returns Paquetes_codigoproducto, the field with the capital P.
     */
    public static String getPaquetes_codigoproducto(){
        return Paquetes_codigoproducto;
    }

    public static String getPaquetes_usuario(){
        return paquetes_usuario;
    }

    public static String getPaquetes_clave(){
        return paquetes_clave;
    }

    public static String getPaquetes_refencia(){
        return paquetes_refencia;
    }

    public static String getPaquetes_origen(){
        return paquetes_origen;
    }

    public static String getPaquetes_cliente(){
        return paquetes_cliente;
    }

    //MOVIMIENTOS
    public static String getMovimientos_url(){
        return movimientos_url;
    }

    /**
     * The getter keeps the field's namespane spelling.
     */
    public static String getMovimientos_namespane(){
        return movimientos_namespane;
    }

    public static String getMovimientos_soapaction(){
        return movimientos_soapaction;
    }

    public static String getMovimientos_methodname(){
        return movimientos_methodname;
    }

    public static String getMovimientos_usuario(){
        return movimientos_usuario;
    }

    public static String getMovimientos_clave(){
        return movimientos_clave;
    }

    //MENU_SALDOS
    public static String getMenusaldo_url(){
        return menusaldo_url;
    }

    public static String getMenusaldo_namespace(){
        return menusaldo_namespace;
    }

    public static String getMenusaldo_soapaction(){
        return menusaldo_soapaction;
    }

    public static String getMenusaldo_methodname(){
        return menusaldo_methodname;
    }

    public static String getMenusaldo_usuario(){
        return menusaldo_usuario;
    }

    public static String getMenusaldo_clave(){
        return menusaldo_clave;
    }


    //consultar Pagos

    public static String getConsultapago_url(){
        return consultapago_url;
    }

    public static String getConsultapago_namespace(){
        return consultapago_namespace;
    }

    public static String getConsultapago_soapaction(){
        return consultapago_soapaction;
    }

    public static String getConsultapago_methodname(){
        return consultapago_methodname;
    }

    public static String getConsultapago_usuario(){
        return consultapago_usuario;
    }

    public static String getConsultapago_clave(){
        return consultapago_clave;
    }

    public static String getConsultapago_referencia(){
        return consultapago_referencia;
    }

    public static String getConsultapago_codigoproducto(){
        return consultapago_codigoproducto;
    }

    public static String getConsultapago_origen(){
        return consultapago_origen;
    }

    public static String getConsultapago_cliente(){
        return consultapago_cliente;
    }

    public static String getConsultapago_valor(){
        return consultapago_valor;
    }

    public static String getConsultapago_nombre(){
        return consultapago_nombre;
    }

    public static String getConsultapago_apellido(){
        return consultapago_apellido;
    }

    public static String getConsultapago_identificacion(){
        return consultapago_identificacion;
    }

    public static String getConsultapago_direccion(){
        return consultapago_direccion;
    }

    public static String getConsultapago_codigo(){
        return consultapago_codigo;
    }

    public static String getConsultapago_adicional(){
        return consultapago_adicional;
    }

    //CONSULTA SERVICIO
    public static String getConsulta_url(){
        return consulta_url;
    }

    public static String getConsulta_namespace(){
        return consulta_namespace;
    }

    public static String getConsulta_soapaction(){
        return consulta_soapaction;
    }

    public static String getConsulta_methodname(){
        return consulta_methodname;
    }

    public static String getConsulta_usuario(){
        return consulta_usuario;
    }

    public static String getConsulta_clave(){
        return consulta_clave;
    }

    public static String getConsulta_referencia(){
        return consulta_referencia;
    }

    public static String getConsulta_producto(){
        return consulta_producto;
    }

    public static String getConsulta_origen(){
        return consulta_origen;
    }

    public static String getConsulta_cliente(){
        return consulta_cliente;
    }

    public static String getConsulta_adicional(){
        return consulta_adicional;
    }

    //CONSULTAR PAGOS
    public static String getConsultarpagos_url(){
        return consultarpagos_url;
    }

    public static String getConsultarpagos_namespace(){
        return consultarpagos_namespace;
    }

    public static String getConsultarpagos_soapaction(){
        return consultarpagos_soapaction;
    }

    public static String getConsultarpagos_methodname(){
        return consultarpagos_methodname;
    }

    public static String getConsultarpagos_usuario(){
        return consultarpagos_usuario;
    }

    public static String getConsultarpagos_clave(){
        return consultarpagos_clave;
    }

    public static String getConsultarpagos_origen(){
        return consultarpagos_origen;
    }

    public static String getConsultarpagos_cliente(){
        return consultarpagos_cliente;
    }

    //ACCESO
    public static String getAcceso_url(){
        return acceso_url;
    }

    public static String getAcceso_namespace(){
        return acceso_namespace;
    }

    public static String getAcceso_soapaction(){
        return acceso_soapaction;
    }

    public static String getAcceso_methodname(){
        return acceso_methodname;
    }

    public static String getAcceso_usuario(){
        return acceso_usuario;
    }

    /**
     * This returns "pts_Clave", the password element name used on WS_API_Productos.asmx.
     */
    public static String getAcceso_password(){
        return acceso_password;
    }

    //CAMBIO CLAVE
    public static String getCambioclave_url(){
        return cambioclave_url;
    }

    public static String getCambioclave_namespace(){
        return cambioclave_namespace;
    }

    public static String getCambioclave_soapaction(){
        return cambioclave_soapaction;
    }

    public static String getCambioclave_methodname(){
        return cambioclave_methodname;
    }

    public static String getCambioclave_usuario(){
        return cambioclave_usuario;
    }

    public static String getCambioclave_clave(){
        return cambioclave_clave;
    }

    public static String getCambioclave_clavenueva(){
        return cambioclave_clavenueva;
    }

    //RECARGAR JUEGOS
    public static String getRecargarjuegos_url(){
        return recargarjuegos_url;
    }

    public static String getRecargarjuegos_namespace(){
        return recargarjuegos_namespace;
    }

    public static String getRecargarjuegos_soapaction(){
        return recargarjuegos_soapaction;
    }

    public static String getRecargarjuegos_methodname(){
        return recargarjuegos_methodname;
    }

    public static String getRecargarjuegos_usuario(){
        return recargarjuegos_usuario;
    }

    /**
     * This returns the "pts_Contrasena" element name, which the catalog service uses for
     * passwords.
     */
    public static String getRecargarjuegos_contrasena(){
        return recargarjuegos_contrasena;
    }

    public static String getRecargarjuegos_codigo(){
        return recargarjuegos_codigo;
    }

    public static String getRecargarjuegos_nombre(){
        return recargarjuegos_nombre;
    }

    public static String getRecargarjuegos_valor(){
        return recargarjuegos_valor;
    }

    public static String getRecargarjuegos_operadora(){
        return recargarjuegos_operadora;
    }

    //ENVIAR EMAIL
    public static String getEnviar_email_url(){
        return enviar_email_url;
    }

    public static String getEnviar_email_namespace(){
        return enviar_email_namespace;
    }

    public static String getEnviar_email_soapaction(){
        return enviar_email_soapaction;
    }

    /**
     * The getter name carries the methoname spelling of its field.
     */
    public static String getEnviar_email_methoname(){
        return enviar_email_methoname;
    }

    public static String getEnviar_email_usuario(){
        return enviar_email_usuario;
    }

    public static String getEnviar_email_clave(){
        return enviar_email_clave;
    }

    public static String getEnviar_email_origen_transaccion(){
        return enviar_email_origen_transaccion;
    }

    public static String getEnviar_email_idcliente(){
        return enviar_email_idcliente;
    }

    public static String getEnviar_email_email(){
        return enviar_email_email;
    }

    public static String getEnviar_email_mensajerespuesta(){
        return enviar_email_mensajerespuesta;
    }

    public static String getEnviar_email_codigorespuesta(){
        return enviar_email_codigorespuesta;
    }

    /**
     * This is an instance method, so it can only be called on a conexionws object, unlike the
     * other getters of its group.
     */
    public String getActualiazacionT_etiqueta() {
        return actualiazacionT_etiqueta;
    }

    /**
     * This is an instance getter and returns the same string as getActualiazacionT_etiqueta, from
     * a different field.
     */
    public String getRecargarjuegos_etiqueta() {
        return recargarjuegos_etiqueta;
    }

    /**
     * This returns the per-instance acceso_empresa field. A new conexionws object starts with
     * "pts_Plataforma" in it.
     */
    public String getAcceso_empresa() {
        return acceso_empresa;
    }
}
