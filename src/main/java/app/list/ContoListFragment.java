/*
 * Shows the accounts list. onCreateView sets up a RecyclerView with a linear layout and list
 * decoration. It then observes the ContiViewModel's items through a TaskRouter built from 23 and
 * this fragment. The hosting context must implement DateHeaderItem.
 */
package app.list;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.t_2;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.provider.ModelProvider;
import app.recycler.ListDecoration;
import app.viewmodel.ContiViewModel;
import app.wrapper.TaskRouter;

import com.dalvavo.kakebo2.util.KakeboUtils;

import java.util.ArrayList;

public class ContoListFragment extends t_2 {
    public ArrayList items;
    public boolean useCompactLayout;
    public RecyclerView recyclerView;
    public ContiViewModel viewModel;
    public DateHeaderItem listener;
    public boolean hasLoaded;

    public ContoListFragment() {
        this.hasLoaded = false;
    }

    @Override
    public final void onAttach(final Context context) {
        super.onAttach(context);
        // Throws ClassCastException at attach time when the host does not implement
        // DateHeaderItem.
        this.listener = (DateHeaderItem)context;
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.useCompactLayout = KakeboUtils.isRetryUntilSet(this.T());
    }

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View inflate = inflater.inflate(2131492955, container, false);
        (this.recyclerView = (RecyclerView)inflate.findViewById(2131296886)).setHasFixedSize(true);
        // The result is discarded; this call only throws IllegalStateException if the fragment is
        // not attached.
        this.requireContext();
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this.requireContext()));
        this.recyclerView.addItemDecoration(new ListDecoration((Activity)this.requireContext()));
        this.viewModel = (ContiViewModel)new ModelProvider(this).get(ContiViewModel.class);
        this.viewModel.getItems().observe(this, new TaskRouter(23, this));
        return inflate;
    }
}
