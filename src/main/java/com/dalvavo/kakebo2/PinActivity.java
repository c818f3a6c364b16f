package com.dalvavo.kakebo2;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PurchasesUpdatedListener;

import com.google.android.material.card.MaterialCardView;
import com.dalvavo.kakebo2.util.KakeboUtils;


import com.google.android.vending.licensing.AESObfuscator;
import com.google.android.vending.licensing.ValidationException;

import activities.HostActivity;

import insets.WindowInsetsListener;

import java.util.ArrayList;
import java.util.List;

import keyboard.PinKeyboardHelper;

import app.callbacks.PinPadClickListener;
import app.callbacks.ResetLongClickListener;

import androidx.core.view.ViewCompat;

import app.wrapper.TaskRouter;

public class PinActivity extends HostActivity implements PurchasesUpdatedListener {
    /**
     * The four dots in display order; updateDots sets every one of them on each call, based only
     * on how many digits are held.
     */
    public FrameLayout dot1;
    public FrameLayout dot2;
    public FrameLayout dot3;
    public FrameLayout dot4;
    public LinearLayout dotsContainer;
    /**
     * Billing client; only built in onCreate when pinAction is 0, so it stays null for every other
     * action.
     */
    public BillingClient emojiCompat;
    public TextView titleText;
    /**
     * Raw list of the entered digits; joinEnteredDigits casts each entry to Integer, so only
     * Integer values may be added.
     */
    public final ArrayList enteredDigits = new ArrayList();
    public int failedAttempts = 0;
    /**
     * Which PIN flow this screen runs; it is 0 when neither the saved state nor the intent carries
     * "PIN_AZIONE", and onSaveInstanceState keeps it across recreation.
     */
    public int pinAction = 0;
    /**
     * PIN decoded from preferences in onCreate; null when none is stored or when the stored value
     * fails validation.
     */
    public String savedPin = null;
    public String pendingPin = null;
    /**
     * One instance is shared by all ten digit cards, while backspace and fingerprint each get
     * their own instance with another second argument.
     */
    public final PinPadClickListener digitClickListener = new PinPadClickListener(this, 2);
    public final PinKeyboardHelper pinKeyboardHelper = new PinKeyboardHelper(5);

    /** Joins the digits entered so far into one string. */
    public static String joinEnteredDigits(PinActivity pinActivity) {
        // Appends each digit in entry order, so digits 1, 0, 4, 2 give "1042"; a leading 0
        // survives because each digit is appended as text rather than summed as a number.
        StringBuilder builder = new StringBuilder();
        for (Integer digit : (ArrayList<Integer>) pinActivity.enteredDigits) {
            builder.append(digit.intValue());
        }
        return builder.toString();
    }

    /** Fills one dot for each digit entered and leaves the others empty. */
    public static void updateDots(PinActivity pinActivity) {
        // Each branch sets all four dots, so a dot filled earlier is cleared again when the count
        // drops after a backspace; a size above 4 matches no branch and leaves the dots as they
        // were.
        int size = pinActivity.enteredDigits.size();
        if (size == 0) {
            pinActivity.dot1.setBackgroundResource(2131231256);
            pinActivity.dot2.setBackgroundResource(2131231256);
            pinActivity.dot3.setBackgroundResource(2131231256);
            pinActivity.dot4.setBackgroundResource(2131231256);
        } else if (size == 1) {
            pinActivity.dot1.setBackgroundResource(2131231255);
            pinActivity.dot2.setBackgroundResource(2131231256);
            pinActivity.dot3.setBackgroundResource(2131231256);
            pinActivity.dot4.setBackgroundResource(2131231256);
        } else if (size == 2) {
            pinActivity.dot1.setBackgroundResource(2131231255);
            pinActivity.dot2.setBackgroundResource(2131231255);
            pinActivity.dot3.setBackgroundResource(2131231256);
            pinActivity.dot4.setBackgroundResource(2131231256);
        } else if (size == 3) {
            pinActivity.dot1.setBackgroundResource(2131231255);
            pinActivity.dot2.setBackgroundResource(2131231255);
            pinActivity.dot3.setBackgroundResource(2131231255);
            pinActivity.dot4.setBackgroundResource(2131231256);
        } else if (size == 4) {
            pinActivity.dot1.setBackgroundResource(2131231255);
            pinActivity.dot2.setBackgroundResource(2131231255);
            pinActivity.dot3.setBackgroundResource(2131231255);
            pinActivity.dot4.setBackgroundResource(2131231255);
        }
    }

    /** Plays an animation on the row of dots. */
    public static void shakeDots(PinActivity pinActivity) {
        // The animation is loaded again on every call, through the application context.
        Animation animation = AnimationUtils.loadAnimation(pinActivity.getApplicationContext(), R.anim.shake);
        pinActivity.dotsContainer.startAnimation(animation);
    }

