/*
 * Runs the streak logic behind the English home screen. It holds the user's DaysInfo and the time
 * of the last check-in, and it shows the check-in, reset, advice and fact dialogs. Each change is
 * saved through SharedPreferenceManager, and HomeFragmentEnglish is then asked to redraw. A
 * check-in is allowed once at least 6 hours have passed since lastChecked; it recomputes the
 * periods with DaysService, stamps lastChecked, then changeAllDays saves and redraws. A reset or a
 * chosen start date sets lastChecked back 6 hours, so the next tap asks the check-in question
 * straight away. Progress, rank and level are all read from daysInfo.currentPeriod, so they must
 * be read after it is updated.
 */
package reborn.ma.com.helpers;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.Calendar;

import reborn.ma.com.R;
import reborn.ma.com.models.DataProvider;
import reborn.ma.com.models.DaysInfo;
import reborn.ma.com.views.FactFragment;
import reborn.ma.com.views.HomeFragmentEnglish;
import reborn.ma.com.views.TodaysAdviceFragment;

public class HomePresenterEnglish {
    DaysInfo daysInfo;
    /**
     * Epoch milliseconds of the last check-in. It is compared with the current time for the 6-hour
     * gate, and every change to it here is also written to shared preferences.
     */
    long lastChecked;
    HomeFragmentEnglish homeFragmentEnglish;
    Context mContext;

    public HomePresenterEnglish(Context context, HomeFragmentEnglish homeFragment, DaysInfo daysInfo, long lastChecked) {
        this.mContext = context;
        this.homeFragmentEnglish = homeFragment;
        this.daysInfo = daysInfo;
        this.lastChecked = lastChecked;
    }

    /**
     * Counts whole hours since the last check-in; integer division truncates, so 5 h 59 min gives
     * 5. Math.abs keeps the gap positive even if lastChecked lies in the future.
     */
    private long diffInHoursFromLastCheckedToToday() {
        return Math.abs(Calendar.getInstance().getTimeInMillis() - lastChecked) / 3600000;
    }

    /**
     * Counts the same gap in whole minutes. It is used only when the hour count is 5, so the last
     * hour can be shown in minutes.
     */
    private long diffInMinutesFromLastCheckedToToday() {
        return Math.abs(Calendar.getInstance().getTimeInMillis() - lastChecked) / 60000;
    }

    private void findTimeForNextCheckIn() {
        long hours = diffInHoursFromLastCheckedToToday();
        // With 5 full hours gone, less than an hour is left, so minutes are shown: at 330 minutes
        // elapsed, 360 - 330 = 30 minutes. Otherwise whole hours are shown: at 2 hours elapsed, 6
        // - 2 = 4 hours.
        String timeLeft = hours == 5 ? (360 - diffInMinutesFromLastCheckedToToday()) + " minutes" : (6 - hours) + " hours";
        // A null activity and fragment make the button only close the dialog.
        singleBtnDialog("Next Check-in", "Next check-in in: " + timeLeft, "Close", null, null);
    }

