/*
 * Adapts a TransactionItem to the platform content listener. Incoming ContentInfo is wrapped in a
 * ContentPayload, handed to the item as a TextReceiveContentListener, and the result is mapped
 * back.
 */
package app.compat;

import android.view.ContentInfo;
import android.view.OnReceiveContentListener;
import android.view.View;

import app.widget.TextReceiveContentListener;
import app.wrapper.TaskRouter;

import java.util.Objects;

public final class OnReceiveContentWrapper implements OnReceiveContentListener
{
	public final TransactionItem listener;

	public OnReceiveContentWrapper(TransactionItem item)
	{
		this.listener = item;
	}

	public final ContentInfo onReceiveContent(View view, ContentInfo contentInfo)
	{
		ContentPayload received = new ContentPayload(new TaskRouter(contentInfo));
		ContentPayload contentPayload = ((TextReceiveContentListener) this.listener).onReceive(view, received);
		if(contentPayload == null) {
			return null;
		}
		// If the same payload comes back, the original ContentInfo is returned unwrapped; if a new
		// payload comes back, its ContentInfo is extracted.
		return (contentPayload == received)
				? contentInfo : (ContentInfo) Objects.requireNonNull(contentPayload._router.getContentInfo());
	}
}
