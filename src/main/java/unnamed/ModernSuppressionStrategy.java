/*
 * Attaches a suppressed exception by delegating directly to Throwable.addSuppressed.
 */
package unnamed;

public final class ModernSuppressionStrategy extends SuppressionStrategy {
    
    @Override
    public void addSuppressed(Throwable exception, Throwable suppressed) {
        exception.addSuppressed(suppressed);
    }
    
}
