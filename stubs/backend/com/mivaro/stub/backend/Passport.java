// Stand-in for the app's backend: the passport sign-in (/ids/login, /ids/logout) against a users file.
package com.mivaro.stub.backend;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The users file holds one account a line: {@code account password custno custLevel}, separated by
 * blanks; lines starting with # are comments. A login with a username checks its password ("password",
 * else "password2" as sent) and on success sets the cookies the app reads (ids_r_me, TGC, authId,
 * custno, custLevel); a wrong password or unknown account gets the passport's badPassword error. A
 * login without a username succeeds only with the ids_r_me or TGC cookie of a session.
 */
class Passport {

    private final Path usersFile;
    private final Map<String, String> sessions = new HashMap<>();
    private final Map<String, Integer> failures = new HashMap<>();

    Passport(Path usersFile) {
        this.usersFile = usersFile;
    }

    synchronized void handle(HttpExchange exchange, String host, String path, String body) throws IOException {
        Map<String, String> form = form(body);
        String session = session(exchange);
        if (path.equals("/ids/logout")) {
            sessions.values().removeIf(signedIn -> signedIn.equals(session));
            for (String name : new String[]{"ids_r_me", "TGC", "authId", "custno", "custLevel"}) {
                exchange.getResponseHeaders().add("Set-Cookie", name + "=; Max-Age=0" + attributes(name, host));
            }
            BackendStub.send(exchange, 200, "application/json", "{\"success\":true}");
            return;
        }
        String account = form.get("username");
        if (account == null || account.isEmpty()) {
            if (session == null) {
                BackendStub.send(exchange, 200, "application/json",
                        "{\"success\":false,\"res_code\":\"1\",\"errorCode\":\"needLogin\"}");
            } else {
                BackendStub.send(exchange, 200, "application/json",
                        "{\"success\":true,\"res_code\":\"0\",\"code\":\"" + UUID.randomUUID() + "\"}");
            }
            return;
        }
        String password = form.containsKey("password") ? form.get("password") : form.get("password2");
        String[] user = users().get(account);
        if (user == null || !user[1].equals(password)) {
            int failed = failures.merge(account, 1, Integer::sum);
            BackendStub.send(exchange, 200, "application/json",
                    "{\"success\":false,\"errorCode\":\"badPassword.msg1\",\"remainTimes\":" + Math.max(0, 5 - failed) + "}");
            return;
        }
        failures.remove(account);
        String idsRMe = UUID.randomUUID().toString();
        String tgc = "TGT-" + UUID.randomUUID();
        sessions.put(idsRMe, account);
        sessions.put(tgc, account);
        String[][] cookies = {{"ids_r_me", idsRMe}, {"TGC", tgc}, {"authId", UUID.randomUUID().toString()},
                {"custno", user[2]}, {"custLevel", user[3]}};
        for (String[] cookie : cookies) {
            exchange.getResponseHeaders().add("Set-Cookie", cookie[0] + "=" + cookie[1] + attributes(cookie[0], host));
        }
        BackendStub.send(exchange, 200, "application/json", "{\"success\":true,\"dfpTokenExpired\":false}");
    }

    /** ids_r_me and TGC stay with the passport host (TGC under /ids/), the rest go to its whole domain. */
    private static String attributes(String name, String host) {
        if (name.equals("ids_r_me")) {
            return "; Path=/; Secure; HttpOnly";
        }
        if (name.equals("TGC")) {
            return "; Path=/ids/; Secure; HttpOnly";
        }
        int dot = host.indexOf('.');
        boolean subdomain = dot > 0 && host.indexOf('.', dot + 1) > 0;
        return (subdomain ? "; Domain=" + host.substring(dot) : "") + "; Path=/";
    }

    /** The account whose session the request's ids_r_me or TGC cookie names, or null. */
    private String session(HttpExchange exchange) {
        List<String> headers = exchange.getRequestHeaders().get("Cookie");
        if (headers == null) {
            return null;
        }
        for (String header : headers) {
            for (String part : header.split(";")) {
                String[] pair = part.trim().split("=", 2);
                if (pair.length == 2 && (pair[0].equals("ids_r_me") || pair[0].equals("TGC"))
                        && sessions.containsKey(pair[1])) {
                    return sessions.get(pair[1]);
                }
            }
        }
        return null;
    }

    private Map<String, String[]> users() throws IOException {
        Map<String, String[]> users = new HashMap<>();
        if (Files.isRegularFile(usersFile)) {
            for (String line : Files.readAllLines(usersFile, StandardCharsets.UTF_8)) {
                String[] fields = line.trim().split("\\s+");
                if (fields.length == 4 && !fields[0].startsWith("#")) {
                    users.put(fields[0], fields);
                }
            }
        }
        return users;
    }

    private static Map<String, String> form(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }
}
