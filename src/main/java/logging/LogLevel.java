// SDK log level; any level from MINIMAL (ordinal 1) up writes debug lines.
package logging;

public enum LogLevel {
    NONE,
    MINIMAL,
    FULL
}
