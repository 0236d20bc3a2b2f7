/*
 * Tracks a streak of days counted from DaysInfo.lastDoseDate and drives the Arabic home screen's
 * dialogs that change it: the check-in, manual period entry, date-picker start date and counter
 * reset. Every dialog callback first mutates the shared daysInfo object and, where relevant, the
 * in-memory lastChecked timestamp. It then calls changeAllDays, which persists daysInfo through
 * SharedPreferenceManager and pushes rank, progress, remaining days and level tier to
 * HomeFragmentArabic. The check-in question is only offered once six or more whole hours have
 * passed since lastChecked; before that, a countdown dialog appears instead. The same
 * day-of-quarter number indexes both the daily advice and the fact lists.
 */
package reborn.ma.com.helpers;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Color;
import android.text.InputType;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import reborn.ma.com.R;
import reborn.ma.com.models.DataProvider;
import reborn.ma.com.models.DaysInfo;
import reborn.ma.com.views.FactFragment;
import reborn.ma.com.views.HomeFragmentArabic;
import reborn.ma.com.views.TodaysAdviceFragment;

public class HomePresenterArabic {
    /**
     * Shared, mutable streak state; dialog callbacks and the period helpers write its fields
     * directly, and changeAllDays saves it.
     */
    DaysInfo daysInfo;
    /**
     * Epoch milliseconds of the last check-in, as given to the constructor; the check-in and reset
     * callbacks overwrite it with the current time.
     */
    long lastChecked;
    /**
     * Target of UI refreshes and the source of the FragmentActivity that the ad and Patreon
     * helpers receive.
     */
    HomeFragmentArabic homeFragmentArabic;
    /**
     * Used to build every dialog and toast, and passed to the preference and ad helpers.
     */
    Context mContext;


    /**
     * Stores the references as given; daysInfo is the same object the caller holds, so later field
     * changes made here are visible to it.
     */
    public HomePresenterArabic(Context context, HomeFragmentArabic homeFragment, DaysInfo daysInfo, long lastChecked) {
        this.mContext = context;
        this.homeFragmentArabic = homeFragment;
        this.daysInfo = daysInfo;
        this.lastChecked = lastChecked;
    }


    /**
     * Whole hours between now and lastChecked. The operands are longs, so the divisions already
     * truncate before Math.floor; for example, 7,200,000 ms gives 7200000 / 3600 / 1000 = 2.
     * Math.abs means a lastChecked in the future still yields a positive count.
     */
    public long diffInHoursFromLastCheckedToToday() {

        long todaysDate = Calendar.getInstance().getTimeInMillis();
        long diffInHours = (long) Math.floor(Math.abs(todaysDate - lastChecked) / (3600) / (1000));


        Log.d("diffInHours: ", String.valueOf(diffInHours));
        return diffInHours;
    }

    /**
     * Same arithmetic as the hour count, but divides by 86,400 and then by 1000; 2.5 days of
     * milliseconds yields 2.
     */
    public long diffInDaysFromLastCheckedToToday() {

        long todaysDate = Calendar.getInstance().getTimeInMillis();
        long diffInDays = (long) Math.floor(Math.abs(todaysDate - lastChecked) / (3600 * 24) / (1000));


        Log.d("diffInDays: ", String.valueOf(diffInDays));
        return diffInDays;
    }

    /**
     * Whole minutes since lastChecked; 5 h 20 min (19,200,000 ms) divides by 60000 to give 320.
     */
    public long diffInMinutesFromLastCheckedToToday() {

        long todaysDate = Calendar.getInstance().getTimeInMillis();
        long diffInMin = (long) Math.floor(Math.abs(todaysDate - lastChecked) / 60000);


        System.out.println("diffInMin: " + String.valueOf(diffInMin));

        return diffInMin;
    }

