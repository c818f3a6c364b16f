/*
 * Bridges ContentPayload and the platform ContentInfo for a view's receive-content calls,
 * rewrapping a result only when the platform returns a different object.
 */
package app.compat;

import android.view.ContentInfo;
import android.view.View;

import app.wrapper.TaskRouter;

import java.util.Objects;

public abstract class ViewContentCompat
{
	public static ContentPayload performReceiveContent(View view, ContentPayload payload)
	{
		ContentInfo platInfo = (ContentInfo) Objects.requireNonNull(payload._router.getContentInfo());
		ContentInfo result = view.performReceiveContent(platInfo);
		// Null means the view consumed everything; getting the same object back means nothing
		// changed, so the caller's payload is returned as is.
		if(result == null) {
			return null;
		}
		return (result == platInfo) ? payload : new ContentPayload(new TaskRouter(result));
	}

	public static void setOnReceiveContentListener(View view, String[] mimeTypes, TransactionItem listener)
	{
		if(listener == null) {
			view.setOnReceiveContentListener(mimeTypes, null);
		} else {
			view.setOnReceiveContentListener(mimeTypes, new OnReceiveContentWrapper(listener));
		}
	}

	public static String[] getMimeTypes(View view)
	{
		return view.getReceiveContentMimeTypes();
	}
}
