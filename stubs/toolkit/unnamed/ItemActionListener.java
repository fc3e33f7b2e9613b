// Stand-in for the UI toolkit the app was written against.
package unnamed;

public interface ItemActionListener {

    void onItemAction(int previous, int selected);
}
