package unnamed;

/**
 * R8 outlined file-name helper (commons-io FilenameUtils.getBaseName behaviour).
 */
public final class Empty {
    private Empty() {}

    /** The file name without its folder and extension: "/a/b/lesson.json" gives "lesson". */
    public static String getBaseName(String path) {
        if (path == null) return null;
        String name = path.substring(Math.max(path.lastIndexOf('/'), path.lastIndexOf('\\')) + 1);
        int dot = name.lastIndexOf('.');
        return dot < 0 ? name : name.substring(0, dot);
    }
}
