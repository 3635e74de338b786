package unnamed;

/** A value a ResultResettable works on. */
public interface ResultValue {
}
