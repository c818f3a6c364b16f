/*
 * Touch listener that scrolls a list while a finger rests near the edges of a view. On each down
 * or move event, onTouch uses computeScrollDelta and computeEdgeRatio to turn the touch position
 * into signed horizontal and vertical speeds and stores them in the shared ScrollState. If
 * canScrollFurther confirms that the list can still move vertically, it starts a ScrollTask,
 * posted after the tap timeout the first time in a gesture and run directly afterwards. Up and
 * cancel events go to advance, which records the elapsed time and delta in the state unless active
 * is set. The per-axis arrays are indexed by HORIZONTAL and VERTICAL.
 */
package app.widget;

import app.compat.CompatViews;
import app.delegate.ScrollTask;
import app.list.ListHost;

import android.content.res.Resources;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AnimationUtils;
import android.widget.ListView;

import java.util.WeakHashMap;

public final class AutoScroller implements View.OnTouchListener {
    private static final int HORIZONTAL = 0;
    private static final int VERTICAL = 1;
    private static final int EDGE_TYPE_INSIDE_EXTEND = 1;
    private static final float DEFAULT_SPEED_DPS = 1575.0F;
    private static final float DEFAULT_MIN_SPEED_DPS = 315.0F;

    public final ListHost scrollHost;
    /**
     * Lower bound on any non-zero speed, per axis, in pixels per millisecond, derived from
     * DEFAULT_MIN_SPEED_DPS.
     */
    public final float[] minScroll;
    /**
     * Upper bound on speed, per axis, in pixels per millisecond.
     */
    public final float[] maxSpeed;
    /**
     * Cap on the size of the edge zone; Float.MAX_VALUE leaves it uncapped.
     */
    public final float[] maxScroll;
    /**
     * Multiplier that turns the host size into a target speed: 0.001 times a 1000 px host gives 1
     * px/ms.
     */
    public final float[] rampSpeed;
    /**
     * Fraction of the view's size that forms the edge zone on each side.
     */
    public final float[] edgeWeight;
    public final ListView listView;
    public final AccelerateInterpolator interpolator;
    public final ScrollState state;
    public final int edgeMode;
    public final int delay;
    public ScrollTask runnable;
    public static final int tapTimeout = ViewConfiguration.getTapTimeout();
    public boolean active;
    public boolean enabled;
    public boolean touchDown;
    public boolean started;
    /**
     * Set when the task starts in onTouch. It blocks a second start, and in mode 1 it lets touches
     * beyond the leading edge count at full strength.
     */
    public boolean edgeReached;

    public AutoScroller(ListHost host) {
        state = new ScrollState();
        state.startTime = Long.MIN_VALUE;
        state.stopTime = -1L;
        state.deltaTime = 0L;
        interpolator = new AccelerateInterpolator();
        edgeWeight = new float[]{0.0F, 0.0F};
        maxScroll = new float[]{3.4028235E38F, 3.4028235E38F};
        rampSpeed = new float[]{0.0F, 0.0F};
        minScroll = new float[]{0.0F, 0.0F};
        maxSpeed = new float[]{3.4028235E38F, 3.4028235E38F};
        // The same host is kept both as a ListView, used for sizing and posting, and as a
        // ListHost, used for list queries. This assignment compiles only because ListHost is a
        // ListView subtype.
        listView = host;
        // Speeds are converted from dp per second to px per millisecond. At density 2.0, 1575 dp/s
        // rounds to 3150 px, giving 3.15 px/ms, and the minimum becomes 630 px, giving 0.63 px/ms.
        float density = Resources.getSystem().getDisplayMetrics().density;
        int speedPx = (int) (DEFAULT_SPEED_DPS * density + 0.5f);
        float adjustedSpeed = speedPx / 1000.0F;
        int minSpeedPx = (int) (DEFAULT_MIN_SPEED_DPS * density + 0.5f);
        float adjustedMinSpeed = minSpeedPx / 1000.0F;
        maxSpeed[0] = adjustedSpeed;
        maxSpeed[1] = adjustedSpeed;
        minScroll[0] = adjustedMinSpeed;
        minScroll[1] = adjustedMinSpeed;
        edgeMode = EDGE_TYPE_INSIDE_EXTEND;
        maxScroll[0] = 3.4028235E38F;
        maxScroll[1] = 3.4028235E38F;
        edgeWeight[0] = 0.2F;
        edgeWeight[1] = 0.2F;
        rampSpeed[0] = 0.001F;
        rampSpeed[1] = 0.001F;
        delay = tapTimeout;
        state.rampDelta = 500;
        state.duration = 500;
        scrollHost = host;
    }

