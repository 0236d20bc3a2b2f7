/*
 * Shows one piece of advice per day, taken from a language-specific list by the day number that
 * DaysService returns, with one of five images chosen at random. It also offers buttons to the
 * articles and more screens and, in Arabic only, a strategies action. onCreateView reads the
 * stored language, sets barText and hands the view to todaysAdvice_ar or todaysAdvice_en, which
 * bind the text and click handlers. onViewCreated then builds the custom toolbar from barText and
 * warns when offline. It draws a second random number to choose between an interstitial ad, a
 * banner ad, or a banner together with a showPatreon_ar call for Arabic. The host activity must
 * implement OnFragmentInteractionListener.
 */
package reborn.ma.com.views;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.bumptech.glide.Glide;

import reborn.ma.com.R;
import reborn.ma.com.helpers.AdmobService;
import reborn.ma.com.helpers.DaysService;
import reborn.ma.com.helpers.NetworkService;
import reborn.ma.com.helpers.RebornRandom;
import reborn.ma.com.helpers.SharedPreferenceManager;
import reborn.ma.com.helpers.WidgetsService;
import reborn.ma.com.models.DataProvider;

public class TodaysAdviceFragment extends Fragment {

    /**
     * Bundle keys written by newInstance and read back in onCreate.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

   private OnFragmentInteractionListener mListener;

   String barText ="";
   TextView todays_title_tv,todays_content_tv;
   ImageView todays_iv;
   Button moreBtn,articlesBtn,strategiesBtn;

    public TodaysAdviceFragment() {
        // Required empty public constructor
    }

    /**
     * Stores both strings in the arguments Bundle so they survive the system re-creating the
     * fragment through the empty constructor.
     */
    public static TodaysAdviceFragment newInstance(String param1, String param2) {
        TodaysAdviceFragment fragment = new TodaysAdviceFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both fields stay null when no arguments were supplied.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_todays_advice, container, false);

        // Only the exact value "arabic" selects the Arabic builder; every other value goes to
        // English.
        String language = SharedPreferenceManager.getInstance().getLanguage(getContext());

