package unnamed;

/**
 * R8 outlined path helper (commons-io FilenameUtils.removeExtension behaviour).
 */
public final class PathUtils {
    private PathUtils() {}

    /** The path without the extension of its last name: "/a/b/lesson.json" gives "/a/b/lesson". */
    public static String stripExtension(String path) {
        if (path == null) return null;
        int dot = path.lastIndexOf('.');
        int sep = Math.max(path.lastIndexOf('/'), path.lastIndexOf('\\'));
        return dot > sep ? path.substring(0, dot) : path;
    }
}
