/*
 * An Overview shown as an account row; its view type is 0.
 */
package app.list;

import app.model.Overview;

public final class ContoItem extends Overview implements Item
{
	@Override
	public final int getType()
	{
		return 0;
	}
}
