/*
 * Gives each list entry the view type that ContoAdapter switches on.
 */
package app.list;

public interface Item
{
	int getType();
}
