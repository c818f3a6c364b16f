/*
 * Forwards window insets to a callback and returns whatever the callback produces. Below API 30 it
 * first consumes the insets on the stored view. If they equal the last insets seen, it hands them
 * on without updating lastInsets or requesting another pass. New insets are recorded and then
 * followed by a fresh insets request.
 */
package app.compat;

import android.os.Build;
import android.view.View;
import android.view.WindowInsets;

public final class InsetsListener implements View.OnApplyWindowInsetsListener
{
	public final View view;
	public final EditGoalHost callback;

	public InsetsWrapper lastInsets;


	public InsetsListener(View view, EditGoalHost callback)
	{
		this.view = view;
		this.callback = callback;
		lastInsets = null;
	}


	@Override
	public WindowInsets onApplyWindowInsets(View v, WindowInsets insets)
	{
		InsetsWrapper insetsCompat = InsetsWrapper.wrap(v, insets);
		int sdkInt = Build.VERSION.SDK_INT;

		if(sdkInt < Build.VERSION_CODES.R)
		{
			InsetsHelper.consumeInsets(insets, view);
			// This check stops each pass that was requested here from requesting yet another.
			if(insetsCompat.equals(lastInsets))
			{
				return callback.applyInsets(v, insetsCompat).toWindowInsets();
			}
		}

		lastInsets = insetsCompat;
		InsetsWrapper applied = callback.applyInsets(v, insetsCompat);

		if(sdkInt >= Build.VERSION_CODES.R)
		{
			return applied.toWindowInsets();
		}

		WindowInsetsRequester.requestApplyInsets(v);

		return applied.toWindowInsets();
	}
}
