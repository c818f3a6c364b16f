/*
 * A MaterialCardView subclass with no behaviour of its own. Its two constructors let it be created
 * in code or inflated from a layout with attributes.
 */
package app.card;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.card.MaterialCardView;

/**
 * The card of an account row; a tap on it opens the account editor.
 */
public class CardContainer extends MaterialCardView {
    public CardContainer(Context context) {
        super(context);
    }

    public CardContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
