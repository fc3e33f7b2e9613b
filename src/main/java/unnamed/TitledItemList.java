/*
 * Builds a panel that shows a title label followed by one label per given name. Every label gets
 * the same treatment: transparency 0 in both the normal and selected styles, selected color
 * 0x00ff0000, focusability and alignment 4. Only the fonts differ: the title uses
 * FontSpec.create(0, 7, 0) and the items use FontSpec.create(0, 0, 0). Nothing is exposed after
 * construction, so the panel's content is fixed once built.
 */
package unnamed;

public final class TitledItemList extends Panel {

    private final TextLabel[] items;
    private final TextLabel titleItem;

    public TitledItemList(String title, String[] itemNames) {
        super(new AxisLayout(2));
        titleItem = new TextLabel(title);
        titleItem.setAlignment(4);
        append(titleItem);
        // One font object is set on both the normal and selected styles, so the title keeps the
        // same font when it gains focus.
        FontSpec style = FontSpec.create(0, 7, 0);
        titleItem.getStyle().setFont(style);
        titleItem.getSelectedStyle().setFont(style);
        titleItem.getStyle().setTransparency(0);
        titleItem.getSelectedStyle().setTransparency(0);
        titleItem.getSelectedStyle().setColor(0x00ff0000);
        titleItem.setFocusable(true);
        
        // One slot per name. An empty name array gives a panel that holds only the title.
        items = new TextLabel[itemNames.length];
        FontSpec textStyle = FontSpec.create(0, 0, 0);
        for(int index = 0; index < itemNames.length; index++) {
            // Each item text is the name with one leading space added.
            items[index] = new TextLabel(" " + itemNames[index]);
            items[index].setAlignment(4);
            items[index].getStyle().setFont(textStyle);
            items[index].getSelectedStyle().setFont(textStyle);
            items[index].getStyle().setTransparency(0);
            items[index].getSelectedStyle().setTransparency(0);
            items[index].setFocusable(true);
            items[index].getSelectedStyle().setColor(0x00ff0000);
            append(items[index]);
        }
    }
}