    /**
     * Bounds the value to the range [min, max], testing max first.
     */
    public static float clamp(float wholeNumber, float min, float max) {
        if (wholeNumber > max) {
            return max;
        } else {
            return wholeNumber < min ? min : wholeNumber;
        }
    }

    /**
     * Signed speed for one axis. position is the touch coordinate, lowerEdge is the view's size
     * along that axis, and upperEdge is the host's size. Example, vertical, with view and host
     * both 1000 px at density 2: the edge zone is 0.2 × 1000 = 200. A touch at 950 lies 50 px from
     * the far edge, giving a ratio of 1 − 50/200 = 0.75, which interpolates to 0.5625. The target
     * speed is 1000 × 0.001 = 1, so the speed is 0.5625 px/ms, raised to the 0.63 minimum. A touch
     * at 50 gives −0.63.
     */
    public final float computeScrollDelta(int axis, float position, float lowerEdge, float upperEdge) {
        float edgeWeightValue = edgeWeight[axis];
        float maxScrollValue = maxScroll[axis];
        float scrollValue = clamp(edgeWeightValue * lowerEdge, 0.0F, maxScrollValue);
        float leadingRatio = computeEdgeRatio(position, scrollValue);
        // The trailing-edge ratio minus the leading-edge ratio is positive near the far edge,
        // negative near the near edge, and zero in the middle.
        float edgeRatio = computeEdgeRatio(lowerEdge - position, scrollValue) - leadingRatio;

        float signedAmount;
        if (edgeRatio < 0.0F) {
            // AccelerateInterpolator with its default factor squares the input, so a shallow edge
            // touch ramps up slowly.
            signedAmount = -interpolator.getInterpolation(-edgeRatio);
            signedAmount = clamp(signedAmount, -1.0F, 1.0F);
        } else {
            if (!(edgeRatio > 0.0F)) {
                return 0.0F;
            }

            signedAmount = interpolator.getInterpolation(edgeRatio);
            signedAmount = clamp(signedAmount, -1.0F, 1.0F);
        }

        if (signedAmount == 0.0F) {
            return 0.0F;
        } else {
            float rampSpeedValue = rampSpeed[axis];
            float minScrollValue = minScroll[axis];
            float maxSpeedValue = maxSpeed[axis];
            // The target speed grows with the host's size, not with the touched view's size.
            float targetSpeed = upperEdge * rampSpeedValue;
            if (signedAmount > 0.0F) {
                scrollValue = signedAmount * targetSpeed;
                // Non-zero speeds are pushed up to at least minScroll, so even a light edge touch
                // moves at the minimum speed.
                return clamp(scrollValue, minScrollValue, maxSpeedValue);
            } else {
                scrollValue = -signedAmount * targetSpeed;
                return -clamp(scrollValue, minScrollValue, maxSpeedValue);
            }
        }
    }

    /**
     * Returns how deep position lies inside an edge zone of size lowerEdge that starts at 0. The
     * result is 1 at the edge and falls linearly to 0 at the zone's inner boundary. A zero-size
     * zone always gives 0.
     */
    public final float computeEdgeRatio(float position, float lowerEdge) {
        if (lowerEdge == 0.0F) {
            return 0.0F;
        } else {
            // Modes 0 and 1 use the linear ramp. Mode 2 scores only positions outside the view,
            // scaled by the zone size. Other modes give 0. The constructor fixes the mode at 1.
            int type = edgeMode;
            if (type != 0 && type != 1) {
                return type == 2 && position < 0.0F ? position / -lowerEdge : 0.0F;
            } else if (position < lowerEdge) {
                // A negative position lies outside the view. Mode 1 counts it as 1 only once
                // edgeReached is set, and as 0 otherwise.
                return position >= 0.0F ? 1.0F - position / lowerEdge : (edgeReached && type == 1 ? 1.0F : 0.0F);
            } else {
                return 0.0F;
            }
        }
    }