    @Override
    public final void onPurchasesUpdated(BillingResult result, List list) {
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_pin);
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main_pin), new WindowInsetsListener(27));
        // A saved bundle wins over the intent, so after a recreation the action comes from
        // onSaveInstanceState and not from the launching intent.
        if (bundle != null) {
            this.pinAction = bundle.getInt("PIN_AZIONE");
        } else {
            Bundle extras = getIntent().getExtras();
            // Without extras the action falls back to 0, the same value a missing key gives.
            this.pinAction = extras != null ? extras.getInt("PIN_AZIONE") : 0;
        }
        int i = this.pinAction;
        if (i == 0) {
            // The billing connection starts before the no-PIN check below, so it is opened even
            // when this activity then finishes at once.
            this.emojiCompat = BillingClient.newBuilder(this).setListener(this).enablePendingPurchases().build();
            this.emojiCompat.startConnection(new TaskRouter(17, this));
        }
        // With action 0 and no "PIN" key stored there is nothing to ask for, so the user goes
        // straight to MainActivity; the return keeps the views from being bound on an activity
        // that is already finishing.
        if (!getSharedPreferences("com.dalvavo.kakebo2_preferences", 0).contains("PIN") && i == 0) {
            startActivity(new Intent(this, (Class<?>) MainActivity.class));
            finish();
            return;
        }
        // The stored PIN is obfuscated with a key bound to this device and package
        String androidId = Settings.Secure.getString(getContentResolver(), "android_id");
        SharedPreferences sharedPreferences = getSharedPreferences("com.dalvavo.kakebo2_preferences", 0);
        AESObfuscator obfuscator = new AESObfuscator(KakeboUtils.SALT, getPackageName(), androidId);
        String pin = null;
        String storedPin = sharedPreferences.getString("PIN", null);
        if (storedPin != null) {
            try {
                // "PIN" is passed as the name the value is bound to, the same key it is read from.
                pin = obfuscator.unobfuscate(storedPin, "PIN");
            } catch (ValidationException e) {
                // A value that fails validation is only logged; savedPin then stays null, just as
                // when nothing is stored.
                Log.w("PreferenceObfuscator", "Validation error while reading preference: PIN");
            }
        }
        this.savedPin = pin;
        this.dotsContainer = findViewById(R.id.dots_layout);
        this.dot1 = findViewById(R.id.dot1);
        this.dot2 = findViewById(R.id.dot2);
        this.dot3 = findViewById(R.id.dot3);
        this.dot4 = findViewById(R.id.dot4);
        this.titleText = findViewById(R.id.pin_title_text_view);
        MaterialCardView digit0Card = findViewById(R.id.digit0_card);
        MaterialCardView digit1Card = findViewById(R.id.digit1_card);
        MaterialCardView digit2Card = findViewById(R.id.digit2_card);
        MaterialCardView digit3Card = findViewById(R.id.digit3_card);
        MaterialCardView digit4Card = findViewById(R.id.digit4_card);
        MaterialCardView digit5Card = findViewById(R.id.digit5_card);
        MaterialCardView digit6Card = findViewById(R.id.digit6_card);
        MaterialCardView digit7Card = findViewById(R.id.digit7_card);
        MaterialCardView digit8Card = findViewById(R.id.digit8_card);
        MaterialCardView digit9Card = findViewById(R.id.digit9_card);
        MaterialCardView backspaceCard = findViewById(R.id.digitBackSpace_card);
        MaterialCardView fingerprintCard = findViewById(R.id.digitFingerPrint_card);
        digit0Card.setOnClickListener(this.digitClickListener);
        digit1Card.setOnClickListener(this.digitClickListener);
        digit2Card.setOnClickListener(this.digitClickListener);
        digit3Card.setOnClickListener(this.digitClickListener);
        digit4Card.setOnClickListener(this.digitClickListener);
        digit5Card.setOnClickListener(this.digitClickListener);
        digit6Card.setOnClickListener(this.digitClickListener);
        digit7Card.setOnClickListener(this.digitClickListener);
        digit8Card.setOnClickListener(this.digitClickListener);
        digit9Card.setOnClickListener(this.digitClickListener);
        // Backspace takes a tap through its own PinPadClickListener and a long press through a
        // separate ResetLongClickListener.
        backspaceCard.setOnClickListener(new PinPadClickListener(this, 0));
        backspaceCard.setOnLongClickListener(new ResetLongClickListener(0, this));
        fingerprintCard.setOnClickListener(new PinPadClickListener(this, 1));
        // Actions 1 and 3 share the enter-PIN title and action 2 shows the new-PIN one; action 0
        // and any other value get no title set here.
        int titleAction = this.pinAction;
        if (titleAction == 1 || titleAction == 3) {
            this.titleText.setText(R.string.pin_inserisci_pin);
        } else if (titleAction == 2) {
            this.titleText.setText(R.string.pin_nuovo_pin);
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // Stored under the same key onCreate reads first, so a rotation keeps the same flow.
        bundle.putSerializable("PIN_AZIONE", Integer.valueOf(this.pinAction));
    }
}
