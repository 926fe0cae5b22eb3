/*
 * Logging contract with per-level enabled checks and plain, object, marker, code and exception
 * variants. The default isEnabledForLevel maps a level ordinal to a severity and then to the
 * matching isXxxEnabled call; e.g. level 3 becomes 20 and then calls isInfoEnabled.
 */
package unnamed;

public interface Logger {
	
	// Maps the level ordinal (1 = ERROR ... 5 = TRACE) to a numeric severity before dispatching.
	public default boolean isEnabledForLevel(int level) {
		int severity;
		switch (level) {
		case 1:
			severity = 40;
			break;
		case 2:
			severity = 30;
			break;
		case 3:
			severity = 20;
			break;
		case 4:
			severity = 10;
			break;
		case 5:
			severity = 0;
			break;
		default:
			// Any ordinal outside 1 to 5 ends here: throwing null raises a NullPointerException,
			// so such values never reach the second switch.
			throw null;
		}
		switch (severity) {
		case 0:
			return isTraceEnabled();
		case 10:
			return isDebugEnabled();
		case 20:
			return isInfoEnabled();
		case 30:
			return isWarnEnabled();
		case 40:
			return isErrorEnabled();
		default:
			throw new IllegalArgumentException("Level [" + (level == 1 ? "ERROR" : level == 2 ? "WARN" : level == 3 ? "INFO" : level == 4 ? "DEBUG" : level == 5 ? "TRACE" : "null") + "] not recognized.");
		}
	}

	boolean isWarnEnabled();

	boolean isDebugEnabled();

	void error( String message );

	void debugWithObject( Object message, String detail );

	boolean isErrorEnabled();

	void infoWithObject( Object message, String detail );

	boolean isInfoEnabled();

	String getName();

	void info( String message );

	boolean isTraceEnabled();

	void logFormatted( String message, Integer code, Object o );

	void logWithMarker( String message, LogMarker marker );

	void warn( String message );

	void debug( String message );

	void trace( String message );

	void traceObject( Object message );

	void logWithCode( Integer code, String message );

	void errorWithException( String message, Exception ex );

	void exception( Exception ex );
}
