// Stand-in for the app's backend (the real one can't be had here): the shared core behind the two faces,
// SoapServer (SOAP over HTTPS) and SmsService (answers to SMS commands). It holds the accounts and catalogs
// read from stubs/backend-data.txt, checks credentials and tokens, issues tokens and OTPs, moves balances
// and records every transaction, from which movements, reports and receipts are built.
package lorvivan.likepagos.backend;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.time.Duration;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.LockSupport;

public final class Backend {
    /** The data file; -Dlikepagos.backend.data overrides the path (relative to the working directory). */
    static final String DATA = System.getProperty("likepagos.backend.data", "stubs/backend-data.txt");
    static final Duration SESSION = Duration.ofMinutes(30);
    static final Duration OTP_LIFE = Duration.ofMinutes(5);
    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("HH:mm:ss");

    /** An agent: credentials, balance, flags and personal data (keys as Cliente_ObtenerDatos names them). */
    static final class Account {
        String user, password, links;
        BigDecimal balance, earned = BigDecimal.ZERO.setScale(2);
        boolean otp, update;
        final Map<String, String> datos = new LinkedHashMap<>();
    }

    /** A recorded transaction; id is what reports hand out as pts_IDCliente. */
    static final class Txn {
        long id;
        String user, type, product, reference, clientId, trx = "", state = "APROBADA", mailedTo = "";
        BigDecimal value;
        LocalDateTime at;
        final List<String> receipt = new ArrayList<>();
    }

    /** A bill query (Consulta_Servicios / CNS) waiting for its payment, keyed by its CodigoTRX. */
    static final class Query {
        String trx, user, service, reference, name;
        BigDecimal debt, commission;
        boolean partial;
        String[] bill;
    }

    /** An issued token: a session (purpose "session") or an OTP (purpose login, datos, celular, email). */
    static final class Token {
        String user, purpose, destino = "", otp = "";
        Instant expires;
    }

    /** Outcome of an operation: a code the screens know (200, 201, 205, 230, 300, 400...) and its message. */
    static final class Result {
        final int code;
        final String message;
        Txn txn;
        Query query;

        Result(int code, String message) {
            this.code = code;
            this.message = message;
        }

        boolean ok() {
            return code == 200;
        }
    }

    static final Map<String, Account> accounts = new LinkedHashMap<>();
    /** Catalog lines by kind (service, field, item, bill, package, game, intl, bank, operator), split on ';'. */
    static final Map<String, List<String[]>> catalog = new HashMap<>();
    static final Map<String, String> settings = new HashMap<>();
    static final List<Txn> txns = new ArrayList<>();
    static final Map<String, Token> tokens = new HashMap<>();
    static final Map<String, Query> queries = new HashMap<>();
    static final SecureRandom random = new SecureRandom();
    static long nextId;
    static String lastOtp;

    private Backend() {
    }

    // ---------------------------------------------------------------- public API for tests and the start

    /** Reloads the data file and forgets every transaction, token, OTP and pending query. */
    public static void reset() {
        if (onOwner(Backend.class, "reset") != LOCAL) {
            return;
        }
        synchronized (Backend.class) {
            load();
        }
    }

    /** The last OTP issued (login, data update, password change, phone or e-mail), as the agent reads it. */
    public static String lastOtp() {
        Object owned = onOwner(Backend.class, "lastOtp");
        if (owned != LOCAL) {
            return (String) owned;
        }
        synchronized (Backend.class) {
            loaded();
            return lastOtp;
        }
    }

    /** Makes every session token and OTP issued so far expired, as if the agent had waited too long. */
    public static void expireTokens() {
        if (onOwner(Backend.class, "expireTokens") != LOCAL) {
            return;
        }
        synchronized (Backend.class) {
            loaded();
            tokens.values().forEach(t -> t.expires = Instant.now().minusSeconds(1));
        }
    }

