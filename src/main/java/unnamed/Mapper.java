/*
 * Declares one operation that turns a source object into another object.
 */
package unnamed;

public interface Mapper {

	Object map(Object source);

}
