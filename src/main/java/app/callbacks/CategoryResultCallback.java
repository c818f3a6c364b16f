/*
 * Receives the graphic picker's results for the category editor and writes the chosen Tag and name
 * into the editor's state. Mode 0 edits the existing subcategory whose id comes in the result.
 * Mode 1 builds a new subcategory under the current category. Any other mode changes the category
 * itself and repaints the save button, name field and card with its colour. Each branch reads the
 * same EXTRA_GRAFICA and EXTRA_GRAFICA_NOME extras and ends with refreshChips so the chips show
 * the change.
 */
package app.callbacks;

import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.widget.Toast;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import app.model.Account;
import app.model.Tag;

import com.dalvavo.kakebo2.EditCategoriaActivity;
import com.dalvavo.kakebo2.R;
import com.dalvavo.kakebo2.util.KakeboUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

//Gestisce i risultati della scelta grafica per categoria e sottocategorie
public final class CategoryResultCallback implements ActivityResultCallback<ActivityResult> {

    public final int mode;
    public final EditCategoriaActivity activity;

    public CategoryResultCallback(EditCategoriaActivity mContext, int mode) {
        this.mode = mode;
        this.activity = mContext;
    }

    @Override
    public final void onActivityResult(ActivityResult result) {
        final EditCategoriaActivity activity = this.activity;
        int mode = this.mode;
        Tag pieTag;
        Account account;
        switch (mode) {
            case 0:
                // A cancelled picker (any result code other than RESULT_OK) or a result without
                // data leaves the editor untouched.
                if (result.getResultCode() == Activity.RESULT_OK) {
                    String resultName;

                    Intent risultatoIntent = result.getData();
                    if (risultatoIntent != null) {
                        // 0 is the fallback when the result carries no subcategory id.
                        int id_sottocategoria = 0;
                        try {
                            id_sottocategoria = risultatoIntent.getIntExtra("EXTRA_GRAFICA_SOTTOCATEGORIA_ID", 0);
                            // Individua la sottocategoria nella lista delle sottocategorie
                            account = new Account();
                            ArrayList<Account> list = (ArrayList<Account>) activity.currentState.items;
                            // When no item matches, account stays a fresh Account that is not in
                            // the list, so the edits below change nothing shown.
                            for (Account subcategory : list) {
                                // Items are matched by id, and with duplicates the first
                                // match wins.
                                if (subcategory.id == id_sottocategoria) {
                                    account = subcategory;
                                    break;
                                }
                            }
                            final Serializable resultTag = risultatoIntent.getSerializableExtra("EXTRA_GRAFICA");
                            pieTag = (Tag) resultTag;
                            account.tag = pieTag;
                            resultName = risultatoIntent.getStringExtra("EXTRA_GRAFICA_NOME");
                            account.name = resultName;
                            // The subcategory keeps the movement type of the parent category being
                            // edited.
                            account.tipoMovimento = activity.currentState.account.tipoMovimento;

                            //Aggiorna interfaccia
                            activity.refreshChips();
                        } catch (NullPointerException e) {
                            // A missing extra or state field surfaces here as a
                            // NullPointerException; the user is told saving failed and the editor
                            // closes.
                            Toast.makeText(activity, R.string.error_saving_data, Toast.LENGTH_SHORT).show();
                            activity.finish();
                        }
                    }
                }
                break;
            case 1:
                if (result.getResultCode() == Activity.RESULT_OK) {
                    Intent risultatoIntent = result.getData();

                    if (risultatoIntent != null) {
                        try {
                            final int pieTag_id;
                            account = new Account();
                            final Serializable resultTag = risultatoIntent.getSerializableExtra("EXTRA_GRAFICA");
                            pieTag = (Tag) resultTag;
                            account.tag = pieTag;
                            String resultName = risultatoIntent.getStringExtra("EXTRA_GRAFICA_NOME");
                            account.name = resultName;
                            account.tipoMovimento = activity.currentState.account.tipoMovimento;
                            // The new item's padreId takes the parent's id.
                            pieTag_id = activity.currentState.account.id;
                            // If the parent is not yet stored, CategoryListObserver.onInserted
                            // later overwrites padreId on every item with the id the insert
                            // returns.
                            account.padreId = pieTag_id;
                            //Aggiorna interfaccia
                            activity.currentState.items.add(account);
                            activity.refreshChips();
                        } catch (Exception e) {
                            // Unlike mode 0, any exception here only shows a toast and the editor
                            // stays open.
                            Toast.makeText(activity, activity.getString(R.string.error_saving_data), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
                break;
            default:
                if (result.getResultCode() == Activity.RESULT_OK) {
                    Intent risultatoIntent = result.getData();
                    if (risultatoIntent != null) {
                        try {
                            final Serializable pie = risultatoIntent.getSerializableExtra("EXTRA_GRAFICA");
                            // The category's own tag and name are replaced, then the save button
                            // icon, its tint, the name field and the empty-state card are
                            // repainted from them.
                            activity.currentState.account.tag = (Tag) pie;
                            activity.currentState.account.name = risultatoIntent.getStringExtra("EXTRA_GRAFICA_NOME");
                            activity.saveButton.setIconResource(KakeboUtils.getDrawableIdOrDefault(activity, activity.currentState.account.tag.icona));
                            activity.saveButton.setBackgroundTintList(ColorStateList.valueOf(activity.currentState.account.tag.color));
                            activity.inputField.setText(activity.currentState.account.name);
                            activity.emptyStateCard.setCardBackgroundColor(activity.currentState.account.tag.color);
                            // Every subcategory's tag takes the category's colour so children
                            // match the parent; their icons are left as they were.
                            Iterator<Account> it = activity.currentState.items.iterator();
                            while (it.hasNext()) {
                                it.next().tag.color = activity.currentState.account.tag.color;
                            }
                            activity.refreshChips();
                        } catch (Exception e) {
                            Toast.makeText(activity, activity.getString(R.string.error_saving_data), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
                break;
        }
    }

}
