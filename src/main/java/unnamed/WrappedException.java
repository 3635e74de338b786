/*
 * Unchecked exception that carries another throwable as its cause.
 */
package unnamed;

public final class WrappedException extends RuntimeException {
    public WrappedException(Throwable throwable) {
        super(throwable);
    }
}