    /**
     * onTouch calls this on up or cancel. When active is set it only clears edgeReached. Otherwise
     * it stores in the state the time since startTime, the delta from computeDelta, and the
     * current time as stopTime.
     */
    public final void advance() {
        if (active) {
            edgeReached = false;
        } else {
            ScrollState state = this.state;
            long currentTimeMillis = AnimationUtils.currentAnimationTimeMillis();
            // The elapsed time is clamped to the range 0 to duration; for example, 800 ms after
            // the start with a duration of 500 gives 500.
            int duration = (int) (currentTimeMillis - state.startTime);
            int duration2 = state.duration;
            if (duration > duration2) {
                duration = duration2;
            } else if (duration < 0) {
                duration = 0;
            }
            state.elapsedTime = duration;
            state.delta = state.computeDelta(currentTimeMillis);
            state.stopTime = currentTimeMillis;
        }
    }

    // True when the list can still move in the direction of the vertical target velocity.
    public final boolean canScrollFurther() {
        float velocityY = state.velocityY;
        // Sign of velocityY: 1 or −1, or 0 when velocityY is 0, because 0/0 is NaN and casting NaN
        // to int gives 0.
        int direction = (int) (velocityY / Math.abs(velocityY));
        Math.abs(state.velocityX);
        if (direction != 0) {
            ListHost listHost = scrollHost;
            int totalEntries = listHost.getCount();

            // An empty list cannot scroll.
            if (totalEntries != 0) {
                // firstVisibleIndex holds the child count, so first + firstVisibleIndex is one
                // past the last visible position.
                int firstVisibleIndex = listHost.getChildCount();
                int first = listHost.getFirstVisiblePosition();
                if (direction > 0) {
                    // Downward: items exist past the last visible one, or the last child's bottom
                    // extends below the host.
                    return first + firstVisibleIndex < totalEntries
                            || listHost.getChildAt(firstVisibleIndex - 1).getBottom() > listHost.getHeight();
                }
                if (direction < 0) {
                    // Upward: items exist before the first visible one, or the first child is
                    // partly above the top.
                    return first > 0 || listHost.getChildAt(0).getTop() < 0;
                }
            }
        }
        return false;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // enabled starts false and nothing in this class sets it, so until it is set elsewhere
        // every event passes through unconsumed.
        if (!enabled) {
            return false;
        }

        int action = event.getActionMasked();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // A down event starts a new gesture; clearing started makes the first start in
                // this gesture wait for the delay.
                touchDown = true;
                started = false;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                // Up and cancel hand over to advance and never reach the speed computation.
                advance();
                return false;
            }
            case MotionEvent.ACTION_MOVE:
                break;
            default: {
                return false;
            }
        }

        float normalizedX = event.getX();
        float viewWidth = view.getWidth();
        View host = this.listView;
        // Speeds are measured against the touched view's size but scaled by the host's size.
        float x = computeScrollDelta(HORIZONTAL, normalizedX, viewWidth, host.getWidth());
        float y = computeScrollDelta(VERTICAL, event.getY(), view.getHeight(), host.getHeight());

        ScrollState state = this.state;
        state.velocityX = x;
        state.velocityY = y;

        // The task starts at most once until edgeReached is cleared, and only when the vertical
        // speed points where the list can still move. A horizontal speed alone never starts it,
        // because canScrollFurther looks only at velocityY.
        if (!edgeReached && canScrollFurther()) {
            if (runnable == null) {
                // Created on first need and reused for later gestures.
                runnable = new ScrollTask(11, this);
            }

            edgeReached = true;
            active = true;

            // Within a gesture after the first start, or with no delay, the task runs at once;
            // otherwise it is posted to the host's animation timing after delay milliseconds.
            if (started || delay <= 0) {
                runnable.run();
            } else {
                WeakHashMap tags = CompatViews.tags;
                host.postOnAnimationDelayed(runnable, delay);
            }
            started = true;
        }

        // Returns false in every case, so the view still receives the event.
        return false;
    }
}
