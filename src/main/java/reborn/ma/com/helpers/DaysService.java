/*
 * Static date helpers that turn the current clock into an advice index, whole-unit elapsed times
 * and future alarm timestamps. Each diff method subtracts a stored time from now, takes the
 * absolute value and truncates, so a past and a future stamp give the same count.
 * findCurrentPeriod reads lastDoseDate from a DaysInfo, and findLongestPeriod updates that model's
 * longestPeriod in place, so currentPeriod must be set before calling it.
 */
package reborn.ma.com.helpers;

import android.util.Log;

import java.util.Calendar;
import java.util.Date;

import reborn.ma.com.models.DaysInfo;

public class DaysService {



    /**
     * Maps today's date to 1–91 by the month's place in its quarter: the first month gives the day
     * of month, the second adds 31, the third adds 60. For example May 3 gives 31 + 3 = 34 and
     * December 31 gives 91. The receivers in this package use the result as an index into the
     * advice list.
     */
    public static int findTodaysNumber() {

        Calendar cal = Calendar.getInstance();


        // Calendar.MONTH is zero-based, so one is added to get 1 for January through 12 for
        // December.
        int currentMonth = cal.get(Calendar.MONTH) + 1;
        System.out.println("findCurrentMonth: " + currentMonth);

        int todaysNumber = 0;
        int currentDay= 0;
        if (currentMonth == 1 || currentMonth == 4 || currentMonth == 7 || currentMonth == 10) {
             currentDay = cal.get(Calendar.DAY_OF_MONTH);
            todaysNumber = currentDay;
            System.out.println("findTodaysNumber: " + todaysNumber);
        } else if (currentMonth == 2 || currentMonth == 5 || currentMonth == 8 || currentMonth == 11) {
             currentDay = cal.get(Calendar.DAY_OF_MONTH);
            todaysNumber = 31 + currentDay;
            System.out.println("findTodaysNumber: " + todaysNumber);
        } else {
            currentDay = cal.get(Calendar.DAY_OF_MONTH);
            todaysNumber = 60 + currentDay;
            System.out.println("findTodaysNumber: " + todaysNumber);
        }

        return todaysNumber;
    }
    /**
     * Whole hours in either direction; the long division already drops the remainder, e.g.
     * 5,399,999 ms gives 1.
     */
    public static long diffInHoursFromLastCheckedToToday(Calendar lastCheckedDate) {
        long different = Calendar.getInstance().getTimeInMillis() - lastCheckedDate.getTimeInMillis();


        long diffHours = (long) Math.floor(Math.abs(different) / (60 * 60 * 1000));
        Log.d("diffInHours: ", String.valueOf(diffHours));

        return diffHours;
    }

    /**
     * Raw milliseconds are compared, so a day here is always exactly 86,400,000 ms; 47 hours gives
     * 1 day.
     */
    public static long diffInDaysFromLastCheckedToToday(Calendar lastCheckedDate) {
        long different = Calendar.getInstance().getTimeInMillis() - lastCheckedDate.getTimeInMillis();

        long secondsInMilli = 1000;
        long minutesInMilli = secondsInMilli * 60;
        long hoursInMilli = minutesInMilli * 60;
        long daysInMilli = hoursInMilli * 24;

        long elapsedDays = (long) Math.floor(Math.abs(different) / daysInMilli);
        Log.d("diffInDays: ", String.valueOf(elapsedDays));
        return elapsedDays;
    }
    /**
     * Whole minutes, e.g. 179,000 ms gives 2.
     */
    public static long diffInMinutesFromLastCheckedToToday (Calendar lastChecked) {
        long diff = Calendar.getInstance().getTimeInMillis() - lastChecked.getTimeInMillis();


        long diffMinutes = (long) Math.floor(Math.abs(diff) / (60 * 1000));
        System.out.println("diffInMin: " + String.valueOf(diffMinutes));
        return diffMinutes;
    }

    /**
     * Current date moved forward by advices days, keeping the current time of day.
     */
    private static Calendar calculateEndDate(int advices, DaysInfo daysInfoModel) {
        Calendar endDate = Calendar.getInstance();
        endDate.add(Calendar.DATE, advices);
        System.out.println("endDate: " + endDate);
        return endDate;
    }

