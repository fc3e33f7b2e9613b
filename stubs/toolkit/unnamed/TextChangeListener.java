// Stand-in for the UI toolkit the app was written against.
package unnamed;

public interface TextChangeListener {

    void onTextChanged(int start, int length);
}
