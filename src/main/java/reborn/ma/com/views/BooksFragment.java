/*
 * Lists recovery books in a ListView beneath a custom action bar, both worded in the saved
 * language. onCreateView sets the adapter and the bar title, and onViewCreated then builds the bar
 * from that title. The bar's back button restores the drawer icon and goes back.
 */
package reborn.ma.com.views;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import reborn.ma.com.BooksAdapter;
import reborn.ma.com.R;
import reborn.ma.com.helpers.SharedPreferenceManager;
import reborn.ma.com.models.DataProvider;

public class BooksFragment extends Fragment {

    String barText = "";
    ListView books_lv;

    public BooksFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_books, container, false);

        books_lv = view.findViewById(R.id.books_lv);

        // The language picks three things together: the book list, the button label passed to
        // BooksAdapter, and the title. Any value other than "arabic" gets the English set.
        if (SharedPreferenceManager.getInstance().getLanguage(getContext()).equals("arabic")) {
            barText = "كتب التعافي";
            books_lv.setAdapter(new BooksAdapter(getContext(), getActivity(), DataProvider.getBooks_Ar(), "اقرأ الكتاب", false));
        } else {
            barText = "Books";
            books_lv.setAdapter(new BooksAdapter(getContext(), getActivity(), DataProvider.getBooks_En(), "Read online", false));
        }

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This runs after onCreateView, so barText already holds the title for the chosen language
        // here.
        showActionBar();
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    /**
     * Swaps the support action bar's content for the custom layout, which has a title and a back
     * button, and removes the toolbar's navigation icon. It does nothing when there is no support
     * action bar.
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

            // The back listener captures toolbar and actionBar and turns the custom view off. It
            // then creates a new drawer toggle, whose syncState redraws the drawer icon from the
            // drawer's state, and calls onBackPressed to leave this screen.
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