        if(language.equals("arabic")) {

            // barText has to be set here because showActionBar, called from onViewCreated after
            // this method returns, reads it for the toolbar title.
            barText = "نصيحة اليوم";

            return todaysAdvice_ar(view);

        }else {

            barText = "Today's Advice";

            return todaysAdvice_en(view);

        }
    }


    /**
     * Binds the Arabic version of the screen and returns the same view it was given, so
     * onCreateView can return the result directly.
     */
    private View todaysAdvice_ar(View view) {


        todays_iv = view.findViewById(R.id.todays_iv);
        todays_content_tv = view.findViewById(R.id.todays_content_tv);
        moreBtn = view.findViewById(R.id.more_btn);
        articlesBtn = view.findViewById(R.id.articles_btn);
        strategiesBtn = view.findViewById(R.id.strategies_btn);
        todays_title_tv = view.findViewById(R.id.todays_title_tv);

        // The day number is used directly as a list index, so it must lie within the advice list;
        // a value outside it makes get throw IndexOutOfBoundsException.
        int i = DaysService.findTodaysNumber();

        String todays_advice = DataProvider.getAdviceList_Ar().get(i);

        // Picks the image: values 0 to 3 each load their own drawable, and any other value falls
        // through to the fifth; for example, 2 loads todays_advice_en_2. Both languages use the
        // same five drawables, and Glide shows the launcher icon until the image is ready.
        int randomNum = RebornRandom.generateNumRadomlyBetweenZeroAndFour();
        if(randomNum == 0)
        {

            Glide.with(this).load(R.drawable.todays_advice_en_0).placeholder(R.mipmap.ic_launcher).into(todays_iv);

        }else if(randomNum == 1)
        {
            Glide.with(this).load(R.drawable.todays_advice_en_1).placeholder(R.mipmap.ic_launcher).into(todays_iv);

        }else if(randomNum == 2)
        {
            Glide.with(this).load(R.drawable.todays_advice_en_2).placeholder(R.mipmap.ic_launcher).into(todays_iv);

        }else if(randomNum == 3)
        {
            Glide.with(this).load(R.drawable.todays_advice_en_3).placeholder(R.mipmap.ic_launcher).into(todays_iv);

        }else
        {
            Glide.with(this).load(R.drawable.todays_advice_en_4).placeholder(R.mipmap.ic_launcher).into(todays_iv);

        }

        todays_title_tv.setText(" نصيحة اليوم ");
        todays_content_tv.setText(todays_advice);
        moreBtn.setText("اكتشف المزيد...");
        articlesBtn.setText("ثقف نفسك");
        strategiesBtn.setText("استراتيجيات التعافي");

        // Each navigation button replaces main_fragment_content with its target fragment and adds
        // the change to the back stack, so Back returns to today's advice.
        articlesBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WidgetsService.showProgressBar(getContext());

                ArticlesFragment fragment = new ArticlesFragment();
                FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager()
                        .beginTransaction()
                        .addToBackStack(null);
                fragmentTransaction.replace(R.id.main_fragment_content, fragment);
                fragmentTransaction.commit();
            }
        });

        moreBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WidgetsService.showProgressBar(getContext());

                MoreFragment fragment = new MoreFragment();
                FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager()
                        .beginTransaction()
                        .addToBackStack(null);
                fragmentTransaction.replace(R.id.main_fragment_content, fragment);
                fragmentTransaction.commit();
            }
        });

        // The strategies button is shown and wired only in the Arabic version.
        strategiesBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WidgetsService.showPatreon_ar(getContext(),getActivity());
            }
        });

        return view;
    }

    /**
     * Binds the views the same way as the Arabic builder, reading the English advice list with the
     * same day index; the English screen has no strategies action.
     */
    private View todaysAdvice_en(View view)
    {
        todays_iv = view.findViewById(R.id.todays_iv);
        todays_content_tv = view.findViewById(R.id.todays_content_tv);
        moreBtn = view.findViewById(R.id.more_btn);
        articlesBtn = view.findViewById(R.id.articles_btn);
        strategiesBtn = view.findViewById(R.id.strategies_btn);
        todays_title_tv = view.findViewById(R.id.todays_title_tv);

        int i = DaysService.findTodaysNumber();

        String todays_advice = DataProvider.getAdviceList_En().get(i);

        int randomNum = RebornRandom.generateNumRadomlyBetweenZeroAndFour();
        if(randomNum == 0)
        {

            Glide.with(this).load(R.drawable.todays_advice_en_0).placeholder(R.mipmap.ic_launcher).into(todays_iv);

        }else if(randomNum == 1)
        {
            Glide.with(this).load(R.drawable.todays_advice_en_1).placeholder(R.mipmap.ic_launcher).into(todays_iv);

        }else if(randomNum == 2)
        {
            Glide.with(this).load(R.drawable.todays_advice_en_2).placeholder(R.mipmap.ic_launcher).into(todays_iv);

        }else if(randomNum == 3)
        {
            Glide.with(this).load(R.drawable.todays_advice_en_3).placeholder(R.mipmap.ic_launcher).into(todays_iv);

        }else
        {
            Glide.with(this).load(R.drawable.todays_advice_en_4).placeholder(R.mipmap.ic_launcher).into(todays_iv);

        }

        todays_title_tv.setText("Today's Advice ");
        todays_content_tv.setText(todays_advice);
        moreBtn.setText("Find out more...");
        articlesBtn.setText("Scientific articles");

        articlesBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WidgetsService.showProgressBar(getContext());

                ArticlesFragment fragment = new ArticlesFragment();
                FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager()
                        .beginTransaction()
                        .addToBackStack(null);
                fragmentTransaction.replace(R.id.main_fragment_content, fragment);
                fragmentTransaction.commit();
            }
        });

        moreBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WidgetsService.showProgressBar(getContext());

                MoreFragment fragment = new MoreFragment();
                FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager()
                        .beginTransaction()
                        .addToBackStack(null);
                fragmentTransaction.replace(R.id.main_fragment_content, fragment);
                fragmentTransaction.commit();
            }
        });

        // Set GONE rather than INVISIBLE, so the unused button takes no space in the layout.
        strategiesBtn.setVisibility(View.GONE);


        return view;

    }

    /**
     * Forwards a Uri to the host activity when a listener is attached.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
                     mListener.onFragmentInteraction(uri);
        }
    }

    /**
     * Throws a RuntimeException when the host context does not implement
     * OnFragmentInteractionListener, so mListener is set on any attached instance.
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
     * Contract for the host activity that receives Uris from onButtonPressed.
     */
    public interface OnFragmentInteractionListener {

        void onFragmentInteraction(Uri uri);
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        showActionBar();

        // A second random draw, separate from the one that chose the image, decides which ads run
        // below; it is logged so the chosen branch can be checked.
        int j = RebornRandom.generateNumRadomlyBetweenZeroAndFour();
        Log.i("TODAYSADVICE_RANDOM ", String.valueOf(j));

        // Being offline only triggers a language-specific warning; the method still goes on to the
        // ad code.
        if(!NetworkService.isUserConnectedToInternet(getContext()))
        {

            String language = SharedPreferenceManager.getInstance().getLanguage(getContext());

            if(language.equals("arabic")) {

                WidgetsService.pleaseConnectToInternet_ar(getContext());
            }
            else
            {

                WidgetsService.pleaseConnectToInternet_en(getContext());
            }
        }

        // The banner starts hidden and is shown only on the banner branches, so an interstitial
        // draw leaves it GONE.
        view.findViewById(R.id.admob_banner_ad).setVisibility(View.GONE);

        // Worked cases: 1 or 3 loads an interstitial; 2 shows and loads the banner; 0, 4 or any
        // other value shows the banner and, for Arabic, also calls showPatreon_ar.
        if(j == 1 || j == 3)
        {

            AdmobService admobService = new AdmobService();
            admobService.loadInterstitialAd(getContext(),getActivity());

        }
        else if(j == 2) {

            view.findViewById(R.id.admob_banner_ad).setVisibility(View.VISIBLE);
            AdmobService admobService = new AdmobService();
            admobService.loadBannerAd(getContext(), view);

        }
        else {

            view.findViewById(R.id.admob_banner_ad).setVisibility(View.VISIBLE);
            AdmobService admobService = new AdmobService();
            admobService.loadBannerAd(getContext(), view);

            String language = SharedPreferenceManager.getInstance().getLanguage(getContext());

            if(language.equals("arabic")) {

                WidgetsService.showPatreon_ar(getContext(),getActivity());
            }

        }

    }



    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    /**
     * Puts the fragment_actionbar layout into the action bar, titled with barText, and clears the
     * navigation icon; the back control's handler later restores that icon by rebuilding the
     * drawer toggle.
     */
    private void showActionBar() {

        Toolbar toolbar;
        // When no activity is available, the toolbar is taken from a freshly inflated app_bar_main
        // layout instead of the activity's own.
        if(getActivity() != null)
           toolbar = getActivity().findViewById(R.id.toolbar);
        else
        {
            LayoutInflater inflater1 = LayoutInflater.from(getContext());
            View main_view = inflater1.inflate(R.layout.app_bar_main, null);
            toolbar = main_view.findViewById(R.id.toolbar);
        }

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

            // toolbar is assigned on two branches, so it is not effectively final and the
            // anonymous listener cannot capture it; this final copy can be captured.
            final Toolbar finalToolbar = toolbar;

            // Turns the custom view off, re-creates and syncs an ActionBarDrawerToggle to bring
            // back the drawer icon cleared above, then hands Back to the activity.
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    actionBar.setDisplayShowCustomEnabled(false);
                    actionBar.setDisplayShowTitleEnabled(true);
                    DrawerLayout drawer = getActivity().findViewById(R.id.drawer_layout);
                    final ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                            getActivity(), drawer, finalToolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
                    toggle.syncState();
                    getActivity().onBackPressed();

                }
            });

        }
    }

}
