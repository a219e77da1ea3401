/*
 * Stand-in backend, part of StandInServer: members of data.json and those who sign up at run
 * time, sessions carried by the k_member cookie, password recovery and profile updates.
 */
package stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.Headers;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class Members {
    private static final List<String> EDITABLE =
            List.of("email", "first_name", "last_name", "dob", "city", "gender", "occupation", "phone_number");
    private static final String PASSWORD = "password_sha256";
    private static final String EMAIL = "[^@\\s]+@[^@\\s]+\\.[^@\\s]+";

    private final Map<Integer, JsonObject> users = new LinkedHashMap<>();
    private final Map<String, Integer> facebookTokens = new HashMap<>();
    private final Map<String, Integer> sessions = new HashMap<>();
    /** Recovery requests: e-mail to the reset token that a mail would carry. */
    final Map<String, String> recoveries = new LinkedHashMap<>();
    private final JsonObject cities;
    private final JsonObject occupations;
    private final SecureRandom random = new SecureRandom();

    Members(JsonObject root) {
        for (JsonElement e : root.getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject().deepCopy();
            users.put(u.get("id").getAsInt(), u);
        }
        for (Map.Entry<String, JsonElement> e : root.getAsJsonObject("facebook_tokens").entrySet()) {
            facebookTokens.put(e.getKey(), e.getValue().getAsInt());
        }
        cities = root.getAsJsonObject("cities");
        occupations = root.getAsJsonObject("occupations");
    }

    JsonObject login(Map<String, String> p, Headers out) {
        String email = value(p, "email") != null ? value(p, "email") : value(p, "username");
        String password = p.get("password");
        if (email == null || password == null || password.isEmpty()) return Catalog.fail("E-posta ve parola giriniz.");
        JsonObject user = byEmail(email);
        if (user == null || !sha256(password).equalsIgnoreCase(Catalog.str(user, PASSWORD))) {
            return Catalog.fail("E-posta veya parola hatalı.");
        }
        return loggedIn(user, out);
    }

    JsonObject signup(Map<String, String> p, Headers out) {
        String email = value(p, "username") != null ? value(p, "username") : value(p, "email");
        String password = p.getOrDefault("password", "");
        String first = value(p, "first_name"), last = value(p, "last_name");
        if (email == null || !email.matches(EMAIL)) return Catalog.fail("Geçerli bir e-posta adresi giriniz.");
        if (password.length() < 6) return Catalog.fail("Parola en az 6 karakter olmalıdır.");
        if (first == null || last == null) return Catalog.fail("Ad ve soyad boş bırakılamaz.");
        if (byEmail(email) != null) return Catalog.fail("Bu e-posta adresiyle kayıtlı bir üye zaten var.");
        int id = users.keySet().stream().mapToInt(Integer::intValue).max().orElse(1000) + 1;
        JsonObject u = new JsonObject();
        u.addProperty("id", id);
        u.addProperty("email", email.toLowerCase(Locale.ROOT));
        u.addProperty(PASSWORD, sha256(password));
        u.addProperty("first_name", first);
        u.addProperty("last_name", last);
        u.addProperty("gender", "");
        u.addProperty("dob", "0000-00-00");
        u.addProperty("city", "");
        u.addProperty("occupation", "");
        u.addProperty("phone_number", "");
        u.add("facebook_id", null);
        u.addProperty("country", "TR");
        users.put(id, u);
        return loggedIn(u, out);
    }

    JsonObject loginFacebook(Map<String, String> p, Headers out) {
        String token = value(p, "access_token");
        Integer id = token == null ? null : facebookTokens.get(token);
        if (id == null || !users.containsKey(id)) return Catalog.fail("Facebook ile giriş yapılamadı. Lütfen tekrar deneyin.");
        return loggedIn(users.get(id), out);
    }

    JsonObject sendRecoverEmail(Map<String, String> p) {
        String email = value(p, "email");
        JsonObject user = email == null ? null : byEmail(email);
        if (user == null) return Catalog.fail("Bu e-posta adresiyle kayıtlı bir üye bulunamadı.");
        recoveries.put(Catalog.str(user, "email"), token());
        return Catalog.answer(true, "Şifre sıfırlama bağlantısı " + Catalog.str(user, "email") + " adresine gönderildi.");
    }

    JsonObject profileDetails() {
        JsonObject data = new JsonObject();
        data.add("cities", cities.deepCopy());
        data.add("occupations", occupations.deepCopy());
        JsonObject o = Catalog.answer(true);
        o.add("data", data);
        return o;
    }

    /**
     * Profile update of the member whose k_member cookie is a live session. Fields that are
     * missing, empty or the text "null" keep their value; invalid ones refuse the whole update.
     */
    JsonObject update(Map<String, String> p, List<String> cookieHeaders) {
        JsonObject user = null;
        for (String header : cookieHeaders == null ? List.<String>of() : cookieHeaders) {
            for (String cookie : header.split(";")) {
                String c = cookie.trim();
                Integer id = c.startsWith("k_member=") ? sessions.get(c.substring(9)) : null;
                if (id != null && user == null) user = users.get(id);
            }
        }
        if (user == null) return Catalog.fail("Oturumunuz sona ermiş. Lütfen tekrar giriş yapın.");
        Map<String, String> changes = new LinkedHashMap<>();
        for (String f : EDITABLE) {
            String v = value(p, f);
            if (v != null && !v.equals("null")) changes.put(f, v);
        }
        String error = invalid(changes, user);
        if (error != null) return Catalog.fail(error);
        changes.forEach(user::addProperty);
        JsonObject args = new JsonObject();
        for (String f : EDITABLE) args.addProperty(f, Catalog.str(user, f));
        JsonObject o = Catalog.answer(true, "Bilgileriniz güncellendi.");
        o.add("data", profile(user));
        o.add("args", args);
        return o;
    }

    private String invalid(Map<String, String> c, JsonObject user) {
        String email = c.get("email");
        if (email != null && !email.matches(EMAIL)) return "Geçerli bir e-posta adresi giriniz.";
        JsonObject holder = email == null ? null : byEmail(email);
        if (holder != null && holder != user) return "Bu e-posta adresiyle kayıtlı bir üye zaten var.";
        if (c.containsKey("dob")) {
            try {
                if (LocalDate.parse(c.get("dob")).isAfter(LocalDate.now())) return "Doğum tarihi ileri bir tarih olamaz.";
            } catch (DateTimeParseException e) {
                return "Doğum tarihi geçersiz.";
            }
        }
        if (c.containsKey("city") && !cities.has(c.get("city"))) return "Şehir seçimi geçersiz.";
        if (c.containsKey("occupation") && !occupations.has(c.get("occupation"))) return "Meslek seçimi geçersiz.";
        if (c.containsKey("gender") && !List.of("m", "f").contains(c.get("gender"))) return "Cinsiyet seçimi geçersiz.";
        if (c.containsKey("phone_number") && !c.get("phone_number").matches("[+0-9 ()-]{7,20}")) return "Telefon numarası geçersiz.";
        return null;
    }

    private JsonObject loggedIn(JsonObject user, Headers out) {
        String token = token();
        sessions.put(token, user.get("id").getAsInt());
        out.add("Set-Cookie", "k_member=" + token + "; Path=/; HttpOnly");
        JsonObject o = Catalog.answer(true);
        o.add("data", profile(user));
        return o;
    }

    /** The member as ProfileData: every stored field except the password hash. */
    private static JsonObject profile(JsonObject user) {
        JsonObject o = user.deepCopy();
        o.remove(PASSWORD);
        String dob = Catalog.str(user, "dob");
        o.addProperty("yob", dob == null || dob.startsWith("0000") ? "" : dob.substring(0, 4));
        o.addProperty("is_guest", "0");
        return o;
    }

    private JsonObject byEmail(String email) {
        for (JsonObject u : users.values()) {
            if (email.trim().equalsIgnoreCase(Catalog.str(u, "email"))) return u;
        }
        return null;
    }

    private String token() {
        byte[] b = new byte[16];
        random.nextBytes(b);
        return HexFormat.of().formatHex(b);
    }

    private static String value(Map<String, String> p, String key) {
        String v = p.get(key);
        return v == null || v.isBlank() ? null : v.trim();
    }

    static String sha256(String text) {
        try {
            return HexFormat.of().formatHex(MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    static String escape(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
