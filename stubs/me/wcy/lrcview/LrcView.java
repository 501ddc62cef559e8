// Stand-in for LrcView: parses "[mm:ss.xx]line" lyrics and draws the line for the playing time, centred.
package me.wcy.lrcview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LrcView extends View {
    private static final Pattern TIME_TAG = Pattern.compile("\\[(\\d+):(\\d{1,2})(?:[.:](\\d{1,3}))?\\]");

    /** Lines sorted by time; replaced as a whole, so a draw always sees one consistent list. */
    private volatile List<Line> lines = Collections.emptyList();
    private volatile int current = -1;
    private final Paint normalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint currentPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float lineSpacing;

    public LrcView(Context context) {
        this(context, null);
    }

    /**
     * This stub uses fixed text sizes and colours and reads no custom attributes from attrs,
     * unlike the library's LrcView, which takes its sizes and colours from XML attributes.
     */
    public LrcView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().scaledDensity;
        normalPaint.setTextSize(14 * density);
        normalPaint.setColor(0xAAFFFFFF);
        normalPaint.setTextAlign(Paint.Align.CENTER);
        currentPaint.setTextSize(16 * density);
        currentPaint.setColor(Color.WHITE);
        currentPaint.setTextAlign(Paint.Align.CENTER);
        lineSpacing = 32 * density;
    }

    /** Loads lyrics from a UTF-8 file; an unreadable file clears them. */
    public void loadLrc(File lrcFile) {
        String text = "";
        try (FileInputStream in = new FileInputStream(lrcFile)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            text = new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            text = "";
        }
        loadLrc(text);
    }

    /** Loads lyrics from LRC text; an empty text clears them. */
    public void loadLrc(String lrcText) {
        lines = parse(lrcText);
        current = -1;
        postInvalidate();
    }

    /** Shows the line playing at {@code time} milliseconds. */
    public void updateTime(long time) {
        List<Line> list = lines;
        int index = -1;
        for (int i = 0; i < list.size() && list.get(i).time <= time; i++) {
            index = i;
        }
        // This stub redraws at once with the new line centred, whereas the library scrolls to the
        // new line with an animation.
        if (index != current) {
            current = index;
            postInvalidate();
        }
    }

    static List<Line> parse(String lrcText) {
        List<Line> result = new ArrayList<>();
        if (lrcText == null) {
            return result;
        }
        for (String raw : lrcText.split("\\r?\\n")) {
            Matcher m = TIME_TAG.matcher(raw);
            List<Long> times = new ArrayList<>();
            int end = 0;
            while (m.find() && m.start() == end) {
                long millis = Long.parseLong(m.group(1)) * 60000 + Long.parseLong(m.group(2)) * 1000;
                String fraction = m.group(3);
                if (fraction != null) {
                    millis += Long.parseLong(fraction) * (fraction.length() == 1 ? 100 : fraction.length() == 2 ? 10 : 1);
                }
                times.add(millis);
                end = m.end();
            }
            String text = raw.substring(end).trim();
            for (long t : times) {
                result.add(new Line(t, text));
            }
        }
        Collections.sort(result, (a, b) -> Long.compare(a.time, b.time));
        return result;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        List<Line> list = lines;
        int center = current;
        if (list.isEmpty()) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        int focus = Math.max(center, 0);
        int visible = (int) (getHeight() / lineSpacing / 2) + 1;
        for (int i = Math.max(0, focus - visible); i <= Math.min(list.size() - 1, focus + visible); i++) {
            Paint paint = i == center ? currentPaint : normalPaint;
            canvas.drawText(list.get(i).text, cx, cy + (i - focus) * lineSpacing, paint);
        }
    }

    static class Line {
        final long time;
        final String text;

        Line(long time, String text) {
            this.time = time;
            this.text = text;
        }
    }
}
