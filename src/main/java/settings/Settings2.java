package settings;

/** The settings a Plugin exposes; nothing reads one. */
public class Settings2 {
}
