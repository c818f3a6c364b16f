/*
 * A summary header entry of view type 1; the sign of amount picks the text colour.
 */
package app.list;

import java.io.Serializable;

public final class SummaryItem implements Item, Serializable
{
	public String title;
	public String subtitle;

	public double amount;

	@Override
	public final int getType()
	{
		return 1;
	}
}
