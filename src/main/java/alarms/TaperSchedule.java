/*
 * A fixed table of clock times for laying out a tapered drop's daily alarms.
 */
package alarms;

/**
 * The times of day of a tapered drop. When a taper leaves n alarms a day, the day's alarms are at
 * the n times of row n-1, spread over the waking day, one row for each alarm count the form offers.
 */
public final class TaperSchedule {

    /**
     * Times are 24-hour "HH:mm" text, and row k holds k + 1 times, so counts 1 to 8 are covered.
     * Example: 4 alarms read row 3, which is 08:00, 12:00, 16:00 and 20:00. A count of 0 or above
     * 8 indexes out of range.
     */
    public static final String[][] timesByStep = {
            {"08:00"},
            {"08:00", "20:00"},
            {"08:00", "14:00", "20:00"},
            {"08:00", "12:00", "16:00", "20:00"},
            {"08:00", "11:00", "14:00", "17:00", "20:00"},
            {"07:00", "10:00", "13:00", "16:00", "19:00", "22:00"},
            {"07:00", "09:30", "12:00", "14:30", "17:00", "19:30", "22:00"},
            {"06:00", "08:00", "10:00", "12:00", "14:00", "16:00", "18:00", "20:00"},
    };

    private TaperSchedule() {
    }
}