    /**
     * Shows a countdown to the next check-in, based on a six-hour window. In the last hour it
     * counts in minutes instead of hours, so the user never sees "0 hours".
     */
    private void findTimeForNextCheckIn(Context context) {

        // Hour 5 is the final hour before the six-hour threshold that didYouFall tests. For
        // example, 320 elapsed minutes leave 360 - 320 = 40 minutes.
        if (diffInHoursFromLastCheckedToToday() == 5) {
            long minutesLeftForNextCheckIn = 360 - diffInMinutesFromLastCheckedToToday();
            AlertDialog.Builder dangerFallAlertDialogBuilder = new AlertDialog.Builder(context);
            // Get the layout inflater
            LayoutInflater inflater = LayoutInflater.from(context);
            final View dialogLayout = inflater.inflate(R.layout.custom_dialog_single_btn, null);
            TextView dialog_title = dialogLayout.findViewById(R.id.dialog_title);
            dialog_title.setText(" المتابعة القادمة");
            TextView dialog_subtitle = dialogLayout.findViewById(R.id.dialog_subtitle);
            dialog_subtitle.setText("المتابعة القادمة خلال: " + Long.toString(minutesLeftForNextCheckIn) + " دقائق ");
            Button ok_btn = dialogLayout.findViewById(R.id.ok_btn);
            ok_btn.setText("إغلاق");

            dangerFallAlertDialogBuilder.setView(dialogLayout);
            final AlertDialog dangerFallAlertDialog = dangerFallAlertDialogBuilder.create();


            ok_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dangerFallAlertDialog.dismiss();
                }
            });

            // Display the alert dialog on interface
            dangerFallAlertDialog.show();
        } else {

            // Any other hour count under six lands here; 2 elapsed hours gives 6 - 2 = 4, and 0
            // elapsed hours gives 6.
            long hoursLeftForNextCheckIn = 6 - diffInHoursFromLastCheckedToToday();
            AlertDialog.Builder dangerFallAlertDialogBuilder = new AlertDialog.Builder(context);
            // Get the layout inflater
            LayoutInflater inflater = LayoutInflater.from(context);
            final View dialogLayout = inflater.inflate(R.layout.custom_dialog_single_btn, null);
            TextView dialog_title = dialogLayout.findViewById(R.id.dialog_title);
            dialog_title.setText(" المتابعة القادمة");
            TextView dialog_subtitle = dialogLayout.findViewById(R.id.dialog_subtitle);
            dialog_subtitle.setText(" المتابعة القادمة خلال: " + Long.toString(hoursLeftForNextCheckIn) + " ساعات ");
            Button ok_btn = dialogLayout.findViewById(R.id.ok_btn);
            ok_btn.setText("إغلاق");

            dangerFallAlertDialogBuilder.setView(dialogLayout);
            final AlertDialog dangerFallAlertDialog = dangerFallAlertDialogBuilder.create();


            ok_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dangerFallAlertDialog.dismiss();
                }
            });

            // Display the alert dialog on interface
            dangerFallAlertDialog.show();
        }
    }

    /**
     * Entry point for the daily check-in. With six or more whole hours since lastChecked, it shows
     * a two-button yes/no question; otherwise it falls through to the countdown dialog.
     */
    public void didYouFall() {
        if (diffInHoursFromLastCheckedToToday() >= 6) {

            AlertDialog.Builder didYouFallDialogBuilder = new AlertDialog.Builder(mContext);

            LayoutInflater inflater = LayoutInflater.from(mContext);
            final View dialogLayout = inflater.inflate(R.layout.custom_dialog_primary, null);
            TextView dialog_title = dialogLayout.findViewById(R.id.dialog_title);
            dialog_title.setText("المتابعة اليومية");
            TextView dialog_subtitle = dialogLayout.findViewById(R.id.dialog_subtitle);
            dialog_subtitle.setText("هل شاهدت الإباحية او مارست الإدمان اليوم؟");
            Button yes_fall_btn = dialogLayout.findViewById(R.id.yes_btn);
            yes_fall_btn.setText("نعم فعلت");
            Button no_fall_btn = dialogLayout.findViewById(R.id.no_btn);
            no_fall_btn.setText("لم أفعل");

            didYouFallDialogBuilder.setView(dialogLayout);
            final AlertDialog didYouFallDialog = didYouFallDialogBuilder.create();


            yes_fall_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // This order matters. The current period is first computed from the old
                    // lastDoseDate, and findLongestPeriod then records it as the best streak if it
                    // is at least as long, before the streak restarts.
                    daysInfo.currentPeriod = (int) findCurrentPeriod();
                    daysInfo.longestPeriod = (int) findLongestPeriod();
                    // Both the check time and the new streak start become now. The check time is
                    // saved to preferences so that the six-hour gate restarts.
                    lastChecked = getTodaysDate().getTimeInMillis();
                    daysInfo.lastDoseDate = getTodaysDate().getTimeInMillis();
                    SharedPreferenceManager.getInstance().setLastCheckedDate(lastChecked, mContext);
                    // The streak is zeroed only after the longest period has taken the old value,
                    // so the reset never lowers longestPeriod.
                    daysInfo.currentPeriod = 0;

                    // Persists daysInfo and refreshes the fragment with the zero streak before the
                    // follow-up message appears.
                    changeAllDays();

                    Log.d("lastChecked: ", String.valueOf(lastChecked));
                    Log.d("lastDoseDate: ", String.valueOf(daysInfo.lastDoseDate));


                    messageAfterDidYouFall();

                    didYouFallDialog.dismiss();
                }
            });


            no_fall_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A "no" answer keeps lastDoseDate. It only recomputes the elapsed days from
                    // it and lifts longestPeriod if the streak now matches or passes it.
                    daysInfo.currentPeriod = (int) findCurrentPeriod();
                    daysInfo.longestPeriod = (int) findLongestPeriod();
                    // Only the check time moves to now, which starts the next six-hour wait.
                    lastChecked = getTodaysDate().getTimeInMillis();
                    SharedPreferenceManager.getInstance().setLastCheckedDate(lastChecked, mContext);

                    changeAllDays();

                    Log.d("lastChecked: ", String.valueOf(lastChecked));


                   encouragingMessageIfDidNotFall();

                    didYouFallDialog.dismiss();
                }
            });


            // Display the alert dialog on interface
            didYouFallDialog.show();

        } else {
            findTimeForNextCheckIn(mContext);

        }


    }

    /**
     * Shows a randomly chosen Arabic encouraging message. It loads an ad immediately after the
     * dialog appears, and shows the Patreon widget only when the user closes the dialog.
     */
    public void encouragingMessageIfDidNotFall() {
        AlertDialog.Builder encouragingMessageDialog = new AlertDialog.Builder(mContext);


        DataProvider dataProvider = new DataProvider();
        dataProvider.InitializeEncouragingMessage_Ar();
        // Index into the freshly initialised encouraging-message list; it must fall within that
        // list's size, or get() throws.
        int indexOfRndMsg = RebornRandom.generateNumRadomlyBetweenZeroAndFour();


        LayoutInflater inflater = LayoutInflater.from(mContext);
        final View dialogLayout = inflater.inflate(R.layout.custom_dialog_single_btn, null);
        TextView dialog_title = dialogLayout.findViewById(R.id.dialog_title);
        dialog_title.setText(dataProvider.getEncouragingMessage_Ar().get(indexOfRndMsg).title);
        TextView dialog_subtitle = dialogLayout.findViewById(R.id.dialog_subtitle);
        dialog_subtitle.setText(dataProvider.getEncouragingMessage_Ar().get(indexOfRndMsg).content);

        Button ok_got_it_btn = dialogLayout.findViewById(R.id.ok_btn);
        ok_got_it_btn.setText("اغلاق");

        encouragingMessageDialog.setView(dialogLayout);
        final AlertDialog dangerFallAlertDialog = encouragingMessageDialog.create();


        ok_got_it_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                WidgetsService.showPatreon_ar(mContext, homeFragmentArabic.getActivity());
                dangerFallAlertDialog.dismiss();
            }
        });

        // Display the alert dialog on interface
        dangerFallAlertDialog.show();

        // either admob banner or interstitial ad
        if (RebornRandom.generateZeroOrOneRandomly() == 1) {
            AdmobService admobService = new AdmobService();
            admobService.loadBannerAd(mContext, homeFragmentArabic.getActivity());
        } else {
            AdmobService admobService = new AdmobService();
            admobService.loadInterstitialAd(mContext, homeFragmentArabic.getActivity());
        }

        WidgetsService.showProgressBar(mContext);

    }


    /**
     * Follow-up shown after a "yes" check-in. It always uses the first message of the
     * after-relapse list, and defers its ad choice to the close button.
     */
    public void messageAfterDidYouFall() {
        AlertDialog.Builder encouragingMessageDialog = new AlertDialog.Builder(mContext);
        // Fixed height in pixels for the message's scroll container, so that a long text scrolls
        // instead of stretching the dialog.
        final int boxSize = 600;

        DataProvider dataProvider = new DataProvider();
        dataProvider.initializeAfterDidYouFallMessages_Ar();
        int indexOfRndMsg = 0;
        LayoutInflater inflater = LayoutInflater.from(mContext);
        final View dialogLayout = inflater.inflate(R.layout.custom_dialog_single_btn, null);
        TextView dialog_title = dialogLayout.findViewById(R.id.dialog_title);
        dialog_title.setText(dataProvider.getAfterDidYouFallMessages_Ar().get(indexOfRndMsg).title);
        TextView dialog_subtitle = dialogLayout.findViewById(R.id.dialog_subtitle);
        dialog_subtitle.setText(dataProvider.getAfterDidYouFallMessages_Ar().get(indexOfRndMsg).content);

        View subtitle = dialogLayout.findViewById(R.id.dialog_subtitle_sv);
        // Replaces the container's layout params with wrap-content width and the fixed 600 px
        // height.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, boxSize);
        subtitle.setLayoutParams(layoutParams);


        Button ok_got_it_btn = dialogLayout.findViewById(R.id.ok_btn);
        ok_got_it_btn.setText("اغلاق");

        encouragingMessageDialog.setView(dialogLayout);
        final AlertDialog dangerFallAlertDialog = encouragingMessageDialog.create();

        ok_got_it_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // either admob banner or interstitial ad
                if (RebornRandom.generateZeroOrOneRandomly() == 1) {
                    AdmobService admobService = new AdmobService();
                    admobService.loadBannerAd(mContext, homeFragmentArabic.getActivity());
                    WidgetsService.showPatreon_ar(mContext, homeFragmentArabic.getActivity());
                } else {
                    AdmobService admobService = new AdmobService();
                    admobService.loadInterstitialAd(mContext, homeFragmentArabic.getActivity());
                }


                dangerFallAlertDialog.dismiss();
            }
        });

        // Display the alert dialog on interface
        dangerFallAlertDialog.show();
        // Called right after show(), so the progress bar starts together with the dialog rather
        // than after it is closed.
        WidgetsService.showProgressBar(mContext);

    }


    /**
     * The single place where streak changes are persisted and rendered. Callers must set
     * currentPeriod, longestPeriod and lastDoseDate before calling, because the rank, progress and
     * level are all derived from currentPeriod at this moment.
     */
    private void changeAllDays() {

        int currentStreak = daysInfo.currentPeriod;
        int bestStreak = daysInfo.longestPeriod;
        long startOfStreak = daysInfo.lastDoseDate;

        // calculateProgress returns [percent, daysRemaining]; index 0 is the bar value and index 1
        // is the days left in the current tier.
        int progressBar = calculateProgress().get(0);
        int remaining = calculateProgress().get(1);
        String yourRank = getYourRank();
        int levelType = getLevelType();

        // Saves before updating the widgets, so the stored state matches what is about to be
        // shown.
        SharedPreferenceManager.getInstance().setDaysInfo(daysInfo, mContext);
        // update textFields, progress bar, scheme, background color and level title
        homeFragmentArabic.fillOutWidgetsAfterUpdate(daysInfo, yourRank, progressBar, remaining, levelType);

    }

    /**
     * Writes a last-checked time six hours in the past to preferences. That is exactly the
     * threshold didYouFall tests, so a check-in built from the stored value is offered at once.
     * The in-memory lastChecked field is not changed.
     */
    private void resetLastCheckedDateTo6HoursAgo() {

        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.HOUR, -6);
        SharedPreferenceManager.getInstance().setLastCheckedDate(calendar.getTimeInMillis(), mContext);

    }

    /**
     * Top tier, past 360 days: the bar is pinned at 100% with 0 days remaining.
     */
    public ArrayList<Integer> calculateProgressAfter360Days() {
        int progress = 100;
        int remaining = 0;
        Log.d("progress: ", String.valueOf(progress) + "%");
        Log.d("remaining: ", String.valueOf(remaining));

        ArrayList<Integer> temp = new ArrayList<>();
        temp.add(0, progress);
        temp.add(1, remaining);

        return temp;
    }

    /**
     * Tier from 181 to 360 days, measured across a 180-day span. For example, 200 days gives (200
     * - 180) / 180 * 100 = 11.1, which rounds to 11%, with 160 days remaining. 360 days gives 100%
     * and 0.
     */
    public ArrayList<Integer> calculateProgressAfter180Days() {
        int progress = (int) Math.round(((double) daysInfo.currentPeriod - 180) / 180 * 100);
        Log.d("progress: ", String.valueOf(progress) + "%");

        int remaining = 360 - daysInfo.currentPeriod;
        Log.d("remaining: ", String.valueOf(remaining));

        ArrayList<Integer> temp = new ArrayList<>();
        temp.add(0, progress);
        temp.add(1, remaining);

        return temp;
    }


    /**
     * Tier from 91 to 180 days. For example, 120 days gives (120 - 90) / 90 * 100 = 33.3, which
     * rounds to 33%, with 60 days remaining. 180 days gives 100% and 0.
     */
    public ArrayList<Integer> calculateProgressAfter90Days() {
        int progress = (int) Math.round(((double) daysInfo.currentPeriod - 90) / 90 * 100);
        Log.d("progress: ", String.valueOf(progress) + "%");

        int remaining = 180 - daysInfo.currentPeriod;
        Log.d("remaining: ", String.valueOf(remaining));

        ArrayList<Integer> temp = new ArrayList<>();
        temp.add(0, progress);
        temp.add(1, remaining);

        return temp;
    }

    /**
     * Picks the tier by strict greater-than tests, so each boundary day (90, 180, 360) belongs to
     * the lower tier and shows as 100%. Every branch returns [percent, remaining].
     */
    public ArrayList<Integer> calculateProgress() {

        if (daysInfo.currentPeriod > 360) {

            return calculateProgressAfter360Days();
        } else if (daysInfo.currentPeriod > 180) {

            return calculateProgressAfter180Days();
        } else if (daysInfo.currentPeriod > 90) {

            return calculateProgressAfter90Days();
        } else {
            // First tier, up to 90 days; 45 days gives 45 / 90 * 100 = 50% with 45 remaining. The
            // cast to double keeps the division from truncating to 0.
            int progress = (int) Math.round((double) daysInfo.currentPeriod / 90 * 100);
            Log.d("progress: ", String.valueOf(progress) + "%");

            int remaining = 90 - daysInfo.currentPeriod;
            Log.d("remaining: ", String.valueOf(remaining));

            ArrayList<Integer> temp = new ArrayList<>();
            temp.add(0, progress);
            temp.add(1, remaining);

            return temp;
        }

    }

    /**
     * Lets the user type the number of days since the streak began. A valid entry moves
     * lastDoseDate back by that many days from now and sets the streak to exactly that count.
     */
    public void changeCurrentPeriodPrompt() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext, R.style.RebornAlertDialog);

        TextView tv = new TextView(mContext);
        tv.setText("تغيير المدة الحالية");
        tv.setBackgroundColor(Color.WHITE);
        tv.setPadding(10, 10, 10, 10);
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(mContext.getResources().getColor(R.color.rebornPurple));

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(10, 30, 10, 20);
        tv.setLayoutParams(params);
        tv.setTextSize(20);

        builder.setCustomTitle(tv);
        builder.setMessage("ادخل عدد الأيام منذ اخر مرة شاهدت فيها الإباحية او مارست فيها العادة السرية");
        final EditText input = new EditText(mContext);
        input.setInputType(InputType.TYPE_CLASS_NUMBER);
        // Sets the raw input type to the 12-key keyboard constant, overriding the number class set
        // just before it.
        input.setRawInputType(Configuration.KEYBOARD_12KEY);
        builder.setView(input);

        builder.setPositiveButton("حفظ", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String daysNumString = input.getText().toString().trim();
                // An empty entry only shows a toast. The positive button closes the dialog anyway,
                // so the user must reopen it to try again.
                if (daysNumString.isEmpty()) {
                    Toast.makeText(mContext, "الرجاء ادخال عدد الأيام", Toast.LENGTH_LONG).show();
                } else if (Integer.parseInt(input.getText().toString()) < 0) {

                    Toast.makeText(mContext, "عدد الأيام يجب ان يكون اكبر من الصفر", Toast.LENGTH_LONG).show();

                } else {

                    // either admob banner or interstitial ad
                    if (RebornRandom.generateZeroOrOneRandomly() == 1) {
                        AdmobService admobService = new AdmobService();
                        admobService.loadBannerAd(mContext, homeFragmentArabic.getActivity());
                    } else {
                        AdmobService admobService = new AdmobService();
                        admobService.loadInterstitialAd(mContext, homeFragmentArabic.getActivity());
                    }

                    // capture the value entered by user
                    int numOfDays = Integer.parseInt(daysNumString);

                    daysInfo.lastDoseDate = findLastDoseDate(numOfDays).getTimeInMillis();

                    daysInfo.currentPeriod = Integer.parseInt(daysNumString);
                    // Raises longestPeriod only if the entered count is at least the stored best;
                    // a smaller entry leaves the best streak as it was.
                    daysInfo.longestPeriod = (int) findLongestPeriod();

                    changeAllDays();

                }
            }
        });

        builder.setNegativeButton("الغاء", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.show();
    }

    /**
     * Shows a 30-character preview of today's advice. The button swaps the main content area for
     * TodaysAdviceFragment.
     */
    public void displayTodaysAdvice_ar(final FragmentActivity activity) {
        AlertDialog.Builder todaysAdviceDialogBuilder = new AlertDialog.Builder(mContext);

        LayoutInflater inflater = LayoutInflater.from(mContext);
        final View dialogLayout = inflater.inflate(R.layout.custom_dialog_single_btn, null);
        TextView title = dialogLayout.findViewById(R.id.dialog_title);
        title.setText("نصيحة اليوم");

        TextView subtitle = dialogLayout.findViewById(R.id.dialog_subtitle);
        // substring(0, 30) requires the advice text to have at least 30 characters, or it throws.
        subtitle.setText(getTodaysAdvice_ar().substring(0, 30) + ".....");

        Button readMore_btn = dialogLayout.findViewById(R.id.ok_btn);
        readMore_btn.setText("المزيد...");


        todaysAdviceDialogBuilder.setView(dialogLayout);
        final AlertDialog todaysAdviceDialog = todaysAdviceDialogBuilder.create();


        readMore_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WidgetsService.showProgressBar(mContext);
                TodaysAdviceFragment todaysAdviceFragment = new TodaysAdviceFragment();
                // Adding the transaction to the back stack lets Back return from the advice screen
                // to the home screen.
                FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction().addToBackStack(null);
                transaction.replace(R.id.main_fragment_content, todaysAdviceFragment);
                transaction.commit();

                todaysAdviceDialog.dismiss();
            }
        });


        // Display the alert dialog on interface
        todaysAdviceDialog.show();


    }

    /**
     * Same flow as the advice dialog, but for today's fact, opening FactFragment in the main
     * content area.
     */
    public void displayTodaysFactDialog_ar(final FragmentActivity activity) {
        AlertDialog.Builder todaysFactDialogBuilder = new AlertDialog.Builder(mContext);

        LayoutInflater inflater = LayoutInflater.from(mContext);
        final View dialogLayout = inflater.inflate(R.layout.custom_dialog_single_btn, null);
        TextView title = dialogLayout.findViewById(R.id.dialog_title);
        title.setText("هل تعلم؟");

        TextView subtitle = dialogLayout.findViewById(R.id.dialog_subtitle);
        subtitle.setText(getTodaysFact_ar().substring(0, 30) + ".....");

        Button readMore_btn = dialogLayout.findViewById(R.id.ok_btn);
        readMore_btn.setText("المزيد...");


        todaysFactDialogBuilder.setView(dialogLayout);
        final AlertDialog todaysFactDialog = todaysFactDialogBuilder.create();


        readMore_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WidgetsService.showProgressBar(mContext);
                FactFragment factFragment = new FactFragment();
                FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction().addToBackStack(null);
                transaction.replace(R.id.main_fragment_content, factFragment);
                transaction.commit();

                todaysFactDialog.dismiss();
            }
        });


        // Display the alert dialog on interface
        todaysFactDialog.show();


    }


    /**
     * Reads the static Arabic advice list at the index from findTodaysNumber, so the list needs
     * more entries than the largest index, 91.
     */
    public String getTodaysAdvice_ar() {
        return DataProvider.getAdviceList_Ar().get(findTodaysNumber());
    }

    /**
     * Builds and initialises a new DataProvider on each call before indexing its facts with the
     * same day number as the advice.
     */
    public String getTodaysFact_ar() {
        DataProvider dataProvider = new DataProvider();
        dataProvider.initializeFacts_Ar();
        return dataProvider.getFactsList_Ar().get(findTodaysNumber()).getContent();
    }

    /**
     * Maps the date to a position within its quarter. Months 1, 4, 7 and 10 give the day of the
     * month (1 to 31), the next months add 31, and the third months add 60. For example, 5 May
     * gives 31 + 5 = 36 and 31 December gives 91, so index 0 is never returned.
     */
    public int findTodaysNumber() {
        Calendar cal = Calendar.getInstance();
        // Calendar.MONTH is zero-based, so 1 is added to get January as 1.
        int month = (cal.get(Calendar.MONTH) + 1);
        int days;

        if (month == 1 || month == 4 || month == 7 || month == 10) {
            days = cal.get(Calendar.DAY_OF_MONTH);
            System.out.println("findTodaysNumber: " + days);

            return days;
        } else if (month == 2 || month == 5 || month == 8 || month == 11) {
            days = 31 + cal.get(Calendar.DAY_OF_MONTH);
            System.out.println("findTodaysNumber: " + days);

            return days;
        } else {
            days = 30 + 30 + cal.get(Calendar.DAY_OF_MONTH);
            System.out.println("findTodaysNumber: " + days);

            return days;
        }

    }

    /**
     * Confirmation dialog that wipes both the current and the longest streak, restarting from now.
     */
    public void resetCounter() {
        AlertDialog.Builder dangerFallAlertDialogBuilder = new AlertDialog.Builder(mContext);
        // Get the layout inflater
        LayoutInflater inflater = LayoutInflater.from(mContext);
        final View dialogLayout = inflater.inflate(R.layout.danger_dialog, null);
        TextView dialog_title = dialogLayout.findViewById(R.id.dialog_title);
        dialog_title.setText(" تنبيه ");
        TextView dialog_subtitle = dialogLayout.findViewById(R.id.dialog_subtitle);
        dialog_subtitle.setText("سوف يتم تصفير العداد والبدء من جديد منذ تاريخ اليوم ، هل تريد اعادة العداد الى الصفر والبدء من جديد؟");
        Button yes_fall_btn = dialogLayout.findViewById(R.id.yes_btn);
        yes_fall_btn.setText("نعم");
        Button no_fall_btn = dialogLayout.findViewById(R.id.no_btn);
        no_fall_btn.setText("لا");

        dangerFallAlertDialogBuilder.setView(dialogLayout);
        final AlertDialog dangerFallAlertDialog = dangerFallAlertDialogBuilder.create();


        yes_fall_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                WidgetsService.showProgressBar(mContext);

                daysInfo.currentPeriod = 0;
                // Unlike the "yes" check-in, the reset also clears the best streak, so
                // findLongestPeriod is not called here.
                daysInfo.longestPeriod = 0;

                lastChecked = getTodaysDate().getTimeInMillis();
                daysInfo.lastDoseDate = getTodaysDate().getTimeInMillis();
                SharedPreferenceManager.getInstance().setLastCheckedDate(lastChecked, mContext);

                changeAllDays();

                // Runs after changeAllDays has saved lastChecked as now, and overwrites that
                // stored value with six hours ago, so the next stored-value check-in is due at
                // once.
                resetLastCheckedDateTo6HoursAgo();


                int randomNum = RebornRandom.generateNumRadomlyBetweenOneAndThree();
                // either admob banner or interstitial ad shows on reset

                if (randomNum != 1) {

                    AdmobService admobService = new AdmobService();
                    admobService.loadInterstitialAd(mContext, homeFragmentArabic.getActivity());

                } else {
                    AdmobService admobService = new AdmobService();
                    admobService.loadBannerAd(mContext, homeFragmentArabic.getActivity());
                }

                dangerFallAlertDialog.dismiss();
            }
        });

        no_fall_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dangerFallAlertDialog.dismiss();
            }
        });


        // Display the alert dialog on interface
        dangerFallAlertDialog.show();
    }

    /**
     * Returns now plus duration days, in epoch milliseconds; a negative duration gives a date in
     * the past.
     */
    private long calculateEndDate(int duration) {

        Calendar endDate = Calendar.getInstance();
        endDate.add(Calendar.DATE, duration);

        System.out.println("endDate: " + endDate);

        return endDate.getTimeInMillis();

    }


    /**
     * Maps currentPeriod to one of nine Arabic rank titles, with upper bounds of 7, 21, 42, 63,
     * 90, 100, 120 and 150 days. Above 150 days gets the last title, and 0 or negative values get
     * the first one.
     */
    public String getYourRank() {
        return daysInfo.currentPeriod <= 7 ? "مقاتل اول" : daysInfo.currentPeriod <= 21 ? "قائد اول" : daysInfo.currentPeriod <= 42 ? "قائد كتيبة" :
                daysInfo.currentPeriod <= 63 ? "قائد جيش" : daysInfo.currentPeriod <= 90 ? "قائد اسطول" : daysInfo.currentPeriod <= 100 ? "قائد بسيف فضي" :
                        daysInfo.currentPeriod <= 120 ? "قائد بسيف ذهبي" : daysInfo.currentPeriod <= 150 ? "قائد لا يستسلم" : "ملك";
    }

    /**
     * Returns the day count at the end of the current tier (90, 180, 360 or 720), using the same
     * boundaries as calculateProgress. Negative periods also fall into the 90 tier.
     */
    public int getLevelType() {
        int levelType;
        if (daysInfo.currentPeriod == 0 || daysInfo.currentPeriod <= 90) {
            // first level: 0,1,2, ... 90
            levelType = 90;
        } else if (daysInfo.currentPeriod > 90 && daysInfo.currentPeriod <= 180) {
            // second level: 91 ... 180
            levelType = 180;
        } else if (daysInfo.currentPeriod > 180 && daysInfo.currentPeriod <= 360) {
            // third level: 181 ... 360
            levelType = 360;
        } else if (daysInfo.currentPeriod > 360) {
            // fourth level: more than 360
            levelType = 360 + 360;
        } else {
            levelType = 90;
        }
        return levelType;
    }

    /**
     * Lets the user pick the streak's start date. The picker opens on today, and future dates are
     * blocked by setMaxDate.
     */
    public void changeCurrentPeriodByChoosingStartDate() {

        final Calendar myCalendar = Calendar.getInstance();

        int year = myCalendar.get(Calendar.YEAR);
        int month = myCalendar.get(Calendar.MONTH);
        int day = myCalendar.get(Calendar.DAY_OF_MONTH);


        DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int day) {

                Log.d("datePicker: ", year + "/" + month + "/" + day);

                WidgetsService.showProgressBar(mContext);

                Calendar cal = Calendar.getInstance();
                // The DatePicker's month is zero-based, just like Calendar.set's, so it is passed
                // through unchanged. Hours and minutes stay at the current time of day, which
                // keeps the whole-day difference exact.
                cal.set(year, month, day);

                daysInfo.lastDoseDate = cal.getTimeInMillis();

                // Derived from the new lastDoseDate; picking 10 days ago yields 10, and the
                // following line may raise longestPeriod to match.
                daysInfo.currentPeriod = (int) findCurrentPeriod();


                daysInfo.longestPeriod = (int) findLongestPeriod();

                // The result is discarded; changeAllDays recomputes the progress from the same
                // currentPeriod.
                calculateProgress();

                changeAllDays();

                resetLastCheckedDateTo6HoursAgo();

                // either admob banner or interstitial ad
                int randomNum = RebornRandom.generateNumRadomlyBetweenOneAndThree();
                if (randomNum == 1) {
                    AdmobService admobService = new AdmobService();
                    admobService.loadBannerAd(mContext, homeFragmentArabic.getActivity());
                } else {
                    AdmobService admobService = new AdmobService();
                    admobService.loadInterstitialAd(mContext, homeFragmentArabic.getActivity());

                }

            }
        };
        DatePickerDialog datePickerDialog = new DatePickerDialog(mContext, android.R.style.Theme_Holo_Dialog_NoActionBar, dateSetListener, year, month, day);
        datePickerDialog.getDatePicker().setMaxDate(Calendar.getInstance().getTimeInMillis());
        datePickerDialog.show();

    }

    /**
     * Now minus numOfDays days, keeping the current time of day; 0 returns the current moment.
     */
    public Calendar findLastDoseDate(int numOfDays) {
        Calendar lastDoseDate = Calendar.getInstance();
        lastDoseDate.add(Calendar.DATE, -numOfDays);

        System.out.println("lastDoesDate: " + lastDoseDate);
        return lastDoseDate;
    }

    /**
     * Whole days between now and lastDoseDate, using long arithmetic that truncates. For example,
     * 36 hours ago gives 1. Math.abs counts a future start date as positive days.
     */
    public long findCurrentPeriod() {
        long todaysDate = Calendar.getInstance().getTimeInMillis();
        long currentPeriod = (long) Math.floor(Math.abs(todaysDate - daysInfo.lastDoseDate) / (3600 * 24) / (1000));

        Log.d("findCurrentPeriod: ", String.valueOf(currentPeriod));
        return currentPeriod;
    }

    /**
     * Returns [total hours, leftover minutes] since lastDoseDate. For example, 3 h 25 min gives
     * 205 total minutes; subtracting 3 * 60 leaves 25. Hours are not capped at 24.
     */
    public ArrayList<Long> findCurrentPeriodInHoursAndMinutes() {
        long todaysDate = Calendar.getInstance().getTimeInMillis();
        long milliSecondsDiff = Math.abs(todaysDate - daysInfo.lastDoseDate);
        long inHoursDiff = (long) Math.floor(milliSecondsDiff / 3600000);
        long inMinDiff = (long) Math.floor(milliSecondsDiff / 60000);

        if (inHoursDiff > 0) {
            inMinDiff = inMinDiff - inHoursDiff * 60;
        }


        Log.d("findCuPeriodHours&Min: ", String.valueOf(inHoursDiff) + " min: " + String.valueOf(inMinDiff));

        ArrayList<Long> hoursMin = new ArrayList<>();
        hoursMin.add(0, inHoursDiff);
        hoursMin.add(1, inMinDiff);

        return hoursMin;
    }

    /**
     * Mutates daysInfo.longestPeriod as well as returning it. It takes currentPeriod when that is
     * equal or larger, so current 12 with longest 10 yields 12, while current 5 leaves 10.
     */
    public long findLongestPeriod() {
        if (daysInfo.currentPeriod >= daysInfo.longestPeriod) {
            daysInfo.longestPeriod = daysInfo.currentPeriod;
        }

        Log.d("findLongestPeriod: ", String.valueOf(daysInfo.longestPeriod));
        return daysInfo.longestPeriod;
    }

    private Date timestampsToDate(long timestamps) {
        return new Date(timestamps);
    }

    private Calendar dateToCalendar(Date d) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(d);
        return cal;
    }

    private Date calendarToDate(Calendar cal) {
        return cal.getTime();
    }

    /**
     * A fresh Calendar at the current moment in the default time zone; each call gives a new
     * instance.
     */
    public Calendar getTodaysDate() {
        return Calendar.getInstance();
    }
}
