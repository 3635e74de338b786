package unnamed;

/** An item added to an ObservableItemList. */
public interface Item {
}
