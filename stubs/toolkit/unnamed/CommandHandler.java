// Stand-in for the UI toolkit the app was written against.
package unnamed;

public interface CommandHandler {

    void onCommand(CommandEvent event);
}
