/*
 * Keeps eye-drop schedules in SQLite: the drops table holds each schedule's settings, and
 * drops_alarm_times holds one row per concrete alarm datetime, linked back by drop_id. insertDrop
 * creates a schedule row, and its row id is the drop_id that insertAlarmTimes or
 * insertTaperAlarmTimes use when they expand a date range and a comma-separated list of HH:mm
 * times into alarm rows. Those two methods mark any datetime found in the passed disabled list
 * with is_active=2. The readers return JSONArray results: schedule summaries with formatted dates
 * and taper status, disabled datetimes, alarm ids for a day, and ranged or upcoming alarm lists.
 * shiftTodaysAlarms rewrites today's stored times, and scheduleTodaysAlarms hands today's active
 * alarms to AlarmScheduler, spacing apart alarms that share a datetime. Almost every method
 * swallows exceptions and reports failure only as 0, null or nothing; the two alarm-insert methods
 * are the exception and rethrow as RuntimeException.
 */
package app.draratia.web;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import alarms.AlarmScheduler;
import alarms.TaperSchedule;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds no fields of its own. Each method obtains the database from getWritableDatabase, and most
 * methods close it before returning.
 */
public final class DropsDatabase extends SQLiteOpenHelper {
	
	public DropsDatabase(Context context) {
		// The version passed here is 1. Raising it makes SQLiteOpenHelper call onUpgrade on
		// databases that already exist.
		super(context, "eyedropsalarmdb", null, 1);
	}

