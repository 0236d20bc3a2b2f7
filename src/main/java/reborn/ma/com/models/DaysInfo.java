/*
 * Holds the current period in days, the longest period and the last dose time as a long, with
 * getters and setters for each.
 */
package reborn.ma.com.models;

public class DaysInfo {
    public int currentPeriod; // the number of days in this turn
    public int longestPeriod;
    /**
     * Kept as a long; nothing here fixes its unit or epoch.
     */
    public long lastDoseDate;

    /**
     * Leaves all three fields at zero, so callers fill them in through the setters.
     */
    public DaysInfo(){
    }

    public DaysInfo(int currentPeriod, int longestPeriod, long lastDoseDate) {
        this.currentPeriod = currentPeriod;
        this.longestPeriod = longestPeriod;
        this.lastDoseDate = lastDoseDate;
    }

    public int getCurrentPeriod() {
        return currentPeriod;
    }

    public void setCurrentPeriod(int currentPeriod) {
        this.currentPeriod = currentPeriod;
    }

    public int getLongestPeriod() {
        return longestPeriod;
    }

    public void setLongestPeriod(int longestPeriod) {
        this.longestPeriod = longestPeriod;
    }

    public long getLastDoseDate() {
        return lastDoseDate;
    }

    public void setLastDoseDate(long lastDoseDate) {
        this.lastDoseDate = lastDoseDate;
    }
}
