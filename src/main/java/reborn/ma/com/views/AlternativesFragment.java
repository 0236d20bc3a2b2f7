/*
 * Shows the list of activities in a RecyclerView under a custom action bar whose title follows the
 * saved language. onCreateView chooses the title and onViewCreated builds the bar from it, so that
 * order must hold. The list is filled from AlternativesViewModel's live data, and the bar's back
 * button restores the drawer toggle before leaving the screen.
 */
package reborn.ma.com.views;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import reborn.ma.com.AlternativesAdapter;
import reborn.ma.com.AlternativesViewModel;
import reborn.ma.com.R;
import reborn.ma.com.helpers.SharedPreferenceManager;
import reborn.ma.com.models.Alternative;

public class AlternativesFragment extends Fragment {

    /**
     * Bar title. It stays empty until onCreateView sets it, and showActionBar reads it afterwards.
     */
    String barText = "";
    RecyclerView alternatives_rv;

    public AlternativesFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_alternatives, container, false);

        if (SharedPreferenceManager.getInstance().getLanguage(getContext()).equals("arabic")) {
            barText = "أنشطة";
        } else {
            barText = "Activities";
        }

        alternatives_rv = view.findViewById(R.id.alternatives_rv);
        // A RecyclerView lays out nothing without a layout manager. One vertical list manager is
        // set here once, and adapters are swapped in later by the observer.
        alternatives_rv.setLayoutManager(new LinearLayoutManager(getContext()));

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        showActionBar();

        // Scoping the view model to this fragment keeps the same instance, and its data, across
        // configuration changes for as long as the fragment lives.
        AlternativesViewModel model = new ViewModelProvider(this).get(AlternativesViewModel.class);
        // Observing with the view's lifecycle owner stops updates once the view is destroyed, so
        // the callback never touches a stale RecyclerView. Each emitted list replaces the adapter
        // outright.
        model.getAlternatives().observe(getViewLifecycleOwner(), new Observer<List<Alternative>>() {
            @Override
            public void onChanged(List<Alternative> alternatives) {
                alternatives_rv.setAdapter(new AlternativesAdapter(alternatives));
            }
        });
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    /**
     * Replaces the toolbar's content with the inflated custom bar, which shows barText and a back
     * button, and hides the navigation icon while this screen is shown. Nothing happens if the
     * activity has no support action bar.
     */
    private void showActionBar() {

        final Toolbar toolbar = getActivity().findViewById(R.id.toolbar);
        final ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();

        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        final View v = inflater.inflate(R.layout.fragment_actionbar, null);

        if (actionBar != null) {
            actionBar.setDisplayShowCustomEnabled(true);
            actionBar.setDisplayShowTitleEnabled(true);
            actionBar.setCustomView(v);

            toolbar.setNavigationIcon(null);

            TextView bar_tv = v.findViewById(R.id.bar_tv);
            bar_tv.setTextColor(getResources().getColor(R.color.rebornWhite));
            bar_tv.setText(barText);

            // Back turns the custom bar off and builds a fresh drawer toggle on the same toolbar.
            // Its syncState call draws the drawer icon again, and then control passes to the
            // activity's back handling.
            v.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    actionBar.setDisplayShowCustomEnabled(false);
                    actionBar.setDisplayShowTitleEnabled(true);
                    DrawerLayout drawer = getActivity().findViewById(R.id.drawer_layout);
                    ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                            getActivity(), drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
                    toggle.syncState();
                    getActivity().onBackPressed();
                }
            });
        }
    }
}
