/*
 * Marks a Cloneable BaseModel whose copy() returns another Copyable.
 */
package unnamed;

public interface Copyable extends BaseModel, Cloneable {

  Copyable copy();

}
