/*
 * Fragment that shows category summaries in a pager driven by the active filter period. On
 * creation it reads the filter period from the arguments and the old-display preference, then
 * observes the categories view model. When its view is built it inflates the layout and wires the
 * pager with a page-change callback. When the filter changes, updateAdapter builds one of two
 * adapters from the period and dataList, jumps to the period's offset, and allows swiping only for
 * some interval types.
 */
package app.budget;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelStoreOwner;

import app.delegate.MultiTypeDelegate;
import base.BaseFragment;
import com.dalvavo.kakebo2.R;
import com.dalvavo.kakebo2.util.DataPeriod;
import com.dalvavo.kakebo2.util.Period;
import pager.PageChangeCallback;
import provider.ModelProvider;
import viewmodel.CategorieViewModel;

import java.util.List;

public class SummaryPagerFragment extends BaseFragment {

  public CategorySectionAdapter pagerAdapter;
  public CategoryAdapter compactAdapter;
  public List                 dataList;
  public DataPeriod filterParams;
  public boolean              useOldDisplay;

  /* ----------------------------------------------------------
   * CICLO DI VITA
   * ---------------------------------------------------------- */

  @Override
  public final void D(Bundle savedInstanceState) {
    super.D(savedInstanceState);

    // 1. Recupero parametri di filtro passati come argomento
    Bundle argomenti = z;
    if (argomenti != null) {
      // The cast assumes a DataPeriod was stored under this key; if no arguments exist,
      // filterParams stays null and onFilterChanged then ignores every change.
      filterParams = (DataPeriod) argomenti.getSerializable("ParametriDiFiltroCMP");
    }

    // 2. Preferenze per l’opzione “vecchio display”
    String                    prefs = "com.dalvavo.kakebo2_preferences";
    SharedPreferences         preferencesUtenti = T().getSharedPreferences(prefs, Context.MODE_PRIVATE);
    // Defaults to false, so the section pager adapter is used unless the preference is set.
    this.useOldDisplay = preferencesUtenti.getBoolean("IS_VECCHIO_DISPLAY", false);

    // 3. Observer dei dati
    CategorieViewModel viewModel =
            (CategorieViewModel) new ModelProvider((ViewModelStoreOwner) T()).get(CategorieViewModel.class);
    // The observer is bound to this fragment as lifecycle owner, so it only receives updates while
    // the fragment is active.
    viewModel.getCategories().observe(this, new MultiTypeDelegate(20, this));
  }

  // inflate layout + init pager
  @Override
  public final View E(LayoutInflater inflater, ViewGroup container) {
    View root = inflater.inflate(R.layout.fragment_summary_pager, container, false);
    viewPager = root.findViewById(R.id.view_pager_summary);
    viewPager.setOffscreenPageLimit(1);
    viewPager.registerOnPageChangeCallback(new PageChangeCallback(2, this));
    return root;
  }

  /* ----------------------------------------------------------
   * CALLBACK
   * ---------------------------------------------------------- */

  /** Chiamato quando il filtro globale cambia. */
  @Override public final void onFilterChanged(Period newParams) {
    // An equal period is skipped, so the adapter is not rebuilt and the current page is kept.
    if (filterParams == null || filterParams.equals(newParams)) return;
    filterParams = (DataPeriod) newParams.copy();
    updateAdapter();
  }

  /* ----------------------------------------------------------
   * UTILITY
   * ---------------------------------------------------------- */

  /** Aggiorna l’adapter corretto in base al flag display. */
  public final void updateAdapter() {
    // A new adapter is created on every call instead of updating the existing one, so the pager is
    // repositioned from the offset below.
    if (useOldDisplay) {
      compactAdapter = new CategoryAdapter(T(), filterParams.copy(), dataList);
      viewPager.setAdapter(compactAdapter);
    } else {
      pagerAdapter = new CategorySectionAdapter(T(), filterParams.copy(), dataList);
      viewPager.setAdapter(pagerAdapter);
    }
    /* posiziona sulla pagina indicata dal filtro */
    setCurrentPage(filterParams.offset, false);
    /* swipe abilitato solo se il mese non è 0 o -1 */
    int tipoIntervallo = filterParams.intervalType;
    // Swiping is disabled when intervalType is 0 or -1; for example, intervalType 2 lets the user
    // swipe between pages.
    viewPager.setUserInputEnabled(tipoIntervallo != 0 && tipoIntervallo != -1);
  }
}
