package unnamed;

/**
 * The log marker type taken by Logger.logWithMarker (slf4j's Marker). Nothing calls that method,
 * so no members are needed.
 */
public interface LogMarker {
}
