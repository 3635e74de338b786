package unnamed;

/** A model type (Copyable extends it). */
public interface BaseModel {
}
