/*
 * Builds localized text for the next start and the next end of a weekly schedule, reading the
 * clock in GMT+8. Days are indexed 0 for Monday to 6 for Sunday; each method scans eight
 * consecutive indexes from today, picks the first enabled day whose time has not passed, and
 * labels it today, tomorrow, a weekday name, or "next" plus a weekday name when it lies a week or
 * more ahead. Both return null when no day qualifies.
 */
package com.videogo.devicemgt;

import android.content.Context;

import com.renririx.R;

import java.util.Calendar;
import java.util.TimeZone;

public final class ScheduleFormatter {
    private Context context;

    /**
     * Indexed by the 0 (Monday) to 6 (Sunday) week index from toWeekIndex.
     */
    private boolean[] enabledDays = new boolean[7];
    private int startHour = 0;
    private int startMinute = 0;
    private int endHour = 0;
    private int endMinute = 0;
    /**
     * Adds 24 hours to the end time in getNextEndText, moving the end to the following day.
     */
    private boolean allDay = true;
    private String repeatDays = "0,1,2,3,4,5,6";

    public ScheduleFormatter(Context context) {
        // Keeps the application context, so the formatter does not hold on to the caller's
        // context.
        this.context = context.getApplicationContext();

    }


    public final String getNextStartText() {

        String nextStartText = null;

        Calendar cal = Calendar.getInstance();
        // The zone is set before the fields are read, so day, hour and minute are GMT+8 values
        // whatever the device zone.
        cal.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        int dayOfWeek = toWeekIndex(cal.get(Calendar.DAY_OF_WEEK));
        int hourOfDay = cal.get(Calendar.HOUR_OF_DAY);
        int minute = cal.get(Calendar.MINUTE);


        int nextStartHour = -1;
        int nextStartMinute = -1;
        int nextStartDayOfWeek = -1;

        // True when now is at or past today's start; with start 08:30 and now 08:30 it is true, so
        // today is skipped.
        boolean overNow = !(hourOfDay < startHour || hourOfDay == startHour && minute < startMinute);

        // Eight iterations, so today's weekday is seen again a week later: with only Wednesday (2)
        // enabled and today's start passed, i reaches 9, diff is 7 and the text becomes "next"
        // plus Wednesday.
        for (int i = dayOfWeek; i <= dayOfWeek + 7; i++) {
            if (enabledDays[i % 7]) {

                if (i != dayOfWeek || !overNow) {
                    nextStartDayOfWeek = i;
                    nextStartHour = startHour;
                    nextStartMinute = startMinute;
                    break;
                }
            }
        }

        if (nextStartDayOfWeek != -1 && nextStartHour != -1 && nextStartMinute != -1) {
            String time = String.format("%1$02d:%2$02d", nextStartHour, nextStartMinute);
            String day = null;
            int diff = nextStartDayOfWeek - dayOfWeek;


            if (diff == 0) {
                day = context.getResources().getString(R.string.today);
            } else if (diff == 1) {
                day = context.getResources().getString(R.string.tomorrow);
            } else if (diff > 6) {
                day = context.getResources().getString(R.string.next);
                day += getDayName(nextStartDayOfWeek % 7);
            } else {
                day = getDayName(nextStartDayOfWeek % 7);
            }

            day += time;
            nextStartText = day;
        }
        return nextStartText;
    }


