/*
 * Shows the Arabic home screen of a day counter: a circular progress ring plus text fields for the
 * current streak, the longest streak, start and end dates, and rank. onCreateView reads the saved
 * DaysInfo and last checked date from SharedPreferenceManager and builds a HomePresenterArabic,
 * which supplies the progress, rank and level type cached in fields. onViewCreated and onResume
 * draw those fields through fillOutWidgets, which picks one branch by currentPeriod. The presenter
 * gets a reference to this fragment and can push fresh values through fillOutWidgetsAfterUpdate.
 * Buttons either call the presenter or replace main_fragment_content with another fragment on the
 * back stack.
 */
package reborn.ma.com.views;

import android.content.Context;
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
import reborn.ma.com.helpers.HomePresenterArabic;
import reborn.ma.com.helpers.RebornRandom;
import reborn.ma.com.helpers.SharedPreferenceManager;
import reborn.ma.com.helpers.WidgetsService;
import reborn.ma.com.models.DaysInfo;

public class HomeFragmentArabic extends Fragment {

    /**
     * Bundle keys shared by newInstance, which writes them, and onCreate, which reads them back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";


    /**
     * Filled in onCreate from the arguments Bundle, so the values survive re-creation of the
     * fragment by the system.
     */
    private String mParam1;
    private String mParam2;

    /**
     * Host activity, set in onAttach and cleared in onDetach; onButtonPressed does nothing while
     * it is null.
     */
    private OnFragmentInteractionListener mListener;

    CircularProgressBar progressBar;
    TextView rankTv, remainingTv, currentPeriodTv, longestPeriodTv, startDateTv, endDateTv, hoursTv;
    Button diary_btn, didYouFallBtn, factsBtn, startAgainBtn, todaysBtn, changePeriodBtn, stats_btn;
    HomePresenterArabic homePresenterArabic;
    /**
     * progressPercentage is element 0 and remainingDays is element 1 of the list returned by
     * calculateProgress.
     */
    int progressPercentage, remainingDays;
    DaysInfo daysInfo;
    String yourRank;
    /**
     * Starts at 90 until onCreateView replaces it with the presenter's value; the stats button
     * sends it to the stats screen as the challenge length in days.
     */
    int levelType = 90;

