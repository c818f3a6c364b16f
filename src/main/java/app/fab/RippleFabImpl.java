/*
 * Floating action button behaviour that draws its background as a ripple over a tinted shape,
 * optionally with a border layer beneath the shape, and drives elevation through a state list
 * animator. setElevations builds one animator set per state (pressed, hovered/focused, enabled,
 * and a catch-all) and installs them on the view, then updates padding when needed.
 * shouldAddPadding and getPadding test the same two conditions: the delegate button's E flag, or a
 * button smaller than the minimum touch target while enforcement is on. Shadow-related callbacks
 * such as onElevationChanged, onPreDraw and onStateChanged are intentionally empty.
 */
package app.fab;

import app.callbacks.FabScrollListener;
import com.dalvavo.kakebo2.R;
import compat.ColorResolver;
import ripple.RippleColors;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.StateListAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;
import android.os.Build;
import android.view.View;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.Objects;

/** FabImpl with a ripple background and state list elevation animations. */
public final class RippleFabImpl extends FabImpl {
  /**
   * The last animator installed by setElevations; it is compared with the view's current animator
   * to decide whether to rebuild.
   */
  public StateListAnimator stateAnimator;

  public RippleFabImpl(FloatingActionButton view, FabScrollListener shadowViewDelegate) {
    super(view, shadowViewDelegate);
  }

  @Override
  public final void setElevations(float elevation, float hoveredFocusedTranslationZ, float pressedTranslationZ) {
    int sdk = Build.VERSION.SDK_INT;
    // The animator is rebuilt only while the view still holds the one last installed here (both
    // are null at first); if another animator was set on the view, it is left untouched.
    if (view.getStateListAnimator() == stateAnimator) {
      // Make sure we only set up the animator once
      StateListAnimator animator = new StateListAnimator();

      // Animate elevation and translationZ to our values when pressed
      AnimatorSet set = createElevationAnimator(elevation, pressedTranslationZ);
      // A fresh AnimatorSet is built for each state below rather than being shared between states.
      animator.addState(FabImpl.PRESSED_ENABLED_STATE_SET, set);

      set = createElevationAnimator(elevation, hoveredFocusedTranslationZ);
      animator.addState(FabImpl.HOVERED_FOCUSED_ENABLED_STATE_SET, set);

      set = createElevationAnimator(elevation, hoveredFocusedTranslationZ);
      animator.addState(FabImpl.FOCUSED_ENABLED_STATE_SET, set);

      set = createElevationAnimator(elevation, hoveredFocusedTranslationZ);
      animator.addState(FabImpl.HOVERED_ENABLED_STATE_SET, set);

      set = new AnimatorSet();
      ArrayList<Animator> animators = new ArrayList<>();
      // Enabled state: elevation snaps to the given value at once, then translationZ returns to 0
      // over 100 ms.
      animators.add(ObjectAnimator.ofFloat(view, "elevation", elevation).setDuration(0));

      // On API 24 and lower, a 100 ms step holding the current translationZ runs first, so the
      // return to 0 starts only after that delay when played in sequence.
      if (sdk <= Build.VERSION_CODES.N) {
        animators.add(
            ObjectAnimator.ofFloat(view, View.TRANSLATION_Z, view.getTranslationZ())
                .setDuration(100));
      }
      animators.add(ObjectAnimator.ofFloat(view, View.TRANSLATION_Z, 0f).setDuration(100));

      set.playSequentially(animators.toArray(new Animator[animators.size()]));
      set.setInterpolator(ELEVATION_ANIM_INTERPOLATOR);
      animator.addState(FabImpl.ENABLED_STATE_SET, set);

      // Animate elevation and translationZ to 0 for all other states
      set = createElevationAnimator(0, 0);
      // A state list animator uses the first matching state, so this catch-all empty set must be
      // added after all specific states.
      animator.addState(FabImpl.EMPTY_STATE_SET, set);

      stateAnimator = animator;
      view.setStateListAnimator(stateAnimator);
    }

    // Runs on every call, even when the animator was not rebuilt.
    if (shouldAddPadding()) {
      updatePadding();
    }
  }

  @Override
  public final float getElevation() {
    return view.getElevation();
  }

  @Override
  public final void onElevationChanged() {
    // Do nothing
  }

  @Override
  public final void onCompatPaddingChanged() {
    // Padding is recomputed whenever compat padding toggles, independent of any elevation change.
    updatePadding();
  }

  @Override
  public final void onPreDraw() {
    // Do nothing
  }

  @Override
  public final void setRippleColor(ColorStateList rippleColor) {
    // Only the RippleDrawable made by createBackground is recoloured directly; any other drawable
    // goes through the base class.
    if (rippleDrawable instanceof RippleDrawable) {
      ((RippleDrawable) rippleDrawable).setColor(RippleColors.toRippleColor(rippleColor));
    } else {
      super.setRippleColor(rippleColor);
    }
  }

