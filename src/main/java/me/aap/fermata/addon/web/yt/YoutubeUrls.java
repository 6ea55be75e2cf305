package me.aap.fermata.addon.web.yt;

import java.util.Objects;

/**
 * YouTube URL helpers: page path and video id lookup, start-time parameter and progress parsing.
 */
abstract class YoutubeUrls {

    /**
     * @return true if {@code url} points at a YouTube video page (regular watch page, shorts, live, or embed).
     */
    public static boolean isVideoUrl(String url) {
        var path = path(url);
        return (path != null) && (path.startsWith("/watch") || path.startsWith("/shorts") ||
                path.startsWith("/live") || path.startsWith("/embed"));
    }

    /**
     * @return the {@code v} parameter of a {@code /watch} URL, the path of any other URL, or an empty
     * string if neither can be determined.
     */
    public static String videoId(String url) {
        var path = path(url);
        if (path == null) return "";
        // Only an exact "/watch" path is looked up by v, so "/watch/" is returned as a path.
        if (!"/watch".equals(path)) return path;
        var id = param(url, "v");
        return (id == null) ? "" : id;
    }

    /**
     * Returns {@code url} with a {@code t=<seconds>} start-time parameter added, so the page
     * autoplays at the given position. URLs that aren't YouTube watch pages are returned unchanged.
     * <p>
     * Any existing {@code t} parameter is replaced. The fragment part is preserved.
     *
     * @param startMs start time, in milliseconds.
     */
    public static String withStartTime(String url, long startMs) {
        // Sub-second starts would round down to t=0s, so they leave the URL unchanged. A null or
        // non-watch URL is returned as is.
        if ((startMs < 1000) || !"/watch".equals(path(url))) return url;

        var fragStart = url.indexOf('#');
        var fragment = (fragStart >= 0) ? url.substring(fragStart) : "";
        var base = (fragStart >= 0) ? url.substring(0, fragStart) : url;
        var qStart = base.indexOf('?');

        var sb = new StringBuilder((qStart >= 0) ? base.substring(0, qStart) : base);
        char sep = '?';
        if (qStart >= 0) {
            for (var p : base.substring(qStart + 1).split("&")) {
                // Empty segments (from "&&" or a bare trailing '?') are dropped, and so is every
                // existing t, with or without a value.
                if (p.isEmpty() || "t".equals(paramName(p))) continue;
                sb.append(sep).append(p);
                sep = '&';
            }
        }
        // Seconds are truncated, e.g. 90500 ms gives t=90s. If no parameter was kept, sep is still
        // '?'.
        return sb.append(sep).append("t=").append(startMs / 1000).append('s').append(fragment).toString();
    }

    /**
     * @return the progress seconds and URL encoded in a {@code <progress-sec>|<progress-url>} text,
     * or {@code null} if the text can't be parsed.
     */
    public static Progress parseProgress(String text) {
        int sep = (text == null) ? -1 : text.indexOf('|');
        // Rejects both a missing '|' and an empty seconds part. For "42|x", sec is 42 and url is
        // "x"; the url part may be empty.
        if (sep <= 0) return null;
        try {
            return new Progress(Integer.parseInt(text.substring(0, sep)), text.substring(sep + 1));
        } catch (NumberFormatException ex) {
            return null;
        }
    }

    public record Progress(int sec, String url) {

        public Progress(int sec, String url) {
            this.sec = sec;
            this.url = url;
        }

        public int sec() {
            return sec;
        }

        public String url() {
            return url;
        }

        @Override
        public final boolean equals(Object o) {
            if (!(o instanceof Progress other)) return false;
            return (sec == other.sec) && Objects.equals(url, other.url);
        }

        @Override
        public final int hashCode() {
            return sec * 31 + Objects.hashCode(url);
        }

        @Override
        public final String toString() {
            return Progress.class.getSimpleName() + "[sec=" + sec + ", url=" + url + "]";
        }
    }

    /**
     * @return the path of a YouTube page URL ({@code /watch}, {@code /@channel}, {@code /shorts/...}, etc.),
     * or {@code null} if {@code url} has no scheme and isn't a path, or an empty string if it has no path
     * (e.g. just the host).
     */
    private static String path(String url) {
        if (url == null) return null;
        int end = url.length();
        int hash = url.indexOf('#');
        if (hash >= 0) end = hash;
        int q = url.indexOf('?');
        // A '?' after the '#' belongs to the fragment, so it only ends the path when it comes
        // first.
        if ((q >= 0) && (q < end)) end = q;
        var base = url.substring(0, end);

        int hostStart = base.indexOf("://");
        if (hostStart < 0) {
            return base.startsWith("/") ? base : null; // a bare path
        }
        // Searching past "://" keeps the scheme's slashes out of the path.
        int pathStart = base.indexOf('/', hostStart + 3);
        return (pathStart < 0) ? "" : base.substring(pathStart);
    }

    private static String param(String url, String name) {
        int hash = url.indexOf('#');
        if (hash >= 0) url = url.substring(0, hash);
        int q = url.indexOf('?');
        if (q < 0) return null;
        for (var p : url.substring(q + 1).split("&")) {
            // The first parameter with this name wins.
            if (!paramName(p).equals(name)) continue;
            int eq = p.indexOf('=');
            return (eq < 0) ? "" : p.substring(eq + 1);
        }
        return null;
    }

    private static String paramName(String param) {
        int eq = param.indexOf('=');
        return (eq < 0) ? param : param.substring(0, eq);
    }
}
