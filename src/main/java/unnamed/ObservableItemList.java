/*
 * A raw List extended with indexed item access, a sub-list getter, copying and adding items.
 */
package unnamed;

import java.util.List;

public interface ObservableItemList extends List {
    Object getItem(int i);
    List<?> getSubList();
    ObservableItemList copy();

    void addItem(Item item);
}
