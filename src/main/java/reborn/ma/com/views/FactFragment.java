/*
 * Shows one fact chosen by the day's number, in Arabic or English, and puts a custom bar with a
 * title and a back button on the host activity's action bar. onCreateView reads the language
 * preference, fills barText, and fills the three views from a freshly initialized DataProvider
 * list. onViewCreated then calls showActionBar, which reads barText, so the title depends on
 * onCreateView having run first. The back button removes the custom bar, brings back the drawer
 * icon and hands control to the activity's back handling.
 */
package reborn.ma.com.views;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import com.bumptech.glide.Glide;

import reborn.ma.com.R;
import reborn.ma.com.helpers.DaysService;
import reborn.ma.com.helpers.SharedPreferenceManager;
import reborn.ma.com.models.DataProvider;
import reborn.ma.com.models.Fact;

public class FactFragment extends Fragment {

    /**
     * Title for the custom bar; it stays empty until onCreateView picks a language, and
     * showActionBar reads it.
     */
    String barText = "";
    ImageView fact_iv;
    TextView fact_title_tv, fact_content_tv;

    public FactFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fact, container, false);

        fact_iv = view.findViewById(R.id.fact_iv);
        fact_title_tv = view.findViewById(R.id.fact_title_tv);
        fact_content_tv = view.findViewById(R.id.fact_content_tv);

        DataProvider dataProvider = new DataProvider();
        Fact fact;

        // Any stored language other than exactly "arabic" takes the English branch.
        if (SharedPreferenceManager.getInstance().getLanguage(getContext()).equals("arabic")) {
            barText = "حقائق";
            dataProvider.initializeFacts_Ar();
            // The list is filled just above; today's number must be a valid index into it, or get
            // throws IndexOutOfBoundsException.
            fact = dataProvider.getFactsList_Ar().get(DaysService.findTodaysNumber());
        } else {
            barText = "Facts";
            dataProvider.initializeFacts_En();
            fact = dataProvider.getFactsList_En().get(DaysService.findTodaysNumber());
        }

        // Every fact uses the same image; the launcher icon is shown until Glide has loaded it.
        Glide.with(this).load(R.drawable.facts1).placeholder(R.mipmap.ic_launcher).into(fact_iv);
        fact_title_tv.setText(fact.getTitle());
        fact_content_tv.setText(fact.getContent());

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

        // Both lookups assume the host is an AppCompatActivity whose layout has R.id.toolbar; any
        // other host fails the cast below.
        final Toolbar toolbar = getActivity().findViewById(R.id.toolbar);
        final ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();

        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        final View v = inflater.inflate(R.layout.fragment_actionbar, null);

        if (actionBar != null) {
            actionBar.setDisplayShowCustomEnabled(true);
            actionBar.setDisplayShowTitleEnabled(true);
            actionBar.setCustomView(v);

            // Clears the drawer icon while this screen is shown; the back handler restores it.
            toolbar.setNavigationIcon(null);

            TextView bar_tv = v.findViewById(R.id.bar_tv);
            bar_tv.setTextColor(getResources().getColor(R.color.rebornWhite));
            bar_tv.setText(barText);

            v.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    actionBar.setDisplayShowCustomEnabled(false);
                    actionBar.setDisplayShowTitleEnabled(true);
                    DrawerLayout drawer = getActivity().findViewById(R.id.drawer_layout);
                    // A new toggle synced to the drawer's state redraws the drawer icon on the
                    // toolbar that was cleared when the bar was shown.
                    ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                            getActivity(), drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
                    toggle.syncState();
                    getActivity().onBackPressed();
                }
            });
        }
    }
}
