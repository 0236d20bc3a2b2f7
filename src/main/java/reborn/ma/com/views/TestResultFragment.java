/*
 * Shows the result of an addiction test: a 0 to 100 bar with a percentage label, a title and body
 * text, and buttons leading to the plan screen and, in Arabic only, a strategies action. The
 * caller passes score, percentage, title and content through newInstance, and onCreate copies them
 * out of the arguments. onCreateView then fills the views in one of two language branches.
 * onCreateView also sets barText, which onViewCreated later hands to showActionBar for the custom
 * toolbar title, so that call order must hold. The host activity must implement
 * OnFragmentInteractionListener, or attaching fails.
 */
package reborn.ma.com.views;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import reborn.ma.com.R;
import reborn.ma.com.helpers.AdmobService;
import reborn.ma.com.helpers.RebornRandom;
import reborn.ma.com.helpers.SharedPreferenceManager;
import reborn.ma.com.helpers.WidgetsService;

public class TestResultFragment extends Fragment {
    /**
     * Bundle keys shared by newInstance and onCreate; a value written under one key must be read
     * back under the same key.
     */
    private static final String ARG_RESULT_SCORE = "resultScore";
    private static final String ARG_RESULT_PERCENTAGE = "resultPercentage";
    private static final String ARG_RESULT_TITLE = "resultTitle";
    private static final String ARG_RESULT_CONTENT = "resultContent";

    private int resultscore;
    private int resultPercentage;
    private String resultTitle , resultContent;

    private OnFragmentInteractionListener mListener;

    String barText = "";

    ProgressBar result_pb;
    TextView result_title_tv,result_content_tv,result_percentage_tv;
    Button plan_btn,strategies_btn;

    public TestResultFragment() {
        // Required empty public constructor
    }


    /**
     * Puts the inputs in the arguments Bundle rather than in constructor fields, so the system can
     * re-create the fragment with the empty constructor and still restore them.
     */
    public static TestResultFragment newInstance(int scorePointTotal, int percentage, String resultTitle, String resultContent) {
        TestResultFragment fragment = new TestResultFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_RESULT_SCORE, scorePointTotal);
        args.putInt(ARG_RESULT_PERCENTAGE, percentage);
        args.putString(ARG_RESULT_TITLE, resultTitle);
        args.putString(ARG_RESULT_CONTENT, resultContent);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, for example when the empty constructor is used directly, the fields
        // keep their defaults: zero for the numbers and null for the strings.
        if (getArguments() != null) {
            resultscore = getArguments().getInt(ARG_RESULT_SCORE);
            resultPercentage = getArguments().getInt(ARG_RESULT_PERCENTAGE);
            resultTitle = getArguments().getString(ARG_RESULT_TITLE);
            resultContent = getArguments().getString(ARG_RESULT_CONTENT);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_test_result, container, false);

        result_pb = view.findViewById(R.id.result_pb);
        result_title_tv = view.findViewById(R.id.result_title_tv);
        result_content_tv = view.findViewById(R.id.result_content_tv);
        result_percentage_tv = view.findViewById(R.id.result_percentage_tv);
        plan_btn = view.findViewById(R.id.plan_btn);
        strategies_btn = view.findViewById(R.id.strategies_btn);


