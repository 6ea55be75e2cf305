/*
 * Pins down YoutubeUrls behaviour with JUnit assertions: which URLs count as videos, how ids are
 * extracted, how a start time is merged into the query, and how progress strings are split.
 */
package me.aap.fermata.addon.web.yt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class YoutubeUrlsTest {
    private static final String WATCH = "https://www.youtube.com/watch";

    @Test
    public void isVideoUrl() {
        assertTrue(YoutubeUrls.isVideoUrl(WATCH + "?v=a"));
        assertTrue(YoutubeUrls.isVideoUrl("https://www.youtube.com/shorts/a"));
        assertTrue(YoutubeUrls.isVideoUrl("https://www.youtube.com/live/a"));
        assertTrue(YoutubeUrls.isVideoUrl("/embed/a"));
        assertFalse(YoutubeUrls.isVideoUrl("https://www.youtube.com/@channel"));
        assertFalse(YoutubeUrls.isVideoUrl("https://www.youtube.com"));
        assertFalse(YoutubeUrls.isVideoUrl("www.youtube.com/watch?v=a"));
        assertFalse(YoutubeUrls.isVideoUrl(null));
    }

    @Test
    public void videoId() {
        assertEquals("abc", YoutubeUrls.videoId(WATCH + "?list=L&v=abc#x"));
        // For shorts URLs the path, not the v parameter, is returned as the id.
        assertEquals("/shorts/abc", YoutubeUrls.videoId("https://www.youtube.com/shorts/abc?v=x"));
        assertEquals("", YoutubeUrls.videoId(WATCH + "?list=L"));
        assertEquals("", YoutubeUrls.videoId(null));
    }

    @Test
    public void withStartTime() {
        // 90500 ms becomes t=90s, truncated to whole seconds; the old t=5 and the bare t are
        // dropped, empty pairs vanish, v and list keep their order, and the fragment stays last.
        assertEquals(WATCH + "?v=a&list=L&t=90s#f", YoutubeUrls.withStartTime(WATCH + "?t=5&v=a&&t&list=L&#f", 90500));
        assertEquals(WATCH + "?t=2s", YoutubeUrls.withStartTime(WATCH, 2000));
        // 999 ms truncates to zero seconds, so no t is added.
        assertEquals(WATCH + "?v=a", YoutubeUrls.withStartTime(WATCH + "?v=a", 999));
        var shorts = "https://www.youtube.com/shorts/a";
        assertEquals(shorts, YoutubeUrls.withStartTime(shorts, 2000));
    }

    @Test
    public void questionMarkAfterFragmentBelongsToFragment() {
        // A ? after # is part of the fragment, so t goes before #, and v is not read from it.
        assertEquals(WATCH + "?t=3s#x?v=a", YoutubeUrls.withStartTime(WATCH + "#x?v=a", 3000));
        assertEquals("", YoutubeUrls.videoId(WATCH + "#x?v=a"));
    }

    @Test
    public void parseProgress() {
        assertEquals(new YoutubeUrls.Progress(42, "x"), YoutubeUrls.parseProgress("42|x"));
        assertEquals(new YoutubeUrls.Progress(7, ""), YoutubeUrls.parseProgress("7|"));
        assertNull(YoutubeUrls.parseProgress(null));
        assertNull(YoutubeUrls.parseProgress("42"));
        // A missing or non-numeric position before the bar yields null.
        assertNull(YoutubeUrls.parseProgress("|x"));
        assertNull(YoutubeUrls.parseProgress("x|y"));
    }
}
