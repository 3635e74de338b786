package unnamed;

/**
 * One quick-reply button of the chat screens; key is the label shown and sent as the message.
 */
public class MenuOption {
    public String key;

    public MenuOption(String key) {
        this.key = key;
    }
}
