// Part of the stand-in for the app's backend server: the stories and music of the columns, and their audio, picture and lyric files.
package backend;

import com.amap.api.services.core.StubPlaces;

import org.json.JSONArray;
import org.json.JSONObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * A run or a test fills the columns with {@link #add}; the app reads a column page by page and
 * fetches the files each item names: a silent WAV as long as its lyric, a small PNG in a colour of
 * its own and the LRC text with one line a second.
 */
public final class StoryRoutes {

    private static final String BASE = "http://service.example/bearbao-footmark/info/";
    private static final String FILE_PATH = "/bearbao-footmark/info/storyFile";
    private static final int SAMPLE_RATE = 8000;

    private static final class Item {
        final String id;
        final String columnCode;
        final String district;
        /** A point of the district. */
        final double lat;
        final double lng;
        final String title;
        final String type;
        final String[] lyric;

        Item(String id, String columnCode, String district, double lat, double lng, String title, String type, String[] lyric) {
            this.id = id;
            this.columnCode = columnCode;
            this.district = district;
            this.lat = lat;
            this.lng = lng;
            this.title = title;
            this.type = type;
            this.lyric = lyric;
        }
    }

    private static final List<Item> items = new ArrayList<>();
    /** Not reset: ids stay unique for the whole run, as the app caches lyrics by item id. */
    private static int lastId;

    private StoryRoutes() {
    }

    static void register(Map<String, BackendServer.Route> routes) {
        routes.put("/bearbao-footmark/info/getColumnChangeInfor", StoryRoutes::columnPage);
        routes.put(FILE_PATH, new FileRoute());
    }

    static synchronized void reset() {
        items.clear();
    }

    /**
     * Adds an item to the end of a column ("01" stories, "02" music) of the district, which lies at
     * the point (lat, lng), and returns its id; its lyric has the given lines, one a second from 0:00.
     */
    public static synchronized String add(String columnCode, String district, double lat, double lng, String title,
                                          String type, String... lyricLines) {
        String id = "ms" + (++lastId);
        items.add(new Item(id, columnCode, district, lat, lng, title, type, lyricLines.clone()));
        return id;
    }

    private static String fileUrl(String id, String kind) {
        return BASE + "storyFile?id=" + id + "&kind=" + kind;
    }

    /**
     * Page "pageNo" (from 1) of "pageSize" items of the column "columnCode" in the district nearest
     * the position ("lng", "lat"): "data" holds the items, "pageCount" the number of pages,
     * "districtNameSimple" that district.
     */
    private static String columnPage(Request r) throws Exception {
        String column = r.param("columnCode");
        if (column.isEmpty()) return BackendServer.error(400, "columnCode missing");
        if (!r.param("pageNo").matches("\\d{1,6}") || !r.param("pageSize").matches("\\d{1,4}")) {
            return BackendServer.error(400, "pageNo and pageSize must be numbers");
        }
        int pageNo = Integer.parseInt(r.param("pageNo"));
        int pageSize = Integer.parseInt(r.param("pageSize"));
        if (pageNo < 1 || pageSize < 1) return BackendServer.error(400, "pageNo and pageSize start at 1");
        double lat = Double.parseDouble(r.param("lat"));
        double lng = Double.parseDouble(r.param("lng"));
        List<Item> inColumn = new ArrayList<>();
        String district = "";
        synchronized (StoryRoutes.class) {
            double nearest = Double.MAX_VALUE;
            for (Item item : items) {
                double metres = StubPlaces.distance(lat, lng, item.lat, item.lng);
                if (metres < nearest) {
                    nearest = metres;
                    district = item.district;
                }
            }
            for (Item item : items) {
                if (item.columnCode.equals(column) && item.district.equals(district)) inColumn.add(item);
            }
        }
        JSONArray data = new JSONArray();
        int from = (pageNo - 1) * pageSize;
        for (int i = from; i < Math.min(inColumn.size(), from + pageSize); i++) {
            Item item = inColumn.get(i);
            data.put(new JSONObject()
                    .put("id", item.id)
                    .put("title", item.title)
                    .put("type", item.type)
                    .put("sortItem", i + 1)
                    .put("audioUrl", fileUrl(item.id, "wav"))
                    .put("picUrl", fileUrl(item.id, "png"))
                    .put("iconUrl", fileUrl(item.id, "png"))
                    .put("lrcUrl", fileUrl(item.id, "lrc")));
        }
        JSONObject page = new JSONObject()
                .put("data", data)
                .put("pageCount", (inColumn.size() + pageSize - 1) / pageSize)
                .put("districtNameSimple", district);
        return BackendServer.ok().put("data", page).toString();
    }

    private static synchronized Item item(String id) {
        for (Item item : items) {
            if (item.id.equals(id)) return item;
        }
        return null;
    }

    /** "storyFile?id=..&kind=wav|png|lrc": the item's file. */
    private static final class FileRoute implements BackendServer.FileRoute {
        @Override
        public String handle(Request r) {
            switch (r.param("kind")) {
                case "wav":
                    return "audio/wav";
                case "png":
                    return "image/png";
                default:
                    return "text/plain; charset=utf-8";
            }
        }

        @Override
        public byte[] body(Request r) throws Exception {
            Item item = item(r.param("id"));
            if (item == null) return null;
            switch (r.param("kind")) {
                case "wav":
                    return silentWav(item.lyric.length + 1);
                case "png":
                    return png(item.id.hashCode());
                case "lrc":
                    return lrc(item.lyric).getBytes(StandardCharsets.UTF_8);
                default:
                    return null;
            }
        }
    }

    private static String lrc(String[] lines) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < lines.length; i++) {
            text.append(String.format(Locale.ROOT, "[%02d:%02d.00]%s\n", i / 60, i % 60, lines[i]));
        }
        return text.toString();
    }

    /** 8 kHz 8-bit mono PCM of silence. */
    private static byte[] silentWav(int seconds) {
        int dataSize = SAMPLE_RATE * seconds;
        ByteArrayOutputStream out = new ByteArrayOutputStream(44 + dataSize);
        writeAscii(out, "RIFF");
        writeInt(out, 36 + dataSize);
        writeAscii(out, "WAVEfmt ");
        writeInt(out, 16);
        writeShort(out, 1);
        writeShort(out, 1);
        writeInt(out, SAMPLE_RATE);
        writeInt(out, SAMPLE_RATE);
        writeShort(out, 1);
        writeShort(out, 8);
        writeAscii(out, "data");
        writeInt(out, dataSize);
        for (int i = 0; i < dataSize; i++) {
            out.write(0x80);
        }
        return out.toByteArray();
    }

    private static void writeAscii(ByteArrayOutputStream out, String s) {
        byte[] b = s.getBytes(StandardCharsets.US_ASCII);
        out.write(b, 0, b.length);
    }

    private static void writeInt(ByteArrayOutputStream out, int v) {
        writeShort(out, v & 0xffff);
        writeShort(out, v >>> 16);
    }

    private static void writeShort(ByteArrayOutputStream out, int v) {
        out.write(v & 0xff);
        out.write((v >>> 8) & 0xff);
    }

    /** A 16x16 PNG in one colour. */
    private static byte[] png(int rgb) throws Exception {
        BufferedImage image = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
        int colour = new Color(rgb).getRGB();
        for (int y = 0; y < 16; y++) {
            for (int x = 0; x < 16; x++) {
                image.setRGB(x, y, colour);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
