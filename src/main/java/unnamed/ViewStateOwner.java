package unnamed;

/** The owner of a ViewState. */
public class ViewStateOwner {
}