	@Override
	public final void onCreate(SQLiteDatabase db) {
        // Each CREATE TABLE has its own try block, so a failure on one table does not stop the
        // other from being attempted. Errors are dropped silently. Date columns are TEXT, and the
        // stored values follow yyyy-MM-dd patterns so that SQLite DATE() and DATETIME() can read
        // them in later queries.
        try {
        	db.execSQL("CREATE TABLE drops(" +
        		"id INTEGER PRIMARY KEY AUTOINCREMENT," +
        		"created_on TEXT," +
        		"name TEXT," +
        		"start_date TEXT," +
        		"end_date TEXT," +
        		"alar_times INTEGER," +
        		"taper_interval INTEGER," +
        		"taper_amount INTEGER," +
        		"num_alarms INTEGER," +
        		"num_days INTEGER," +
        		"eye INTEGER," +
        		"color_rgb TEXT," +
        		"color_name TEXT" +
        		")");
        } catch (Exception ex) {}
        
        try {
        	// drop_id holds a drops.id value but declares no foreign key; the readers join on it.
        	// is_active is 1 for a live alarm and 2 for a datetime that matched a disabled entry
        	// when the rows were generated.
        	db.execSQL("CREATE TABLE drops_alarm_times("+
        		"id INTEGER PRIMARY KEY AUTOINCREMENT," +
        		"drop_id INTEGER," +
        		"is_active INTEGER," +
        		"is_this_taper_date INTEGER," +
        		"taper_count_on_taper_day INTEGER," +
        		"taper_days_remaining INTEGER," +
        		"alarm_datetime TEXT"+
        		")");
        } catch (Exception ex) {}
	}
	
	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS drops");
        // Because onCreate guards each CREATE separately, it can run against a database where one
        // of the tables already exists.
        onCreate(db);
	}
	
	public final long insertDrop(String drop_name, String start_date, String end_date, String alarm_times, Integer taper_interval, Integer taper_amount, Integer num_alarms, Integer num_days, Integer eye, String color_rgb, String color_name) {
		// start_date and end_date arrive as yyyy-MM-dd, and a midnight time is appended, so each
		// is stored as "yyyy-MM-dd 00:00:00". Returns the row id from db.insert, which Android
		// reports as -1 when the insert fails. Returns 0 if an exception is thrown.
		try {
			SQLiteDatabase db = this.getWritableDatabase();
			
		    ContentValues values = new ContentValues();
	        values.put("name", drop_name);
	        // created_on records the time of insertion in the device's default time zone.
	        values.put("created_on", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
	        values.put("start_date", start_date + " 00:00:00");
	        values.put("end_date", end_date + " 00:00:00");
	        values.put("alar_times", alarm_times);
	        values.put("taper_interval", taper_interval);
	        values.put("taper_amount", taper_amount);
	        values.put("num_alarms", num_alarms);
	        values.put("num_days", num_days);
	        values.put("eye", eye);
	        values.put("color_rgb", color_rgb);
	        values.put("color_name", color_name);
	        
        	// This row id is the drops.id that alarm rows point to through their drop_id column.
        	long rowid = db.insert("drops", null, values);
        	db.close();
	        return rowid;
		} catch (Exception ex) {
			return 0;
		}
	}
	
	/**
	 * Update Drop, returns the number of updated rows
	 */
	public final long updateDrop(String drop_name, String start_date, String end_date, String alarm_times, Integer taper_interval, Integer taper_amount, Integer num_alarms, Integer num_days, Integer eye, String color_rgb, String color_name, int drop_id) {
		// Unlike insertDrop, this stores the start and end dates exactly as passed, with no time
		// appended, and leaves created_on untouched. The result is the number of rows whose id
		// matched, so it is 0 for an unknown id and also 0 when an exception occurs.
		try {
			SQLiteDatabase db = this.getWritableDatabase();
			
			ContentValues values = new ContentValues();
	        values.put("name", drop_name);
	        values.put("start_date", start_date);
	        values.put("end_date", end_date);
	        values.put("alar_times", alarm_times);
	        values.put("taper_interval", taper_interval);
	        values.put("taper_amount", taper_amount);
	        values.put("num_alarms", num_alarms);
	        values.put("num_days", num_days);
	        values.put("eye", eye);
	        values.put("color_rgb", color_rgb);
	        values.put("color_name", color_name);
	        
        	int rows = db.update("drops", values, "id = ?", new String[] { String.valueOf(drop_id) });
        	return rows;
		} catch (Exception ex) {
			return 0;
		}
	}
	
	/**
	 * Save Alarm DateTime for particular drop
	 */
	public final void insertAlarmTimes(String sdate, String edate, long drop_id, String alarm_times, JSONArray disabled_reordings) {
		// Worked example: if sdate is day D, edate is D+1 and alarm_times is "08:00,20:00", four
		// rows are written: D at 08:00:00 and 20:00:00, then D+1 at the same two times. Each row
		// has is_active=1 unless its datetime appears in disabled_reordings. The taper columns are
		// never set here, so they stay NULL.
		try {
			SQLiteDatabase db = this.getWritableDatabase();

	        // All rows commit together. A parse failure on either date, or any insert exception,
	        // skips setTransactionSuccessful, so endTransaction rolls back every row of this call
	        // before the error is rethrown.
	        db.beginTransaction();
	        try {
	        	
	        	// One ContentValues object is reused for every row. Each put overwrites the same
	        	// keys, so every insert sees the current day's values.
	        	ContentValues cv = new ContentValues();
				DateFormat df1 = new SimpleDateFormat("yyyy-MM-dd");
				Date d1 = df1.parse(sdate); // start
				Date d2 = df1.parse(edate); // end
				Calendar c1 = Calendar.getInstance();
				c1.setTime(d1);
				Calendar c2 = Calendar.getInstance();
				c2.setTime(d2);
				// c2 is moved one day past edate and the loop runs while c1 is before it, which
				// makes edate inclusive.
				c2.add(Calendar.DATE,1);
				
				int is_active;
				while(c1.before(c2)) {
					Date ref_date = c1.getTime();
					// INCREAMENT DATE
					c1.add(Calendar.DATE,1);
					SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
					
					// The times are expected as HH:mm because ":00" is appended to form HH:mm:ss.
					// Text between commas is not trimmed, so a space after a comma ends up inside
					// the stored datetime.
					String[] split_times = alarm_times.split(",");
					for(int x=0; x<split_times.length; x++) {
						
						// Check if any disabled schedule found
						String falarm_time = sdf.format(ref_date) + " " + split_times[x] + ":00";
						is_active = 1;
						
						// Matching is an exact string comparison against "yyyy-MM-dd HH:mm:ss". A
						// matched entry is removed from the caller's JSONArray, so each disabled
						// entry flags at most one row and the array is left holding only the
						// entries that never matched. The break follows the removal so the loop
						// never reads a shifted index.
						if(disabled_reordings!=null) {
							for(int y=0; y<disabled_reordings.length(); y++) {
								
								if(disabled_reordings.get(y).toString().equals(falarm_time)) {
									is_active = 2;
									// REMOVE DISABLED MATCHED RECORDING
									System.out.println("Disabled Alarm Found, make this record disabled");
									disabled_reordings.remove(y);
									break;
								}
							}
						}
						
						// SAVE
						cv.put("drop_id", drop_id);
						cv.put("is_active", is_active);
						cv.put("alarm_datetime", falarm_time);
						db.insert("drops_alarm_times", null, cv);
					}
				}
	        	
	        	db.setTransactionSuccessful();
	        } finally {
	        	db.endTransaction();
	        }
	        
        	db.close();
		} catch (Exception ex) {
			throw new RuntimeException(ex);
		}
	}
	
	/**
	 * Save Taper Alarm DateTime for particular drop
	 */
	public final void insertTaperAlarmTimes(int remaining, String sdate, String edate, long drop_id, String alarm_times, int step, int taper_min_days, JSONArray disabled_reordings) {
		// The day's time list starts with one entry per comma-separated time, and it shrinks by
		// step every taper_min_days days. Worked example: four times, step 1, taper_min_days 2,
		// remaining 10. Days 1 and 2 write 4 rows each with flag 0, count 4 and remaining 10. Day
		// 3 tapers: the count becomes 3, the times come from timesByStep[2], the flag is 1 and
		// remaining is 8. Day 5 gives count 2 and remaining 6, and day 7 gives count 1 and
		// remaining 4. On day 9 the count reaches 0, so the loop stops. end_date then becomes day
		// 8.
		try {
			SQLiteDatabase db = this.getWritableDatabase();

	        db.beginTransaction();
	        try {
	        	
	        	ContentValues cv = new ContentValues();
				DateFormat df1 = new SimpleDateFormat("yyyy-MM-dd");
				Date d1 = df1.parse(sdate); // start
				Date d2 = df1.parse(edate); // end
				Calendar c1 = Calendar.getInstance();
				c1.setTime(d1);
				Calendar c2 = Calendar.getInstance();
				c2.setTime(d2);
				// Adding one day makes edate inclusive, as in insertAlarmTimes.
				c2.add(Calendar.DATE,1);
				
				int is_active;
				int is_tapered;
				// Stays empty if no row is written, in which case end_date is overwritten with an
				// empty string.
				String last_taper_date = "";
				
				String[] split_times = alarm_times.split(",");
				int original_taper_count = split_times.length;
				int taper_count = original_taper_count;
				// Counts down the days left before the next taper. The first taper happens once
				// taper_min_days full days have been written.
				int days_count = taper_min_days;
				
				// Stops at the end of the range or as soon as no times remain, whichever comes
				// first.
				while(c1.before(c2) && taper_count!=0) {
					Date ref_date = c1.getTime();
					// INCREAMENT DATE
					c1.add(Calendar.DATE,1);
					SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
						
					
					// Check if needs to do taper. days are reached so taper is needed
					is_tapered = 0;
					
					if(days_count==0) {
						taper_count = taper_count - step;
						days_count = taper_min_days;
						
						if(taper_count<=0) {
							break;
						}
						// The TaperSchedule.timesByStep row at index taper_count - 1 replaces the
						// time list for this day and every later day until the next taper.
						split_times = TaperSchedule.timesByStep[ taper_count - 1 ];
							
						// taper is needed this date
						is_tapered = 1;
						// Every row written on a taper day carries flag 1 together with the
						// reduced count and remaining value. getLastTaperInfo reads these rows
						// back.
						remaining = remaining - taper_min_days;
					}

					for(int x=0; x<split_times.length; x++) {
						
						// Check if any disabled schedule found
						String falarm_time = sdf.format(ref_date) + " " + split_times[x] + ":00";
						is_active = 1;
						
						if(disabled_reordings!=null) {
							for(int y=0; y<disabled_reordings.length(); y++) {
								
								if(disabled_reordings.get(y).toString().equals(falarm_time)) {
									is_active = 2;
									// REMOVE DISABLED MATCHED RECORDING
									System.out.println("Disabled Alarm Found, make this record disabled");
									disabled_reordings.remove(y);
									break;
								}
							}
						}
						
						// SAVE
						cv.put("drop_id", drop_id);
						cv.put("is_active", is_active);
						cv.put("alarm_datetime", falarm_time);
						cv.put("is_this_taper_date", is_tapered);
						cv.put("taper_count_on_taper_day", taper_count);
						cv.put("taper_days_remaining", remaining);
						db.insert("drops_alarm_times", null, cv);
						
						// Only the yyyy-MM-dd part is kept, so the rewritten end_date carries no
						// time, unlike the value insertDrop stores.
						last_taper_date = sdf.format(ref_date);
					}
					
					// DECREASE DAYS COUNT BY 1
					days_count = days_count - 1;
				}
		        
	        	db.setTransactionSuccessful();

		        // UPDATE END DATE WITH LAST TAPER ONE
		    	try {
		    		// SQLiteOpenHelper hands back its cached open database, so this update goes
		    		// through the same connection while the transaction is still open.
		    		SQLiteDatabase db2 = this.getWritableDatabase();
		    		
		        	ContentValues values = new ContentValues();
		    		values.put("end_date", last_taper_date);
		        	// Any exception from this update is swallowed by the inner catch, so the
		        	// transaction still ends as successful and the alarm rows are kept.
		        	db2.update("drops", values, "id=?", new String[]{ String.valueOf(drop_id) });
		    	} catch (Exception ex) {}
	        } finally {
	        	db.endTransaction();
	        }
	        
        	db.close();
		} catch (Exception ex) {
			throw new RuntimeException(ex);
		}
	}
	
	
	/**
	 * Get drop names or other attributes
	 */
    public final JSONArray getAllDrops() {
    	
		// Builds one JSON object per drops row, with every value read as a string. Column
		// alar_times is published as alarm_times and eye as eyes. If any row's dates fail to
		// parse, for example a NULL date, the whole call returns null instead of a partial array.
		try {
			SQLiteDatabase db = this.getWritableDatabase();
		
			Cursor c = db.rawQuery("SELECT id, name, created_on, start_date, end_date, alar_times, taper_interval, taper_amount, num_alarms, num_days, eye, color_rgb, color_name FROM drops", null);
			JSONArray jArray = new JSONArray();
			
			while (c.moveToNext()) {
				
				JSONObject jObject = new JSONObject();
			    jObject.put("id", c.getString(c.getColumnIndex("id")));
			    jObject.put("name", c.getString(c.getColumnIndex("name")));
			    jObject.put("created_on", c.getString(c.getColumnIndex("created_on")));
			    jObject.put("start_date", c.getString(c.getColumnIndex("start_date")));
			    jObject.put("end_date", c.getString(c.getColumnIndex("end_date")));
			    jObject.put("alarm_times", c.getString(c.getColumnIndex("alar_times")));
			    jObject.put("taper_interval", c.getString(c.getColumnIndex("taper_interval")));
			    jObject.put("taper_amount", c.getString(c.getColumnIndex("taper_amount")));
			    jObject.put("num_alarms", c.getString(c.getColumnIndex("num_alarms")));
			    jObject.put("num_days", c.getString(c.getColumnIndex("num_days")));
			    jObject.put("eyes", c.getString(c.getColumnIndex("eye")));
			    jObject.put("color_rgb", c.getString(c.getColumnIndex("color_rgb")));
			    jObject.put("color_name", c.getString(c.getColumnIndex("color_name")));
			    
				DateFormat dfdate = new SimpleDateFormat("yyyy-MM-dd");
				DateFormat df = null;
				df = DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.US); // Set locale
				// parse reads only the leading yyyy-MM-dd part, so the stored " 00:00:00" suffix
				// is ignored. The MEDIUM US format gives an abbreviated month, then the day and
				// year.
				String start_date = df.format(dfdate.parse(c.getString(c.getColumnIndex("start_date"))));
				String end_date = df.format(dfdate.parse(c.getString(c.getColumnIndex("end_date"))));
			    
			    jObject.put("formatted_start_date", start_date);
			    jObject.put("formatted_end_date", end_date);
			    
			    jArray.put(jObject);
			}
			
			c.close();
			db.close();
			
			return jArray;
		} catch (Exception ex) {
			return null;
		}
    }
    
    /**
     * Returns all drops along with their last taper status
     */
    public final JSONArray getDropsWithTaperStatus() {
    	
		// DATE() in the query reduces the stored start and end values to yyyy-MM-dd. For each
		// drop, the latest taper row on or before today fills the taper fields. When no such row
		// exists, the drop's start date, a count of "0" and num_days are used instead.
		try {
			SQLiteDatabase db = this.getWritableDatabase();
		
			Cursor c = db.rawQuery("SELECT id, name, created_on, DATE(start_date) AS START_DATE, DATE(end_date) AS END_DATE, alar_times, taper_interval, taper_amount, num_alarms, num_days, eye, color_rgb, color_name FROM drops", null);
			JSONArray jArray = new JSONArray();
			
			DateFormat dfdate = new SimpleDateFormat("yyyy-MM-dd");
			DateFormat df = DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.US); // Set locale
			String today_date = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
			
			while (c.moveToNext()) {
				
				JSONObject jObject = new JSONObject();
				String drop_start_date = c.getString(c.getColumnIndex("START_DATE"));
				String drop_end_date = c.getString(c.getColumnIndex("END_DATE"));
				int drop_num_days = c.getInt(c.getColumnIndex("num_days"));
				
			    jObject.put("id", c.getString(c.getColumnIndex("id")));
			    jObject.put("name", c.getString(c.getColumnIndex("name")));
			    jObject.put("created_on", c.getString(c.getColumnIndex("created_on")));
			    jObject.put("start_date", drop_start_date);
			    jObject.put("end_date", drop_end_date);
			    jObject.put("alarm_times", c.getString(c.getColumnIndex("alar_times")));
			    jObject.put("taper_interval", c.getString(c.getColumnIndex("taper_interval")));
			    jObject.put("taper_amount", c.getString(c.getColumnIndex("taper_amount")));
			    jObject.put("num_alarms", c.getString(c.getColumnIndex("num_alarms")));
			    jObject.put("num_days", drop_num_days);
			    jObject.put("eyes", c.getString(c.getColumnIndex("eye")));
			    jObject.put("color_rgb", c.getString(c.getColumnIndex("color_rgb")));
			    jObject.put("color_name", c.getString(c.getColumnIndex("color_name")));
			    
			    // GET LAST TAPER START DATE and count on that date
			    String[] last_taper_info = getLastTaperInfo(c.getString(c.getColumnIndex("id")), today_date);
			    String falast_taper_start_date = last_taper_info[0];
			    String falast_taper_count = last_taper_info[1];
			    String falast_taper_days_remaining = last_taper_info[2];
			    
			    if(falast_taper_start_date.isEmpty()) {
			    	falast_taper_start_date = drop_start_date;
			    }
			    if(falast_taper_count.isEmpty()) {
			    	falast_taper_count = "0";
			    }
			    if(falast_taper_days_remaining.isEmpty()) {
			    	falast_taper_days_remaining = "" + drop_num_days;
			    }
			    
                // Both values are read as text and parsed. A NULL column throws, and the whole
                // method then returns null.
                int taper_dir_index = Integer.parseInt( c.getString(c.getColumnIndex("taper_interval")) );
                int taper_dir_value = Integer.parseInt( c.getString(c.getColumnIndex("taper_amount")) );
                int is_alarm_date_started = 0;
			    
                // Stays 0 whenever taper_interval or taper_amount is not positive. Worked example:
                // with an interval of 3 and a start date 5 days ago, the loop steps to 2 days ago
                // and then to 1 day ahead before stopping, and the flag is already 1. A start date
                // of today passes the equality check instead. A start date in the future leaves
                // the flag at 0.
                if( taper_dir_index > 0 && taper_dir_value > 0 ) {
                	
        			Date date_start_date = dfdate.parse(drop_start_date);
        			Date date_today = dfdate.parse(today_date);
        			
        			Calendar cstart_date = Calendar.getInstance();
        			cstart_date.setTime(date_start_date);
        			Calendar ctoday_date = Calendar.getInstance();
        			ctoday_date.setTime(date_today);
        			
        			// check if start date is before today's date
        			if(cstart_date.before(ctoday_date)) {
        				// step by the taper interval until today's date is reached
        				
        				while(cstart_date.before(ctoday_date)) {
           					cstart_date.add(Calendar.DATE, taper_dir_index);
        				}
    					is_alarm_date_started = 1;
        				
        			}
        			
        			// Both calendars come from yyyy-MM-dd at midnight in the same zone, so
        			// equality here means the same day.
        			if(cstart_date.before(ctoday_date) || cstart_date.equals(ctoday_date)) {
    					is_alarm_date_started = 1;
        			}
                }
			    
				String start_date = df.format(dfdate.parse(drop_start_date));
				String end_date = df.format(dfdate.parse(drop_end_date));
				String last_taper_start_date = df.format(dfdate.parse(falast_taper_start_date));
				
			    jObject.put("formatted_start_date", start_date);
			    jObject.put("formatted_end_date", end_date);
			    
			    // LAST TAPER INFO
			    jObject.put("total_tapers", falast_taper_count);
			    // tapers_num_days and taper_remaining_days carry the same value.
			    jObject.put("tapers_num_days", falast_taper_days_remaining);
			    jObject.put("last_taper_start_date", falast_taper_start_date);
			    jObject.put("taper_remaining_days", falast_taper_days_remaining);
			    jObject.put("formatted_last_taper_start_date", last_taper_start_date);
			    jObject.put("is_alarm_date_started", is_alarm_date_started);
			    
			    jArray.put(jObject);
			}
			
			c.close();
			db.close();
			
			return jArray;
		} catch (Exception ex) {
			return null;
		}
    }

	/**
	 * Returns {date, taper_count_on_taper_day, taper_days_remaining} from the latest taper-day row
	 * whose date is on or before today_date. All three are empty strings when no row matches or
	 * when the query throws. today_date must be yyyy-MM-dd to compare correctly with DATE().
	 * Because every row of a taper day is flagged, the row picked is the last alarm time of the
	 * most recent taper day.
	 */
	public final String[] getLastTaperInfo(String drop_id, String today_date) {
		
		String last_start_date = "";
		String last_tapers_count = "";
		String last_tapers_remaining_days = "";
		
		try {
			SQLiteDatabase db = this.getWritableDatabase();
			Cursor c;
			
			c = db.rawQuery("SELECT DATE(alarm_datetime) AS last_taper_date, taper_count_on_taper_day,taper_days_remaining FROM drops_alarm_times WHERE DATE(alarm_datetime)<=? AND drop_id=? AND is_this_taper_date=1 ORDER BY alarm_datetime DESC  LIMIT 1 ", new String[] { today_date, drop_id } );
			
			// LIMIT 1 means this loop runs at most once.
			while (c.moveToNext()) {
				last_start_date = c.getString(c.getColumnIndex("last_taper_date"));
				last_tapers_count = c.getString(c.getColumnIndex("taper_count_on_taper_day"));
				last_tapers_remaining_days = c.getString(c.getColumnIndex("taper_days_remaining"));
			}
			
			c.close();
		} catch (Exception ex) {

		}
		
		String[] data = { last_start_date, last_tapers_count, last_tapers_remaining_days };
		return data;
	}
	
    /**
     * Get String datetime Array of disabled Alarms by Drop Id
     */
    public final JSONArray getAlarmTimesForDrop(String drop_id) {
    	
		// Returns only the rows with is_active=2. The strings keep the exact "yyyy-MM-dd HH:mm:ss"
		// form that the insert methods compare against their disabled_reordings entries.
		try {
			SQLiteDatabase db = this.getWritableDatabase();
			Cursor c = db.rawQuery("SELECT alarm_datetime FROM drops_alarm_times WHERE drop_id=? " +
					" AND is_active=2"
					, new String[] { drop_id } );
			JSONArray jArray = new JSONArray();

			while (c.moveToNext()) {
				jArray.put( c.getString(c.getColumnIndex("alarm_datetime")) );
			}
			
			db.close();
			return jArray;
		} catch (Exception ex) {
			System.out.println(" DB ERROR: "+ex.getMessage());
			return null;
		}
    }
    
    /**
     * Get Alarms for a Date
     */
    public final JSONArray getAlarmIdsForDate(String drop_id, String alarm_date) {
    	
		// alarm_date must be yyyy-MM-dd. The query matches every row for that drop and day
		// whatever its is_active value, and returns each id as a string inside an {"id": ...}
		// object.
		try {
			SQLiteDatabase db = this.getWritableDatabase();
			Cursor c = db.rawQuery("SELECT id FROM drops_alarm_times WHERE drop_id=? " +
					" AND Date(alarm_datetime)=? "
					, new String[] { drop_id, alarm_date }
			);
			JSONArray jArray = new JSONArray();
			
			while (c.moveToNext()) {
				JSONObject jObject = new JSONObject();
			    jObject.put("id", c.getString(c.getColumnIndex("id")));
			    jArray.put(jObject);
			}
			
			db.close();
			return jArray;
		} catch (Exception ex) {
			return null;
		}
    }
    

    /**
     * Get alarms from a start date, shifting alarms with the same time by shift_minutes
     */
    public final JSONArray getAlarmsInRange(int shift_minutes, String start_date, String sql_more) {
    	
		// sql_more is concatenated after ORDER BY without binding, so it must be text that is
		// valid in that position, such as a LIMIT clause. The date-only filter includes every
		// alarm on start_date at any time of day, and both active and disabled rows come back.
		try {
			DateFormat dateformat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			Calendar calendar = Calendar.getInstance();
			
			Calendar calobj = Calendar.getInstance();
			calobj.add(Calendar.HOUR, -1); // one hour ago
			String check_othan_this = dateformat.format(calobj.getTime());
			
			SQLiteDatabase db = this.getWritableDatabase();
			String sql = "SELECT drops_alarm_times.id AS alarm_id, drops.id, is_active, alarm_datetime FROM drops_alarm_times " +
						"INNER JOIN drops " +
						"ON drops_alarm_times.drop_id=drops.id " +
						"WHERE Date(alarm_datetime) >=Date(?) " +
						" ORDER BY alarm_datetime,drops_alarm_times.id ASC " +
						sql_more;
			
			Cursor c = db.rawQuery(sql, new String[] { start_date });
			JSONArray jArray = new JSONArray();
			
			SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			SimpleDateFormat dfdate = new SimpleDateFormat("yyyy-MM-dd");
			
			DateFormat ftime = DateFormat.getTimeInstance(DateFormat.SHORT, Locale.US);// Set locale
			DateFormat df = new SimpleDateFormat("EEE MM/dd/yyyy",Locale.US);// Set locale
			
			// Time Shifting related Vars
			ArrayList<String> time_tracking = new ArrayList<String>();
			
			while (c.moveToNext()) {
				JSONObject jObject = new JSONObject();
				
			    jObject.put("alarm_id", c.getInt(c.getColumnIndex("alarm_id")));
			    jObject.put("drop_id", c.getInt(c.getColumnIndex("id")));
			    jObject.put("is_active", c.getString(c.getColumnIndex("is_active")));
			    
				// The same calendar is reused for every row, but setTime resets it here before any
				// shifting is applied.
				Date sqlite_date = inputFormat.parse(c.getString(c.getColumnIndex("alarm_datetime"))); // Format String date to Date object.
				
				String fdate2 = c.getString(c.getColumnIndex("alarm_datetime")); // original db value
				
				Date alarmtime = dfdate.parse(fdate2); // yyyy-MM-dd
				
				calendar.setTime(sqlite_date); // used for time shifting and for the alarm time
				
				// TIME SHIFTING - add shift_minutes for every earlier alarm with the same time to get a unique time
				String original_db_field_time = c.getString(c.getColumnIndex("alarm_datetime"));
				// Worked example with shift 5 and three rows at 08:00. The first stays at 08:00.
				// The second matches 08:00 and becomes 08:05. The third matches 08:00 and then
				// 08:05, ending at 08:10. A later row stored at 08:05 would match 08:05 and 08:10
				// and end at 08:15. The ORDER BY on datetime and then id keeps these results
				// repeatable. Shifted times exist only in the returned JSON and are never stored.
				if(shift_minutes>0) {
					for(int i=0; i<time_tracking.size(); i++) {
						String time_check = time_tracking.get(i);
						if(time_check.equals(original_db_field_time)) {
							calendar.add(Calendar.MINUTE, shift_minutes); // add as per user settings
							original_db_field_time = inputFormat.format(calendar.getTime());
						}
					}
					time_tracking.add(original_db_field_time);
				}
		    					
				String formatted_time = ftime.format(calendar.getTime());
				// The date label comes from the stored value, so a shift that crosses midnight
				// still shows the original day.
				String formatted_date = df.format(alarmtime);
				
        	    jObject.put("actual_alarm_datetime", c.getString(c.getColumnIndex("alarm_datetime"))); // original db value
				jObject.put("alarm_datetime", original_db_field_time); // time shifted
				jObject.put("formatted_alarm_time", formatted_time);
				jObject.put("formatted_date", formatted_date);
				jArray.put(jObject);
			}
			
			c.close();
			db.close();
			
			return jArray;
		} catch (Exception e) {
			return null;
		}
    }
    
    /**
     * Get upcoming alarms from a date time
     */
    public final JSONArray getUpcomingAlarms(String curr_datetime, String sql_more) {
    	
		try {
			// DATETIME comparison includes the time, so only alarms at or after curr_datetime are
			// returned. No shifting is done here, so alarm_datetime equals actual_alarm_datetime
			// and formatted_alarm_time is always an empty string. sql_more is appended after ORDER
			// BY exactly as in getAlarmsInRange.
			SQLiteDatabase db = this.getWritableDatabase();
			String sql = "SELECT drops_alarm_times.id AS alarm_id, drops.id, is_active, alarm_datetime FROM drops_alarm_times " +
						"INNER JOIN drops " +
						"ON drops_alarm_times.drop_id=drops.id " +
						"WHERE Datetime(alarm_datetime) >=Datetime(?) " +
						" ORDER BY alarm_datetime ASC " +
						sql_more;
			
			Cursor c = db.rawQuery(sql, new String[] { curr_datetime });
			JSONArray jArray = new JSONArray();
			
			DateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			DateFormat dfdate = new SimpleDateFormat("yyyy-MM-dd");
			DateFormat ftime = DateFormat.getTimeInstance(DateFormat.SHORT, Locale.US);// Set locale
			DateFormat df;
			df = DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.US); // Set locale
			
			while (c.moveToNext()) {
					JSONObject jObject = new JSONObject();					
				    jObject.put("alarm_id", c.getInt(c.getColumnIndex("alarm_id")));
				    jObject.put("drop_id", c.getInt(c.getColumnIndex("id")));
				    jObject.put("is_active", c.getString(c.getColumnIndex("is_active")));
				    
					String alarmdate = c.getString(c.getColumnIndex("alarm_datetime"));
					
					jObject.put("actual_alarm_datetime", alarmdate); // original db value
					jObject.put("alarm_datetime", alarmdate);
					jObject.put("formatted_alarm_time", "");
					jObject.put("formatted_date", df.format(dfdate.parse(alarmdate)));
					jArray.put(jObject);
			}
			
			c.close();
			db.close();
			
    	    return jArray;
		} catch (Exception e) {
			return null;
		}
    }
    
    /**
     * Set the active state of an alarm
     */
    public final void setAlarmActive(int alarm_id, int active) {
    	try {
			// The value is stored as given. scheduleTodaysAlarms selects rows where it is 1, and
			// getAlarmTimesForDrop selects rows where it is 2. An unknown id updates nothing, and
			// errors are swallowed.
			SQLiteDatabase db = this.getWritableDatabase();
			ContentValues cv = new ContentValues();
			cv.put("is_active", active);
			db.update("drops_alarm_times", cv, "id = ?", new String[] { String.valueOf(alarm_id) });
			db.close();
    	} catch (Exception e) {}
    }
    
    /**
     * Shift today's alarms by the given minutes
     */
    public final void shiftTodaysAlarms(int shiftminutes) {
    	try {
			SQLiteDatabase db = this.getWritableDatabase();
			// Selects today's rows for every drop, whatever their is_active value. Unlike the
			// in-memory shifting elsewhere, this rewrites the stored datetimes, and a negative
			// value moves alarms earlier.
			Cursor c = db.rawQuery("SELECT drops_alarm_times.id AS alarm_id, drops.id, name, alarm_datetime FROM drops_alarm_times INNER JOIN drops ON drops_alarm_times.drop_id=drops.id WHERE Date(alarm_datetime)=? ", new String[] { new SimpleDateFormat("yyyy-MM-dd").format(new Date()) } );
			
			SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			
			while (c.moveToNext()) {
				String[] args = new String[] { c.getString(c.getColumnIndex("alarm_id")) };
				
				Date sqlite_date2 = inputFormat.parse(c.getString(c.getColumnIndex("alarm_datetime"))); // Format String date to Date object.
				java.util.Calendar cal = Calendar.getInstance();   
				cal.setTime(sqlite_date2);
				cal.add(Calendar.MINUTE, shiftminutes);
				
				String date = inputFormat.format(cal.getTime());
				
				// UPDATE TABLE
				ContentValues values = new ContentValues();
				values.put("alarm_datetime", date);
				// Each row is updated on its own, with no transaction, so an exception partway
				// through leaves the earlier rows already shifted. A shift that crosses midnight
				// also changes the stored date.
				db.update("drops_alarm_times", values, "id=?", args);
			}
			db.close();
    	} catch (Exception ex) {}
    }
	
    /**
     * Schedule today's active alarms that are not older than one hour
     */
	public final void scheduleTodaysAlarms(Context context, int shift_minutes) {
		// Only rows dated today, with is_active=1 and a datetime later than one hour ago, are
		// scheduled, in datetime-then-id order. The shifting matches getAlarmsInRange but only
		// sees this narrower set of rows, so the two methods can give different shifted times for
		// the same alarm. An exception on any row stops the alarms after it from being scheduled.
		try {
			DateFormat dateformat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			
			Calendar calobj = Calendar.getInstance();
			// Both this cutoff and the stored strings use device-local time, so they compare
			// consistently. Near midnight the cutoff falls on yesterday, but the date filter still
			// keeps the query to today.
			calobj.add(Calendar.HOUR, -1); // one hour ago
			
			String check_othan_this_time = dateformat.format(calobj.getTime());
			
		    DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		    String dt = df.format(new Date());
		    
			SQLiteDatabase db = this.getWritableDatabase();
			
			String sql = "SELECT drops_alarm_times.id AS alarm_id, drops.id, name, alarm_datetime, is_active, " +
				"TIME(alarm_datetime) AS alarm_time, " +
				"eye, IFNULL(color_name, '') AS color_name " +
				"FROM drops_alarm_times " +
				"INNER JOIN drops ON drops_alarm_times.drop_id=drops.id " +
				"WHERE Date(alarm_datetime)=? " +
				" AND is_active=1" +
				(check_othan_this_time.isEmpty()?"":" AND Datetime(alarm_datetime) > Datetime(?) ") +
				" ORDER BY alarm_datetime,drops_alarm_times.id ASC ";
			
			Cursor c;
			if(check_othan_this_time.isEmpty()) {
				c = db.rawQuery(sql, new String[] { dt });
			} else {
				c = db.rawQuery(sql, new String[] { dt, check_othan_this_time });
			}

			SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			SimpleDateFormat dfdate = new SimpleDateFormat("yyyy-MM-dd");

			// Time Shifting related Vars
			ArrayList<String> time_tracking = new ArrayList<String>();
			
			while (c.moveToNext()) {
				String original_db_field_time = c.getString(c.getColumnIndex("alarm_datetime"));
				String curr_time_key = c.getString(c.getColumnIndex("alarm_time"));
				
				Date sqlite_date = inputFormat.parse(original_db_field_time); // Format String date to Date object.
				
			    java.util.Calendar calendar = java.util.Calendar.getInstance();
				calendar.setTime(sqlite_date); // used for time shifting and for the alarm time
				
				// TIME SHIFTING - add shift_minutes for every earlier alarm with the same time to get a unique time
				String time_shifted_time = original_db_field_time; // Initialize
				if(shift_minutes>0) {
					for(int i=0; i<time_tracking.size(); i++) {
						String time_check = time_tracking.get(i);
						if(time_check.equals(time_shifted_time)) {
							calendar.add(Calendar.MINUTE, shift_minutes); // add as per user settings
							time_shifted_time = inputFormat.format(calendar.getTime());
						}
					}
					time_tracking.add(time_shifted_time);
				}
				
				int alarmid = c.getInt(c.getColumnIndex("alarm_id"));
				String drop_name = c.getString(c.getColumnIndex("name"));
				String eye = c.getString(c.getColumnIndex("eye"));
				String color_name = c.getString(c.getColumnIndex("color_name"));
				// An eye value of "1" gives LEFT and "2" gives BOTH; any other value, including 0,
				// gives RIGHT. A NULL eye throws at equals, which ends the whole loop.
				String eye_str = "RIGHT eye";
				if(eye.equals("1")) {
					eye_str = "LEFT eye";
				} else if(eye.equals("2")) {
					eye_str = "BOTH eyes";
				}
				
				final String alarm_title = drop_name + ": " +
					eye_str + " - " + 
					color_name.toUpperCase() + " cap";
				
				// The trigger uses the possibly shifted time, taken as milliseconds in the default
				// time zone.
				long trigger_time = calendar.getTimeInMillis();
				String date_triggered_at = inputFormat.format(calendar.getTime());

				System.out.println(alarmid+" alarmid: SetupTodaysAlarms() actual_alarm_datetime = "+ original_db_field_time +" alarm_datetime = " + date_triggered_at);
				
				// schedule the alarm at the (possibly shifted) time
				AlarmScheduler.scheduleAlarm(context, alarmid, "DraraTiaAlarm", alarm_title, trigger_time, date_triggered_at);
			}
			
			c.close();
			db.close();
		} catch (Exception e) {
			System.out.println("SetupTodaysAlarms() DB Error: "+e.getMessage());
		}
	}		
}