    public final String getNextEndText() {

        String nextEndText = null;
        Calendar cal = Calendar.getInstance();
        cal.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        int dayOfWeek = toWeekIndex(cal.get(Calendar.DAY_OF_WEEK));
        int hourOfDay = cal.get(Calendar.HOUR_OF_DAY);
        int minute = cal.get(Calendar.MINUTE);
        // With allDay the end hour is at least 24, which hourOfDay never reaches, so overNow is
        // always false in that case.
        int endTimeDeltaHour = this.allDay ? 24 : 0;

        int nextEndHour = -1;
        int nextEndMinute = -1;
        int nextEndDayOfWeek = -1;

        boolean overNow = !(hourOfDay < endHour + endTimeDeltaHour || hourOfDay == endHour + endTimeDeltaHour && minute < endMinute);

        // fourHours means the schedule runs without a break across enabled days, so the end is the
        // start time of the first disabled day after an enabled one.
        boolean fourHours = endHour == startHour && endMinute == startMinute && allDay;

        if (fourHours) {

            boolean start = false;
            // start records whether the previous index was enabled and is false on the first pass,
            // so today can't be the end. Example: Monday to Wednesday enabled, today Monday (0):
            // at i=3 Thursday is disabled after an enabled day, giving Thursday at the start time.
            for (int i = dayOfWeek; i <= dayOfWeek + 7; i++) {
                if (start && !enabledDays[i % 7]) {
                    nextEndDayOfWeek = i;
                    nextEndHour = startHour;
                    nextEndMinute = startMinute;
                    break;
                }

                start = enabledDays[i % 7];
            }
        } else {

            for (int i = dayOfWeek; i <= dayOfWeek + 7; i++) {
                if (enabledDays[i % 7]) {

                    if (i != dayOfWeek || !overNow) {
                        nextEndDayOfWeek = i;
                        nextEndHour = endHour + endTimeDeltaHour;
                        nextEndMinute = endMinute;
                        break;
                    }
                }
            }
        }
        if (nextEndDayOfWeek != -1 && nextEndHour != -1 && nextEndMinute != -1) {

            // Only the allDay path outside the fourHours case gets here with 24 or more: end 08:00
            // gives 32, which becomes 08 on the next day.
            if (nextEndHour >= 24) {
                nextEndHour = nextEndHour % 24;
                nextEndDayOfWeek++;
            }

            String time = String.format("%1$02d:%2$02d", nextEndHour, nextEndMinute);
            String day = null;
            // After the day roll diff can reach 8, which the diff > 6 branch and the modulo still
            // handle.
            int diff = nextEndDayOfWeek - dayOfWeek;

            if (diff == 0) {
                day = context.getResources().getString(R.string.today);
            } else if (diff == 1) {
                day = context.getResources().getString(R.string.tomorrow);
            } else if (diff > 6) {
                day = context.getResources().getString(R.string.next);
                day += getDayName(nextEndDayOfWeek % 7);
            } else {
                day = getDayName(nextEndDayOfWeek % 7);
            }

            day += time;
            nextEndText = day;
        }
        return nextEndText;
    }


    /**
     * Maps Calendar's Monday to Sunday to 0 to 6; any other value falls back to 0.
     */
    private static int toWeekIndex(int calendarDayOfWeek) {

        switch (calendarDayOfWeek) {
            case Calendar.MONDAY:
                return 0;
            case Calendar.TUESDAY:
                return 1;
            case Calendar.WEDNESDAY:
                return 2;
            case Calendar.THURSDAY:
                return 3;
            case Calendar.FRIDAY:
                return 4;
            case Calendar.SATURDAY:
                return 5;
            case Calendar.SUNDAY:
                return 6;
            default:
                return 0;
        }
    }


    private String getDayName(int dayofweek) {
        // An index outside 0 to 6 gives an empty string; both callers pass values taken modulo 7.
        String day = "";

        switch (dayofweek) {
            case 0:
                day = this.context.getResources().getString(R.string.monday);
                break;
            case 1:
                day = this.context.getResources().getString(R.string.tuesday);
                break;
            case 2:
                day = this.context.getResources().getString(R.string.wednesday);
                break;
            case 3:
                day = this.context.getResources().getString(R.string.thursday);
                break;
            case 4:
                day = this.context.getResources().getString(R.string.friday);
                break;
            case 5:
                day = this.context.getResources().getString(R.string.saturday);
                break;
            case 6:
                day = this.context.getResources().getString(R.string.sunday);
                break;
        }

        return day;
    }
}
