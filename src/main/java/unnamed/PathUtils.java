package unnamed;

/**
 * R8 outlined path helper. Its callers put the result after the file's own folder, so it gives
 * the name alone (commons-io FilenameUtils.getBaseName behaviour).
 */
public final class PathUtils {
    private PathUtils() {}

    /** The file name without its folder and extension: "/a/b/lesson.json" gives "lesson". */
    public static String stripExtension(String path) {
        return Empty.getBaseName(path);
    }
}