    /**
     * Current time moved back todaysNumber days; Calendar.add rolls over months and years as
     * needed.
     */
    public static Calendar findLastDoseDate(int todaysNumber) {


        Calendar lastDoseDate = Calendar.getInstance();
        lastDoseDate.add( Calendar.DATE,(-todaysNumber));
        System.out.println("lastDoesDate: " + lastDoseDate);
        return lastDoseDate;

    }

    /**
     * Whole days since lastDoseDate, read as epoch milliseconds; 60*60*24*1000 is 86,400,000 and
     * fits in an int.
     */
    public static long findCurrentPeriod(DaysInfo daysInfoModel) {

        long different = Calendar.getInstance().getTimeInMillis() - daysInfoModel.lastDoseDate;


        long diffDays = (long) Math.floor(Math.abs(different) / (60 * 60 * 24 * 1000));
        Log.d("findCurrentPeriod: ", String.valueOf(diffDays));

        return diffDays;
    }

    /**
     * Raises longestPeriod when currentPeriod is equal or larger, so the stored record only grows,
     * and returns it; the passed model is changed.
     */
    public static long findLongestPeriod(DaysInfo daysInfoModel) {

        if (daysInfoModel.currentPeriod >= daysInfoModel.longestPeriod) {
            daysInfoModel.longestPeriod = daysInfoModel.currentPeriod;
        }

        Log.d("findLongestPeriod: ", String.valueOf(daysInfoModel.longestPeriod));
        return daysInfoModel.longestPeriod;
    }



    /**
     * True once 24 or more whole hours separate now and lastCheckedDate (epoch ms); 23 h 59 min
     * truncates to 23 and gives false.
     */
    public static boolean limitReqestsToOnlyOnceADay(long lastCheckedDate) {
        double diffInMilliseconds = Math.abs(Calendar.getInstance().getTimeInMillis() - lastCheckedDate);
        long difference = (long) Math.floor(diffInMilliseconds / (60 * 60 * 1000));
        Log.d("limitRequestsOnceADay: ", String.valueOf(difference));

        if (difference >= 24) {
            return true;
        }
         return false;
    }
    /**
     * Same test with a 6-hour threshold.
     */
    public static boolean limitRequestsToOnlyOnceEverySixHours(long lastCheckedDate) {
        double diffInMilliseconds = Math.abs(Calendar.getInstance().getTimeInMillis() - lastCheckedDate);
        long difference = (long) Math.floor(diffInMilliseconds / (60 * 60 * 1000));
        Log.d("limitRequestsOnceADay: ", String.valueOf(difference));

        if (difference >= 6) {
            return true;
        }
        return false;
    }

    /**
     * Epoch milliseconds 28 days from now; timeInMillisNow is only printed.
     */
    public static long twoDaysBeforeSubscribtionEndsExpressedInMillis () {

        int days = 28;

        Date now = new Date();

        Calendar cal = Calendar.getInstance();
        long timeInMillisNow = cal.getTimeInMillis();
        cal.setTime(now);
        cal.add(Calendar.DATE, days);

        System.out.println("Cal time now in millis: ");
        System.out.println(String.valueOf(timeInMillisNow));
        System.out.println("");
        System.out.println("Cal time after 28 days from now: ");
        System.out.println(String.valueOf(cal.getTime()));
        System.out.println(String.valueOf(cal.getTimeInMillis()));

        return cal.getTimeInMillis();
    }

    /**
     * Epoch milliseconds five minutes from now, built the same way.
     */
    public static long timeInMillisAfterFiveMinutes () {

        int minutes = 5;

        Date now = new Date();

        Calendar cal = Calendar.getInstance();
        long timeInMillisNow = cal.getTimeInMillis();
        cal.setTime(now);

        cal.add(Calendar.MINUTE, minutes);


        System.out.println("Cal time now in millis: ");
        System.out.println("Cal: " + String.valueOf(timeInMillisNow));
        System.out.println("");
        System.out.println("Cal time after five minutes from now: ");
        System.out.println("Cal: " + cal.getTime());
        System.out.println("Cal: " +String.valueOf(cal.getTimeInMillis()));

        return cal.getTimeInMillis();
    }

    /**
     * 6 × 3,600,000 ms, the repeat interval for the six-hour reminder frequency.
     */
    public static long sixHoursExpressedInMilliSeconds() {
       return 21600000;
    }

    /**
     * 24 × 3,600,000 ms, the daily repeat interval.
     */
    public static long twentyfourHoursExpressedInMilliSeconds() {
        return 86400000;
    }
}
