// Stand-in for the app's backend (the real one can't be had here): its SMS face. answer() takes one text the
// app sent to the service number and returns the texts the service sends back, each short enough for one
// SMS, from the same accounts and data as the SOAP face (Backend). Delivering them to the app (PDUs,
// broadcasts) is the tests' part.
//
// Which agent a command is for: SMS commands carry the password but not always the user. The phone belongs
// to the agent of the last successful SMS login (ACCESO); before any login, the agent is the account whose
// password the command carries. Commands with a password must carry that agent's password. SALDO carries
// none, so it needs an SMS login first.
package lorvivan.likepagos.backend;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

public final class SmsService {
    /** Each reply fits one SMS even in UCS-2 (70 characters). */
    static final int MAX = 70;
    /** The app's string resources PARAMETRO_ACCESO, PARAMETRO_CAMBIOCLAVE, PARAMETRO_CONMOVIMIENTO, PARAMETRO_DEPOSITO. */
    static final String ACCESO = "ACCESO", CAMBIOCLAVE = "CAMBIOCLAVE", MOVIMIENTOS = "MOVIMIENTOS", DEPOSITO = "DEPOSITO";
    static final String DONE = " REALIZADO DE FORMA EXITOSA";
    private static String phoneAgent;

    private SmsService() {
    }

    /** The texts the service number sends back for one text the app sent to it. */
    @SuppressWarnings("unchecked")
    public static List<String> answer(String text) {
        Object owned = Backend.onOwner(SmsService.class, "answer", text);
        if (owned != Backend.LOCAL) {
            return (List<String>) owned;
        }
        synchronized (Backend.class) {
            Backend.loaded();
            List<String> out = new ArrayList<>();
            for (String reply : reply(text.trim())) {
                out.add(reply.length() > MAX ? reply.substring(0, MAX) : reply);
            }
            return out;
        }
    }

    /** Forgets which agent the phone belongs to (Backend.reset() does it too). */
    static void forget() {
        phoneAgent = null;
    }

    private static List<String> reply(String text) {
        if (text.startsWith("CNS;") || text.startsWith("PAGO;") || text.startsWith("PAGOCNS;")) {
            return semicolons(text.split(";", -1));
        }
        String[] w = text.split(" ", -1);
        String command = w[0].toUpperCase();
        if (command.equals(ACCESO) && w.length >= 3) {
            Backend.Account a = Backend.login(w[2], w[1]);
            if (a == null) {
                return List.of("Error datos incorrectos, acceso negado");
            }
            phoneAgent = a.user;
            return List.of("Bienvenido " + a.user + " OK");
        }
        if (command.equals("SALDO")) {
            Backend.Account a = phoneAgent == null ? null : Backend.accounts.get(phoneAgent);
            return List.of(a == null ? "Error inicie sesion con " + ACCESO
                    : "Saldo disponible " + Backend.money(a.balance) + " comision " + Backend.money(a.earned));
        }
        Backend.Account a = agent(w.length > 1 ? w[1] : "");
        if (a == null) {
            return List.of("Error clave incorrecta");
        }
        switch (command) {
            case CAMBIOCLAVE: {
                Backend.Result r = w.length == 3 ? Backend.changePassword(a, w[2]) : new Backend.Result(400, "comando incompleto");
                return List.of(r.ok() ? "Clave modificada con exito" : "Error " + r.message);
            }
            case MOVIMIENTOS: {
                List<String> out = new ArrayList<>();
                for (Backend.Txn t : Backend.history(a.user)) {
                    out.add(t.at.format(Backend.DAY) + " " + t.at.format(DateTimeFormatter.ofPattern("HH:mm")) + " "
                            + t.type + " " + t.reference + " " + Backend.money(t.value) + " " + t.state);
                    if (out.size() == 5) {
                        break;
                    }
                }
                return out.isEmpty() ? List.of("Sin movimientos registrados") : out;
            }
            case DEPOSITO: {
                if (w.length != 6 || !w[5].matches("[0-9]{8}")) {
                    return List.of("Error comando incompleto");
                }
                String date = w[5].substring(4) + "-" + w[5].substring(2, 4) + "-" + w[5].substring(0, 2);
                try {
                    LocalDate.parse(date);
                } catch (RuntimeException e) {
                    return List.of("Error fecha no valida");
                }
                Backend.Result r = Backend.deposit(a, w[2], w[3], w[4], date);
                return List.of(r.ok() ? "Deposito registrado doc " + w[3] + " valor " + Backend.money(r.txn.value)
                        + " saldo " + Backend.money(a.balance) : "Error " + r.message);
            }
            case "APAQ": {
                List<String> pairs = new ArrayList<>();
                for (String[] p : Backend.rows("package")) {
                    pairs.add(p[1] + "," + p[4] + " " + p[2] + " " + p[3]);
                }
                return parts("APAQ;" + (w.length > 2 ? w[2] : "-") + ";%d", pairs, false);
            }
            case "PAGOCNS":
            case "RECCNS": {
                Backend.Txn t = Backend.txn(a.user, w[w.length - 1]);
                if (t == null) {
                    return List.of("Error transaccion no existe");
                }
                List<String> out = voucher(command.equals("RECCNS") ? "REC" : "PAGOCNS", w[w.length - 1], t);
                out.add(t.type + DONE);
                return out;
            }
            default:
        }
        String[] operator = Backend.find("operator", 3, w[0]);
        if (operator != null && (w.length == 4 || w.length == 5)) { // "opId clave numero valor [codigoUnico]"
            Backend.Result r = Backend.topUp(a, operator, w[2], w[3], w.length == 5 ? w[4] : null);
            if (!r.ok()) {
                return List.of("Error " + r.message);
            }
            if (w.length == 4) {
                return List.of("Recarga " + operator[1] + " " + w[2] + " valor " + Backend.money(r.txn.value)
                        + " saldo " + Backend.money(a.balance));
            }
            List<String> out = voucher("REC", w[4], r.txn);
            out.add("RECARGA" + DONE);
            return out;
        }
        if (w.length == 3) { // "codigoPaquete|codigoJuego clave referencia"
            Backend.Result r = Backend.product(a, w[0], w[2], null);
            return List.of(r.ok() ? r.txn.product + " " + w[2] + " valor " + Backend.money(r.txn.value)
                    + " saldo " + Backend.money(a.balance) : "Error " + r.message);
        }
        return List.of("Error comando no reconocido");
    }

