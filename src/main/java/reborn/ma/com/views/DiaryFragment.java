/*
 * Lets the user write diary entries and lists the saved ones under a custom action bar, all worded
 * in the saved language. Entries are stored and read through SharedPreferenceManager. The list is
 * rebuilt from storage once when the view is created and again after every save. onViewCreated
 * builds the bar from the title chosen in onCreateView, and its back button restores the drawer
 * icon and leaves.
 */
package reborn.ma.com.views;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import reborn.ma.com.R;
import reborn.ma.com.helpers.SharedPreferenceManager;

public class DiaryFragment extends Fragment {

    String barText = "";
    /**
     * Toast text for an empty save. It is chosen with the language so the click handler can show
     * it later.
     */
    String emptyEntryText = "";
    EditText diary_et;
    Button save_diary_btn;
    ListView diary_lv;

    public DiaryFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_diary, container, false);

        diary_et = view.findViewById(R.id.diary_et);
        save_diary_btn = view.findViewById(R.id.save_diary_btn);
        diary_lv = view.findViewById(R.id.diary_lv);

        if (SharedPreferenceManager.getInstance().getLanguage(getContext()).equals("arabic")) {
            barText = "اليوميات";
            emptyEntryText = "الرجاء كتابة شيء قبل الحفظ";
            diary_et.setHint("اكتب ما تشعر به اليوم...");
            save_diary_btn.setText("حفظ");
        } else {
            barText = "Diary";
            emptyEntryText = "Please write something before saving";
            diary_et.setHint("Write how you feel today...");
            save_diary_btn.setText("Save");
        }

        // This runs before the save listener exists, so entries from earlier sessions appear as
        // soon as the screen opens.
        showEntries();

        save_diary_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming means input made only of spaces or newlines counts as empty.
                String text = diary_et.getText().toString().trim();
                // An empty entry shows the toast and returns before anything is stored or cleared.
                if (text.isEmpty()) {
                    Toast.makeText(getContext(), emptyEntryText, Toast.LENGTH_LONG).show();
                    return;
                }
                // The order matters: store first, then clear the field and reload, so the list
                // read back from storage includes the new entry.
                SharedPreferenceManager.getInstance().addDiaryEntry(text, getContext());
                diary_et.setText("");
                showEntries();
            }
        });

        return view;
    }

    /**
     * Sets a fresh adapter over the entries read from storage on each call, instead of updating an
     * existing adapter. After a save, the list therefore shows what storage then returns.
     */
    private void showEntries() {
        diary_lv.setAdapter(new ArrayAdapter<String>(getContext(), android.R.layout.simple_list_item_1,
                SharedPreferenceManager.getInstance().getDiaryEntries(getContext())));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        showActionBar();
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    /**
     * Installs the custom bar layout with barText as its title and removes the toolbar's
     * navigation icon. It is skipped when there is no support action bar.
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

            // The back button switches the custom view off and syncs a newly built drawer toggle
            // to redraw the drawer icon. It then calls onBackPressed to leave the diary.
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
