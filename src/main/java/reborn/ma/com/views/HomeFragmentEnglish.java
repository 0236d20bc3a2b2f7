/*
 * Shows the user's streak on a home screen: a circular progress bar, rank, day count, current and
 * longest streak, and the start date. onCreateView reads the saved DaysInfo and last-checked time
 * from SharedPreferenceManager and builds a HomePresenterEnglish that holds this fragment. It then
 * caches the presenter's progress, rank and level in fields. onViewCreated draws those fields
 * through fillOutWidgets, wires the buttons, and may show an ad or a random dialog. When the
 * presenter changes the period, it pushes new values through fillOutWidgetsAfterUpdate, which
 * redraws from the same fields.
 */
package reborn.ma.com.views;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.mikhaellopez.circularprogressbar.CircularProgressBar;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import reborn.ma.com.R;
import reborn.ma.com.helpers.AdmobService;
import reborn.ma.com.helpers.HomePresenterEnglish;
import reborn.ma.com.helpers.RebornRandom;
import reborn.ma.com.helpers.SharedPreferenceManager;
import reborn.ma.com.helpers.WidgetsService;
import reborn.ma.com.models.DaysInfo;

/**
 * A simple {@link Fragment} subclass.
 * Activities that contain this fragment must implement the
 * {@link HomeFragmentEnglish.OnFragmentInteractionListener} interface
 * to handle interaction events.
 * Use the {@link HomeFragmentEnglish#newInstance} factory method to
 * create an instance of this fragment.
 */
public class HomeFragmentEnglish extends Fragment {
    /**
     * Bundle keys that newInstance writes and onCreate reads back into mParam1 and mParam2.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    /**
     * Set in onAttach and cleared in onDetach, so it is non-null only while the fragment is
     * attached to a host that implements the interface.
     */
    private OnFragmentInteractionListener mListener;

    /**
     * Created in onCreateView, so it stays null until the view exists; onResume relies on that
     * null to skip redrawing.
     */
    HomePresenterEnglish homePresenterEnglish;
    /**
     * Streak snapshot read from preferences in onCreateView and replaced by
     * fillOutWidgetsAfterUpdate; its currentPeriod picks the display branch in fillOutWidgets.
     */
    DaysInfo daysInfo;

    CircularProgressBar progressBar;
    /**
     * progressPercentage and remainingDays come from indexes 0 and 1 of the presenter's
     * calculateProgress list.
     */
    int progressPercentage;
    int remainingDays;
    String yourRank;
    private int currentPlan;
    /**
     * Starts at 90 and is overwritten by the presenter in onCreateView; the stats button reports
     * it as the challenge length.
     */
    int levelType = 90;
    TextView rankTv;
    TextView remainingTv;
    TextView currentPeriodTv;
    TextView longestPeriodTv;
    TextView startDateTv;
    Button changePeriodBtn;
    Button didYouFallBtn;
    Button startAgainBtn;

    Button adviceBtn;
    Button factsBtn;
    Button diary_btn;
    Button stats_btn;

    /**
     * Hidden by every redraw, and shown again only by showHours in the zero-day branch.
     */
    TextView hoursTv;

    public HomeFragmentEnglish() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment HomeFragmentEnglish.
     */
    public static HomeFragmentEnglish newInstance(String param1, String param2) {
        // newInstance never stores "currentPlan", so onCreate's getInt returns the Bundle default
        // of 0 for fragments built here.
        HomeFragmentEnglish fragment = new HomeFragmentEnglish();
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

            // Bundle.getInt yields 0 when the key is absent, so callers that omit "currentPlan"
            // get plan 0.
            currentPlan = getArguments().getInt("currentPlan");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_home_en, container, false);
        this.progressBar = rootView.findViewById(R.id.progressBar);

        this.rankTv = rootView.findViewById(R.id.rank_tv);
        this.remainingTv = rootView.findViewById(R.id.remaining_tv);

        this.currentPeriodTv = rootView.findViewById(R.id.current_period_tv);
        this.longestPeriodTv = rootView.findViewById(R.id.longest_period_tv);
        this.startDateTv = rootView.findViewById(R.id.start_date_tv);

        this.didYouFallBtn = rootView.findViewById(R.id.did_you_fall_btn);
        this.changePeriodBtn = rootView.findViewById(R.id.change_period_btn);
        this.startAgainBtn = rootView.findViewById(R.id.start_again_btn);
        this.factsBtn = rootView.findViewById(R.id.facts_btn);
        this.adviceBtn = rootView.findViewById(R.id.advice_btn);
        this.diary_btn = rootView.findViewById(R.id.diary_btn);
        this.stats_btn = rootView.findViewById(R.id.stats_btn);
        this.hoursTv = rootView.findViewById(R.id.hours_tv);

