/*
 * Shows the recovery plan text in Arabic or English and, once its view exists, replaces the host's
 * action bar content with a custom bar titled to match. onCreateView sets barText and the plan
 * text from DataProvider's static getters; onViewCreated then calls showActionBar, which reads
 * barText. The bar's back button restores the normal title and the drawer icon before passing the
 * press to the activity.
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
import reborn.ma.com.models.DataProvider;

public class PlanFragment extends Fragment {

    /**
     * Empty until onCreateView chooses a language.
     */
    String barText = "";
    TextView plan_tv;

    public PlanFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_plan, container, false);
        plan_tv = view.findViewById(R.id.plan_tv);

        // Only the exact value "arabic" selects Arabic; anything else gives English.
        if (SharedPreferenceManager.getInstance().getLanguage(getContext()).equals("arabic")) {
            barText = "خطة التعافي";
            plan_tv.setText(DataProvider.getPlan_Ar());
        } else {
            barText = "Recovery Plan";
            plan_tv.setText(DataProvider.getPlan_En());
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
        // Looked up in the host activity, which must be an AppCompatActivity with R.id.toolbar
        // and, for the back handler, R.id.drawer_layout.
        final Toolbar toolbar = getActivity().findViewById(R.id.toolbar);
        final ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        // No parent is passed because setCustomView attaches the inflated view to the action bar.
        View viewActionBar = getLayoutInflater().inflate(R.layout.fragment_actionbar, null);

        if (actionBar != null) {
            actionBar.setDisplayShowCustomEnabled(true);
            actionBar.setDisplayShowTitleEnabled(true);
            actionBar.setCustomView(viewActionBar);
            // The drawer icon is hidden while this screen shows; the back handler puts it back.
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
                    // Syncing a fresh toggle with the drawer redraws the drawer icon on the
                    // toolbar that was cleared above.
                    ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                            getActivity(), drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
                    toggle.syncState();
                    // Runs last, after the bar is reset, so the screen shown next starts with the
                    // plain title.
                    getActivity().onBackPressed();
                }
            });
        }
    }
}