    /** CNS;clave;cu;servicio;referencia  PAGO;clave;cu;servicio;referencia;trx;valor;email  PAGOCNS;clave;trx;1;i;valor */
    private static List<String> semicolons(String[] f) {
        Backend.Account a = agent(f.length > 1 ? f[1] : "");
        if (f[0].equals("CNS")) {
            String cu = f.length > 2 ? f[2] : "-";
            Backend.Result r = a == null ? new Backend.Result(400, "CLAVE INCORRECTA")
                    : f.length < 5 ? new Backend.Result(400, "CONSULTA INCOMPLETA") : Backend.query(a, f[3], f[4], null);
            if (!r.ok()) {
                return List.of("CNSERROR;" + cu + ";-;-;-;-;-;-;" + r.message.toUpperCase());
            }
            Backend.Query q = r.query;
            return List.of("CNS;" + cu + ";" + (q.partial ? 1 : 0) + ";" + Backend.money(q.debt.add(q.commission)) + ";"
                    + q.trx + ";" + Backend.money(q.debt) + ";" + Backend.money(q.commission) + ";" + q.name);
        }
        if (a == null) {
            return List.of("Error clave incorrecta");
        }
        if (f[0].equals("PAGO")) {
            if (f.length < 7) {
                return List.of("Error pago incompleto");
            }
            Backend.Result r = Backend.pay(a, f[5], f[3], f[4], f[6], f[2]);
            if (!r.ok()) {
                return List.of("Error " + r.message);
            }
            if (f.length > 7 && f[7].contains("@")) {
                r.txn.mailedTo = f[7];
            }
            List<String> out = voucher("PAGO", f[2], r.txn);
            out.add("PAGO" + DONE);
            return out;
        }
        // PAGOCNS;clave;trx;1;i;valor: the part i (0-based) of the payment's voucher, sent again
        Backend.Txn t = f.length > 4 ? Backend.txn(a.user, f[2]) : null;
        if (t == null || !f[4].matches("[0-9]+")) {
            return List.of("Error transaccion no existe");
        }
        List<String> all = voucher("PAGOCNS", t.clientId, t);
        int i = Integer.parseInt(f[4]);
        return i < all.size() ? List.of(all.get(i)) : List.of("Error parte no existe");
    }

    /** The phone's agent (see the head comment) when clave is its password, else null. */
    private static Backend.Account agent(String clave) {
        if (phoneAgent == null) {
            for (Backend.Account a : Backend.accounts.values()) {
                if (a.password.equals(clave)) {
                    return a;
                }
            }
            return null;
        }
        Backend.Account a = Backend.accounts.get(phoneAgent);
        return a != null && a.password.equals(clave) ? a : null;
    }

    /** Load's voucher parts TAG;codigoUnico;0;TOTAL;POS;line;line... of a transaction's receipt. The lines are
     * grouped as for the longest tag, so a part sent again under another tag holds the same lines. */
    static List<String> voucher(String tag, String codigoUnico, Backend.Txn t) {
        List<String> out = new ArrayList<>();
        for (String part : parts("PAGOCNS;" + codigoUnico + ";0;%d", t.receipt, true)) {
            out.add(tag + part.substring("PAGOCNS".length()));
        }
        return out;
    }

    /**
     * Packs items into as few texts of at most MAX characters as it can, each "head;[POS;]item;item...", where
     * head holds a %d for the total count. The same items give the same texts, so one can be sent again alone.
     */
    static List<String> parts(String head, List<String> items, boolean numbered) {
        List<List<String>> groups = new ArrayList<>();
        int room = MAX - String.format(head, 99).length() - (numbered ? 4 : 0);
        List<String> group = new ArrayList<>();
        int used = 0;
        for (String item : items) {
            String s = item.replace(";", " ").replace("Error", "ERROR");
            s = s.length() > room - 1 ? s.substring(0, room - 1) : s;
            if (!group.isEmpty() && used + 1 + s.length() > room) {
                groups.add(group);
                group = new ArrayList<>();
                used = 0;
            }
            group.add(s);
            used += 1 + s.length();
        }
        if (!group.isEmpty() || groups.isEmpty()) {
            groups.add(group);
        }
        List<String> out = new ArrayList<>();
        for (int i = 0; i < groups.size(); i++) {
            out.add(String.format(head, groups.size()) + (numbered ? ";" + (i + 1) : "") + ";"
                    + String.join(";", groups.get(i)));
        }
        return out;
    }
}
