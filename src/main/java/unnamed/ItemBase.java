/*
 * Abstract base giving each subclass instance a fixed integer code set at construction.
 */
package unnamed;

public abstract class ItemBase {

   final public int code;

   public ItemBase(int code) {
      this.code = code;
   }

}
