package com.sf.friendwinememe.client.audio;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Reads the [mm:ss.xx]text lines of an .lrc file and skips the others. */
public class LrcParser {
    private static final Pattern LINE = Pattern.compile("\\[(\\d+):(\\d+(?:\\.\\d+)?)](.*)");

    /** time is in seconds from the start of the music */
    public record Line(double time, String text) {
    }

    public static List<Line> parse(InputStream in) throws IOException {
        List<Line> lines = new ArrayList<>();
        for (String s : new String(in.readAllBytes(), StandardCharsets.UTF_8).split("\\R")) {
            Matcher m = LINE.matcher(s.trim());
            if (m.matches()) lines.add(new Line(Integer.parseInt(m.group(1)) * 60 + Double.parseDouble(m.group(2)), m.group(3).trim()));
        }
        lines.sort(Comparator.comparingDouble(Line::time));
        return lines;
    }
}
