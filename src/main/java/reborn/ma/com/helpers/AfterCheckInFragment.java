/*
 * Shows the daily follow-up screen after a check-in: a randomly chosen advice image, a message
 * picked by the current month from either setback or encouraging messages, and a button leading to
 * today's advice. The didYouFall flag travels through the fragment arguments from newInstance to
 * onCreate. In onCreateView the stored language chooses between the English and Arabic builders.
 * The chosen builder also sets barText, which showActionBar reads later from onViewCreated, so the
 * order of these lifecycle callbacks matters. onViewCreated then shows either an interstitial or
 * an adaptive banner, and the action bar gets a custom title view with its own back button.
 */
package reborn.ma.com.helpers;

import android.content.Context;
import android.os.Bundle;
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
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Calendar;

import reborn.ma.com.R;
import reborn.ma.com.models.DataProvider;
import reborn.ma.com.models.Message;
import reborn.ma.com.views.TodaysAdviceFragment;

public class AfterCheckInFragment extends Fragment {
    /**
     * Bundle key for the check-in outcome; newInstance writes it and onCreate reads it back, and
     * because it lives in the arguments it is still there when the system re-creates the fragment.
     */
    private static final String ARG_DID_YOU_FALL = "didYouFall";
    private String mParam1;
    private String mParam2;
    TextView after_checkin_title_tv,after_checkin_content_tv;
    ImageView after_checkin_iv;
    Button advice_btn;
    /**
     * Title for the custom action bar, set in onCreateView and read by showActionBar during
     * onViewCreated, which runs afterwards.
     */
    String barText;
    /**
     * 1 selects the setback messages and 0 the encouraging ones; any other value leaves the
     * layout's default texts. It stays 0 when no arguments were set.
     */
    private int didYouFall;
    public AfterCheckInFragment() {
    }
    /**
     * The value must sit in the arguments Bundle rather than a constructor parameter for the
     * system to re-create the fragment with it, hence this factory.
     */
    public static AfterCheckInFragment newInstance(int didYouFall) {
        AfterCheckInFragment fragment = new AfterCheckInFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_DID_YOU_FALL,didYouFall);
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            didYouFall = getArguments().getInt(ARG_DID_YOU_FALL);
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_after_check_in, container, false);
         // Any language value other than "arabic" falls through to the English builder.
         if (SharedPreferenceManager.getInstance().getLanguage(getContext()).equals("arabic")) {
             barText = " المتابعة اليومية ";
            return afterCheckIn_ar(view);
        } else {
             barText = "Daily Follow Up ";
            return afterCheckIn_en(view);
        }
    }

    /**
     * Fills the English texts and image into view and wires the advice button, then returns the
     * same view for onCreateView to hand back.
     */
    private View afterCheckIn_en(View view) {
        after_checkin_title_tv = view.findViewById(R.id.after_checkin_title_tv);
        after_checkin_content_tv = view.findViewById(R.id.after_checkin_content_tv);
        after_checkin_iv = view.findViewById(R.id.after_checkin_iv);

        advice_btn = view.findViewById(R.id.advice_btn) ;
        // Values 0 to 3 each pick their own image; the final else takes 4 and any other value, so
        // an image is always loaded. Glide shows the launcher icon until the drawable is ready.
        int randomNum = RebornRandom.generateNumRadomlyBetweenZeroAndFour();
        if(randomNum ==0){
            Glide.with(this).load(R.drawable.todays_advice_en_0).placeholder(R.mipmap.ic_launcher).into(after_checkin_iv);
        }else if (randomNum ==1){
            Glide.with(this).load(R.drawable.todays_advice_en_1).placeholder(R.mipmap.ic_launcher).into(after_checkin_iv);

        }else if(randomNum ==2){
            Glide.with(this).load(R.drawable.todays_advice_en_2).placeholder(R.mipmap.ic_launcher).into(after_checkin_iv);

        }else if(randomNum ==3){
            Glide.with(this).load(R.drawable.todays_advice_en_3).placeholder(R.mipmap.ic_launcher).into(after_checkin_iv);

        }else {
            Glide.with(this).load(R.drawable.todays_advice_en_4).placeholder(R.mipmap.ic_launcher).into(after_checkin_iv);

        }


        if(didYouFall == 1){
            DataProvider dataProvider = new DataProvider();
            dataProvider.initializeAfterDidYouFallMessages_En();
            ArrayList<Message> afterDidYouFallMessage_En = dataProvider.getAfterDidYouFallMessages_En();
            Calendar calendar = Calendar.getInstance();

            // Calendar.MONTH is zero-based, so adding one gives 1 for January through 12 for
            // December; in March month is 3 and the message at index 3 is used, so index 0 is
            // never read.
            int month = calendar.get(Calendar.MONTH) + 1;
            // This bound check keeps get from throwing when the list has no entry at index month;
            // in that case the title, content and button keep their layout texts.
            if(month<afterDidYouFallMessage_En.size()){
                after_checkin_title_tv.setText(" Daily Follow Up ");
                after_checkin_content_tv.setText(afterDidYouFallMessage_En.get(month).content);
                advice_btn.setText(" Today's Advice");
            }
        }
        if(didYouFall == 0){
            DataProvider dataProvider = new DataProvider();
            dataProvider.InitializeEncouragingMessage_En();
            ArrayList<Message> encouragingMessage_En = dataProvider.getEncouragingMessage_En();
            Calendar calendar = Calendar.getInstance();

            int month = calendar.get(Calendar.MONTH) + 1;
            if(month<encouragingMessage_En.size()){
                after_checkin_title_tv.setText(" Daily Follow Up ");
                after_checkin_content_tv.setText(encouragingMessage_En.get(month).content);
                advice_btn.setText(" Today's Advice");
            }
        }
        // Shows a progress bar, then swaps the main content container to TodaysAdviceFragment;
        // addToBackStack lets the back action return to this screen.
        advice_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WidgetsService.showProgressBar(getContext());
                Fragment fragment = new TodaysAdviceFragment();
                FragmentManager manager = getActivity().getSupportFragmentManager();
                FragmentTransaction tx = manager.beginTransaction().addToBackStack(null);
                tx.replace(R.id.main_fragment_content, fragment);
                tx.commit();
            }
        });

        return view;
    }

    /**
     * Arabic counterpart of afterCheckIn_en, using the Arabic message lists and texts with the
     * same image set and the same month indexing.
     */
    private View afterCheckIn_ar(View view) {
        after_checkin_title_tv = view.findViewById(R.id.after_checkin_title_tv);
        after_checkin_content_tv = view.findViewById(R.id.after_checkin_content_tv);
        after_checkin_iv = view.findViewById(R.id.after_checkin_iv);

        advice_btn = view.findViewById(R.id.advice_btn);
        // currentDay must be a valid index into the Arabic advice list, since ArrayList.get throws
        // for an index outside it.
        int currentDay = DaysService.findTodaysNumber();
        ArrayList<String> adviceArray_ar = DataProvider.getAdviceList_Ar();
        String advice_ar = adviceArray_ar.get(currentDay);


        int randomNum = RebornRandom.generateNumRadomlyBetweenZeroAndFour();
        if(randomNum ==0){
            Glide.with(this).load(R.drawable.todays_advice_en_0).placeholder(R.mipmap.ic_launcher).into(after_checkin_iv);
        }else if (randomNum ==1){
            Glide.with(this).load(R.drawable.todays_advice_en_1).placeholder(R.mipmap.ic_launcher).into(after_checkin_iv);

        }else if(randomNum ==2){
            Glide.with(this).load(R.drawable.todays_advice_en_2).placeholder(R.mipmap.ic_launcher).into(after_checkin_iv);

        }else if(randomNum ==3){
            Glide.with(this).load(R.drawable.todays_advice_en_3).placeholder(R.mipmap.ic_launcher).into(after_checkin_iv);

        }else {
            Glide.with(this).load(R.drawable.todays_advice_en_4).placeholder(R.mipmap.ic_launcher).into(after_checkin_iv);

        }

        if(didYouFall == 1){
            DataProvider dataProvider = new DataProvider();
            dataProvider.initializeAfterDidYouFallMessages_Ar();
            ArrayList<Message> afterDidYouFallMessage_Ar = dataProvider.getAfterDidYouFallMessages_Ar();
            Calendar calendar = Calendar.getInstance();

            // Same rule as the English builder: index month runs 1 to 12 and is read only when the
            // list is long enough.
            int month = calendar.get(Calendar.MONTH) + 1;
            if(month<afterDidYouFallMessage_Ar.size()){
                after_checkin_title_tv.setText("المتابعة اليومية ");
                after_checkin_content_tv.setText(afterDidYouFallMessage_Ar.get(month).content);
                advice_btn.setText("نصيحة اليوم");
            }
        }
        if(didYouFall == 0){
            DataProvider dataProvider = new DataProvider();
            dataProvider.InitializeEncouragingMessage_Ar();
            ArrayList<Message> encouragingMessage_Ar = dataProvider.getEncouragingMessage_Ar();
            Calendar calendar = Calendar.getInstance();

            int month = calendar.get(Calendar.MONTH) + 1;
            if(month<encouragingMessage_Ar.size()){
                after_checkin_title_tv.setText("المتابعة اليومية ");
                after_checkin_content_tv.setText(encouragingMessage_Ar.get(month).content);
                advice_btn.setText("نصيحة اليوم");
            }
        }

        advice_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WidgetsService.showProgressBar(getContext());
                Fragment fragment = new TodaysAdviceFragment();
                FragmentManager manager = getActivity().getSupportFragmentManager();
                FragmentTransaction tx = manager.beginTransaction().addToBackStack(null);
                tx.replace(R.id.main_fragment_content, fragment);
                tx.commit();
            }
        });

        return view;
    }




    /**
     * Runs after onCreateView, so barText is already set when showActionBar reads it. The banner
     * container starts hidden; a draw of 3 loads an interstitial instead, and any other draw shows
     * the container and loads an adaptive banner into it. On a paid plan neither load shows
     * anything, as AdmobService skips the interstitial and hides the banner view.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        showActionBar();
        int randomNum =RebornRandom.generateNumRadomlyBetweenZeroAndFour();
        view.findViewById(R.id.adaptive_banner_ad_view).setVisibility(View.GONE);
        if(randomNum ==3) {
            new AdmobService().loadInterstitialAd(getContext(), getActivity());
        }else {
            view.findViewById(R.id.adaptive_banner_ad_view).setVisibility(View.VISIBLE);
            new AdmobService().loadAdaptiveBannerAd(getActivity(), view);
        }
    }
    /**
     * Replaces the toolbar title area with the fragment_actionbar layout showing barText and
     * removes the navigation icon; the layout's back button undoes this before leaving the screen.
     */
    private void showActionBar() {
        Toolbar toolbar;
        if (getActivity() != null) {
            toolbar = getActivity().findViewById(R.id.toolbar);
        } else {
            // Without an activity, the toolbar is taken from a freshly inflated app_bar_main
            // layout instead of the live one.
            LayoutInflater inflater = LayoutInflater.from(getContext());
            View main = inflater.inflate(R.layout.app_bar_main, null);
            toolbar = main.findViewById(R.id.toolbar);
        }
        final ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.fragment_actionbar, null);
        if (actionBar != null) {
            actionBar.setDisplayShowCustomEnabled(true);
            actionBar.setDisplayShowTitleEnabled(true);
            actionBar.setCustomView(v);

            toolbar.setNavigationIcon(null);
            TextView showTimerTextView = v.findViewById(R.id.bar_tv);
            showTimerTextView.setTextColor(getResources().getColor(R.color.rebornWhite));
            showTimerTextView.setText(barText);

            Toolbar finalToolbar = toolbar;
            v.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    actionBar.setDisplayShowCustomEnabled(false);
                    actionBar.setDisplayShowTitleEnabled(true);
                    DrawerLayout drawer = getActivity().findViewById(R.id.drawer_layout);
                    // A new drawer toggle synced to the toolbar brings back the drawer icon that
                    // setNavigationIcon(null) removed, before onBackPressed leaves this screen.
                    ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                            getActivity(), drawer, finalToolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
                    toggle.syncState();
                    getActivity().onBackPressed();
                }
            });
        }

    }
}
