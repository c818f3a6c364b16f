/*
 * Shows the category groups in a three-column grid, split by two tabs into an expense list and an
 * income list. A view-model LiveData delivers the full list. Each delivery first runs
 * updateDividers to set or clear the overLimit flags, then rebuilds both tab lists and hands the
 * one for the current tab to the adapter. Selecting a tab swaps the adapter's list and records its
 * index, and the add button forwards that index to EditCategoriaActivity as the movement type of
 * the new category. updateDividers is static and only changes the category objects it is given.
 */
package com.dalvavo.kakebo2;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.lifecycle.Observer;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;

import app.budget.core.adapter.category.CategoryAdapter;
import app.budget.core.model.Category;
import app.budget.core.model.CategoryGroup;
import app.budget.core.util.AppUtils;
import app.budget.core.viewmodel.CategoryViewModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CategorieActivity extends BackNavigableActivity
{
    /**
     * 0 for the expense tab and 1 for income. The observer reads it to pick which list to show,
     * and the add button sends it as an extra, so it must stay in step with the selected tab
     * position.
     */
    public int selectedTabIndex;
    /**
     * Read once in onCreate and passed as the flag of updateDividers, so in night mode every
     * overLimit flag is cleared instead of computed.
     */
    public boolean nightMode;

    /**
     * Replaced by each LiveData delivery. The two lists below are cleared and refilled from it, so
     * the same list objects are kept for the adapter and the tab listener.
     */
    public List<CategoryGroup> allCategories;
    public List<CategoryGroup> expenseCategories;
    public List<CategoryGroup> incomeCategories;

    public FloatingActionButton addButton;
    public TabLayout tabLayout;
    public CategoryAdapter categoryAdapter;

    public CategorieActivity ()
    {
        this.selectedTabIndex = 0;
        allCategories = new ArrayList<>();
        expenseCategories = new ArrayList<>();
        incomeCategories = new ArrayList<>();
    }

    // senza il flag segna le categorie oltre il limite (9 spese, 1 entrata, 1 sottocategoria); con il flag le azzera tutte
    public static void updateDividers (List<? extends CategoryGroup> categorie, boolean nightMode)
    {
        // Limits are counted in list order. The tenth and later type-0 categories are flagged, and
        // so are the second and later categories of any other type. For example, 12 expense groups
        // flag the last three.
        if (!nightMode)
        {
            List<Category> expensesList = new ArrayList<>();
            List<Category> incomesList = new ArrayList<>();
            List<Category> subCategoriesList = new ArrayList<>();

            for (CategoryGroup categoria_gruppo : categorie)
            {
                Category categoria = categoria_gruppo.category;

                if (categoria.type == 0)
                {
                    expensesList.add(categoria);

                    if (expensesList.size() > 9)
                    {
                        categoria_gruppo.category.overLimit = true;
                    }
                }
                else
                {
                    incomesList.add(categoria);

                    if (incomesList.size() > 1)
                    {
                        categoria_gruppo.category.overLimit = true;
                    }
                }

                // Subcategories from every group go into one pool, so the subcategory limit
                // applies across all groups together, not per group.
                for (Category sottocategoria : categoria_gruppo.subcategories)
                {
                    subCategoriesList.add(sottocategoria);
                }
            }

            // Sorting by ascending id makes the subcategory with the lowest id the only one left
            // unflagged, whatever the group order. For example, ids 7, 3 and 5 flag 5 and 7.
            Collections.sort(subCategoriesList, new Comparator()
            {
                @Override
                public int compare (Object o1, Object o2)
                {
                    Category category1 = (Category) o1;
                    Category category2 = (Category) o2;

                    return Integer.compare(category1.id, category2.id);
                }
            });

            int i = 0;

            for (Category categoria : subCategoriesList)
            {
                i++;

                if (i > 1)
                {
                    categoria.overLimit = true;
                }
            }
        }
        else
        {
            // With the flag set, every category and subcategory in the list is cleared, so none is
            // marked as over the limit.
            for (CategoryGroup categoria_gruppo : categorie)
            {
                categoria_gruppo.category.overLimit = false;

                for (Category sottocategoria : categoria_gruppo.subcategories)
                {
                    sottocategoria.overLimit = false;
                }
            }
        }
    }

    @Override
    public void onCreate (Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_categorie);

        this.nightMode = AppUtils.isNightMode(CategorieActivity.this);

        setToolbar((Toolbar) findViewById(R.id.toolbar_categorie));

        getBar().m(true);
        getBar().n(true);

        setTitle(getResources().getString(R.string.categorie));

        addButton = findViewById(R.id.floatingActionButton_categorie_add);
        addButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick (View view)
            {
                Intent intent = new Intent(CategorieActivity.this, EditCategoriaActivity.class);
                // Sends action 0 and a count of 1, with the tab index as the movement type. For
                // example, from the income tab the editor gets type 1.
                intent.putExtra("EXTRA_AZIONE", 0);

                intent.putExtra("EXTRA_CATEGORIA_TIPO_MOVIMENTO", selectedTabIndex);

                intent.putExtra("EXTRA_NUMERO_CATEGORIE", 1);

                startActivity(intent);
            }
        });

        this.categoryAdapter = new CategoryAdapter(this);

        RecyclerView recyclerView = findViewById(R.id.recyclerView_categorie);

        recyclerView.setHasFixedSize(true);

        recyclerView.setLayoutManager(new GridLayoutManager(CategorieActivity.this, 3));

        recyclerView.setAdapter(categoryAdapter);

        // Built directly with new, so each onCreate gets its own view-model instance.
        CategoryViewModel categoriaViewModel = new CategoryViewModel(getApplication());

        categoriaViewModel.getCategories().observe(this, new Observer<List<CategoryGroup>>()
        {
            @Override
            public void onChanged (List<CategoryGroup> categorie)
            {
                // The delivered list itself is stored and then changed in place by updateDividers,
                // so the flags end up on the objects the view model delivered.
                allCategories = categorie;

                updateDividers(CategorieActivity.this.allCategories, nightMode);

                CategorieActivity.this.expenseCategories.clear();
                CategorieActivity.this.incomeCategories.clear();

                // Type 1 goes to income and any other value goes to expenses. For types 0 and 1
                // this matches how updateDividers counts.
                for (CategoryGroup categoria_gruppo : CategorieActivity.this.allCategories)
                {
                    if (categoria_gruppo.category.type == 1)
                    {
                        CategorieActivity.this.incomeCategories.add(categoria_gruppo);
                    }
                    else
                    {
                        CategorieActivity.this.expenseCategories.add(categoria_gruppo);
                    }
                }

                // Picks the list for the tab that is already selected, so a data refresh never
                // switches the visible tab.
                if (CategorieActivity.this.selectedTabIndex == 0) // Spese
                {
                    CategorieActivity.this.categoryAdapter.setCategories(CategorieActivity.this.expenseCategories);
                }
                else // Entrate
                {
                    CategorieActivity.this.categoryAdapter.setCategories(CategorieActivity.this.incomeCategories);
                }
            }
        });

        tabLayout = findViewById(R.id.tabLayout_categorie);

        TabLayout.Tab expenseTab = tabLayout.newTab();
        expenseTab.setText(getResources().getText(R.string.spese));
        // Only the first tab added is selected, because getTabCount() is 0 just for it. This
        // happens before the listener is registered, so no selection callback runs and
        // selectedTabIndex keeps its initial 0.
        tabLayout.addTab(expenseTab, tabLayout.getTabCount() == 0);

        TabLayout.Tab incomeTab = tabLayout.newTab();
        incomeTab.setText(getResources().getText(R.string.entrate));
        tabLayout.addTab(incomeTab, tabLayout.getTabCount() == 0);

        TabLayout.OnTabSelectedListener tabSelectedListener = new TabLayout.OnTabSelectedListener()
        {
            @Override
            public void onTabReselected (TabLayout.Tab tab)
            {

            }

            @Override
            public void onTabUnselected (TabLayout.Tab tab)
            {

            }

            @Override
            public void onTabSelected (TabLayout.Tab tab)
            {
                // Any position other than 0 is treated as income; exactly two tabs are added
                // above.
                if (tab.getPosition() == 0) // Spese
                {
                    categoryAdapter.setCategories(expenseCategories);

                    selectedTabIndex = 0;
                }
                else // Entrate
                {
                    categoryAdapter.setCategories(incomeCategories);

                    CategorieActivity.this.selectedTabIndex = 1;
                }
            }
        };

        // registra il listener una sola volta
        tabLayout.addOnTabSelectedListener(tabSelectedListener);
    }

    @Override
    public boolean navigateUp ()
    {
        // Sends the toolbar up action through the normal back handling.
        onBackPressed();

        return true;
    }
}
