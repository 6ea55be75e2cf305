/*
 * Prints what the YoutubeUrls helpers return for a URL, a start offset and a progress string given
 * on the command line.
 */
package me.aap.fermata.addon.web.yt;

/**
 * Usage: YoutubeUrlsExample &lt;url&gt; &lt;start-ms&gt; &lt;progress-text&gt;
 */
public class YoutubeUrlsExample {

    public static void main(String[] args) {
        var url = args[0];
        System.out.println("isVideoUrl: " + YoutubeUrls.isVideoUrl(url));
        System.out.println("videoId: " + YoutubeUrls.videoId(url));
        // Long.parseLong throws NumberFormatException if args[1] is not an integer.
        System.out.println("withStartTime: " + YoutubeUrls.withStartTime(url, Long.parseLong(args[1])));
        System.out.println("parseProgress: " + YoutubeUrls.parseProgress(args[2]));
    }
}
