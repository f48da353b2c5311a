/*
 * Stand-in for the team's REST server (combi-rest), which cannot be had here: the endpoints the
 * app calls, on NanoHTTPD. Users come from users.json beside this file; activities and uploaded
 * images live only while it runs.
 */
package combiserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import fi.iki.elonen.NanoHTTPD;

public class CombiServer extends NanoHTTPD {

    public static final int PAGE_SIZE = 5;
    /** Form keys of cad entries 1..8 (counts) and 9..20 (sesi_K, kehadiran_K), as the app sends them. */
    static final String[] COUNT_KEYS = {"bil_premis", "bil_risalah", "bil_poster", "bil_medialuar", "bil_nasihat",
            "bil_hebahan", "bil_mediasosial", "bil_terimaabate"};
    static final String[] ACTIVITY_KEYS = {"mesyuarat", "taklimat", "latihan", "gotongroyong", "ceramah",
            "perbincangan", "tunjukcara", "pameran", "dialog", "forum", "tayangan", "lainlain"};

    final JSONArray users;
    /** Every activity, oldest first; each also keeps its combi_id. */
    public final List<JSONObject> activities = new ArrayList<JSONObject>();
    final File imageDir;

    public CombiServer(int port) throws IOException, JSONException {
        super("127.0.0.1", port);
        InputStream in = CombiServer.class.getResourceAsStream("users.json");
        users = new JSONArray(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
        in.close();
        imageDir = Files.createTempDirectory("combis-images").toFile();
    }

    @Override
    public synchronized Response serve(IHTTPSession session) {
        try {
            Map<String, String> files = new HashMap<String, String>();
            if (session.getMethod() == Method.POST) {
                session.parseBody(files);
            }
            Map<String, String> p = new HashMap<String, String>();
            for (Map.Entry<String, List<String>> e : session.getParameters().entrySet()) {
                p.put(e.getKey(), e.getValue().get(0));
            }
            // NanoHTTPD keeps every multipart part that has a Content-Type as a file, text parts
            // too, and may add a count to a part's name: text parts become fields again.
            Map<String, String> images = new HashMap<String, String>();
            for (Map.Entry<String, String> e : files.entrySet()) {
                String name = e.getKey().replaceAll("^([a-z]+\\d).+$", "$1");
                if (name.startsWith("image")) {
                    images.put(name, e.getValue());
                } else {
                    p.put(name, new String(Files.readAllBytes(new File(e.getValue()).toPath()), "UTF-8"));
                }
            }
            String uri = session.getUri();
            String base = "http://" + session.getHeaders().get("host");
            JSONObject answer;
            if (uri.startsWith("/images/")) {
                File f = new File(imageDir, new File(uri).getName());
                if (!f.isFile()) {
                    return newFixedLengthResponse(Response.Status.NOT_FOUND, MIME_PLAINTEXT, "");
                }
                return newFixedLengthResponse(Response.Status.OK, "image/jpeg", new FileInputStream(f), f.length());
            } else if (uri.equals("/public/api/login")) {
                answer = login(p);
            } else if (uri.startsWith("/public/api/enquireCombiActivityStatus/")) {
                answer = list(uri.substring("/public/api/enquireCombiActivityStatus/".length()).split("/"), p.get("page"));
            } else if (uri.equals("/public/api/submitCombiActivity")) {
                answer = submit(p);
            } else if (uri.equals("/public/api/approveCombiActivity")) {
                answer = approve(p);
            } else if (uri.equals("/public/api/uploadImage")) {
                answer = upload(p, images, base);
            } else {
                return newFixedLengthResponse(Response.Status.NOT_FOUND, MIME_PLAINTEXT, "");
            }
            return newFixedLengthResponse(Response.Status.OK, "application/json", answer.toString());
        } catch (Exception e) {
            return newFixedLengthResponse(Response.Status.INTERNAL_ERROR, MIME_PLAINTEXT, e.toString());
        }
    }

    static JSONObject fail() throws JSONException {
        return new JSONObject().put("success", false);
    }

    public JSONObject findUser(String key, String value) throws JSONException {
        for (int i = 0; i < users.length(); i++) {
            if (users.getJSONObject(i).getString(key).equals(value)) {
                return users.getJSONObject(i);
            }
        }
        return null;
    }

    JSONObject findActivity(String id) throws JSONException {
        for (JSONObject a : activities) {
            if (String.valueOf(a.getInt("id")).equals(id)) {
                return a;
            }
        }
        return null;
    }

    JSONObject login(Map<String, String> p) throws JSONException {
        JSONObject u = findUser("id", String.valueOf(p.get("username")));
        if (u == null || !u.getString("password").equals(p.get("pwd"))) {
            return fail();
        }
        JSONObject answer = new JSONObject(u.toString()).put("success", true);
        answer.remove("id");
        answer.remove("password");
        return answer;
    }

    /** path: user_id, role_id, combi_id. Role 4 sees its combi, role 3 the combis of its daerah. */
    JSONObject list(String[] path, String page) throws JSONException {
        JSONObject user = findUser("user_id", path[0]);
        List<JSONObject> mine = new ArrayList<JSONObject>();
        for (int i = activities.size() - 1; i >= 0 && user != null; i--) {
            JSONObject a = activities.get(i);
            JSONObject team = findUser("combi_id", a.getString("combi_id"));
            if (path[1].equals("4") ? a.getString("combi_id").equals(path[2])
                    : path[1].equals("3") && team.getString("daerah_name").equals(user.getString("daerah_name"))) {
                mine.add(a);
            }
        }
        int pageNo = page == null ? 1 : Integer.parseInt(page);
        JSONArray out = new JSONArray();
        for (int i = (pageNo - 1) * PAGE_SIZE; i < Math.min(mine.size(), pageNo * PAGE_SIZE); i++) {
            JSONObject a = new JSONObject(mine.get(i).toString());
            a.remove("combi_id");
            out.put(a);
        }
        return new JSONObject().put("success", true).put("activities", out)
                .put("pagination", new JSONObject().put("max_page", pageNo * PAGE_SIZE >= mine.size()));
    }

    /** A form value, or JSON null where none was sent (org.json drops a key put as null). */
    static Object value(String v) {
        return v == null ? JSONObject.NULL : v;
    }

    static JSONObject cadEntry(int id, String bilangan, String sesi, String kehadiran) throws JSONException {
        return new JSONObject().put("activity_id", id).put("bilangan", value(bilangan)).put("bilangan_sesi", value(sesi))
                .put("kehadiran", value(kehadiran)).put("picture_path", JSONObject.NULL).put("picture_caption", JSONObject.NULL);
    }

    static boolean given(String v) {
        return v != null && !v.equals("") && !v.equals("0");
    }

    JSONObject submit(Map<String, String> p) throws JSONException {
        JSONObject team = findUser("combi_id", String.valueOf(p.get("combi_id")));
        String date;
        try {
            SimpleDateFormat in = new SimpleDateFormat("d/M/yyyy");
            in.setLenient(false);
            date = new SimpleDateFormat("yyyy-MM-dd").format(in.parse(String.valueOf(p.get("activity_date"))));
        } catch (ParseException e) {
            return fail();
        }
        String caId = p.get("ca_id");
        JSONObject a = given(caId) ? findActivity(caId) : new JSONObject();
        if (team == null || !team.getString("role_id").equals("4") || a == null) {
            return fail();
        }
        JSONArray cad = new JSONArray();
        for (int i = 0; i < COUNT_KEYS.length; i++) {
            if (given(p.get(COUNT_KEYS[i]))) {
                cad.put(cadEntry(i + 1, p.get(COUNT_KEYS[i]), null, null));
            }
        }
        for (int i = 0; i < ACTIVITY_KEYS.length; i++) {
            String sesi = p.get("sesi_" + ACTIVITY_KEYS[i]), hadir = p.get("kehadiran_" + ACTIVITY_KEYS[i]);
            if (given(sesi) || given(hadir)) {
                cad.put(cadEntry(i + 9, null, sesi, hadir));
            }
        }
        if (!a.has("id")) {
            a.put("id", activities.size() + 1).put("combi_id", team.getString("combi_id"))
                    .put("locality_name", team.getString("locality_name"))
                    .put("breteau_idx", JSONObject.NULL).put("aedes_idx", JSONObject.NULL)
                    .put("denggi", JSONObject.NULL).put("wabak", JSONObject.NULL)
                    .put("wabak_kawal", "F").put("hotspot", "F");
            activities.add(a);
        }
        a.put("activity_date", date).put("status", "1").put("comment", JSONObject.NULL).put("cad", cad)
                .put("lain_lain", value(p.get("lain_lain")));
        return new JSONObject().put("success", true).put("id", a.getInt("id"));
    }

    JSONObject approve(Map<String, String> p) throws JSONException {
        JSONObject approver = findUser("user_id", String.valueOf(p.get("user_id")));
        JSONObject a = findActivity(p.get("combi_activity_id"));
        if (approver == null || !approver.getString("role_id").equals("3") || a == null) {
            return fail();
        }
        a.put("status", value(p.get("status"))).put("breteau_idx", value(p.get("breteau_index")))
                .put("aedes_idx", value(p.get("aedes_index"))).put("denggi", value(p.get("bil_denggi")))
                .put("wabak", value(p.get("bil_wabak"))).put("wabak_kawal", value(p.get("wabak_kawal")))
                .put("hotspot", value(p.get("hotspot"))).put("comment", value(p.get("comment")));
        return new JSONObject().put("success", true);
    }

    JSONObject upload(Map<String, String> p, Map<String, String> images, String base) throws JSONException, IOException {
        JSONObject a = findActivity(p.get("combi_activity_id"));
        if (a == null) {
            return fail();
        }
        Map<JSONObject, Integer> slots = new HashMap<JSONObject, Integer>();
        for (int k = 1; k <= 3; k++) {
            if (images.containsKey("image" + k)) {
                JSONObject entry = null;
                JSONArray cad = a.getJSONArray("cad");
                for (int i = 0; i < cad.length(); i++) {
                    if (String.valueOf(cad.getJSONObject(i).getInt("activity_id")).equals(p.get("activity" + k))) {
                        entry = cad.getJSONObject(i);
                    }
                }
                if (entry == null) {
                    return fail();
                }
                slots.put(entry, k);
            }
        }
        for (Map.Entry<JSONObject, Integer> slot : slots.entrySet()) {
            int k = slot.getValue();
            String name = a.getInt("id") + "_" + k + "_" + System.nanoTime() + ".jpg";
            Files.copy(new File(images.get("image" + k)).toPath(), new File(imageDir, name).toPath(),
                    StandardCopyOption.REPLACE_EXISTING);
            slot.getKey().put("picture_path", base + "/images/" + name).put("picture_caption", value(p.get("caption" + k)));
        }
        return new JSONObject().put("success", true);
    }
}
