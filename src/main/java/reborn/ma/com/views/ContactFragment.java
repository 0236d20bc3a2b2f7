/*
 * Shows a contact message and a button that opens the team's page in whatever app handles web
 * links, under a custom action bar. onCreateView fills the text, button label, page address and
 * bar title from the saved language. onViewCreated then builds the bar from that title, and its
 * back button restores the drawer icon and leaves the screen.
 */
package reborn.ma.com.views;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import reborn.ma.com.R;
import reborn.ma.com.helpers.SharedPreferenceManager;

public class ContactFragment extends Fragment {

    String barText = "";
    TextView contact_tv;
    Button facebook_btn;
    /**
     * Page address for the button. It is set with the language in onCreateView and read only when
     * the button is clicked.
     */
    String facebookUrl;

    public ContactFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_contact, container, false);

        contact_tv = view.findViewById(R.id.contact_tv);
        facebook_btn = view.findViewById(R.id.facebook_btn);

        // Any stored language other than "arabic" takes the English text and address.
        if (SharedPreferenceManager.getInstance().getLanguage(getContext()).equals("arabic")) {
            barText = "تواصل معنا";
            contact_tv.setText("لديك سؤال أو اقتراح أو تحتاج إلى مساعدة؟ راسل فريق ولدت من جديد على صفحتنا في فيسبوك، نحن نرد على كل رسالة.");
            facebook_btn.setText("صفحتنا على فيسبوك");
            facebookUrl = "https://www.facebook.com/example.page.ar";
        } else {
            barText = "Contact us";
            contact_tv.setText("A question, a suggestion or in need of help? Write to the Reborn team on our Facebook page, we answer every message.");
            facebook_btn.setText("Our Facebook page");
            facebookUrl = "https://www.facebook.com/example.page.en";
        }

        // The click opens the address with ACTION_VIEW and lets the system pick a browser or
        // another app. If no installed app can handle it, startActivity throws
        // ActivityNotFoundException.
        facebook_btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Uri uri = Uri.parse(facebookUrl);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // barText was set in onCreateView, which runs first, so the bar shows the right title.
        showActionBar();
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    /**
     * Puts the custom bar layout into the support action bar with barText as its title and clears
     * the toolbar's navigation icon. The whole step is skipped if the activity has no support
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

            // Back reverses the setup. It turns the custom view off, syncs a new
            // ActionBarDrawerToggle to the drawer so its icon comes back, and lets the activity's
            // back handling remove this screen.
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
