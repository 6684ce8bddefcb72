// Stand-in for the app's backend (the real one can't be had here): its SOAP face. One HTTPS server on
// 127.0.0.1:443 answers every SOAP method the app calls, routed by the local name of the method element in
// the Body whatever the host and path, from the request and Backend's data. The host names reach it through
// the JVM's hosts file (-Djdk.net.hosts.file=stubs/hosts); its key store is made by the Maven build.
package lorvivan.likepagos.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public final class SoapServer {
    /** Key store (PKCS12) with the server certificate for the backend host names; made by the Maven build. */
    static final String KEYSTORE = System.getProperty("likepagos.backend.keystore", "target/stubs-server.p12");
    static final String STOREPASS = System.getProperty("likepagos.backend.storepass", "changeit");
    private static HttpsServer server;

    private SoapServer() {
    }

    /** Starts the server once per JVM (later calls do nothing); it binds 127.0.0.1:443 only. */
    public static void start() {
        if (Backend.onOwner(SoapServer.class, "start") != Backend.LOCAL) {
            return;
        }
        synchronized (Backend.class) {
            if (server != null) {
                return;
            }
            Backend.loaded();
            try (InputStream in = Files.newInputStream(Path.of(KEYSTORE))) {
                KeyStore keys = KeyStore.getInstance("PKCS12");
                keys.load(in, STOREPASS.toCharArray());
                KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
                kmf.init(keys, STOREPASS.toCharArray());
                SSLContext ssl = SSLContext.getInstance("TLS");
                ssl.init(kmf.getKeyManagers(), null, null);
                InetAddress loopback = InetAddress.getByAddress(new byte[]{127, 0, 0, 1});
                HttpsServer s = HttpsServer.create(new InetSocketAddress(loopback, 443), 50);
                s.setHttpsConfigurator(new HttpsConfigurator(ssl));
                s.setExecutor(Executors.newFixedThreadPool(8, r -> {
                    Thread t = new Thread(r, "likepagos-backend-soap");
                    t.setDaemon(true);
                    return t;
                }));
                s.createContext("/", SoapServer::handle);
                s.start();
                server = s;
            } catch (java.net.BindException e) {
                throw new IllegalStateException("127.0.0.1:443 is taken (another test JVM running the backend?)", e);
            } catch (Exception e) {
                throw new IllegalStateException("Backend SOAP server did not start (key store " + KEYSTORE + ")", e);
            }
        }
    }

    private static void handle(HttpExchange exchange) {
        int status = 200;
        String body;
        try (InputStream in = exchange.getRequestBody()) {
            DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
            f.setNamespaceAware(true);
            f.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            Element root = f.newDocumentBuilder().parse(new ByteArrayInputStream(in.readAllBytes())).getDocumentElement();
            Element call = firstChild(firstChild(root, "Body"), null);
            Map<String, String> p = new HashMap<>();
            for (Node n = call.getFirstChild(); n != null; n = n.getNextSibling()) {
                if (n instanceof Element e) { // a name sent twice keeps the last; i:null counts as ""
                    boolean nil = "true".equals(e.getAttributeNS("http://www.w3.org/2001/XMLSchema-instance", "nil"))
                            || "true".equals(e.getAttributeNS("http://www.w3.org/2001/XMLSchema-instance", "null"));
                    p.put(e.getLocalName(), nil ? "" : e.getTextContent().trim());
                }
            }
            String method = call.getLocalName();
            Reply reply;
            synchronized (Backend.class) {
                reply = answer(method, p);
            }
            String ns = call.getNamespaceURI() == null ? "http://tempuri.org/" : call.getNamespaceURI();
            body = envelope("<" + method + "Response xmlns=\"" + ns + "\"><" + method + "Result>" + reply.xml()
                    + "</" + method + "Result></" + method + "Response>");
        } catch (Exception e) {
            status = 500;
            body = envelope("<soap:Fault><faultcode>soap:Client</faultcode><faultstring>"
                    + esc(String.valueOf(e.getMessage())) + "</faultstring></soap:Fault>");
        }
        try (OutputStream out = exchange.getResponseBody()) {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
            exchange.sendResponseHeaders(status, bytes.length);
            out.write(bytes);
        } catch (Exception ignored) {
            // the client went away
        }
    }

    private static Element firstChild(Element parent, String localName) {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element e && (localName == null || localName.equals(e.getLocalName()))) {
                return e;
            }
        }
        throw new IllegalArgumentException("No " + (localName == null ? "method" : localName) + " element");
    }

    private static String envelope(String content) {
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\""
                + " xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\">"
                + "<soap:Body>" + content + "</soap:Body></soap:Envelope>";
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /** A Result's fields, flat or as NewDataSet/Table rows; values are cleaned for the app's parsers. */
    static final class Reply {
        final boolean table;
        final List<Map<String, String>> rows = new ArrayList<>();

        Reply(boolean table) {
            this.table = table;
        }

        /** Starts a new row (a flat reply has just one) and returns it for chaining put(). */
        Reply row(Object... pairs) {
            rows.add(new LinkedHashMap<>());
            return put(pairs);
        }

        Reply put(Object... pairs) {
            for (int i = 0; i < pairs.length; i += 2) {
                rows.get(rows.size() - 1).put((String) pairs[i], String.valueOf(pairs[i + 1]));
            }
            return this;
        }

        String xml() {
            StringBuilder sb = new StringBuilder(table ? "<NewDataSet>" : "");
            for (Map<String, String> row : rows) {
                sb.append(table ? "<Table>" : "");
                row.forEach((k, v) -> sb.append('<').append(k).append('>').append(esc(clean(v))).append("</").append(k).append('>'));
                sb.append(table ? "</Table>" : "");
            }
            return sb.append(table ? "</NewDataSet>" : "").toString();
        }

        /** No ; = { } ' " \ ~, no "Table", never empty (the parsers of soap.md 0.4). */
        static String clean(String v) {
            String s = v.replaceAll("[;={}'\"\\\\~]", " ").replace("Table", "TABLA").trim();
            return s.isEmpty() ? "-" : s;
        }
    }

    private static Reply flat(int code, String message, Object... more) {
        return new Reply(false).row("pts_CodigoRespuesta", code, "pts_MensajeRespuesta", message).put(more);
    }

    private static String receipt(Backend.Txn t) {
        return String.join("|", t.receipt);
    }

    /** The 30 methods the app calls (soap.md 5). */
    static final java.util.Set<String> METHODS = java.util.Set.of("ValidarCliente", "ValidarCliente_OTP",
            "Cliente_ObtenerDatos", "Cliente_SolicitarOTP_ActualizarDatos", "Cliente_ActualizarDatos",
            "Cliente_ActualizarDatos_Seguridad", "Cliente_SolicitarOTP_Seguridad", "CambioClave",
            "Obtener_SaldosCuentaCliente", "CatalogoVersionAPP", "CatalogoVersionDescargaAPP", "CatalogoServicios",
            "CatalogoServiciosCampos", "CatalogoServiciosAdicionales", "Catalogo_Paquetes_Datos", "CuentasBancarias",
            "Catalogo_Recargas_Internacionales", "Catalogo_ShortCode", "Catalogo_Paquetes_Streaming",
            "Catalogo_Recarga_Juegos", "Consulta_Servicios", "Pago_Servicios", "EnviarReciboCorreo",
            "ReporteTransacciones", "ConsultaReciboServicios", "RegistrarDeposito", "Recarga_Paquete_Datos", "Recargas",
            "Recargas_Internacionales", "ConsultarUltimasTRX");

    /** The reply for one call: method is the local name of the Body's element, p its parameters. */
    static Reply answer(String method, Map<String, String> params) {
        if (!METHODS.contains(method)) {
            throw new IllegalArgumentException("Metodo desconocido " + method);
        }
        Backend.loaded();
        java.util.function.Function<String, String> p = k -> params.getOrDefault(k, "");
        String user = p.apply("pts_Usuario");
        Backend.Account a = Backend.accounts.get(user);
        // catalog methods (wsCatalogoProductos) get the password as pts_Contrasena, the others as pts_Clave
        boolean catalogCall = params.containsKey("pts_Contrasena");
        Backend.Account cat = Backend.login(user, catalogCall ? p.apply("pts_Contrasena") : p.apply("pts_Clave"));
        int auth = Backend.check(user, p.apply("pts_Clave"), p.apply("pts_Token"));
        String denied = auth == 220 ? "Sesion caducada, vuelva a ingresar" : "Datos incorrectos";
        Reply table = new Reply(true);
        switch (method) {
            case "ValidarCliente": {
                if (cat == null) {
                    return flat(400, "Datos incorrectos");
                }
                String token = cat.otp ? Backend.issueOtp(user, "login", "").key() : Backend.session(user);
                Reply r = flat(200, cat.otp ? "Ingrese el codigo OTP enviado a su celular" : "Bienvenido",
                        "pts_Token", token, "pts_Solicitar_OTP", cat.otp ? 1 : 0, "pts_ActualizaDatos", cat.update ? 1 : 0);
                for (int i = 1; i <= 8; i++) {
                    r.put("Link_" + i, cat.links.length() >= i ? cat.links.charAt(i - 1) : '0');
                }
                return r;
            }
            case "ValidarCliente_OTP": {
                if (cat == null) {
                    return flat(400, "Datos incorrectos");
                }
                int otp = Backend.checkOtp(user, "login", "", p.apply("pts_Token"), p.apply("pts_OTP"));
                if (otp != 200) {
                    return flat(otp, otp == 203 ? "OTP caducado" : "Codigo OTP incorrecto");
                }
                Backend.tokens.remove(p.apply("pts_Token"));
                return flat(200, "Bienvenido", "pts_Token", Backend.session(user));
            }
            case "CatalogoVersionAPP":
            case "CatalogoVersionDescargaAPP":
            case "CatalogoServicios":
            case "CatalogoServiciosCampos":
            case "CatalogoServiciosAdicionales":
            case "Catalogo_Paquetes_Datos":
            case "Catalogo_Recarga_Juegos":
            case "Catalogo_Recargas_Internacionales":
            case "Catalogo_ShortCode":
            case "Catalogo_Paquetes_Streaming":
            case "CuentasBancarias":
                return catalog(method, cat, params);
            default:
        }
        // every other method needs user, password and a live session token
        if (auth != 200) {
            // table replies carry every column a screen reads, so the code gets to the screen
            return !method.matches("Consulta_Servicios|Pago_Servicios|EnviarReciboCorreo|ReporteTransacciones|ConsultarUltimasTRX")
                    ? flat(auth, denied) : new Reply(true).row("pts_CodigoRespuesta", auth, "pts_MensajeRespuesta", denied, "pts_AdmiteAbono", 0,
                    "pts_ValorTotal", 0, "pts_ValorSinComision", 0, "pts_ValorComision", 0, "pts_Nombres", "-",
                    "pts_CodigoTRX", "-", "pts_Recibo", "-");
        }
        switch (method) {
            case "Obtener_SaldosCuentaCliente":
                return flat(200, "Consulta exitosa", "pts_SaldoSinComision", Backend.money(a.balance),
                        "pts_SaldoConComision", Backend.money(a.earned), "pts_SaldoTotal", Backend.money(a.balance.add(a.earned)));
            case "Cliente_ObtenerDatos": {
                Reply r = flat(200, "Consulta exitosa");
                a.datos.forEach(r::put);
                return r;
            }
            case "Cliente_SolicitarOTP_ActualizarDatos": {
                Backend.Issued otp = Backend.issueOtp(user, "datos", "");
                return flat(200, "Codigo OTP enviado al celular " + a.datos.getOrDefault("vchTelefonoMovil", "-"),
                        "pts_Token_ActualizaDatos", otp.key());
            }
            case "Cliente_SolicitarOTP_Seguridad": {
                String tipo = p.apply("pts_TipoDestino"), destino = p.apply("pts_Destino");
                boolean phone = tipo.equals("1") && Backend.digits(destino, 10, 10);
                if (!phone && !(tipo.equals("2") && destino.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+"))) {
                    return flat(400, "Destino no valido");
                }
                Backend.Issued otp = Backend.issueOtp(user, phone ? "celular" : "email", destino);
                return flat(200, "Codigo OTP enviado a " + destino, "pts_TokenEspecial", otp.key());
            }
            case "Cliente_ActualizarDatos":
            case "Cliente_ActualizarDatos_Seguridad":
            case "CambioClave": {
                String otpToken = p.apply("pts_Token_ActualizaDatos");
                if (!otpToken.isEmpty() || a.otp || method.equals("CambioClave")) {
                    int otp = Backend.checkOtp(user, "datos", "", otpToken, p.apply("pts_OTP_ActualizarDatos"));
                    if (otp != 200) {
                        return flat(otp, otp == 203 ? "Solicite un nuevo codigo OTP" : "Codigo OTP incorrecto");
                    }
                }
                if (method.equals("CambioClave")) {
                    Backend.Result r = Backend.changePassword(a, p.apply("pts_ClaveNueva"));
                    return flat(r.code, r.ok() ? "Clave actualizada" : r.message);
                }
                return updateData(a, method, p);
            }
            case "Recargas": {
                String[] op = Backend.find("operator", 2, p.apply("pts_Operadora"));
                return done(Backend.topUp(a, op, p.apply("pts_Referencia"), p.apply("pts_ValorRecarga"), p.apply("pts_IDCliente")));
            }
            case "Recarga_Paquete_Datos":
                return done(Backend.product(a, p.apply("pts_CodigoProducto"), p.apply("pts_Referencia"), p.apply("pts_IDCliente")));
            case "Recargas_Internacionales":
                return done(Backend.international(a, p.apply("pts_CodigoProducto"), p.apply("pts_Referencia"),
                        p.apply("pts_Cliente_Nombres"), p.apply("pts_Cliente_Identificacion"), p.apply("pts_IDCliente")));
            case "RegistrarDeposito": {
                String date = p.apply("pts_FechaDeposito");
                try {
                    LocalDate.parse(date, Backend.DAY);
                } catch (RuntimeException e) {
                    return flat(400, "Fecha no valida");
                }
                return done(Backend.deposit(a, p.apply("pts_CodigoBanco"), p.apply("pts_NumeroDocumento"),
                        p.apply("pts_ValorDeposito"), date));
            }
            case "Consulta_Servicios": {
                Map<Integer, String> extras = new HashMap<>();
                String[] values = p.apply("pts_CamposAdicionales").split("\\|", -1);
                for (int i = 0; i < values.length; i++) {
                    extras.put(i + 1, values[i]);
                }
                Backend.Result r = Backend.query(a, p.apply("pts_CodigoProducto"), p.apply("pts_Referencia"), extras);
                Backend.Query q = r.query;
                return table.row("pts_CodigoRespuesta", r.code, "pts_MensajeRespuesta", r.message,
                        "pts_AdmiteAbono", q != null && q.partial ? 1 : 0,
                        "pts_ValorTotal", q == null ? "0.00" : Backend.money(q.debt.add(q.commission)),
                        "pts_ValorSinComision", q == null ? "0.00" : Backend.money(q.debt),
                        "pts_ValorComision", q == null ? "0.00" : Backend.money(q.commission),
                        "pts_Nombres", q == null ? "-" : q.name, "pts_CodigoTRX", q == null ? "-" : q.trx);
            }
            case "Pago_Servicios": {
                Backend.Result r = Backend.pay(a, p.apply("pts_CodigoTRX"), p.apply("pts_CodigoProducto"),
                        p.apply("pts_Referencia"), p.apply("pts_ValorTotal"), p.apply("pts_IDCliente"));
                return table.row("pts_CodigoRespuesta", r.code, "pts_MensajeRespuesta", r.ok() ? "Pago exitoso" : r.message,
                        "pts_Recibo", r.ok() ? receipt(r.txn) : "-", "pts_CodigoTRX", r.ok() ? r.txn.trx : "-");
            }
            case "EnviarReciboCorreo": {
                Backend.Txn t = Backend.txn(user, p.apply("pts_IDCliente"));
                String mail = p.apply("pts_Email");
                if (t == null || !mail.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                    return table.row("pts_CodigoRespuesta", t == null ? 300 : 400,
                            "pts_MensajeRespuesta", t == null ? "Transaccion no existe" : "Correo no valido");
                }
                t.mailedTo = mail;
                return table.row("pts_CodigoRespuesta", 200, "pts_MensajeRespuesta", "Recibo enviado a " + mail);
            }
            case "ConsultarUltimasTRX": {
                List<Backend.Txn> list = Backend.history(user);
                for (Backend.Txn t : list.subList(0, Math.min(10, list.size()))) {
                    table.row("pts_CodigoRespuesta", 200, "pts_Fecha", t.at.format(Backend.DAY), "pts_Hora", t.at.format(Backend.TIME),
                            "pts_Referencia", t.type + " " + t.reference, "pts_Valor", Backend.money(t.value), "pts_Estado", t.state);
                }
                return list.isEmpty() ? table.row("pts_CodigoRespuesta", 300, "pts_MensajeRespuesta", "Sin movimientos") : table;
            }
            case "ReporteTransacciones": {
                LocalDate from = date(p.apply("pts_FechaInicial"), LocalDate.MIN);
                LocalDate to = date(p.apply("pts_FechaFinal"), LocalDate.MAX);
                String ref = p.apply("pts_Referencia").trim();
                for (Backend.Txn t : Backend.history(user)) {
                    LocalDate day = t.at.toLocalDate();
                    if (!day.isBefore(from) && !day.isAfter(to) && (ref.isEmpty() || t.reference.equals(ref))) {
                        table.row("pts_IDCliente", t.id, "pts_Referencia", t.reference, "pts_Valor", Backend.money(t.value),
                                "pts_Fecha", t.at.format(Backend.DAY), "pts_Estado", t.type + " " + t.state);
                    }
                }
                return table;
            }
            case "ConsultaReciboServicios": {
                Backend.Txn t = Backend.txn(user, p.apply("pts_IDCliente"));
                return t == null ? flat(300, "No existe recibo") : flat(200, "Consulta exitosa", "pts_Recibo", receipt(t));
            }
            default:
                throw new IllegalArgumentException("Metodo desconocido " + method);
        }
    }

    private static LocalDate date(String text, LocalDate otherwise) {
        try {
            return LocalDate.parse(text.trim(), Backend.DAY);
        } catch (RuntimeException e) {
            return otherwise;
        }
    }

    /**
     * A money operation's flat reply: code, message and, on success, the receipt, one line each (the
     * top-up screens print pts_Recibo as it comes; the bill screens turn the pipes of theirs into lines).
     */
    private static Reply done(Backend.Result r) {
        return r.ok() ? flat(200, r.message, "pts_Recibo", String.join("\n", r.txn.receipt), "pts_IDCliente", r.txn.id)
                : flat(r.code, r.message);
    }

    private static Reply updateData(Backend.Account a, String method, java.util.function.Function<String, String> p) {
        if (method.equals("Cliente_ActualizarDatos")) {
            if (p.apply("pts_Nombres").isBlank() || p.apply("pts_DocumentoIdentificacion").isBlank()) {
                return flat(400, "Datos incompletos");
            }
            String[][] pairs = {{"vchNombreCliente", "pts_Nombres"}, {"vchIdentificacionCliente", "pts_DocumentoIdentificacion"},
                    {"intCodigoiTipoIdentificacion", "pts_TipoDocumentoIdentificacion"}, {"vchDirecccionCliente", "pts_Direccion"},
                    {"vchTelefonoMovil", "pts_Celular"}, {"vchTelefonoFijo", "pts_TelefonoFijo"}, {"intCodigoCiudad", "pts_CodigoCiudad"}};
            for (String[] pair : pairs) {
                if (!p.apply(pair[1]).isBlank()) {
                    a.datos.put(pair[0], p.apply(pair[1]));
                }
            }
            return flat(200, "Datos personales actualizados");
        }
        // Cliente_ActualizarDatos_Seguridad: each channel with a token needs its OTP; at least one channel
        String mailToken = p.apply("pts_Token_Email"), phoneToken = p.apply("pts_Token_CelularTrxSMS");
        if (mailToken.isEmpty() && phoneToken.isEmpty()) {
            return flat(400, "Valide su correo o su celular");
        }
        if (!mailToken.isEmpty()) {
            int otp = Backend.checkOtp(a.user, "email", p.apply("pts_Email"), mailToken, p.apply("pts_OTP_Email"));
            if (otp != 200) {
                return flat(otp, "Codigo OTP del correo incorrecto o caducado");
            }
            a.datos.put("vchEmail", p.apply("pts_Email"));
        }
        if (!phoneToken.isEmpty()) {
            String phone = p.apply("pts_CelularTrxSMS");
            int otp = Backend.checkOtp(a.user, "celular", phone, phoneToken, p.apply("pts_OTP_CelularTrxSMS"));
            if (otp != 200) {
                return flat(otp, "Codigo OTP del celular incorrecto o caducado");
            }
            a.datos.put("vchCelularTransaccionesSMS", phone);
            String op = p.apply("pts_OperadoraCelular");
            a.datos.put("intCodigoOperadorEnvioSMS", op.equals("1") ? "Claro" : op.equals("2") ? "Movistar" : "Otra");
        }
        a.update = false;
        return flat(200, "Datos actualizados correctamente");
    }

    /** The catalog methods: tables of the data file's lines (user and password checked). */
    private static Reply catalog(String method, Backend.Account a, Map<String, String> params) {
        Reply t = new Reply(true);
        if (a == null) {
            return t.row("pts_CodigoRespuesta", 400, "pts_MensajeRespuesta", "Datos incorrectos");
        }
        String token = params.getOrDefault("pts_Token", "");
        switch (method) {
            case "CatalogoVersionAPP" -> t.row("pts_CodigoRespuesta", 200, "pts_VersionApp", Backend.settings.get("catalogversion"));
            case "CatalogoVersionDescargaAPP" -> {
                return flat(200, "Consulta exitosa", "pts_VersionApp", Backend.settings.get("appversion"));
            }
            case "Catalogo_ShortCode" -> t.row("pts_CodigoRespuesta", 200, "pts_ShortCode", Backend.settings.get("shortcode"));
            case "Catalogo_Paquetes_Streaming" -> t.row("pts_CodigoRespuesta", 200, "pts_MensajeRespuesta", "Sin paquetes");
            case "CatalogoServicios" -> Backend.rows("service").forEach(f ->
                    t.row("pts_CodigoItem", f[1], "pts_NombreServicio", f[2]));
            case "CatalogoServiciosCampos" -> Backend.rows("field").forEach(f -> t.row("pts_CodigoItem", f[1],
                    "pts_Etiqueta", f[6], "pts_CA_Posicion", f[2], "pts_OrdenMostrar", f[3], "pts_DatosAdicionales", f[4],
                    "pts_Referencia", f[5]));
            case "CatalogoServiciosAdicionales" -> {
                for (String[] f : Backend.rows("item")) {
                    if (f[1].equals(params.get("pts_CodigoItem")) && f[2].equals(params.get("pts_CA_Posicion"))) {
                        t.row("pts_CodigoAdicional", f[3], "pts_DetalleAdicional", f[4]);
                    }
                }
                if (t.rows.isEmpty()) { // the app waits for one row per (item, position)
                    t.row("pts_CodigoAdicional", 0, "pts_DetalleAdicional", "SIN OPCIONES");
                }
            }
            case "Catalogo_Paquetes_Datos", "Catalogo_Recarga_Juegos" -> Backend.rows(method.contains("Juegos") ? "game" : "package")
                    .forEach(f -> t.row("pts_CodigoProducto", f[1], "pts_NombreProducto", f[2], "pts_ValorProducto", f[3],
                            "pts_Operadora", f[4], "pts_Etiqueta", f[5]));
            case "Catalogo_Recargas_Internacionales" -> Backend.rows("intl").forEach(f -> t.row("pts_Pais", f[1],
                    "pts_Operadora", f[2], "pts_Producto", f[3], "pts_ValorProducto", f[4], "pts_Detalle", f[5],
                    "pts_CodigoProducto", f[6]));
            case "CuentasBancarias" -> {
                // An agent logged in by SMS has no session token: only a token that was sent is checked.
                boolean noToken = token.isEmpty() || token.equals("null");
                if (!noToken && Backend.check(a.user, a.password, token) != 200) {
                    return t.row("pts_CodigoRespuesta", 220, "pts_MensajeRespuesta", "Sesion caducada");
                }
                Backend.rows("bank").forEach(f -> t.row("pts_CodigoBanco", f[1], "pts_BancoCuenta", f[2], "pts_CodigoRespuesta", 200));
            }
            default -> throw new IllegalArgumentException(method);
        }
        return t;
    }
}