    public HomeFragmentArabic() {
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     */
    public static HomeFragmentArabic newInstance(String param1, String param2) {
        // The parameters go into a Bundle through setArguments rather than into fields, so a
        // re-created instance still finds them in onCreate.
        HomeFragmentArabic fragment = new HomeFragmentArabic();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment is built with the bare constructor instead of
        // newInstance, so both params then stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_home_ar, container, false);

        // Views are looked up once here; fillOutWidgets and setListenersToBtns use these fields
        // without null checks, so they must run after this method.
        progressBar = view.findViewById(R.id.progressBar);
        rankTv = view.findViewById(R.id.rank_tv);
        remainingTv = view.findViewById(R.id.remaining_tv);
        currentPeriodTv = view.findViewById(R.id.current_period_tv);
        longestPeriodTv = view.findViewById(R.id.longest_period_tv);
        startDateTv = view.findViewById(R.id.start_date_tv);
        didYouFallBtn = view.findViewById(R.id.did_you_fall_btn);
        changePeriodBtn = view.findViewById(R.id.change_period_btn);
        startAgainBtn = view.findViewById(R.id.start_again_btn);
        factsBtn = view.findViewById(R.id.facts_btn);
        todaysBtn = view.findViewById(R.id.todays_btn);
        endDateTv = view.findViewById(R.id.end_date_tv);
        diary_btn = view.findViewById(R.id.diary_btn);
        stats_btn = view.findViewById(R.id.stats_btn);
        hoursTv = view.findViewById(R.id.hours_tv);

        // daysInfo is a snapshot taken at view creation; it changes later only through
        // fillOutWidgetsAfterUpdate.
        daysInfo = SharedPreferenceManager.getInstance().getDaysInfo(getContext());
        long lastCheckedDate = SharedPreferenceManager.getInstance().getLastCheckedDate(getContext());
        // Passing this fragment lets the presenter call back into it, for example through
        // fillOutWidgetsAfterUpdate.
        homePresenterArabic = new HomePresenterArabic(getContext(), HomeFragmentArabic.this,daysInfo, lastCheckedDate);

        // calculateProgress is called once per element, so the list is computed twice; both reads
        // must refer to the same state for percentage and remaining days to agree.
        progressPercentage = homePresenterArabic.calculateProgress().get(0);
        remainingDays = homePresenterArabic.calculateProgress().get(1);

        yourRank = homePresenterArabic.getYourRank();
        levelType =homePresenterArabic.getLevelType();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // On first display both onViewCreated and onResume run fillOutWidgets, so the screen is
        // drawn twice; each pass clears the widgets first, so the second pass only restarts the
        // ring animation.
        if(homePresenterArabic != null){
            fillOutWidgets();
        }
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The widgets are filled before the listeners are set, so the stats button always reads
        // text that has already been drawn.
        fillOutWidgets();
        setListenersToBtns();

//      if is free user load ads banner
        if(SharedPreferenceManager.getInstance().whichPlanUserHasSubscribedTo(getContext()) == 0) new AdmobService().loadBannerAd(getContext(), view);

        //generate random numbers between one and 10 to decide which popups to show
        int number = RebornRandom.generateNumRadomlyBetweenOneAndTen();
        // Each popup gets its own independent draw, so advice, a review request and a fact dialog
        // can all open on the same visit: advice on 4 or 6, review on 9, fact on 8.
        int number2 = RebornRandom.generateNumRadomlyBetweenOneAndTen();
        int number3 = RebornRandom.generateNumRadomlyBetweenOneAndTen();

        if(number == 4 || number == 6) homePresenterArabic.displayTodaysAdvice_ar(getActivity());
        if(number2 == 9) WidgetsService.leaveReviewPopup_ar(getContext());
        if(number3 == 8) {
            homePresenterArabic.displayTodaysFactDialog_ar(getActivity());
        }
    }

    /**
     * Shows the hours-and-minutes label only during the first day. For example, 5 hours 12 minutes
     * shows "5 … 12 …", while 30 hours hides the view. It is called only from the currentPeriod ==
     * 0 branch.
     */
    private void showHours(){
        ArrayList<Long> currentPeriodList = homePresenterArabic.findCurrentPeriodInHoursAndMinutes();
        Long hours = currentPeriodList.get(0);
        Long minutes = currentPeriodList.get(1);

        // hours is a Long and is unboxed for this comparison, so a null element from the presenter
        // would throw NullPointerException.
        if(hours <= 23){
            hoursTv.setVisibility(View.VISIBLE);
            String actualText = hours +" ساعة و "+ minutes +" دقيقة ";
            hoursTv.setText(actualText);

        }else{
            hoursTv.setVisibility(View.GONE);
        }
    }

    /**
     * Turns epoch milliseconds into day/month/year with two-digit day and month, using the
     * device's default time zone and locale.
     */
    public String formatLastDoseDate(long lastDoseDate){
        Date date = new Date(lastDoseDate);
        SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy");
        return format.format(date);
    }

    /**
     * Resets the texts and hides the hours label before each redraw, so a branch that sets fewer
     * fields shows no stale values; the progress ring itself is not reset here.
     */
    private void emptyAllDataFromWidgets(){
        hoursTv.setVisibility(View.GONE);
        rankTv.setText("");
        remainingTv.setText("");
        currentPeriodTv.setText("");
        longestPeriodTv.setText("");
        startDateTv.setText("");
        endDateTv.setText("");
    }

    /**
     * The branches run in a fixed order: exactly 90, 91 to 179, exactly 180, 181 to 359, 360 and
     * above, then 0, and the final else covers 1 to 89 and negative values. For example,
     * currentPeriod 120 takes the second branch, shows "120 / 180", and sets the end date to
     * lastDoseDate plus 180 days.
     */
    private void fillOutWidgets(){

        emptyAllDataFromWidgets();

        // Reaching exactly 90 shows the congratulations text and "today" as the end date instead
        // of a computed date.
        if (daysInfo.currentPeriod == 90) {

            progressBar.setProgressWithAnimation(progressPercentage, (long) 1500);
            progressBar.setProgressBarColorStart(this.getResources().getColor(R.color.colorAccent));
            progressBar.setProgressBarColorEnd(this.getResources().getColor(R.color.rebornPurple));
            progressBar.setProgressBarColorDirection(CircularProgressBar.GradientDirection.TOP_TO_BOTTOM);

            rankTv.setText(" الرتبة: "+yourRank);
            remainingTv.setText(daysInfo.currentPeriod + " / 90" +"\n أحسنت يا بطل " );
            currentPeriodTv.setText("المدة الحالية : "+daysInfo.getCurrentPeriod() + " يوم ");
            longestPeriodTv.setText("أطول مدة : "+daysInfo.getLongestPeriod() + " يوم ");
            startDateTv.setText("البداية \n"+formatLastDoseDate(daysInfo.getLastDoseDate()));
            endDateTv.setText("النهاية \n" + "اليوم");

        } else if (daysInfo.currentPeriod > 90 && daysInfo.currentPeriod < 180) {

            progressBar.setProgressWithAnimation(progressPercentage, (long) 1500);
            progressBar.setProgressBarColorStart(this.getResources().getColor(R.color.lightGray));
            progressBar.setProgressBarColorEnd(this.getResources().getColor(R.color.rebornPurple));
            progressBar.setProgressBarColorDirection(CircularProgressBar.GradientDirection.TOP_TO_BOTTOM);

            rankTv.setText(" الرتبة: "+yourRank);
            remainingTv.setText(daysInfo.currentPeriod + " / 180" + "\n تحدي ما بعد التسعين  ");
            currentPeriodTv.setText("المدة الحالية : "+daysInfo.getCurrentPeriod() + " يوم ");
            longestPeriodTv.setText("أطول مدة : "+daysInfo.getLongestPeriod() + " يوم ");
            startDateTv.setText("البداية \n"+formatLastDoseDate(daysInfo.getLastDoseDate()));
            endDateTv.setText("النهاية \n" + calculateAndFormatEndDate(180));

        } else if (daysInfo.currentPeriod == 180) {

            progressBar.setProgressWithAnimation(progressPercentage, (long) 1500);
            progressBar.setProgressBarColorStart(this.getResources().getColor(R.color.rebornDiamond));
            progressBar.setProgressBarColorEnd(this.getResources().getColor(R.color.rebornPurple));
            progressBar.setProgressBarColorDirection(CircularProgressBar.GradientDirection.TOP_TO_BOTTOM);

            rankTv.setText(" الرتبة: "+yourRank);
            remainingTv.setText(daysInfo.currentPeriod + " / 180" +"\n أحسنت يا بطل " );
            currentPeriodTv.setText("المدة الحالية : "+daysInfo.getCurrentPeriod() + " يوم ");
            longestPeriodTv.setText("أطول مدة : "+daysInfo.getLongestPeriod() + " يوم ");
            startDateTv.setText("البداية \n"+formatLastDoseDate(daysInfo.getLastDoseDate()));
            endDateTv.setText("النهاية \n" + "اليوم");

        } else if (daysInfo.currentPeriod > 180 && daysInfo.currentPeriod < 360) {

            progressBar.setProgressWithAnimation(progressPercentage, (long) 1500);
            progressBar.setProgressBarColorStart(this.getResources().getColor(R.color.rebornPrimary));
            progressBar.setProgressBarColorEnd(this.getResources().getColor(R.color.rebornPrimaryLight));
            progressBar.setProgressBarColorDirection(CircularProgressBar.GradientDirection.TOP_TO_BOTTOM);

            rankTv.setText(" الرتبة: "+yourRank);
            remainingTv.setText(daysInfo.currentPeriod + " / 360" + "\n تحدي ما بعد مئة وثمانين  ");
            currentPeriodTv.setText("المدة الحالية : "+daysInfo.getCurrentPeriod() + " يوم ");
            longestPeriodTv.setText("أطول مدة : "+daysInfo.getLongestPeriod() + " يوم ");
            startDateTv.setText("البداية \n"+formatLastDoseDate(daysInfo.getLastDoseDate()));
            endDateTv.setText("النهاية \n" + calculateAndFormatEndDate(360));

        } else if (daysInfo.currentPeriod >= 360) {

            progressBar.setProgressWithAnimation(progressPercentage, (long) 1500);
            progressBar.setProgressBarColorStart(this.getResources().getColor(R.color.rebornDark));
            progressBar.setProgressBarColorEnd(this.getResources().getColor(R.color.rebornPurple));
            progressBar.setProgressBarColorDirection(CircularProgressBar.GradientDirection.TOP_TO_BOTTOM);

            rankTv.setText(" الرتبة: "+yourRank);
            remainingTv.setText("٪100 " + "\n لقد اكملت التحدي بنجاح " );
            currentPeriodTv.setText("المدة الحالية : "+daysInfo.getCurrentPeriod() + " يوم ");
            longestPeriodTv.setText("أطول مدة : "+daysInfo.getLongestPeriod() + " يوم ");
            startDateTv.setText("البداية \n"+formatLastDoseDate(daysInfo.getLastDoseDate()));
            endDateTv.setText("النهاية \n" + "اكتمل التحدي :)");

        } else if (daysInfo.currentPeriod == 0) {

            // Only a zero-day streak shows hours and minutes, because here the day count alone
            // would read 0.
            showHours();
            progressBar.setProgressWithAnimation(progressPercentage, (long) 1500);

            rankTv.setText(" الرتبة: "+yourRank);
            remainingTv.setText(daysInfo.currentPeriod + " / 90");
            currentPeriodTv.setText("المدة الحالية : "+daysInfo.getCurrentPeriod() + " يوم ");
            longestPeriodTv.setText("أطول مدة : "+daysInfo.getLongestPeriod() + " يوم ");
            startDateTv.setText("البداية \n"+formatLastDoseDate(daysInfo.getLastDoseDate()));
            endDateTv.setText("النهاية \n" + calculateAndFormatEndDate(90));

        } else {

            progressBar.setProgressWithAnimation(progressPercentage, (long) 1500);
            progressBar.setProgressBarColorStart(this.getResources().getColor(R.color.rebornPrimaryLight));
            progressBar.setProgressBarColorEnd(this.getResources().getColor(R.color.rebornPurple));
            progressBar.setProgressBarColorDirection(CircularProgressBar.GradientDirection.TOP_TO_BOTTOM);

            rankTv.setText(" الرتبة: "+yourRank);
            remainingTv.setText(daysInfo.currentPeriod + " / 90");
            currentPeriodTv.setText("المدة الحالية : "+daysInfo.getCurrentPeriod() + " يوم ");
            longestPeriodTv.setText("أطول مدة : "+daysInfo.getLongestPeriod() + " يوم ");
            startDateTv.setText("البداية \n"+formatLastDoseDate(daysInfo.getLastDoseDate()));
            endDateTv.setText("النهاية \n" + calculateAndFormatEndDate(90));
        }
    }

    /**
     * Replaces every cached value and redraws in one call; the fields must be assigned before
     * fillOutWidgets, which reads only the fields. The levelType parameter shadows the field of
     * the same name.
     */
    public void fillOutWidgetsAfterUpdate(DaysInfo daysInfo, String yourRank, int progressPercentage, int remainingDays, int levelType){
        this.daysInfo = daysInfo;
        this.yourRank = yourRank;
        this.progressPercentage = progressPercentage;
        this.remainingDays = remainingDays;
        this.levelType = levelType;

        fillOutWidgets();
    }

    /**
     * levelType here is a day count, not the field. Calendar.add with DATE adds calendar days and
     * rolls over months and years, so a start date plus 90 gives the date 90 days later in the
     * default time zone.
     */
    private String calculateAndFormatEndDate(int levelType){
        // end date
        final Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(daysInfo.lastDoseDate);
        calendar.add(Calendar.DATE, levelType);
        final Date endDate = calendar.getTime();

        //Format it
        SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy");
        return format.format(endDate);
    }

    /**
     * Each listener captures homePresenterArabic and the views as fields, so clicks always use the
     * current presenter and text.
     */
    private void setListenersToBtns(){
        //change period date listener
        changePeriodBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Choosing a new start date is fully handled by the presenter, which can then call
                // fillOutWidgetsAfterUpdate.
                homePresenterArabic.changeCurrentPeriodByChoosingStartDate();
            }
        });

        //did you fall listener
        didYouFallBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                homePresenterArabic.didYouFall();
            }
        });

        //start again listener
        startAgainBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                homePresenterArabic.resetCounter();
            }
        });

        //todays advice listener
        todaysBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The loading indicator is shown before the transaction; this code never dismisses
                // it, so another screen has to do that.
                WidgetsService.showProgressBar(getContext());
                //go the todays advice page
                Fragment todaysAdviceFragment = new TodaysAdviceFragment();
                // addToBackStack(null) lets Back return here; because replace removes this
                // fragment's view, coming back runs onCreateView again and re-reads preferences.
                FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction().addToBackStack(null);
                ft.replace(R.id.main_fragment_content, todaysAdviceFragment);
                ft.commit();
            }
        });

        //facts listener
        factsBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WidgetsService.showProgressBar(getContext());
                //go the facts page
                Fragment factFragment = new FactFragment();
                FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction().addToBackStack(null);
                ft.replace(R.id.main_fragment_content, factFragment);
                ft.commit();
            }
        });

        //diary listener
        diary_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WidgetsService.showProgressBar(getContext());
                //go the diary page
                Fragment diaryFragment = new DiaryFragment();
                FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction().addToBackStack(null);
                ft.replace(R.id.main_fragment_content, diaryFragment);
                ft.commit();
            }
        });

        //show all stats listener
        stats_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //get hours & minutes (current period)
                ArrayList<Long> currentPeriodList = homePresenterArabic.findCurrentPeriodInHoursAndMinutes();
                String currentPeriodInHours = "المدة الحالية بالساعات: \n "+currentPeriodList.get(0)+" ساعة و "+currentPeriodList.get(1)+" دقيقة ";
                WidgetsService.showProgressBar(getContext());

                //pass stats
                Bundle bundle = new Bundle();
                // Most stats values are copied from the texts already drawn on this screen, so the
                // stats page shows exactly what the home screen shows.
                bundle.putString("levelType", " نوع التحدي: "+String.valueOf(levelType) +" يوم");
                // Uses the ring's current progress value instead of the progressPercentage field.
                bundle.putString("percentage", " نسبة تقدمك : % "+progressBar.getProgress());
                bundle.putString("currentPeriod",currentPeriodTv.getText().toString());
                bundle.putString("longestPeriod", longestPeriodTv.getText().toString());
                bundle.putString("startDate",startDateTv.getText().toString());
                bundle.putString("endDate", endDateTv.getText().toString());
                bundle.putString("currentPeriodInHours", currentPeriodInHours);

                // go stats page
                Fragment statsFragment = new StatsFragment();
                FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction().addToBackStack(null);
                // Arguments are set before commit so that StatsFragment can read them when it is
                // created.
                statsFragment.setArguments(bundle);
                ft.replace(R.id.main_fragment_content, statsFragment);
                ft.commit();

            }
        });

    }


    /**
     * Forwards a Uri to the host activity, and is silently ignored when the fragment is detached.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement the listener interface; any other context makes attaching fail
        // with a RuntimeException.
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
        // Dropping the reference keeps the fragment from holding the activity after it is
        // detached.
        mListener = null;
    }


    /**
     * Contract the host activity must implement to receive Uri events from this fragment.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
