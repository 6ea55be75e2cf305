// Stand-in for the base class that YoutubeUrls.Progress extends; the code calls none of its members.
package unnamed;

public abstract class fo2 {
}
