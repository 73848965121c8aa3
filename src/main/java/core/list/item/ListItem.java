/*
 * Base for list entries, each reporting its kind as an integer through getItemType.
 */
package core.list.item;

public abstract class ListItem {
    public abstract int getItemType();
}
