package app.support;

// Singleton object representing Unit type
public final class UnitValue {
    // Singleton instance
    public static final UnitValue INSTANCE = new UnitValue();

    /**
     * Prints the Kotlin Unit text so output matches Kotlin's own Unit.
     */
    @Override
    public String toString() {
        return "kotlin.Unit";
    }
}
