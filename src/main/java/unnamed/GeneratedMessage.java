package unnamed;

/** Generated message types; ExtensionRegistry holds their extensions. */
public final class GeneratedMessage {
    /** An extension of a message type. */
    public static class GeneratedExtension<ContainingType, Type> {
    }
}
