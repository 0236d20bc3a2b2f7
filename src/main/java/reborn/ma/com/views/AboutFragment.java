/*
 * Shows the team's about text and a join button in either Arabic or English, chosen by the
 * language saved through SharedPreferenceManager. The about text comes from DataProvider. Pressing
 * join replaces the main content area with JoinFragment and keeps this screen on the back stack.
 * onCreateView picks the language and sets barText before onViewCreated calls showActionBar, which
 * puts barText in a custom action bar view. That view's back control restores the standard title
 * bar and drawer toggle, then triggers a back press. The host activity must implement
 * OnFragmentInteractionListener, or attaching fails.
 */
package reborn.ma.com.views;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;

import reborn.ma.com.R;
import reborn.ma.com.helpers.SharedPreferenceManager;
import reborn.ma.com.helpers.WidgetsService;
import reborn.ma.com.models.DataProvider;

public class AboutFragment extends Fragment {

    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Filled from the argument bundle in onCreate when the fragment was built through newInstance;
     * they stay null when the empty constructor is used directly.
     */
    private String mParam1;
    private String mParam2;
    /**
     * Set in onCreateView and read later by showActionBar, so it is still empty if the action bar
     * is built before the view is created.
     */
    String barText = "";
    TextView about_content_tv;
    Button join_btn;
    private OnFragmentInteractionListener mListener;

    public AboutFragment() {
        // Required empty public constructor
    }

    /**
     * Both strings go into the arguments bundle rather than fields, so they are still there when
     * the framework recreates the fragment through the empty constructor.
     */
    public static AboutFragment newInstance(String param1, String param2) {
        AboutFragment fragment = new AboutFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_about, container, false);

        // Any stored language other than exactly "arabic" falls through to English. Calling equals
        // on the result requires getLanguage to return a non-null value.
        if(SharedPreferenceManager.getInstance().getLanguage(getContext()).equals("arabic")){
            barText="فريق ولدت من جديد";
            return rebornTeam_ar(view);
        }else{
            barText ="Reborn Team";
            return rebornTeam_en(view);
        }
    }

    private View rebornTeam_ar(View view){
         about_content_tv = view.findViewById(R.id.about_content_tv);
        join_btn = view.findViewById(R.id.join_btn);



        // Only the first entry of the list is displayed, so an empty list would throw
        // IndexOutOfBoundsException here.
        ArrayList<String> aboutUs = new DataProvider().getAboutUs_Ar();
        String content = aboutUs.get(0);
        about_content_tv.setText(content);
        join_btn.setText("انضم لنا");

        join_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The progress bar is shown before the transaction is committed.
                WidgetsService.showProgressBar(getContext());
                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                // addToBackStack(null) lets a back press pop JoinFragment and show this fragment
                // again. Without it, back would leave the screen instead.
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction().addToBackStack(null);
                JoinFragment joinFragment = new JoinFragment();
                fragmentTransaction.replace(R.id.main_fragment_content,joinFragment);
                fragmentTransaction.commit();
            }
        });

        return view;
    }

    /**
     * Same steps as the Arabic variant with English content and button text, so a change to one
     * usually needs the same change in the other.
     */
    private View rebornTeam_en(View view){



        about_content_tv = view.findViewById(R.id.about_content_tv);
        join_btn = view.findViewById(R.id.join_btn);



        ArrayList<String> aboutUs = new DataProvider().getAboutUs_En();
        String content = aboutUs.get(0);
        about_content_tv.setText(content);
        join_btn.setText("Join us");
        join_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WidgetsService.showProgressBar(getContext());
                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction().addToBackStack(null);
                JoinFragment joinFragment = new JoinFragment();
                fragmentTransaction.replace(R.id.main_fragment_content,joinFragment);
                fragmentTransaction.commit();
            }
        });

        return view;
    }


    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host context is checked at attach time, so a host that does not implement the
        // listener fails immediately rather than at the first interaction.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the reference means onButtonPressed does nothing while the fragment is
        // detached.
        mListener = null;
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity.
     */
    public interface OnFragmentInteractionListener {
         void onFragmentInteraction(Uri uri);
    }
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView, so barText already holds the title for the chosen language.
        showActionBar();
    }

    private void showActionBar() {
        Toolbar toolbar;
        if(getActivity()!=null) {
            toolbar = getActivity().findViewById(R.id.toolbar);
        }else{
            View emptyView =LayoutInflater.from(getContext()).inflate(R.layout.app_bar_main,null);
            toolbar = emptyView.findViewById(R.id.toolbar);
        }
        // getSupportActionBar returns null when the activity has no support action bar; the whole
        // customisation below is then skipped.
        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        View viewActionBar = inflater.inflate(R.layout.fragment_actionbar, null);

        if (actionBar != null) {
            actionBar.setDisplayShowCustomEnabled(true);
            actionBar.setDisplayShowTitleEnabled(true);

            actionBar.setCustomView(viewActionBar);
            // Removing the toolbar's navigation icon leaves the custom view's back control as the
            // visible way out of this screen.
            toolbar.setNavigationIcon(null);

            TextView bar_tv = viewActionBar.findViewById(R.id.bar_tv);
            bar_tv.setTextColor(getResources().getColor(R.color.rebornWhite));
            bar_tv.setText(barText);

            View toggleButton =  viewActionBar.findViewById(R.id.back);
            toggleButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Turns off the custom view so the normal title shows again after leaving.
                    actionBar.setDisplayShowCustomEnabled(false);
                    actionBar.setDisplayShowTitleEnabled(true);

                    DrawerLayout drawer = getActivity().findViewById(R.id.drawer_layout);

                    // A new toggle is built and synced so the toolbar gets its drawer icon back,
                    // because it was cleared when this screen opened.
                    ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                            getActivity(), drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
                    toggle.syncState();

                    // The back press pops the transaction added by the join flow, or whatever
                    // transaction opened this fragment.
                    getActivity().onBackPressed();
                }
            });

        }
    }
}