    public void didYouFall() {
        // The follow-up question is asked only after at least 6 whole hours; any earlier tap just
        // reports how long is left.
        if (diffInHoursFromLastCheckedToToday() >= 6) {
            AlertDialog.Builder didYouFallDialogBuilder = new AlertDialog.Builder(mContext);

            final View dialogLayout = LayoutInflater.from(mContext).inflate(R.layout.custom_dialog_primary, null);
            TextView dialog_title = dialogLayout.findViewById(R.id.dialog_title);
            dialog_title.setText("Daily Follow Up");
            TextView dialog_subtitle = dialogLayout.findViewById(R.id.dialog_subtitle);
            dialog_subtitle.setText("Did you watch porn or relapse today?");
            Button yes_fall_btn = dialogLayout.findViewById(R.id.yes_btn);
            yes_fall_btn.setText("Yes, I did");
            Button no_fall_btn = dialogLayout.findViewById(R.id.no_btn);
            no_fall_btn.setText("No, I didn't");

            didYouFallDialogBuilder.setView(dialogLayout);
            final AlertDialog didYouFallDialog = didYouFallDialogBuilder.create();

            yes_fall_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // checkIn runs first, so lastChecked already holds the new check-in time when
                    // it is copied as the new lastDoseDate. The currentPeriod computed by checkIn
                    // is then forced to 0, and changeAllDays runs after, so the saved and shown
                    // values include the relapse.
                    checkIn();
                    daysInfo.lastDoseDate = lastChecked;
                    daysInfo.currentPeriod = 0;
                    changeAllDays();
                    didYouFallDialog.dismiss();
                    // 1 is passed for the yes answer here and 0 for the no answer below.
                    showFragment(homeFragmentEnglish.getActivity(), AfterCheckInFragment.newInstance(1));
                }
            });

            no_fall_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A no answer keeps lastDoseDate, so the periods recomputed by checkIn stand.
                    checkIn();
                    changeAllDays();
                    didYouFallDialog.dismiss();
                    showFragment(homeFragmentEnglish.getActivity(), AfterCheckInFragment.newInstance(0));
                }
            });

            didYouFallDialog.show();
        } else {
            findTimeForNextCheckIn();
        }
    }

    /**
     * Recomputes both periods from daysInfo and narrows them to int. It then stamps the new
     * check-in time and saves it, so the 6-hour gate survives an app restart.
     */
    private void checkIn() {
        daysInfo.currentPeriod = (int) DaysService.findCurrentPeriod(daysInfo);
        daysInfo.longestPeriod = (int) DaysService.findLongestPeriod(daysInfo);
        lastChecked = Calendar.getInstance().getTimeInMillis();
        SharedPreferenceManager.getInstance().setLastCheckedDate(lastChecked, mContext);
    }

    /**
     * Progress is computed from the updated currentPeriod before saving; index 0 is the percentage
     * and index 1 the days remaining.
     */
    private void changeAllDays() {
        ArrayList<Integer> progress = calculateProgress();
        SharedPreferenceManager.getInstance().setDaysInfo(daysInfo, mContext);
        // update textFields, progress bar, rank and level type
        homeFragmentEnglish.fillOutWidgetsAfterUpdate(daysInfo, getYourRank_En(), progress.get(0), progress.get(1), getLevelType_En());
    }

    /**
     * Sets lastChecked six hours in the past, so diffInHoursFromLastCheckedToToday returns 6 and
     * didYouFall opens the question on the next tap without a wait.
     */
    private void resetLastCheckedDateTo6HoursAgo() {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.HOUR, -6);
        lastChecked = calendar.getTimeInMillis();
        SharedPreferenceManager.getInstance().setLastCheckedDate(lastChecked, mContext);
    }

    private void loadAd() {
        // either admob banner or interstitial ad
        AdmobService admobService = new AdmobService();
        // The banner is loaded only when the random helper returns 1; the interstitial is loaded
        // for any other value.
        if (RebornRandom.generateNumRadomlyBetweenOneAndThree() == 1) {
            admobService.loadBannerAd(mContext, homeFragmentEnglish.getActivity());
        } else {
            admobService.loadInterstitialAd(mContext, homeFragmentEnglish.getActivity());
        }
    }

    /**
     * Works out the percentage through the current level (0–90, 91–180, 181–360 days) and the days
     * left to that level's end. Examples: 45 days gives round(45/90*100) = 50 with 45 left; 120
     * gives round(30/90*100) = 33 with 60 left; 270 gives round(90/180*100) = 50 with 90 left;
     * above 360 it is fixed at 100 with 0 left.
     */
    public ArrayList<Integer> calculateProgress() {
        int days = daysInfo.currentPeriod;
        int progress;
        int remaining;
        if (days > 360) {
            progress = 100;
            remaining = 0;
        } else if (days > 180) {
            progress = (int) Math.round(((double) days - 180) / 180 * 100);
            remaining = 360 - days;
        } else if (days > 90) {
            progress = (int) Math.round(((double) days - 90) / 90 * 100);
            remaining = 180 - days;
        } else {
            progress = (int) Math.round((double) days / 90 * 100);
            remaining = 90 - days;
        }
        // Callers read by position: index 0 is progress, index 1 is remaining days.
        ArrayList<Integer> temp = new ArrayList<>();
        temp.add(progress);
        temp.add(remaining);
        return temp;
    }

    private void showFragment(FragmentActivity activity, Fragment fragment) {
        WidgetsService.showProgressBar(mContext);
        // Added to the back stack so Back returns to the home screen.
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction().addToBackStack(null);
        transaction.replace(R.id.main_fragment_content, fragment);
        transaction.commit();
    }

    /**
     * next may be null, in which case the button only dismisses. When next is given, activity must
     * also be non-null because showFragment uses it.
     */
    private void singleBtnDialog(String title, String subtitle, String btnText, final FragmentActivity activity, final Fragment next) {
        final View dialogLayout = LayoutInflater.from(mContext).inflate(R.layout.custom_dialog_single_btn, null);
        TextView dialog_title = dialogLayout.findViewById(R.id.dialog_title);
        dialog_title.setText(title);
        TextView dialog_subtitle = dialogLayout.findViewById(R.id.dialog_subtitle);
        dialog_subtitle.setText(subtitle);
        Button ok_btn = dialogLayout.findViewById(R.id.ok_btn);
        ok_btn.setText(btnText);

        final AlertDialog dialog = new AlertDialog.Builder(mContext).setView(dialogLayout).create();

        ok_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (next != null) {
                    showFragment(activity, next);
                }
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    public void displayTodaysAdvice_en(FragmentActivity activity) {
        // Today's advice is picked by the index from DaysService.findTodaysNumber. The text must
        // have at least 30 characters for substring(0, 30).
        String advice = DataProvider.getAdviceList_En().get(DaysService.findTodaysNumber());
        singleBtnDialog("Today's Advice", advice.substring(0, 30) + ".....", "Read more...", activity, new TodaysAdviceFragment());
    }

    public void displayTodaysFactDialog_en(FragmentActivity activity) {
        // The facts list is built on each call, and initializeFacts_En must run before
        // getFactsList_En is read. The same 30-character rule applies to the fact text.
        DataProvider dataProvider = new DataProvider();
        dataProvider.initializeFacts_En();
        String fact = dataProvider.getFactsList_En().get(DaysService.findTodaysNumber()).getContent();
        singleBtnDialog("Did you know?", fact.substring(0, 30) + ".....", "Read more...", activity, new FactFragment());
    }

    /**
     * Asks for confirmation before zeroing the streak; No only closes the dialog.
     */
    public void resetCounter() {
        AlertDialog.Builder dangerDialogBuilder = new AlertDialog.Builder(mContext);
        final View dialogLayout = LayoutInflater.from(mContext).inflate(R.layout.danger_dialog, null);
        TextView dialog_title = dialogLayout.findViewById(R.id.dialog_title);
        dialog_title.setText(" Warning ");
        TextView dialog_subtitle = dialogLayout.findViewById(R.id.dialog_subtitle);
        dialog_subtitle.setText("The counter will be reset to zero and start again from today. Do you want to reset the counter and start over?");
        Button yes_btn = dialogLayout.findViewById(R.id.yes_btn);
        yes_btn.setText("Yes");
        Button no_btn = dialogLayout.findViewById(R.id.no_btn);
        no_btn.setText("No");

        dangerDialogBuilder.setView(dialogLayout);
        final AlertDialog dangerDialog = dangerDialogBuilder.create();

        yes_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WidgetsService.showProgressBar(mContext);

                // Both periods go to 0 and the start date becomes now. changeAllDays then saves
                // and redraws, lastChecked is moved back so a check-in is open at once, and an ad
                // is loaded.
                daysInfo.currentPeriod = 0;
                daysInfo.longestPeriod = 0;
                daysInfo.lastDoseDate = Calendar.getInstance().getTimeInMillis();

                changeAllDays();
                resetLastCheckedDateTo6HoursAgo();
                loadAd();

                dangerDialog.dismiss();
            }
        });

        no_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dangerDialog.dismiss();
            }
        });

        dangerDialog.show();
    }

    public String getYourRank_En() {
        int days = daysInfo.currentPeriod;
        // Thresholds are inclusive: 7 days is First Fighter, 8 is First Leader, 95 is Silver Sword
        // Leader, and anything over 150 is King.
        return days <= 7 ? "First Fighter" : days <= 21 ? "First Leader" : days <= 42 ? "Battalion Leader" :
                days <= 63 ? "Army Leader" : days <= 90 ? "Fleet Leader" : days <= 100 ? "Silver Sword Leader" :
                        days <= 120 ? "Golden Sword Leader" : days <= 150 ? "Unyielding Leader" : "King";
    }

    public int getLevelType_En() {
        int days = daysInfo.currentPeriod;
        // levels: 0 ... 90, 91 ... 180, 181 ... 360, more than 360
        return days <= 90 ? 90 : days <= 180 ? 180 : days <= 360 ? 360 : 360 + 360;
    }

    public void changeCurrentPeriodByChoosingStartDate() {
        // The picker opens on today's date.
        Calendar myCalendar = Calendar.getInstance();

        DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                WidgetsService.showProgressBar(mContext);

                Calendar cal = Calendar.getInstance();
                // set changes only year, month and day, so the current time of day is kept. The
                // month is zero-based, exactly as DatePicker passes it.
                cal.set(year, month, day);

                // The chosen day becomes the new start date, and both periods are recomputed from
                // it before saving.
                daysInfo.lastDoseDate = cal.getTimeInMillis();
                daysInfo.currentPeriod = (int) DaysService.findCurrentPeriod(daysInfo);
                daysInfo.longestPeriod = (int) DaysService.findLongestPeriod(daysInfo);

                changeAllDays();
                resetLastCheckedDateTo6HoursAgo();
                loadAd();
            }
        };
        DatePickerDialog datePickerDialog = new DatePickerDialog(mContext, android.R.style.Theme_Holo_Dialog_NoActionBar, dateSetListener,
                myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH), myCalendar.get(Calendar.DAY_OF_MONTH));
        // Capping the picker at now keeps future start dates from being chosen.
        datePickerDialog.getDatePicker().setMaxDate(Calendar.getInstance().getTimeInMillis());
        datePickerDialog.show();
    }

    /**
     * Measures the time since lastDoseDate. Index 0 is total hours, not wrapped at 24; index 1 is
     * minutes within the hour. For 93,900,000 ms, 93,900,000 / 3,600,000 = 26 and 93,900,000 /
     * 60,000 = 1565, then 1565 % 60 = 5, giving [26, 5].
     */
    public ArrayList<Long> findCurrentPeriodInHoursAndMinutes() {
        long milliSecondsDiff = Math.abs(Calendar.getInstance().getTimeInMillis() - daysInfo.lastDoseDate);

        ArrayList<Long> hoursMin = new ArrayList<>();
        hoursMin.add(milliSecondsDiff / 3600000);
        hoursMin.add(milliSecondsDiff / 60000 % 60);
        return hoursMin;
    }
}