  @Override
  public final void createBackground(
      ColorStateList backgroundTint, PorterDuff.Mode backgroundTintMode, ColorStateList rippleColor, int borderWidth) {
    // requireNonNull throws if shapeAppearance is not set before this call.
    shapeDrawable = new ShadowTintDrawable(Objects.requireNonNull(shapeAppearance));
    shapeDrawable.setTintList(backgroundTint);

    // A null mode leaves the drawable's default tint mode in place.
    if (backgroundTintMode != null) {
      shapeDrawable.setTintMode(backgroundTintMode);
    }

    shapeDrawable.initElevationOverlay(view.getContext());

    Drawable contentBackground;

    // A width of 0 or less skips the border and clears any previous borderDrawable.
    if (borderWidth > 0) {
      Context context = view.getContext();
      borderDrawable = new StrokeDrawable(Objects.requireNonNull(shapeAppearance));
      // Four neutral theme colours are resolved from the context and stored as the stroke's start,
      // two middle and end colours.
      int strokeColorStart = ColorResolver.getColor(context, R.color.app_color_neutral_container);
      int strokeColorMid1 = ColorResolver.getColor(context, R.color.app_color_neutral_variant_container);
      int strokeColorMid2 = ColorResolver.getColor(context, R.color.app_color_neutral_dim);
      int strokeColorEnd = ColorResolver.getColor(context, R.color.app_color_neutral_bright);
      borderDrawable.strokeColorStart = strokeColorStart;
      borderDrawable.strokeColorMid1 = strokeColorMid1;
      borderDrawable.strokeColorMid2 = strokeColorMid2;
      borderDrawable.strokeColorEnd = strokeColorEnd;

      float width = borderWidth;
      // The stroke is 4/3 of the border width (3 gives 4.0); paint and shader are reset only when
      // the width actually changes.
      if (borderDrawable.borderWidth != width) {
        borderDrawable.borderWidth = width;
        borderDrawable.paint.setStrokeWidth(width * 1.3333F);
        borderDrawable.invalidateShader = true;
        borderDrawable.invalidateSelf();
      }

      // Takes the tint for the drawable's current state, keeping the previous colour when the list
      // has no entry for that state.
      if (backgroundTint != null) {
        borderDrawable.currentBorderTintColor =
            backgroundTint.getColorForState(borderDrawable.getState(), borderDrawable.currentBorderTintColor);
      }
      borderDrawable.borderTint = backgroundTint;
      borderDrawable.invalidateShader = true;
      borderDrawable.invalidateSelf();

      // LayerDrawable draws in array order, so the border is drawn first and the shape is drawn
      // over it.
      Drawable[] layers = new Drawable[]{borderDrawable, shapeDrawable};
      contentBackground = new LayerDrawable(layers);
    } else {
      borderDrawable = null;
      contentBackground = shapeDrawable;
    }

    ColorStateList rippleColorStateList = RippleColors.toRippleColor(rippleColor);
    // The ripple wraps the content background, and the same instance becomes the background
    // drawable, so setRippleColor can recolour it later.
    rippleDrawable = new RippleDrawable(rippleColorStateList, contentBackground, null);
    backgroundDrawable = rippleDrawable;
  }

  @Override
  public final void onStateChanged(int[] state) {
    // Do nothing
  }

  @Override
  public final boolean shouldAddPadding() {
    // getPadding branches on these same conditions in the same order.
    return shadowViewDelegate.button.E || (ensureMinTouchTargetSize && view.getSizeDimension() < minTouchTargetSize);
  }

  @Override
  public final void getPadding(Rect rect) {
    if (shadowViewDelegate.button.E) {
      super.getPadding(rect);
    } else if (ensureMinTouchTargetSize && view.getSizeDimension() < minTouchTargetSize) {
      // Each side gets half the shortfall; for example, a 40 px button with a 48 px minimum gets 4
      // px per side, and integer division drops an odd remainder.
      final int minSize = (minTouchTargetSize - view.getSizeDimension()) / 2;
      rect.set(minSize, minSize, minSize, minSize);
    } else {
      rect.set(0, 0, 0, 0);
    }
  }

  /**
   * Snaps elevation immediately while translationZ animates over 100 ms, both starting together.
   */
  public final AnimatorSet createElevationAnimator(float elevation, float translationZ) {
    AnimatorSet set = new AnimatorSet();
    set.play(ObjectAnimator.ofFloat(view, "elevation", elevation).setDuration(0))
        .with(ObjectAnimator.ofFloat(view, View.TRANSLATION_Z, translationZ).setDuration(100));
    set.setInterpolator(ELEVATION_ANIM_INTERPOLATOR);
    return set;
  }
}