        // The presenter receives the saved streak, the last check time and this fragment, so it
        // can later call back into fillOutWidgetsAfterUpdate.
        this.daysInfo = SharedPreferenceManager.getInstance().getDaysInfo(getContext());
        long lastCheckedDate = SharedPreferenceManager.getInstance().getLastCheckedDate(getContext());

        this.homePresenterEnglish = new HomePresenterEnglish(getContext(), HomeFragmentEnglish.this, daysInfo, lastCheckedDate);
        // calculateProgress is called once per index: index 0 is the percentage drawn on the bar,
        // and index 1 is the remaining day count.
        this.progressPercentage = homePresenterEnglish.calculateProgress().get(0);
        this.remainingDays = homePresenterEnglish.calculateProgress().get(1);

        // Only values are cached here; the widgets are filled later in onViewCreated, once the
        // returned view is attached.
        this.yourRank = homePresenterEnglish.getYourRank_En();

        this.levelType = homePresenterEnglish.getLevelType_En();

        return rootView;
    }

    private void showHours(){
        // Index 0 of the list is whole hours and index 1 is minutes of the current streak.
        ArrayList<Long> hoursAndMinutes = homePresenterEnglish.findCurrentPeriodInHoursAndMinutes();
        Long hours = hoursAndMinutes.get(0);
        Long minutes = hoursAndMinutes.get(1);

        // The text only makes sense before a full day has passed; for example, 5 hours and 12
        // minutes shows "5 hours & 12 minutes", while 24 or more hours hides the view.
        if (hours <= 23){
            this.hoursTv.setVisibility(View.VISIBLE);
            String showDetails = hours + " hours & " + minutes + " minutes";
            this.hoursTv.setText(showDetails);
        }else {
            this.hoursTv.setVisibility(View.GONE);
        }
    }

    public String formatLastDoseDate(long lastDoseDate){
        Date date = new Date(lastDoseDate);
        // The pattern gives the full month name, a two-digit day and a four-digit year, with month
        // names in the device's default locale.
        SimpleDateFormat formatter = new SimpleDateFormat("MMMM dd, yyyy");
        return formatter.format(date);
    }

    /**
     * Runs before every branch of fillOutWidgets so no text from an earlier draw survives. Hiding
     * hoursTv here means only the zero-day branch can show it.
     */
    private void emptyAllDataFromWidgets(){
        this.hoursTv.setVisibility(View.GONE);
        this.rankTv.setText("");
        this.remainingTv.setText("");
        this.currentPeriodTv.setText("");
        this.longestPeriodTv.setText("");
        this.startDateTv.setText("");
    }

    /**
     * Picks colours, progress and texts from daysInfo.currentPeriod. The branches are exactly 90,
     * 91 to 179, exactly 180, 181 to 359, 360 and up, exactly 0, and everything else (1 to 89 and
     * negatives). Rank, current streak, longest streak and start date are written the same way in
     * every branch.
     */
    private void fillOutWidgets(){
        emptyAllDataFromWidgets();

        int animationDuration = 1500; // 1500ms = 1,5s

        // Exactly 90 days counts as finishing the first challenge and gets its own "Well Done"
        // text.
        if (this.daysInfo.currentPeriod == 90){
            this.progressBar.setProgressBarColorStart(getResources().getColor(R.color.colorAccent));
            this.progressBar.setProgressBarColorEnd(getResources().getColor(R.color.rebornPurple));
            this.progressBar.setProgressBarColorDirection(CircularProgressBar.GradientDirection.TOP_TO_BOTTOM);

            this.progressBar.setProgressWithAnimation(this.progressPercentage, (long) animationDuration);

            // CHECK & UPDATE RANK

            this.rankTv.setText("Rank: " + yourRank);

            // REMAINING PERCENTAGE AND REMAINING DAYS

            String wellDoneTextStyle = "\n Well Done ";
            // For currentPeriod 90, remainingTv reads "90 / 90" followed by a new line and "Well
            // Done".
            String day_outof_90 = daysInfo.currentPeriod + " / 90";

            this.remainingTv.setText(day_outof_90 + wellDoneTextStyle);

            // CURRENT & LONGEST PERIOD TEXTVIEWS

            this.currentPeriodTv.setText("Current Streak: " + String.valueOf(daysInfo.getCurrentPeriod()) + " Days ");

            this.longestPeriodTv.setText("Longest Streak: " + String.valueOf(daysInfo.getLongestPeriod()) + " Days ");

            this.startDateTv.setText("Start Date: " + formatLastDoseDate(daysInfo.getLastDoseDate()));

        }else if (this.daysInfo.currentPeriod > 90 && this.daysInfo.currentPeriod < 180){

            // Days 91 to 179 are measured against 180.
            this.progressBar.setProgressBarColorStart(getResources().getColor(R.color.lightGray));
            this.progressBar.setProgressBarColorEnd(getResources().getColor(R.color.rebornPurple));
            this.progressBar.setProgressBarColorDirection(CircularProgressBar.GradientDirection.TOP_TO_BOTTOM);

            this.progressBar.setProgressWithAnimation(this.progressPercentage, (long) animationDuration);

            // CHECK & UPDATE RANK

            this.rankTv.setText("Rank: " + yourRank);

            // REMAINING PERCENTAGE AND REMAINING DAYS
            String after90DayChallengeTextStyle = "\n After 90-day Challenge  ";
            // For example, currentPeriod 120 shows "120 / 180" followed by a new line and the
            // "After 90-day Challenge" text.
            String day_outof_180 = daysInfo.currentPeriod + " / 180";

            this.remainingTv.setText(day_outof_180 + after90DayChallengeTextStyle);

            // CURRENT & LONGEST PERIOD TEXTVIEWS

            this.currentPeriodTv.setText("Current Streak: " + String.valueOf(daysInfo.getCurrentPeriod()) + " Days ");

            this.longestPeriodTv.setText("Longest Streak: " + String.valueOf(daysInfo.getLongestPeriod()) + " Days ");

            this.startDateTv.setText("Start Date: " + formatLastDoseDate(daysInfo.getLastDoseDate()));

        }else if (this.daysInfo.currentPeriod == 180){

            // Exactly 180 days uses the same colours as the following range but shows "Well Done"
            // instead of a progress label.
            this.progressBar.setProgressBarColorStart(getResources().getColor(R.color.rebornPrimary));
            this.progressBar.setProgressBarColorEnd(getResources().getColor(R.color.rebornPrimaryLight));
            this.progressBar.setProgressBarColorDirection(CircularProgressBar.GradientDirection.TOP_TO_BOTTOM);

            this.progressBar.setProgressWithAnimation(this.progressPercentage, (long) animationDuration);

            // CHECK & UPDATE RANK

            this.rankTv.setText("Rank: " + yourRank);

            // REMAINING PERCENTAGE AND REMAINING DAYS
            String wellDoneTextStyle = "\n Well Done ";
            String day_outof_180 = daysInfo.currentPeriod + " / 180";

            this.remainingTv.setText(day_outof_180 + wellDoneTextStyle);

            // CURRENT & LONGEST PERIOD TEXTVIEWS

            this.currentPeriodTv.setText("Current Streak: " + String.valueOf(daysInfo.getCurrentPeriod()) + " Days ");

            this.longestPeriodTv.setText("Longest Streak: " + String.valueOf(daysInfo.getLongestPeriod()) + " Days ");

            this.startDateTv.setText("Start Date: " + formatLastDoseDate(daysInfo.getLastDoseDate()));

        }else if (this.daysInfo.currentPeriod > 180 && this.daysInfo.currentPeriod < 360){

            // Days 181 to 359 are measured against 360.
            this.progressBar.setProgressBarColorStart(getResources().getColor(R.color.rebornPrimary));
            this.progressBar.setProgressBarColorEnd(getResources().getColor(R.color.rebornPrimaryLight));
            this.progressBar.setProgressBarColorDirection(CircularProgressBar.GradientDirection.TOP_TO_BOTTOM);

            this.progressBar.setProgressWithAnimation(this.progressPercentage, (long) animationDuration);

            // CHECK & UPDATE RANK

            this.rankTv.setText("Rank: " + yourRank);

            // REMAINING PERCENTAGE AND REMAINING DAYS

            String after180DayChallengeTextStyle = "\n After 180-day Challenge  ";
            // For example, currentPeriod 200 shows "200 / 360" followed by the "After 180-day
            // Challenge" text.
            String day_outof_360 = daysInfo.currentPeriod + " / 360";

            this.remainingTv.setText(day_outof_360 + after180DayChallengeTextStyle);

            // CURRENT & LONGEST PERIOD TEXTVIEWS

            this.currentPeriodTv.setText("Current Streak: " + String.valueOf(daysInfo.getCurrentPeriod()) + " Days ");

            this.longestPeriodTv.setText("Longest Streak: " + String.valueOf(daysInfo.getLongestPeriod()) + " Days ");

            this.startDateTv.setText("Start Date: " + formatLastDoseDate(daysInfo.getLastDoseDate()));

        }else if (this.daysInfo.currentPeriod >= 360){

            // From 360 days on, the day count no longer appears in remainingTv; only
            // currentPeriodTv shows the number.
            this.progressBar.setProgressBarColorStart(getResources().getColor(R.color.rebornDark));
            this.progressBar.setProgressBarColorEnd(getResources().getColor(R.color.rebornPurple));
            this.progressBar.setProgressBarColorDirection(CircularProgressBar.GradientDirection.TOP_TO_BOTTOM);

            this.progressBar.setProgressWithAnimation(this.progressPercentage, (long) animationDuration);

            // CHECK & UPDATE RANK

            this.rankTv.setText("Rank: " + yourRank);

            // REMAINING PERCENTAGE AND REMAINING DAYS

            String challengeCompleted = "\n Well done, Challenge Completed Successfully! ";

            // The text is fixed at 100 whatever the actual count is, so 400 days reads the same as
            // 360.
            this.remainingTv.setText("٪100 "+ challengeCompleted);

            // CURRENT & LONGEST PERIOD TEXTVIEWS

            this.currentPeriodTv.setText("Current Streak: " + String.valueOf(daysInfo.getCurrentPeriod()) + " Days ");

            this.longestPeriodTv.setText("Longest Streak: " + String.valueOf(daysInfo.getLongestPeriod()) + " Days ");

            this.startDateTv.setText("Start Date: " + formatLastDoseDate(daysInfo.getLastDoseDate()));

        }else if (this.daysInfo.currentPeriod == 0){

            // Only this branch can show the hours text, because the streak has not yet reached a
            // whole day.
            showHours();

            // No colours are set in this branch, so the bar keeps whatever gradient an earlier
            // draw or the layout gave it. The animation runs 2000 ms instead of 1500.
            this.progressBar.setProgressWithAnimation(this.progressPercentage, (long) (animationDuration + 500)); // =2s

            // CHECK & UPDATE RANK

            this.rankTv.setText("Rank: " + yourRank);

            // REMAINING PERCENTAGE AND REMAINING DAYS

            String day_outof_90 = daysInfo.currentPeriod + " / 90";

            this.remainingTv.setText(day_outof_90);

            // CURRENT & LONGEST PERIOD TEXTVIEWS

            this.currentPeriodTv.setText("Current Streak: " + String.valueOf(daysInfo.getCurrentPeriod()) + " Days ");

            this.longestPeriodTv.setText("Longest Streak: " + String.valueOf(daysInfo.getLongestPeriod()) + " Days ");

            this.startDateTv.setText("Start Date: " + formatLastDoseDate(daysInfo.getLastDoseDate()));

        } else {

            // Covers 1 to 89 days and any negative value, all shown out of 90; for example, 45
            // shows "45 / 90". The animation starts before the gradient colours are applied.
            this.progressBar.setProgressWithAnimation(this.progressPercentage, (long) (animationDuration + 500)); // =2s

            this.progressBar.setProgressBarColorStart(getResources().getColor(R.color.rebornPrimaryLight));
            this.progressBar.setProgressBarColorEnd(getResources().getColor(R.color.rebornPurple));
            this.progressBar.setProgressBarColorDirection(CircularProgressBar.GradientDirection.TOP_TO_BOTTOM);

            // CHECK & UPDATE RANK

            this.rankTv.setText("Rank: " + yourRank);

            // REMAINING PERCENTAGE AND REMAINING DAYS

            String day_outof_90 = daysInfo.currentPeriod + " / 90";

            this.remainingTv.setText(day_outof_90);

            // CURRENT & LONGEST PERIOD TEXTVIEWS

            this.currentPeriodTv.setText("Current Streak: " + String.valueOf(daysInfo.getCurrentPeriod()) + " Days ");

            this.longestPeriodTv.setText("Longest Streak: " + String.valueOf(daysInfo.getLongestPeriod()) + " Days ");

            this.startDateTv.setText("Start Date: " + formatLastDoseDate(daysInfo.getLastDoseDate()));
        }
    }


    // EXTERNAL METHOD FROM PRESENTER TO INTERFACE IN ORDER TO UPDATE VIEWS AFTER CHANGING PERIOD
    public void fillOutWidgetsAfterUpdate(DaysInfo daysInfo, String yourRank, int progressPercentage, int remainingDays, int levelType){
        // Replaces every cached value before redrawing, because fillOutWidgets reads only the
        // fields and never asks the presenter again.
        this.daysInfo = daysInfo;
        this.yourRank = yourRank;
        this.progressPercentage = progressPercentage;
        this.remainingDays = remainingDays;
        this.levelType = levelType;

        // The redraw clears the old texts first, so the previous period's labels cannot remain.
        this.fillOutWidgets();
    }

    private String calculateAndFormatEndDate(int planDays){
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(daysInfo.lastDoseDate);
        c.add(Calendar.DATE, planDays);

        Date resultdate = new Date(c.getTimeInMillis());

        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");

        return sdf.format(resultdate);
    }

    /**
     * Called once from onViewCreated. The first three buttons hand the work to the presenter; the
     * other four replace the main content with another fragment.
     */
    private void setListenersToBtns(){
        changePeriodBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The period-changing actions stay in the presenter, which holds this fragment and
                // can push results back through fillOutWidgetsAfterUpdate.
                homePresenterEnglish.changeCurrentPeriodByChoosingStartDate();
            }
        });

        didYouFallBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                homePresenterEnglish.didYouFall();
            }
        });

        startAgainBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                homePresenterEnglish.resetCounter();
            }
        });

        adviceBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A loading indicator is shown before the transaction. The new fragment replaces
                // the content of main_fragment_content in the host activity.
                WidgetsService.showProgressBar(getContext());

                Fragment fragment = new TodaysAdviceFragment();
                // addToBackStack(null) lets the back button return to this home screen instead of
                // leaving the activity.
                FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction().addToBackStack(null);
                //Replace the fragment with next one
                fragmentTransaction.replace(R.id.main_fragment_content, fragment);
                fragmentTransaction.commit();

            }
        });

        factsBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WidgetsService.showProgressBar(getContext());

                Fragment fragment = new FactFragment();
                FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction().addToBackStack(null);
                //Replace the fragment with next one
                fragmentTransaction.replace(R.id.main_fragment_content, fragment);
                fragmentTransaction.commit();
            }
        });

        diary_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WidgetsService.showProgressBar(getContext());

                Fragment fragment = new DiaryFragment();
                FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction().addToBackStack(null);
                //Replace the fragment with next one
                fragmentTransaction.replace(R.id.main_fragment_content, fragment);
                fragmentTransaction.commit();
            }
        });

        stats_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // passing stats here -> StatsFragment
                ArrayList<Long> hoursAndMinutes = homePresenterEnglish.findCurrentPeriodInHoursAndMinutes();
                // Asks the presenter for fresh hours and minutes at click time; for example, 30
                // hours and 5 minutes gives "30 hours & 5 minutes" after the label line.
                String currentPeriodInHours = "Current streak (in hours): \n" + hoursAndMinutes.get(0) + " hours & " + hoursAndMinutes.get(1) + " minutes";

                WidgetsService.showProgressBar(getContext());

                Bundle bundle = new Bundle();
                // With levelType 180, this stores "Challenge type:", a new line, and "180 -day
                // challenge".
                bundle.putString("levelType", "Challenge type: \n" + String.valueOf(levelType) + " -day challenge");
                // The percentage comes from the bar's current progress, not from the cached
                // progressPercentage field.
                bundle.putString("percentage",  "Percentage: % " + progressBar.getProgress());
                // These values are copied from text fillOutWidgets has already drawn, so they
                // carry its "Current Streak:" style labels and depend on it having run.
                bundle.putString("currentPeriod", currentPeriodTv.getText().toString());
                bundle.putString("longestPeriod", longestPeriodTv.getText().toString());
                bundle.putString("startDate", startDateTv.getText().toString());
                bundle.putString("endDate", "");
                bundle.putString("currentPeriodInHours", currentPeriodInHours);

                Fragment fragment = new StatsFragment();
                FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction().addToBackStack(null);

                //Replace the fragment with next one
                fragment.setArguments(bundle);
                fragmentTransaction.replace(R.id.main_fragment_content, fragment);
                fragmentTransaction.commit();
            }
        });
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // fillOutWidgets must run after onCreateView, because it reads the views and the cached
        // values assigned there.
        this.fillOutWidgets();

        this.setListenersToBtns();

        // A plan value of 0 means no subscription, so a banner ad is loaded into this view.
        if (SharedPreferenceManager.getInstance().whichPlanUserHasSubscribedTo(getContext()) == 0){
            //  0 = NOT SUBSCRIBED --> SHOW ADS
            new AdmobService().loadBannerAd(getContext(), view);
        }

        // Three separate draws decide three separate popups, so more than one dialog can appear on
        // the same visit.
        int adviceDialogNumber = RebornRandom.generateNumRadomlyBetweenOneAndTen(); // generate btn 1 - 10
        int reviewPopupNumber = RebornRandom.generateNumRadomlyBetweenOneAndTen(); // generate btn 1 - 10
        int factDialogNumber = RebornRandom.generateNumRadomlyBetweenOneAndTen(); // generate btn 1 - 10

        // Show user todays' advice

        if (adviceDialogNumber == 7 || adviceDialogNumber == 4){
            // The advice dialog opens when its draw is 4 or 7, the review popup when its draw is
            // 8, and the fact dialog when its draw is 6.
            homePresenterEnglish.displayTodaysAdvice_en(getActivity());
        }

        // Leave review pop up

        if (reviewPopupNumber == 8){
            WidgetsService.leaveReviewPopup_en(getContext());
        }

        // Display fact

        if (factDialogNumber == 6){
            homePresenterEnglish.displayTodaysFactDialog_en(getActivity());
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // On the first display, onViewCreated has already filled the widgets, so this fills them a
        // second time. The clearing step at the start of fillOutWidgets keeps the result the same.
        if (homePresenterEnglish != null){
            this.fillOutWidgets();
        }
    }

    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching to a host that lacks the interface fails at once with a RuntimeException
        // instead of failing later at use.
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
        // Drops the host reference so a detached fragment does not keep its activity reachable.
        mListener = null;
    }

    public void subscribeToPremiumPlan_en(Context context){
        // Builds the premium-plan dialog from custom_dialog_premium_plan, sets its title,
        // description and two button labels, then shows it.
        AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        View dialogView = inflater.inflate(R.layout.custom_dialog_premium_plan, null);
        TextView dialogTitle = dialogView.findViewById(R.id.dialog_title);
        dialogTitle.setText("Premium Plan");
        TextView dialogSubTitle = dialogView.findViewById(R.id.dialog_subtitle);
        String pricing = " $2.99/month ";
        String details = "You're currenly using the Free Plan.";

        String PremiumPlanDetails = "\n\u2022 Full Access to All Features " +
                "\n\u2022 New Articles " +
                "\n\u2022 Modify streak period unrestrictedly " +
                "\n\u2022 Disable ads ";

        String TrialPeriodDetails= "\n IMPORTANT (Free Trial Period): " +
                "\n *After 7 days free trial you will automatically be subscribed & " +
                "charged to Premium Plan " +
                " $2.99/mo" + " unless you cancel before end of 7 days. " +
                "\n *You'll be automatically renewed & charged every month unless you cancel before start of due month. \n";
        String Thanks = " \n\n Subscribe to the Premium Plan and enjoy: ";

        // The description is assembled in order: current-plan note, invitation, feature list,
        // price line, then trial terms.
        String text = details + Thanks + PremiumPlanDetails + "\n\n\u2022 " + " Just for" + pricing + " \n(You can cancel anytime)\n" + TrialPeriodDetails;

        dialogSubTitle.setText(text);

        Button sevenDaysFreeBtn = dialogView.findViewById(R.id.yes_btn); // YESS
        sevenDaysFreeBtn.setText("7 Days FREE \n + ($2.99/mo afterwards)");

        Button noThanksBtn = dialogView.findViewById(R.id.no_btn); // NOO
        noThanksBtn.setText("No, Thanks");

        dialog.setView(dialogView);

        // Listeners are attached after show() but before the user can tap, and the anonymous
        // classes capture alertDialog so each button can dismiss it.
        AlertDialog alertDialog = dialog.create();
        alertDialog.show();

        sevenDaysFreeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The intent uses the fragment's own context, not the context passed in, so the
                // fragment must still be attached when the yes button is tapped.
                Intent subscriptionIntent = new Intent(getContext(), SubscriptionActivity.class);
                startActivity(subscriptionIntent);

                alertDialog.dismiss();
            }
        });

        noThanksBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    public interface OnFragmentInteractionListener {
        /**
         * Implemented by the host activity; onButtonPressed forwards a Uri here only while
         * mListener is set.
         */
        void onFragmentInteraction(Uri uri);
    }
}