        // Only the exact value "arabic" selects the Arabic branch; any other stored language takes
        // the English one.
        String language = SharedPreferenceManager.getInstance().getLanguage(getContext());
        if(language.equals("arabic"))
        {
            // The bar runs from 0 to 100, so the percentage maps straight onto it; for 72 the bar
            // is 72/100 full and the label ends in "72%".
            result_pb.setMax(100);
            result_pb.setProgress(resultPercentage);
            String s = " درجة ادمانك : "+String.valueOf(resultPercentage)+"%";
            result_percentage_tv.setText(s);
            result_title_tv.setText(resultTitle);
            result_content_tv.setText(resultContent);
            plan_btn.setText("خطة ولدت من جديد");
            strategies_btn.setText("استراتيجيات التعافي");

            // Swaps PlanFragment into main_fragment_content and adds the swap to the back stack,
            // so Back returns to this result screen.
            plan_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    WidgetsService.showProgressBar(getContext());

                    PlanFragment fragment = new PlanFragment();
                    FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager()
                            .beginTransaction()
                            .addToBackStack(null);
                    fragmentTransaction.replace(R.id.main_fragment_content, fragment);
                    fragmentTransaction.commit();
                }
            });

            strategies_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    WidgetsService.showPatreon_ar(getContext(),getActivity());

                }
            });
            // Read later by showActionBar in onViewCreated, which runs after this method, to title
            // the custom toolbar.
            barText = "درجة ادمانك";

        }
        else
        {

            result_pb.setMax(100);
            result_pb.setProgress(resultPercentage);
            String s = "Level of Addiction : "+String.valueOf(resultPercentage)+"%";
            result_percentage_tv.setText(s);
            result_title_tv.setText(resultTitle);
            result_content_tv.setText(resultContent);
            plan_btn.setText("Main Plan by Reborn");

            // The English screen has no strategies action, so the button is set GONE and takes no
            // space in the layout.
            strategies_btn.setVisibility(View.GONE);

            plan_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    WidgetsService.showProgressBar(getContext());

                    PlanFragment fragment = new PlanFragment();
                    FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager()
                            .beginTransaction()
                            .addToBackStack(null);
                    fragmentTransaction.replace(R.id.main_fragment_content, fragment);
                    fragmentTransaction.commit();
                }
            });


            barText = "Severity of Addiction";

        }

        return view;
    }

    /**
     * Forwards a Uri to the host activity; does nothing once onDetach has cleared the listener.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    /**
     * Throws a RuntimeException when the host context does not implement
     * OnFragmentInteractionListener, so mListener is non-null for any attached instance.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    /**
     * Drops the host reference so the fragment keeps no activity after detaching.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        showActionBar();

        RebornRandom.generateNumRadomlyBetweenOneAndThree();

        // The banner is first set GONE, then made VISIBLE and handed to AdmobService to load into
        // this view.
        view.findViewById(R.id.admob_banner_ad).setVisibility(View.GONE);

            view.findViewById(R.id.admob_banner_ad).setVisibility(View.VISIBLE);
            AdmobService admobService = new AdmobService();
            admobService.loadBannerAd(getContext(),view);
    }

    /**
     * Replaces the toolbar content with the fragment_actionbar layout showing barText and a back
     * control, and clears the navigation icon, so the drawer toggle has to be rebuilt when
     * leaving. Nothing happens if the activity has no support action bar.
     */
    private void showActionBar() {

        final Toolbar toolbar = getActivity().findViewById(R.id.toolbar);
        final ActionBar actionBar = ((AppCompatActivity)getActivity()).getSupportActionBar();

        LayoutInflater inflater = (LayoutInflater)getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        final View v = inflater.inflate(R.layout.fragment_actionbar, null);

        if(actionBar != null)
        {
            actionBar.setDisplayShowCustomEnabled(true);
            actionBar.setDisplayShowTitleEnabled(true);
            actionBar.setCustomView(v);

            toolbar.setNavigationIcon(null);

            TextView bar_tv = v.findViewById(R.id.bar_tv);
            bar_tv.setTextColor(getResources().getColor(R.color.rebornWhite));
            bar_tv.setText(barText);


            View back = v.findViewById(R.id.back);

            // On back, turns the custom view off, re-creates and syncs an ActionBarDrawerToggle to
            // bring back the drawer icon that was cleared above, then passes Back to the activity.
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    actionBar.setDisplayShowCustomEnabled(false);
                    actionBar.setDisplayShowTitleEnabled(true);
                    DrawerLayout drawer = getActivity().findViewById(R.id.drawer_layout);
                    final ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                            getActivity(), drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
                    toggle.syncState();
                    getActivity().onBackPressed();

                }
            });

        }
    }


    /**
     * Implemented by the host activity to receive Uris from onButtonPressed.
     */
    public interface OnFragmentInteractionListener {

        void onFragmentInteraction(Uri uri);
    }
}
