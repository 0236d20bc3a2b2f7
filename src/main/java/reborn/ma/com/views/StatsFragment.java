/*
 * Shows seven statistics handed in through the fragment's arguments, under a title in Arabic or
 * English, and swaps a custom bar with a back button into the host's action bar. onCreateView
 * copies each argument string into its text view and sets barText; onViewCreated then builds the
 * bar from that text. The back button restores the plain title and the drawer icon, then lets the
 * activity handle Back.
 */
package reborn.ma.com.views;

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

import reborn.ma.com.R;
import reborn.ma.com.helpers.SharedPreferenceManager;

public class StatsFragment extends Fragment {

    /**
     * Empty until onCreateView picks the title for the chosen language.
     */
    String barText = "";

    public StatsFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_stats, container, false);

        if (SharedPreferenceManager.getInstance().getLanguage(getContext()).equals("arabic")) {
            barText = "الإحصائيات";
        } else {
            barText = "Statistics";
        }

        // the stats the home screen passes
        int[] ids = {R.id.level_type_tv, R.id.percentage_tv, R.id.current_period_tv, R.id.longest_period_tv,
                R.id.start_date_tv, R.id.end_date_tv, R.id.current_period_in_hours_tv};
        // Paired with ids by position, so both arrays must keep the same length and order.
        // Otherwise values land in the wrong view, or the loop runs past the end of keys.
        String[] keys = {"levelType", "percentage", "currentPeriod", "longestPeriod",
                "startDate", "endDate", "currentPeriodInHours"};
        for (int i = 0; i < ids.length; i++) {
            TextView textView = view.findViewById(ids[i]);
            // getArguments must not be null, so the fragment needs an arguments Bundle; a missing
            // key yields null, which the TextView shows as empty text.
            textView.setText(getArguments().getString(keys[i]));
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        showActionBar();
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    private void showActionBar() {
        // The host must be an AppCompatActivity with R.id.toolbar, or the cast fails.
        final Toolbar toolbar = getActivity().findViewById(R.id.toolbar);
        final ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        View viewActionBar = getLayoutInflater().inflate(R.layout.fragment_actionbar, null);

        if (actionBar != null) {
            actionBar.setDisplayShowCustomEnabled(true);
            actionBar.setDisplayShowTitleEnabled(true);
            actionBar.setCustomView(viewActionBar);
            // Hides the drawer icon while the statistics are shown; the back handler restores it.
            toolbar.setNavigationIcon(null);

            TextView bar_tv = viewActionBar.findViewById(R.id.bar_tv);
            bar_tv.setTextColor(getResources().getColor(R.color.rebornWhite));
            bar_tv.setText(barText);

            viewActionBar.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    actionBar.setDisplayShowCustomEnabled(false);
                    actionBar.setDisplayShowTitleEnabled(true);
                    DrawerLayout drawer = getActivity().findViewById(R.id.drawer_layout);
                    // A new toggle synced to the drawer puts the drawer icon back on the toolbar
                    // before the back press leaves this screen.
                    ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                            getActivity(), drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
                    toggle.syncState();
                    getActivity().onBackPressed();
                }
            });
        }
    }
}