    /** The agent's current balance as text (e.g. "95.00"), or null for an unknown user. */
    public static String balance(String user) {
        Object owned = onOwner(Backend.class, "balance", user);
        if (owned != LOCAL) {
            return (String) owned;
        }
        synchronized (Backend.class) {
            loaded();
            Account a = accounts.get(user);
            return a == null ? null : money(a.balance);
        }
    }

    /** The service number the SMS face answers from (the short code of the data file). */
    public static String shortCode() {
        Object owned = onOwner(Backend.class, "shortCode");
        if (owned != LOCAL) {
            return (String) owned;
        }
        synchronized (Backend.class) {
            loaded();
            return settings.get("shortcode");
        }
    }

    // ---------------------------------------------------------------- one backend per JVM

    /*
     * Robolectric may load this class once per sandbox class loader, each copy with its own statics. So that
     * the server, its data and the tests' reset()/lastOtp() are one per JVM, the first copy used becomes the
     * owner: it starts a parked daemon thread with a known name whose context class loader is its own. The
     * public methods of the other copies look that thread up and run on the owner's copy by reflection
     * (arguments and results are plain java types).
     */
    static final Object LOCAL = new Object();
    private static final String OWNER = "likepagos-backend-owner";
    private static ClassLoader owner;

    static Object onOwner(Class<?> type, String method, Object... args) {
        ClassLoader loader = ownerLoader();
        if (loader == Backend.class.getClassLoader()) {
            return LOCAL;
        }
        try {
            Class<?> there = Class.forName(type.getName(), true, loader);
            for (Method m : there.getMethods()) {
                if (m.getName().equals(method) && m.getParameterCount() == args.length) {
                    return m.invoke(null, args);
                }
            }
            throw new IllegalStateException("no method " + method);
        } catch (InvocationTargetException e) {
            throw e.getCause() instanceof RuntimeException ? (RuntimeException) e.getCause()
                    : new IllegalStateException(e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static ClassLoader ownerLoader() {
        if (owner != null) {
            return owner;
        }
        synchronized (OWNER.intern()) { // interned: one lock for every copy of this class
            for (Thread t : Thread.getAllStackTraces().keySet()) {
                if (t.getName().equals(OWNER) && t.isAlive()) {
                    return owner = t.getContextClassLoader();
                }
            }
            Thread keeper = new Thread(() -> {
                while (true) {
                    LockSupport.park();
                }
            }, OWNER);
            keeper.setDaemon(true);
            keeper.setContextClassLoader(Backend.class.getClassLoader());
            keeper.start();
            return owner = Backend.class.getClassLoader();
        }
    }

    // ---------------------------------------------------------------- data

    static void loaded() {
        if (settings.isEmpty()) {
            load();
        }
    }

    private static void load() {
        List<String> lines;
        try {
            lines = Files.readAllLines(Path.of(DATA), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException("Backend data file not readable: " + Path.of(DATA).toAbsolutePath(), e);
        }
        accounts.clear();
        catalog.clear();
        settings.clear();
        txns.clear();
        tokens.clear();
        queries.clear();
        nextId = 1001;
        lastOtp = null;
        SmsService.forget();
        for (String line : lines) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            String[] f = line.split(";", -1);
            switch (f[0]) {
                case "account" -> {
                    Account a = new Account();
                    a.user = f[1];
                    a.password = f[2];
                    a.balance = new BigDecimal(f[3]).setScale(2, RoundingMode.HALF_UP);
                    a.otp = f[4].equals("1");
                    a.update = f[5].equals("1");
                    a.links = f[6];
                    accounts.put(a.user, a);
                }
                case "datos" -> {
                    String[] keys = {"vchNombreCliente", "vchIdentificacionCliente", "intCodigoiTipoIdentificacion",
                            "vchDirecccionCliente", "vchTelefonoMovil", "vchTelefonoFijo", "intCodigoCiudad", "vchEmail",
                            "vchCelularTransaccionesSMS", "intCodigoOperadorEnvioSMS"};
                    for (int i = 0; i < keys.length; i++) {
                        accounts.get(f[1]).datos.put(keys[i], f[i + 2]);
                    }
                }
                case "shortcode", "catalogversion", "appversion" -> settings.put(f[0], f[1]);
                default -> catalog.computeIfAbsent(f[0], k -> new ArrayList<>()).add(f);
            }
        }
    }

    static List<String[]> rows(String kind) {
        return catalog.getOrDefault(kind, List.of());
    }

    /** The first catalog line of that kind whose field at index equals value, or null. */
    static String[] find(String kind, int index, String value) {
        for (String[] f : rows(kind)) {
            if (f[index].equals(value)) {
                return f;
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- credentials, tokens, OTPs

    /** The account when user and password match, else null. */
    static Account login(String user, String password) {
        loaded();
        Account a = accounts.get(user);
        return a != null && a.password.equals(password) ? a : null;
    }

    /** 200 when user, password and the session token are good; 400 for bad credentials; 220 for a bad token. */
    static int check(String user, String password, String token) {
        if (login(user, password) == null) {
            return 400;
        }
        Token t = tokens.get(token);
        if (t == null || !t.purpose.equals("session") || !t.user.equals(user) || t.expires.isBefore(Instant.now())) {
            return 220;
        }
        t.expires = Instant.now().plus(SESSION);
        return 200;
    }

    /** A new session token for the user; earlier session tokens of that user stop working. */
    static String session(String user) {
        tokens.values().removeIf(t -> t.user.equals(user) && t.purpose.equals("session"));
        return issue(user, "session", "", SESSION).key;
    }

    record Issued(String key, String otp) {
    }

    /** Issues a token (and for OTP purposes a 6-digit OTP, which becomes lastOtp). */
    static Issued issue(String user, String purpose, String destino, Duration life) {
        Token t = new Token();
        t.user = user;
        t.purpose = purpose;
        t.destino = destino;
        t.expires = Instant.now().plus(life);
        if (!purpose.equals("session")) {
            t.otp = String.format("%06d", random.nextInt(1_000_000));
            lastOtp = t.otp;
        }
        StringBuilder key = new StringBuilder();
        String chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
        for (int i = 0; i < 24; i++) {
            key.append(chars.charAt(random.nextInt(chars.length())));
        }
        tokens.put(key.toString(), t);
        return new Issued(key.toString(), t.otp);
    }

    static Issued issueOtp(String user, String purpose, String destino) {
        return issue(user, purpose, destino, OTP_LIFE);
    }

    /** 200 when the OTP token was issued to the user for that purpose (and destino) and otp matches; 203 when
     * the token is unknown or expired; 201 when the OTP is wrong. */
    static int checkOtp(String user, String purpose, String destino, String token, String otp) {
        Token t = tokens.get(token);
        if (t == null || !t.user.equals(user) || !t.purpose.equals(purpose) || !t.destino.equals(destino)
                || t.expires.isBefore(Instant.now())) {
            return 203;
        }
        return t.otp.equals(otp.trim()) ? 200 : 201;
    }

    // ---------------------------------------------------------------- money and transactions

    /** A positive amount with at most 2 decimals, or null. */
    static BigDecimal amount(String text) {
        try {
            BigDecimal v = new BigDecimal(text.trim());
            return v.signum() > 0 && v.stripTrailingZeros().scale() <= 2 ? v.setScale(2, RoundingMode.HALF_UP) : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    static String money(BigDecimal v) {
        return v.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    static boolean digits(String s, int min, int max) {
        return s.matches("[0-9]{" + min + "," + max + "}");
    }

    /** Records a transaction and moves the balance by delta (negative = charge); 205 when the balance is short. */
    static Result record(Account a, String type, String product, String reference, BigDecimal value,
                         BigDecimal delta, String clientId, String... lines) {
        if (a.balance.add(delta).signum() < 0) {
            return new Result(205, "Saldo Insuficiente");
        }
        a.balance = a.balance.add(delta);
        Txn t = new Txn();
        t.id = nextId++;
        t.user = a.user;
        t.type = type;
        t.product = product;
        t.reference = reference;
        t.value = value;
        t.clientId = clientId == null || clientId.isBlank() ? String.valueOf(t.id) : clientId;
        t.at = LocalDateTime.now().withNano(0);
        t.receipt.add("LIKEPAGOS");
        t.receipt.add(type + " " + product);
        t.receipt.add("FECHA " + t.at.format(DAY) + " " + t.at.format(TIME));
        t.receipt.add("REFERENCIA " + reference);
        t.receipt.addAll(List.of(lines));
        t.receipt.add("VALOR " + money(value));
        t.receipt.add("TRANSACCION " + t.id);
        t.receipt.add("AGENTE " + a.user);
        txns.add(t);
        Result r = new Result(200, "Transaccion exitosa");
        r.txn = t;
        return r;
    }

    /** The user's transactions, newest first. */
    static List<Txn> history(String user) {
        List<Txn> out = new ArrayList<>();
        for (int i = txns.size() - 1; i >= 0; i--) {
            if (txns.get(i).user.equals(user)) {
                out.add(txns.get(i));
            }
        }
        return out;
    }

    /** The user's transaction with that id (as reports hand it out) or that client code, or null. */
    static Txn txn(String user, String idOrClientId) {
        for (Txn t : history(user)) {
            if (String.valueOf(t.id).equals(idOrClientId) || t.clientId.equals(idOrClientId)
                    || (!t.trx.isEmpty() && t.trx.equals(idOrClientId))) {
                return t;
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- operations shared by both faces

    /** Phone or TV top-up with an operator line of the data file. */
    static Result topUp(Account a, String[] operator, String number, String value, String clientId) {
        if (operator == null) {
            return new Result(400, "Operadora no existe");
        }
        int length = Integer.parseInt(operator[4]);
        if (!digits(number, length, length)) {
            return new Result(400, "Numero debe tener " + length + " digitos");
        }
        BigDecimal v = amount(value);
        if (v == null) {
            return new Result(230, "Valor no permitido");
        }
        return record(a, "RECARGA", operator[1], number, v, v.negate(), clientId);
    }

    /** Data package or game credit, by the product code of a package or game line. */
    static Result product(Account a, String code, String reference, String clientId) {
        String[] p = find("package", 1, code);
        String type = "PAQUETE";
        if (p == null) {
            p = find("game", 1, code);
            type = "JUEGO";
        }
        if (p == null) {
            return new Result(300, "Producto no existe");
        }
        String[] operator = find("operator", 1, p[4]);
        int min = operator == null ? 4 : Integer.parseInt(operator[4]);
        int max = operator == null ? 20 : min;
        if (!reference.matches("[0-9A-Za-z]{" + min + "," + max + "}")) {
            return new Result(400, "Referencia no valida");
        }
        BigDecimal v = new BigDecimal(p[3]);
        return record(a, type, p[4] + " " + p[2], reference, v, v.negate(), clientId);
    }

    /** International top-up, by the code of an intl line. */
    static Result international(Account a, String code, String number, String name, String id, String clientId) {
        String[] p = find("intl", 6, code);
        if (p == null) {
            return new Result(300, "Producto no existe");
        }
        if (!digits(number, 8, 15)) {
            return new Result(400, "Numero no valido");
        }
        if (name.isBlank() || id.isBlank()) {
            return new Result(400, "Ingrese nombre e identificacion del cliente");
        }
        BigDecimal v = new BigDecimal(p[4]);
        return record(a, "INTERNACIONAL", p[1] + " " + p[2], number, v, v.negate(), clientId,
                p[5], "CLIENTE " + name.trim(), "IDENTIFICACION " + id.trim());
    }

    /** Bill query; extras holds the list fields' values by posicion (null: not checked, as by SMS). */
    static Result query(Account a, String service, String reference, Map<Integer, String> extras) {
        if (find("service", 1, service) == null) {
            return new Result(300, "Servicio no existe");
        }
        if (extras != null) {
            for (String[] field : rows("field")) {
                if (field[1].equals(service) && field[4].equals("1")) {
                    int pos = Integer.parseInt(field[2]);
                    String value = extras.getOrDefault(pos, "");
                    boolean known = rows("item").stream().anyMatch(i -> i[1].equals(service)
                            && i[2].equals(field[2]) && i[3].equals(value));
                    if (!known) {
                        return new Result(300, field[6] + " no valido");
                    }
                }
            }
        }
        String[] bill = null;
        for (String[] b : rows("bill")) {
            if (b[1].equals(service) && b[2].equals(reference.trim())) {
                bill = b;
            }
        }
        if (bill == null) {
            return new Result(300, "Referencia no encontrada");
        }
        BigDecimal debt = new BigDecimal(bill[4]);
        if (debt.signum() <= 0) {
            return new Result(300, "No tiene valores pendientes");
        }
        Query q = new Query();
        q.trx = "TRX" + (nextId++);
        q.user = a.user;
        q.service = service;
        q.reference = bill[2];
        q.name = bill[3];
        q.debt = debt.setScale(2, RoundingMode.HALF_UP);
        q.commission = new BigDecimal(bill[5]).setScale(2, RoundingMode.HALF_UP);
        q.partial = bill[6].equals("1");
        q.bill = bill;
        queries.put(q.trx, q);
        Result r = new Result(200, "Consulta exitosa");
        r.query = q;
        return r;
    }

    /** Pays a queried bill: the whole total, or when partial payment is allowed any amount above the commission. */
    static Result pay(Account a, String trx, String service, String reference, String value, String clientId) {
        Query q = queries.get(trx);
        if (q == null || !q.user.equals(a.user) || !q.service.equals(service) || !q.reference.equals(reference.trim())) {
            return new Result(300, "Transaccion no existe");
        }
        BigDecimal v = amount(value);
        BigDecimal total = q.debt.add(q.commission);
        if (v == null || v.compareTo(total) > 0 || (q.partial ? v.compareTo(q.commission) <= 0 : v.compareTo(total) != 0)) {
            return new Result(230, "Valor no permitido");
        }
        String service_name = find("service", 1, service)[2];
        Result r = record(a, "PAGO", service_name, q.reference, v, v.negate(), clientId,
                "CLIENTE " + q.name, "COMISION " + money(q.commission));
        if (r.ok()) {
            queries.remove(trx);
            r.txn.trx = trx;
            a.earned = a.earned.add(q.commission);
            q.bill[4] = money(q.debt.subtract(v.subtract(q.commission)).max(BigDecimal.ZERO));
        }
        return r;
    }

    /** Registers a bank deposit (the agent's balance grows by it); a document number counts once per bank. */
    static Result deposit(Account a, String bank, String document, String value, String date) {
        String[] b = find("bank", 1, bank);
        if (b == null || document.isBlank() || date.isBlank()) {
            return new Result(400, "Datos incorrectos");
        }
        BigDecimal v = amount(value);
        if (v == null) {
            return new Result(230, "Valor no permitido");
        }
        for (Txn t : txns) {
            if (t.type.equals("DEPOSITO") && t.product.equals(b[2]) && t.reference.equals(document.trim())) {
                return new Result(201, "Deposito ya registrado");
            }
        }
        return record(a, "DEPOSITO", b[2], document.trim(), v, v, null, "FECHA DEPOSITO " + date);
    }

    /** Changes the password; it must be at least 2 letters or digits and differ from the current one. */
    static Result changePassword(Account a, String newPassword) {
        if (!newPassword.matches("[0-9A-Za-z]{2,20}") || newPassword.equals(a.password)) {
            return new Result(400, "Clave nueva no valida");
        }
        a.password = newPassword;
        return new Result(200, "Clave modificada con exito");
    }
}
