/*
 * Click handler for the PIN screen keys, with the key chosen by mode. Mode 0 removes the last
 * digit. The default mode appends the digit held in the tapped view's tag while fewer than four
 * are entered. Mode 1 checks a full four-digit entry according to the screen's pinAction. Each
 * change to enteredDigits is followed by PinActivity.updateDots and each rejected entry by
 * shakeDots, while failedAttempts counts steps in the create and change flows and pendingPin holds
 * the PIN awaiting confirmation.
 */
package app.callbacks;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.dalvavo.kakebo2.MainActivity;
import com.dalvavo.kakebo2.PinActivity;
import com.dalvavo.kakebo2.R;

import java.util.ArrayList;

/**
 * Shared click listeners used by the PIN pad.
 */
public final class PinPadClickListener implements View.OnClickListener {

    public final int mode;
    public final PinActivity activity;

    public PinPadClickListener(PinActivity pinActivity, int mode) {
        this.mode = mode;
        this.activity = pinActivity;
    }

    @Override
    public final void onClick(View view) {
        PinActivity activity = this.activity;
        switch (this.mode) {
            case 0:
                ArrayList<Integer> enteredDigits = activity.enteredDigits;

                // Delete on an empty entry does nothing.
                if (!enteredDigits.isEmpty()) {
                    enteredDigits.remove(enteredDigits.size()-1);
                    PinActivity.updateDots(activity);
                }
                break;
            case 1:
                enteredDigits = activity.enteredDigits;
                // Confirming with fewer than four digits only shakes the dots; the digits entered
                // so far are kept.
                if (enteredDigits.size() != 4) {
                    PinActivity.shakeDots(activity);
                    break;
                } else {
                    String pinInserito = PinActivity.joinEnteredDigits(activity);

                    switch (activity.pinAction) {
                        case 0: // Controlla PIN in ingresso
                            // Action 0 unlocks: a match opens MainActivity and finishes this
                            // screen so Back does not return to it.
                            if (pinInserito.equals(activity.savedPin)) {
                                // Avvia MainActivity
                                activity.startActivity(new Intent(activity, MainActivity.class));
                                activity.finish();
                            } else {
                                PinActivity.shakeDots(activity);
                            }
                            break;

                        case 1: // Crea nuovo PIN
                            // Action 1 takes two passes. Step 0 stores the first entry in
                            // pendingPin, clears the digits and asks for confirmation; step 1
                            // returns the PIN as EXTRA_PIN only if the second entry matches.
                            if (activity.failedAttempts == 0) {
                                activity.failedAttempts++;
                                activity.pendingPin = pinInserito;
                                enteredDigits.clear();

                                activity.titleText.setText(R.string.ask_pin_confirm);

                                PinActivity.updateDots(activity);

                            } else {
                                if (pinInserito.equals(activity.pendingPin)) {
                                    // Conferma corretta → restituisci PIN al chiamante
                                    Intent result = new Intent();
                                    result.putExtra("EXTRA_PIN", activity.pendingPin);
                                    activity.setResult(Activity.RESULT_OK, result);
                                    activity.finish();
                                } else {
                                    PinActivity.shakeDots(activity);
                                }
                            }
                            break;

                        case 2: // Cambia PIN
                            // Action 2 walks steps 0 to 2. With a saved PIN of 1234, entering 1234
                            // moves to step 1, where 5678 is stored and moves to step 2. Entering
                            // 5678 again returns it, while any other entry at step 0 or step 2
                            // shakes.
                            if (!pinInserito.equals(activity.savedPin) && activity.failedAttempts != 1)
                                PinActivity.shakeDots(activity);
                            else if (activity.failedAttempts == 0) {
                                // PIN attuale corretto → richiedi nuovo PIN
                                activity.failedAttempts++;
                                enteredDigits.clear();
                                activity.titleText.setText(R.string.set_pin_title);
                                PinActivity.updateDots(activity);
                            } else if (activity.failedAttempts == 1) {
                                // Nuovo PIN inserito → richiedi conferma
                                activity.failedAttempts++;

                                // Memorizza il nuovo PIN
                                activity.pendingPin = pinInserito;
                                // savedPin is replaced as well, so at step 2 the first test
                                // compares against the new PIN: a mismatch shakes there and a
                                // match reaches the final branch.
                                activity.savedPin = pinInserito;

                                enteredDigits.clear();
                                activity.titleText.setText(R.string.ask_pin_confirm);
                                PinActivity.updateDots(activity);
                            } else {
                                // Joins the same digits again, so this equals pinInserito.
                                String pin_inserito_in_totale = PinActivity.joinEnteredDigits(activity);

                                if (pin_inserito_in_totale.equals(activity.pendingPin)) {
                                    //Ritorna PIN al chiamante
                                    Intent returnIntent = new Intent();
                                    returnIntent.putExtra("EXTRA_PIN", activity.pendingPin);
                                    activity.setResult(Activity.RESULT_OK, returnIntent);
                                    activity.finish();
                                } else {
                                    PinActivity.shakeDots(activity);
                                }
                            }
                            break;

                        case 3: // Disabilita sicurezza
                            // Controlla che il PIN inserito sia corretto
                            if (pinInserito.equals(activity.savedPin)) {
                                activity.setResult(Activity.RESULT_OK);
                                activity.finish();
                            } else {
                                PinActivity.shakeDots(activity);
                            }
                            break;
                    }
                }
                break;
            default:
                enteredDigits = activity.enteredDigits;
                int pinSize = enteredDigits.size();
                if (pinSize < 4) {
                    // Each digit key carries its digit as a String tag; Integer.parseInt throws
                    // NumberFormatException for a non-numeric tag.
                    final String digit = (String) view.getTag();
                    final int intDigit = Integer.parseInt(digit);
                    enteredDigits.add(intDigit);
                    PinActivity.updateDots(activity);
                }
                break;
        }
    }

}
