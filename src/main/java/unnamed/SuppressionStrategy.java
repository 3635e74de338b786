package unnamed;

/** Records that one exception suppressed another. */
public abstract class SuppressionStrategy {
    public abstract void addSuppressed(Throwable exception, Throwable suppressed);
}
