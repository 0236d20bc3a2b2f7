/*
 * Shows one article, whose image resource, title and body arrive as fragment arguments through
 * newInstance and are read back in onCreate. The view binds them, with Glide loading the image.
 * After the view is created, a custom action bar with a language-dependent title and a back button
 * replaces the standard one. Back restores the bar and drawer toggle, then goes back.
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
import reborn.ma.com.helpers.SharedPreferenceManager;

public class OneArticleFragment extends Fragment {

    /**
     * Argument keys shared by newInstance and onCreate; both must use the same names.
     */
    private static final String ARG_IMAGE = "image";
    private static final String ARG_TITLE = "title";
    private static final String ARG_CONTENT = "content";

    private int mImage;
    private String mTitle;
    private String mContent;

    String barText = "";
    ImageView one_article_iv;
    TextView one_article_title_tv, one_article_content_tv;

    public OneArticleFragment() {
        // Required empty public constructor
    }

    /**
     * Stores the values in the arguments Bundle rather than in fields, which is where onCreate
     * reads them.
     */
    public static OneArticleFragment newInstance(int image, String title, String content) {
        OneArticleFragment fragment = new OneArticleFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_IMAGE, image);
        args.putString(ARG_TITLE, title);
        args.putString(ARG_CONTENT, content);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the fields keep their defaults: image 0 and null title and body.
        if (getArguments() != null) {
            mImage = getArguments().getInt(ARG_IMAGE);
            mTitle = getArguments().getString(ARG_TITLE);
            mContent = getArguments().getString(ARG_CONTENT);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_one_article, container, false);

        // Any stored language other than "arabic" gets the English title.
        if (SharedPreferenceManager.getInstance().getLanguage(getContext()).equals("arabic")) {
            barText = "ثقف نفسك";
        } else {
            barText = "Scientific articles";
        }

        one_article_iv = view.findViewById(R.id.one_article_iv);
        one_article_title_tv = view.findViewById(R.id.one_article_title_tv);
        one_article_content_tv = view.findViewById(R.id.one_article_content_tv);

        // mImage is loaded as a resource id, with the launcher icon shown until it is ready.
        Glide.with(this).load(mImage).placeholder(R.mipmap.ic_launcher).into(one_article_iv);
        one_article_title_tv.setText(mTitle);
        one_article_content_tv.setText(mContent);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // onCreateView has set barText by now.
        showActionBar();
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    /**
     * Same custom bar as the articles list: the title from barText and a back button that undoes
     * these changes.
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

            // Hides the drawer icon while this page is open; the back handler brings it back.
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
                    // Re-creating the toggle and calling syncState restores the drawer icon before
                    // going back.
                    ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                            getActivity(), drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
                    toggle.syncState();
                    getActivity().onBackPressed();
                }
            });
        }
    }
}
