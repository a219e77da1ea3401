/*
 * Stand-in backend, part of StandInServer: the stations, discover groups, current songs,
 * podcasts and news of data.json, shaped the way the app's parsers read them.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class Catalog {
    /**
     * Every episode release_date must match this day.month.year hour:minute pattern, or the sort
     * in episodesJson throws DateTimeParseException.
     */
    private static final DateTimeFormatter RELEASE = DateTimeFormatter.ofPattern("dd.MM.yyyy HH:mm");

    /**
     * The live object from the tree: setAppDetail writes into it and appDetails deep-copies it, so
     * a change shows in every later appDetails answer.
     */
    private final JsonObject app;
    private final JsonObject pages;
    private final JsonObject groups;
    private final JsonObject newsGroup;
    private final JsonArray podcastGroups;
    /**
     * Insertion order follows data.json; stationList's order and the per-station offset in
     * currentSongs both depend on it.
     */
    private final Map<String, JsonObject> stations = new LinkedHashMap<>();
    private final Map<String, JsonObject> podcasts = new LinkedHashMap<>();
    /**
     * Keyed by episode id across all podcasts, so a duplicate id keeps only the later episode.
     */
    private final Map<String, JsonObject> episodes = new HashMap<>();
    private final Map<String, JsonObject> songs = new HashMap<>();
    /**
     * Each station's bare mount name and its _low and _high forms, without ".mp3"; hasMedia checks
     * names against this set.
     */
    private final Set<String> mounts = new HashSet<>();

    /**
     * The root must hold "stations" and "podcasts" arrays, and each station a "playlist" and each
     * podcast an "episodes" array; a missing one is null here and the loop throws
     * NullPointerException.
     */
    Catalog(JsonObject root) {
        app = root.getAsJsonObject("app");
        pages = root.getAsJsonObject("pages");
        groups = root.getAsJsonObject("groups");
        newsGroup = root.getAsJsonObject("news_group");
        podcastGroups = root.getAsJsonArray("podcast_groups");
        for (JsonElement e : root.getAsJsonArray("stations")) {
            JsonObject s = e.getAsJsonObject();
            stations.put(str(s, "id"), s);
            String m = str(s, "mount");
            mounts.addAll(List.of(m, m + "_low", m + "_high"));
            for (JsonElement song : s.getAsJsonArray("playlist")) songs.put(str(song.getAsJsonObject(), "id"), song.getAsJsonObject());
        }
        for (JsonElement e : root.getAsJsonArray("podcasts")) {
            JsonObject p = e.getAsJsonObject();
            podcasts.put(str(p, "id"), p);
            for (JsonElement ep : p.getAsJsonArray("episodes")) episodes.put(str(ep.getAsJsonObject(), "id"), ep.getAsJsonObject());
        }
    }

    static JsonObject fail(String message) {
        return answer(false, message);
    }

    /**
     * With no messages the answer still carries an empty "messages" array.
     */
    static JsonObject answer(boolean result, String... messages) {
        JsonObject o = new JsonObject();
        o.addProperty("result", result);
        JsonArray list = new JsonArray();
        for (String m : messages) list.add(m);
        o.add("messages", list);
        return o;
    }

    /**
     * Unlike answer, this has no "messages" key at all.
     */
    private static JsonObject ok() {
        JsonObject o = new JsonObject();
        o.addProperty("result", true);
        return o;
    }

    /**
     * Entries are deep-copied after "result", so an app key named "result" would replace the true
     * value.
     */
    JsonObject appDetails() {
        JsonObject o = ok();
        for (Map.Entry<String, JsonElement> e : app.entrySet()) o.add(e.getKey(), e.getValue().deepCopy());
        return o;
    }

    void setAppDetail(String key, String value) {
        app.addProperty(key, value);
    }

    /** Items of one discover group; an entry is an id, or an object with an id plus overrides. */
    JsonObject group(String id) {
        JsonArray items = new JsonArray();
        JsonArray list = id != null && groups.has(id) ? groups.getAsJsonArray(id) : new JsonArray();
        int hour = LocalTime.now().getHour();
        for (JsonElement e : list) {
            // A bare id string is wrapped as {"id": ...} so both entry forms take the same path.
            JsonObject ref = e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
            if (!e.isJsonObject()) ref.add("id", e);
            String rid = str(ref, "id");
            JsonObject item = stations.containsKey(rid) ? stationItem(stations.get(rid))
                    : podcasts.containsKey(rid) ? podcastItem(podcasts.get(rid)) : null;
            if (item == null) continue;
            // Every other ref key overrides or adds to the built item, so data.json can change a
            // title per group.
            for (Map.Entry<String, JsonElement> o : ref.entrySet()) {
                if (!Set.of("id", "from", "to").contains(o.getKey())) item.add(o.getKey(), o.getValue().deepCopy());
            }
            // The hour range is half-open on the server's local hour: from 6, to 10 makes
            // is_playing true from 6:00 up to 9:59.
            if (ref.has("from")) {
                int from = ref.get("from").getAsInt(), to = ref.get("to").getAsInt();
                item.addProperty("is_playing", hour >= from && hour < to);
            }
            items.add(item);
        }
        JsonObject o = ok();
        o.add("stations", items);
        // The same items go under both keys; the deep copy keeps the two arrays separate.
        o.add("shows", items.deepCopy());
        return o;
    }

    private JsonObject stationItem(JsonObject s) {
        String id = str(s, "id"), color = str(s, "color_hex");
        JsonObject o = new JsonObject();
        o.addProperty("type", "station");
        o.addProperty("id", id);
        o.addProperty("title", str(s, "name"));
        o.addProperty("sub_title", str(s, "slogan"));
        o.addProperty("logo", img("station_" + id));
        o.addProperty("vertical_logo", img("station_" + id + "_vertical"));
        o.addProperty("url_thumbnail_1920_1080", img("station_" + id + "_wide"));
        addMounts(o, s);
        o.addProperty("short_description", str(s, "short_description"));
        o.addProperty("name", str(s, "name"));
        o.addProperty("slogan", str(s, "slogan"));
        o.addProperty("color", color);
        // The hex colour without its '#', e.g. "#1A2B3C" becomes "1A2B3C".
        o.addProperty("background_color", color == null ? null : color.replace("#", ""));
        o.addProperty("is_playing", false);
        return o;
    }

    private JsonObject podcastItem(JsonObject p) {
        String id = str(p, "id");
        JsonObject o = new JsonObject();
        o.addProperty("type", "podcast");
        o.addProperty("id", id);
        o.addProperty("title", str(p, "title"));
        o.addProperty("sub_title", str(p, "sub_title"));
        o.addProperty("logo", img("podcast_" + id));
        o.addProperty("vertical_logo", img("podcast_" + id + "_vertical"));
        o.addProperty("url_thumbnail_1920_1080", img("podcast_" + id + "_wide"));
        o.addProperty("url_thumbnail_1240_620", img("podcast_" + id + "_wide"));
        o.addProperty("short_description", str(p, "description"));
        o.addProperty("name", str(p, "title"));
        o.addProperty("is_playing", false);
        return o;
    }

    private static void addMounts(JsonObject o, JsonObject s) {
        String m = str(s, "mount");
        o.addProperty("mount", "{base}/media/" + m + ".mp3");
        o.addProperty("mount_low", "{base}/media/" + m + "_low.mp3");
        o.addProperty("mount_high", "{base}/media/" + m + "_high.mp3");
    }

    /**
     * Each station sits under "station_<id>", and str turns every field into a string, so a
     * numeric sort_order of 3 arrives as "3".
     */
    JsonObject stationList() {
        JsonObject data = new JsonObject();
        for (JsonObject s : stations.values()) {
            String id = str(s, "id");
            JsonObject o = new JsonObject();
            for (String k : List.of("id", "name", "slogan", "short_description", "sort_order", "color_hex")) o.addProperty(k, str(s, k));
            o.addProperty("android_default_logo", img("station_" + id));
            o.addProperty("url_share", share("station", id));
            addMounts(o, s);
            data.add("station_" + id, o);
        }
        JsonObject o = ok();
        o.add("data", data);
        return o;
    }

    /**
     * What each station plays at the given second: its playlist loops without pause, each station
     * shifted by its own offset, so the song and the progress inside it follow the clock.
     */
    JsonObject currentSongs(String which, long epochSeconds) {
        // An unknown which gives an empty data object.
        JsonObject data = new JsonObject();
        int index = 0;
        for (JsonObject s : stations.values()) {
            // The index counts every station in order, filtered or not, so a station's offset is
            // the same for "all" and for its own id.
            index++;
            String id = str(s, "id");
            if (!"all".equals(which) && !id.equals(which)) continue;
            JsonArray playlist = s.getAsJsonArray("playlist");
            long total = 0;
            for (JsonElement song : playlist) total += song.getAsJsonObject().get("duration_sec").getAsLong();
            // A station whose playlist is empty or sums to 0 seconds makes total 0, and floorMod
            // then throws ArithmeticException.
            long at = Math.floorMod(epochSeconds + index * 97L, total);
            // Example: songs of 200, 200 and 200 s (total 600), second station (offset 194),
            // second 1000: at = 1194 mod 600 = 594, then 394, then 194 < 200, so the third song
            // plays with progress 194.
            for (JsonElement e : playlist) {
                JsonObject song = e.getAsJsonObject();
                long length = song.get("duration_sec").getAsLong();
                if (at < length) {
                    data.add("station_" + id, songInfo(song, at));
                    break;
                }
                at -= length;
            }
        }
        JsonObject o = ok();
        o.add("data", data);
        return o;
    }

    /**
     * The track cue point live mount <mount>.mp3 (any quality of a station) carries at the given
     * second: the song currentSongs says its station plays, when that song began (ms) and how long
     * it has left (ms); null for no live mount.
     */
    JsonObject cuePoint(String mount, long epochSeconds) {
        for (JsonObject s : stations.values()) {
            String m = str(s, "mount"), id = str(s, "id");
            if (!List.of(m, m + "_low", m + "_high").contains(mount)) continue;
            // The same calculation as the current-song answer, so the cue point and that answer
            // always agree for a given second.
            JsonObject song = currentSongs(id, epochSeconds).getAsJsonObject("data").getAsJsonObject("station_" + id);
            long progress = song.get("progress").getAsLong();
            JsonObject cue = new JsonObject();
            cue.addProperty("cue_type", "track");
            cue.addProperty("cue_title", str(song, "title"));
            cue.addProperty("track_artist_name", str(song, "artist"));
            // The album is read from the raw playlist entry, since songInfo carries no album
            // field.
            cue.addProperty("track_album_name", str(songs.get(str(song, "id")), "album"));
            cue.addProperty("track_cover_url", str(song, "album_cover_art"));
            // With progress 194 s of a 200 s song, the song started 194 000 ms before epochSeconds
            // and has 6 000 ms left. The stored duration_sec is a string, which getAsLong still
            // parses.
            cue.addProperty("cue_time_start", (epochSeconds - progress) * 1000);
            cue.addProperty("cue_time_left", (song.get("duration_sec").getAsLong() - progress) * 1000);
            return cue;
        }
        return null;
    }

    private static JsonObject songInfo(JsonObject song, long progress) {
        String id = str(song, "id"), artist = str(song, "artist");
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("song_db_id", id);
        // floorMod keeps the hash in 0..89999 even when it is negative, and adding 10000 gives a
        // stable five-digit id per artist name.
        o.addProperty("artist_id", String.valueOf(Math.floorMod(artist.hashCode(), 90000) + 10000));
        o.addProperty("artist_ar", "");
        o.addProperty("title_ar", "");
        o.addProperty("artist", artist);
        o.addProperty("title", str(song, "title"));
        o.addProperty("lyrics_html", "");
        o.addProperty("biography_html_tr", "<p>" + Members.escape(artist) + "</p>");
        o.addProperty("biography_html_ar", "");
        o.addProperty("biography_html_en", "");
        o.addProperty("album_cover_art", img("cover_" + id));
        // Progress and duration are sent as strings, not numbers.
        o.addProperty("progress", String.valueOf(progress));
        o.addProperty("duration_sec", str(song, "duration_sec"));
        o.addProperty("biographyImageMobile", img("artist_" + id));
        for (String lang : List.of("tr", "ar", "en")) o.addProperty("url_share_" + lang, share("song", id));
        return o;
    }

    /** get_shows: result first (the app's streaming parser needs a boolean there), then the groups. */
    JsonObject shows(boolean onlyPodcasts) {
        JsonArray data = new JsonArray();
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement g : podcastGroups) all.add(g.getAsJsonObject());
        // The news group's show list is rebuilt from every podcast flagged news, in podcast order,
        // replacing any shows it had in data.json; with onlyPodcasts it is left out.
        if (!onlyPodcasts && newsGroup != null) {
            JsonObject news = newsGroup.deepCopy();
            JsonArray ids = new JsonArray();
            for (JsonObject p : podcasts.values()) if (isNews(p)) ids.add(str(p, "id"));
            news.add("shows", ids);
            all.add(news);
        }
        for (JsonObject g : all) {
            String gid = str(g, "id");
            JsonObject group = new JsonObject();
            group.addProperty("id", gid);
            group.addProperty("type", "podcast");
            group.addProperty("photo", img("category_" + gid));
            group.addProperty("title", str(g, "title"));
            JsonObject showList = new JsonObject();
            // Show ids with no matching podcast are skipped.
            for (JsonElement pid : g.getAsJsonArray("shows")) {
                JsonObject p = podcasts.get(pid.getAsString());
                if (p != null) showList.add("show_" + str(p, "id"), podcastJson(p));
            }
            group.add("show_list", showList);
            data.add(group);
        }
        JsonObject o = ok();
        o.add("data", data);
        return o;
    }

    private JsonObject podcastJson(JsonObject p) {
        String id = str(p, "id");
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("title", str(p, "title"));
        o.addProperty("sub_title", str(p, "sub_title"));
        o.addProperty("description", str(p, "description"));
        o.addProperty("url_share", share("podcast", id));
        o.addProperty("url_thumbnail_1_1", img("podcast_" + id));
        o.add("episodes", episodesJson(p));
        return o;
    }

    /** Episodes newest first; sort_order counts from 1 in that order. */
    private JsonObject episodesJson(JsonObject p) {
        String pid = str(p, "id");
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : p.getAsJsonArray("episodes")) list.add(e.getAsJsonObject());
        // The comparator is reversed so that the newest release comes first.
        list.sort(Comparator.comparing((JsonObject e) -> LocalDateTime.parse(str(e, "release_date"), RELEASE)).reversed());
        JsonObject out = new JsonObject();
        int order = 0;
        for (JsonObject e : list) {
            String id = str(e, "id");
            int seconds = e.get("duration_seconds").getAsInt();
            JsonObject o = new JsonObject();
            o.addProperty("id", id);
            o.addProperty("title", str(e, "title"));
            o.addProperty("sub_title", str(p, "title"));
            o.addProperty("description", str(e, "description"));
            // Minutes are rounded to the nearest, with at least 1: 89 s gives 1, 90 s gives 2, 10
            // s gives 0 raised to 1.
            o.addProperty("duration", String.valueOf(Math.max(1, (seconds + 30) / 60)));
            o.addProperty("duration_seconds", String.valueOf(seconds));
            o.addProperty("release_date", str(e, "release_date"));
            o.addProperty("url_media", "{base}/media/episode_" + id + ".mp3");
            o.addProperty("url_share", share("episode", id));
            o.addProperty("thumb_144x144", img("podcast_" + pid));
            o.addProperty("show_id", pid);
            // Starts at 1 for the newest episode, because order is incremented before use.
            o.addProperty("sort_order", ++order);
            out.add("episode_" + id, o);
        }
        return out;
    }

    /** get_show: one show as a single group object with its episodes directly on it. */
    JsonObject show(String id) {
        JsonObject p = id == null ? null : podcasts.get(id);
        // A null or unknown id fails with this message instead of an empty group.
        if (p == null) return fail("Program bulunamadı.");
        JsonObject data = new JsonObject();
        data.addProperty("id", id);
        data.addProperty("type", isNews(p) ? "news" : "podcast");
        data.addProperty("photo", img("podcast_" + id));
        data.addProperty("title", str(p, "title"));
        data.addProperty("url_thumbnail_1_1", img("podcast_" + id));
        data.add("episodes", episodesJson(p));
        JsonObject o = ok();
        o.add("data", data);
        return o;
    }

    boolean hasMedia(String name) {
        // The && binds before the ||. substring(8) drops the eight-character "episode_" prefix, so
        // "episode_42" is found when episode id "42" exists.
        return mounts.contains(name) || name.startsWith("episode_") && episodes.containsKey(name.substring(8));
    }

    /** A page named in data.json, or share.html?station|podcast|episode|song=<id>; null if none. */
    String page(String name, Map<String, String> query) {
        // A pages entry is a [title, text] pair. For share.html the query keys are tried in the
        // order station, podcast, episode, song, and the first match wins.
        if (pages.has(name)) {
            JsonArray p = pages.getAsJsonArray(name);
            return html(p.get(0).getAsString(), p.get(1).getAsString());
        }
        if (!name.equals("share.html")) return null;
        JsonObject s = stations.get(query.get("station"));
        if (s != null) return html(str(s, "name"), str(s, "short_description"));
        JsonObject p = podcasts.get(query.get("podcast"));
        if (p != null) return html(str(p, "title"), str(p, "description"));
        JsonObject e = episodes.get(query.get("episode"));
        if (e != null) return html(str(e, "title"), str(e, "description"));
        JsonObject song = songs.get(query.get("song"));
        if (song != null) return html(str(song, "title"), str(song, "artist"));
        return null;
    }

    private static String html(String title, String text) {
        // Both title and text go through Members.escape before they are placed in the markup.
        String t = Members.escape(title);
        return "<!DOCTYPE html><html lang=\"tr\"><head><meta charset=\"utf-8\"><meta name=\"viewport\" "
                + "content=\"width=device-width\"><title>" + t + "</title></head><body><h1>" + t + "</h1><p>"
                + Members.escape(text) + "</p></body></html>";
    }

    private static boolean isNews(JsonObject p) {
        // A podcast without a "news" key counts as not news.
        return p.has("news") && p.get("news").getAsBoolean();
    }

    private static String img(String name) {
        return "{base}/img/" + name + ".png";
    }

    private static String share(String kind, String id) {
        return "{base}/share.html?" + kind + "=" + id;
    }

    /**
     * A missing key or JSON null gives null. A number gives its text, so 3 becomes "3", and a JSON
     * object throws.
     */
    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }
}
