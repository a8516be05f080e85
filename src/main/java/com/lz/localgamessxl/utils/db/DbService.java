/*
 * Stores and reads per-user practice data in a local SQLite database: wrong-answer details, daily
 * right/wrong tallies per group and type, and daily time spent. Each public method first reads the
 * user id from SharedPreferencesUtil and returns an empty result (empty list, 0 or "") when the
 * context, a required argument or the id is empty. Every database access is paired:
 * getWriteDatabase raises a shared open counter and dbclose in a finally block lowers it, so the
 * connection opens on the first active call and closes when the last one finishes. Writers stamp
 * rows with today's date as "yyyy-MM-dd", which the readers filter and group on.
 */
package com.lz.localgamessxl.utils.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.lz.localgamessxl.adapter.MyErrorExciseByTypeBean;
import com.lz.localgamessxl.bean.Config;
import com.lz.localgamessxl.bean.MyErrorExciseBean;
import com.lz.localgamessxl.bean.RecordBean;
import com.lz.localgamessxl.bean.RecordTimeBean;
import com.lz.localgamessxl.utils.CacheUtis.SharedPreferencesUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class DbService {
	/**
	 * Single shared instance created lazily by getInstance; all callers share the same helper,
	 * counter and open connection.
	 */
	private static DbService instance = null;
	/**
	 * Helper that opens the database; only getWriteDatabase calls it.
	 */
	private SqlLiteHelper mSql;
	private Gson mGson = null;
	/**
	 * Number of calls currently holding mDatabase; it rises by one in getWriteDatabase and falls
	 * by one in dbclose.
	 */
	private AtomicInteger mOpenCounter;
	/**
	 * Connection shared by all methods while mOpenCounter is above zero.
	 */
	private SQLiteDatabase mDatabase;

	private DbService(Context context) {
		this.mSql = new SqlLiteHelper(context);
		this.mOpenCounter = new AtomicInteger();
		this.mGson = new Gson();
	}

	/**
	 * The Context passed on the first call builds the helper; contexts passed on later calls are
	 * ignored here.
	 */
	public static DbService getInstance(Context context) {
		if (null == instance) {
			instance = new DbService(context);
		}
		return instance;
	}

	/**
	 * 插入错题明细
	 * @param context
	 * @param mgroup
	 * @param mtype
	 * @param tmstr
	 * @param leveldata
	 * @param answer
	 */
	public void insertErrorMx(Context context, String mgroup, String mtype,
							  String tmstr, String leveldata, String answer) {
		if (null == context || TextUtils.isEmpty(mgroup)||TextUtils.isEmpty(mtype) || TextUtils.isEmpty(tmstr)
				|| TextUtils.isEmpty(leveldata) || TextUtils.isEmpty(answer)) {
			return;
		}
		// Rows are keyed by this id, so with no logged-in user nothing is written.
		String uid = SharedPreferencesUtil.getInstance(context).getUserid();
		if (TextUtils.isEmpty(uid)) {
			return;
		}

		// The same timestamp feeds both the day string dtime and the seconds value itime, so the
		// two always agree.
		long time = System.currentTimeMillis();
		SimpleDateFormat sdfs = new SimpleDateFormat("yyyy-MM-dd");
		String dtime = sdfs.format(time);
		SQLiteDatabase db = getWriteDatabase();
		Cursor cursor = null;
		try {
			// Checks whether this question text was already recorded for this user today; mgroup
			// and mtype are not part of the check, so the same tmstr is stored at most once per
			// user per day.
			cursor = db.rawQuery(
					"select count(1) from " + "table_error_mx"
							+ " where uid=? and tmstr=? and dtime=?",
					new String[] { uid, tmstr, dtime });
			int cnt = 0;
			// Leaves the cursor before the first row so the loop below starts at the single count
			// row.
			cursor.move(-1);
			while (cursor.moveToNext()) {
				cnt = cursor.getInt(0);
			}
			if (cnt <= 0) {
				ContentValues cv = new ContentValues();
				cv.put("uid", uid);
				cv.put("dtime", dtime);
				cv.put("mgroup", mgroup);
				cv.put("mtype", mtype);
				cv.put("leveldata", leveldata);
				cv.put("tmstr", tmstr);
				cv.put("answer", answer);
				// itime is seconds since the epoch; queries use it to order entries within a day.
				cv.put("itime",
						Integer.valueOf((int) (time / 1000l)));
				db.insert("table_error_mx", null, cv);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			this.dbclose(cursor);
		}
	}

	/**
	 * 删除错题明细
	 * @param context
	 * @param mgroup
	 * @param mtype
	 * @param tmstr
	 * @param dtime
	 */
	public void deleteErrorMx(Context context, String mgroup, String mtype,
							  String tmstr, String dtime) {
		// Unlike insertErrorMx, all five arguments plus the user id must match for a row to be
		// removed, including the day it was recorded.
		if (null == context || TextUtils.isEmpty(mtype)||TextUtils.isEmpty(mgroup) || TextUtils.isEmpty(tmstr)
				|| TextUtils.isEmpty(dtime)) {
			return;
		}
		String uid = SharedPreferencesUtil.getInstance(context).getUserid();
		if (TextUtils.isEmpty(uid)) {
			return;
		}

		SQLiteDatabase db = getWriteDatabase();
		try {
			db.delete("table_error_mx", "uid=? and mtype=? and tmstr=? and dtime=? and mgroup=?",
					new String[] { uid, mtype, tmstr, dtime ,mgroup});
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// No cursor is opened here; passing null still lowers the open counter taken by
			// getWriteDatabase above.
			this.dbclose(null);
		}
	}

	/**
	 * 获取错题总数
	 * @param context
	 * @return
	 */
	public int queryErrorMxCnt(Context context) {
		if (null == context) {
			return 0;
		}
		String uid = SharedPreferencesUtil.getInstance(context).getUserid();
		if (TextUtils.isEmpty(uid)) {
			return 0;
		}

		SQLiteDatabase db = getWriteDatabase();
		Cursor cursor = null;
		int cnt = 0;
		try {
			cursor = db.rawQuery("select count(1) from " + "table_error_mx"
					+ " where uid=?", new String[] { uid });
			cursor.move(-1);
			while (cursor.moveToNext()) {
				cnt = cursor.getInt(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			this.dbclose(cursor);
		}
		return cnt;
	}

	/**
	 * 根据时间查询错题巩固
	 * @param context
	 * @return
	 */
	public List<MyErrorExciseBean> queryErrorExciseByTime(Context context) {
		List<MyErrorExciseBean> results = new ArrayList<>();
		if (null == context) {
			return results;
		}
		String uid = SharedPreferencesUtil.getInstance(context).getUserid();
		if (TextUtils.isEmpty(uid)) {
			return results;
		}

		SQLiteDatabase db = getWriteDatabase();
		Cursor cursor = null;
		try {
			cursor = db.rawQuery("select dtime, mtype, leveldata, tmstr, answer, mgroup from "
					+ "table_error_mx" + " where uid=? order by dtime desc, itime desc",
					new String[] { uid });
			cursor.move(-1);
			while (cursor.moveToNext()) {
				MyErrorExciseBean bean = new MyErrorExciseBean();
				bean.setDtime(cursor.getString(0));
				bean.setMtype(cursor.getString(1));
				bean.setLeveldata(cursor.getString(2));
				bean.setTmstr(cursor.getString(3));
				bean.setAnswer(cursor.getString(4));
				bean.setMgroup(cursor.getString(5));
				results.add(bean);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			this.dbclose(cursor);
		}
		return results;
	}

	/**
	 * 根据类型查询错题巩固
	 * @param context
	 * @return
	 */
	public List<MyErrorExciseByTypeBean> queryErrorExciseByType(Context context) {
		List<MyErrorExciseByTypeBean> results = new ArrayList<>();
		if (null == context) {
			return results;
		}
		String uid = SharedPreferencesUtil.getInstance(context).getUserid();
		if (TextUtils.isEmpty(uid)) {
			return results;
		}

		SQLiteDatabase db = getWriteDatabase();
		Cursor cursor = null;
		try {
			cursor = db.rawQuery("select mgroup, mtype, count(1) as cnt from "
					+ "table_error_mx"
					+ " where uid=? group by mgroup order by mgroup asc",
					new String[] { uid });
			cursor.move(-1);
			while (cursor.moveToNext()) {
				MyErrorExciseByTypeBean bean = new MyErrorExciseByTypeBean();
				bean.setMgroup(cursor.getString(0));// 大类模式
				bean.setMtype(cursor.getString(1));// 小类模式
				bean.setCnt(cursor.getInt(2));// 模式下的错题总数
				results.add(bean);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			this.dbclose(cursor);
		}
		return results;
	}

	/**
	 * 某一种类的错题集-----巩固练习
	 * @param context
	 * @param mgroup
	 * @return
	 */
	public List<MyErrorExciseBean> queryErrorExciseByTypeToPractice(Context context, String mgroup) {
		List<MyErrorExciseBean> results = new ArrayList<>();
		if (null == context ||TextUtils.isEmpty(mgroup)) {
			return results;
		}
		String uid = SharedPreferencesUtil.getInstance(context).getUserid();
		if (TextUtils.isEmpty(uid)) {
			return results;
		}

		SQLiteDatabase db = getWriteDatabase();
		Cursor cursor = null;
		try {
			cursor = db.rawQuery("select dtime, mgroup, mtype, leveldata, tmstr, answer from "
					+ "table_error_mx" + " where uid=? and mgroup=? order by itime asc",
					new String[] { uid, mgroup });
			cursor.move(-1);
			while (cursor.moveToNext()) {
				MyErrorExciseBean bean = new MyErrorExciseBean();
				bean.setDtime(cursor.getString(0));// 日期
				bean.setMgroup(cursor.getString(1));// 大类模式
				bean.setMtype(cursor.getString(2));// 小类模式
				bean.setLeveldata(cursor.getString(3));// 题组
				bean.setTmstr(cursor.getString(4));// 标题
				bean.setAnswer(cursor.getString(5));// 答案
				results.add(bean);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			this.dbclose(cursor);
		}
		return results;
	}

	/**
	 * 某一天的错题集-----巩固练习
	 * @param context
	 * @param time
	 * @return
	 */
	public List<MyErrorExciseBean> queryErrorExciseByTimeToPractice(Context context, String time) {
		List<MyErrorExciseBean> results = new ArrayList<>();
		if (null == context ||TextUtils.isEmpty(time)) {
			return results;
		}
		String uid = SharedPreferencesUtil.getInstance(context).getUserid();
		if (TextUtils.isEmpty(uid)) {
			return results;
		}

		SQLiteDatabase db = getWriteDatabase();
		Cursor cursor = null;
		try {
			cursor = db.rawQuery("select mtype, leveldata, tmstr, answer, mgroup from "
					+ "table_error_mx" + " where uid=? and dtime=? order by itime asc",
					new String[] { uid, time });
			cursor.move(-1);
			while (cursor.moveToNext()) {
				MyErrorExciseBean bean = new MyErrorExciseBean();
				bean.setDtime(time);// 日期
				bean.setMtype(cursor.getString(0));// 小类模式
				bean.setLeveldata(cursor.getString(1));// 题组
				bean.setTmstr(cursor.getString(2));// 标题
				bean.setAnswer(cursor.getString(3));// 答案
				bean.setMgroup(cursor.getString(4));// 大类模式
				results.add(bean);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			this.dbclose(cursor);
		}
		return results;
	}

	/**
	 * 更新总数
	 *
	 * @param context
	 * @param mgroup
	 * @param mtype
	 * @param right
	 */
	public void upDateResult(Context context, String mgroup, String mtype,
							 boolean right) {
		if (null == context || TextUtils.isEmpty(mtype)||TextUtils.isEmpty(mgroup) ) {
			return;
		}
		String uid = SharedPreferencesUtil.getInstance(context).getUserid();
		if (TextUtils.isEmpty(uid)) {
			return;
		}

		long time = System.currentTimeMillis();
		SimpleDateFormat sdfs = new SimpleDateFormat("yyyy-MM-dd");
		String dtime = sdfs.format(time);
		SQLiteDatabase db = getWriteDatabase();
		Cursor cursor = null;
		int cnt = 0;
		try {
			// The count decides between update and insert; there is no cursor.move(-1) here, but a
			// fresh cursor already starts before its first row.
			cursor = db.rawQuery(
					"select count(1) from " + "table_result_sum"
							+ " where uid=? and mgroup=? and mtype=? and dtime=?",
					new String[] { uid, mgroup, mtype, dtime });
			while (cursor.moveToNext()) {
				cnt = cursor.getInt(0);
			}
			// cnt above zero means today's row exists, so only the matching counter column is
			// raised by one.
			if (cnt > 0) {
				if (right) {
					db.execSQL("update " + "table_result_sum"
									+ " set rightcnt=rightcnt+1 where uid=? and mgroup=? and mtype=? and dtime=?",
							new String[] {uid, mgroup, mtype, dtime });
				} else {
					db.execSQL("update " + "table_result_sum"
									+ " set wrongcnt=wrongcnt+1 where uid=? and mgroup=? and mtype=? and dtime=?",
							new String[] {uid, mgroup, mtype, dtime });
				}
			} else {
				ContentValues cv = new ContentValues();
				cv.put("uid", uid);
				cv.put("mgroup", mgroup);
				cv.put("mtype", mtype);
				cv.put("dtime", dtime);
				if (right) {
					cv.put("rightcnt", 1);
					cv.put("wrongcnt", 0);
				} else {
					cv.put("rightcnt", 0);
					cv.put("wrongcnt", 1);
				}
				db.insert("table_result_sum", null, cv);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			this.dbclose(cursor);
		}
	}

	/**
	 * Sums right and wrong counts over all groups and types for each day in the window, newest day
	 * first. The window is strict: with days = 7, only the dates from six days before today
	 * through today are kept.
	 */
	public List<RecordBean> queryRecordByTime(Context context, int days) {
		List<RecordBean> results = new ArrayList<>();
		if (null == context) {
			return results;
		}
		String uid = SharedPreferencesUtil.getInstance(context).getUserid();
		if (TextUtils.isEmpty(uid)) {
			return results;
		}
		SQLiteDatabase db = getWriteDatabase();
		Cursor cursor = null;
		try {
			// days is joined into the SQL text rather than bound, so it must be an int as declared
			// to keep the modifier valid, such as '-30 days'.
			cursor = db.rawQuery(
					" select dtime,  rightcnt,  wrongcnt from   " +
							"(select dtime, sum(rightcnt) as rightcnt, sum(wrongcnt) as wrongcnt " +
							"from " + "table_result_sum" + " where uid=? and date(dtime) > date('now','-"+days+" days') group by dtime ) " +
							"order by date(dtime) desc ",
					new String[] {uid});
			cursor.move(-1);
			while (cursor.moveToNext()) {
				RecordBean bean = new RecordBean();
				// Columns are looked up by their aliases, so renaming an alias in the query
				// silently leaves the matching bean field unset.
				int index = cursor.getColumnIndex("rightcnt");
				if (index >= 0) {
					bean.setRightCnt(cursor.getInt(index));
				}
				index = cursor.getColumnIndex("wrongcnt");
				if (index >= 0) {
					bean.setErrorCnt(cursor.getInt(index));
				}
				index = cursor.getColumnIndex("dtime");
				if (index >= 0) {
					String dtime = cursor.getString(index);
					bean.setDtime(dtime);
				}
				results.add(bean);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			this.dbclose(cursor);
		}
		return results;
	}

	/**
	 * Sums right and wrong counts per mgroup over the same strict date window as
	 * queryRecordByTime; groups with the most answers come first after ordering by date.
	 */
	public List<RecordBean> queryRecordByGroup(Context context, int days) {
		List<RecordBean> results = new ArrayList<>();
		if (null == context) {
			return results;
		}
		String uid = SharedPreferencesUtil.getInstance(context).getUserid();
		if (TextUtils.isEmpty(uid)) {
			return results;
		}
		SQLiteDatabase db = getWriteDatabase();
		Cursor cursor = null;
		try {
			// Grouping is by mgroup only, so the dtime returned for a group is a single date from
			// its rows, not a range.
			cursor = db.rawQuery(
					"select dtime, mgroup, rightcnt, wrongcnt from (select dtime, mgroup, sum(rightcnt) as rightcnt, sum(wrongcnt) as wrongcnt from "
							+ "table_result_sum" + " where uid=? and date(dtime) > date('now','-"+days+" days') group by mgroup) order by date(dtime) desc,(rightcnt + wrongcnt) desc",
					new String[] { uid });
			cursor.move(-1);
			while (cursor.moveToNext()) {
				RecordBean bean = new RecordBean();
				int index = cursor.getColumnIndex("rightcnt");
				if (index >= 0) {
					bean.setRightCnt(cursor.getInt(index));
				}
				index = cursor.getColumnIndex("wrongcnt");
				if (index >= 0) {
					bean.setErrorCnt(cursor.getInt(index));
				}
				index = cursor.getColumnIndex("mgroup");
				if (index >= 0) {
					String mgroup = cursor.getString(index);
					bean.setMgroup(mgroup);
					// Four group keys get fixed display names here; any other key takes its name
					// from Config.getMtypeName.
					if("group_ss".equals(mgroup)){
						bean.setName("速算竞速");
					}else if("group_qs".equals(mgroup)){
						bean.setName("巧算");
					}else if("group_sds".equals(mgroup)){
						bean.setName("闪电算");
					}else if("group_kxs".equals(mgroup)){
						bean.setName("看心算");
					}else {
						bean.setName(Config.getMtypeName(mgroup));
					}

				}
				results.add(bean);
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("fgregre", "queryRecordByGroup: "+e.toString() );
		} finally {
			this.dbclose(cursor);
		}
		return results;
	}

	/**
	 * Returns "percent,total" for the window, where percent is the right share truncated to an
	 * int, or "" when there are no answers or the query fails.
	 */
	public String queryRecordCnt(Context context, int days) {
		String result = "";
		if (null == context) {
			return result;
		}
		String uid = SharedPreferencesUtil.getInstance(context).getUserid();
		if (TextUtils.isEmpty(uid)) {
			return result;
		}
		SQLiteDatabase db = getWriteDatabase();
		Cursor cursor = null;
		try {
			// One aggregate row is always returned; with no matching rows the sums are NULL, and
			// cnt stays 0 unless the cursor reads a positive total.
			cursor = db.rawQuery(
					"select sum(rightcnt) as rightcnt, sum(rightcnt + wrongcnt) as cnt from "
							+ "table_result_sum" + " where uid=? and date(dtime) > date('now','-"+days+" days')", new String[] { uid });
			int cnt = 0;
			int rightCnt = 0;
			cursor.move(-1);
			while (cursor.moveToNext()) {
				int index = cursor.getColumnIndex("cnt");
				if (index >= 0) {
					cnt = cursor.getInt(index);
				}
				index = cursor.getColumnIndex("rightcnt");
				if (index >= 0) {
					rightCnt = cursor.getInt(index);
				}
			}
			if (cnt > 0) {
				// Multiplying by 1.0f makes the division floating point before truncation.
				// Example: rightCnt 7 and cnt 9 give 700 / 9 = 77.7, so per is 77 and the result
				// is "77,9".
				int per = (int)(rightCnt * 100 * 1.0f / cnt);
				result = per + "," + cnt;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			this.dbclose(cursor);
		}
		return result;
	}

	/**
	 * 更新总时间
	 *
	 * @param context
	 * @param mgroup
	 * @param mtype
	 * @param timeMil
	 */
	public void upDateTimeResult(Context context, String mgroup, String mtype,
								 long timeMil) {
		if (null == context || TextUtils.isEmpty(mtype)||TextUtils.isEmpty(mgroup)
				|| timeMil <= 0) {
			return;
		}
		String uid = SharedPreferencesUtil.getInstance(context).getUserid();
		if (TextUtils.isEmpty(uid)) {
			return;
		}

		long time = System.currentTimeMillis();
		SimpleDateFormat sdfs = new SimpleDateFormat("yyyy-MM-dd");
		String dtime = sdfs.format(time);
		SQLiteDatabase db = getWriteDatabase();
		Cursor cursor = null;
		try {
			cursor = db.rawQuery("select count(1) from "
					+ "table_result_sum_time"
					+ " where uid=? and mgroup=? and mtype=? and dtime=?",
					new String[] {uid, mgroup, mtype, dtime});
			int cnt = 0;
			while (cursor.moveToNext()) {
				cnt = cursor.getInt(0);
			}
			if (cnt > 0) {
				// timeMil is appended as a number literal; it is a long, so the text is a plain
				// integer.
				db.execSQL("update " + "table_result_sum_time"
						+ " set timeMil=timeMil+" + timeMil
						+ " where uid=? and mgroup=? and mtype=? and dtime=?",
						new String[] {uid, mgroup, mtype, dtime });
			} else {
				ContentValues cv = new ContentValues();
				cv.put("uid", uid);
				cv.put("mgroup", mgroup);
				cv.put("mtype", mtype);
				cv.put("dtime", dtime);
				cv.put("timeMil", timeMil);
				db.insert("table_result_sum_time", null, cv);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			this.dbclose(cursor);
		}
	}

	/**
	 * 获取总时间
	 *
	 * @param context
	 * @param day
	 * @return
	 */
	public List<RecordTimeBean> queryRecordTime(Context context, int day) {
		List<RecordTimeBean> results = new ArrayList<>();
		if (null == context) {
			return results;
		}
		String uid = SharedPreferencesUtil.getInstance(context).getUserid();
		if (TextUtils.isEmpty(uid)) {
			return results;
		}
		SQLiteDatabase db = getWriteDatabase();
		Cursor cursor = null;
		try {
			cursor = db.rawQuery(
					" select dtime,  timeMil from   " +
							"(select dtime, sum(timeMil) as timeMil " +
							"from " + "table_result_sum_time" + " where uid=? and date(dtime) > date('now','-"+day+" days') group by dtime ) " +
							"order by date(dtime) asc ",
					new String[] {uid});
			cursor.move(-1);
			while (cursor.moveToNext()) {
				RecordTimeBean bean = new RecordTimeBean();
				int index = cursor.getColumnIndex("dtime");
				if (index >= 0) {
					String date = cursor.getString(index);
					bean.setDate(date);
				}
				index = cursor.getColumnIndex("timeMil");
				if (index >= 0) {
					// Read as long because summed milliseconds can exceed the int range.
					long time = cursor.getLong(index);
					bean.setTime(time);
				}
				results.add(bean);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			this.dbclose(cursor);
		}
		return results;
	}

	/**
	 * Synchronized with dbclose so the counter check and the open or close of mDatabase happen as
	 * one step; only the call that raises the counter from 0 to 1 opens the connection, and later
	 * calls reuse it.
	 */
	private synchronized SQLiteDatabase getWriteDatabase() {
		if (mOpenCounter.incrementAndGet() == 1) {
			mDatabase = mSql.getWritableDatabase();
		}
		return mDatabase;
	}

	/**
	 * Every getWriteDatabase call needs exactly one dbclose, or the counter never returns to 0 and
	 * the connection stays open. When another call still holds the database, the counter stays
	 * above 0 and nothing here is closed, including the cursor passed in.
	 */
	private synchronized void dbclose(Cursor cursor) {
		if (mOpenCounter.decrementAndGet() == 0) {
			if (null != mDatabase) {
				mDatabase.close();
				// The cursor is closed only when the database itself is being closed in this call.
				if (cursor != null && !cursor.isClosed()) {
					cursor.close();
				}
			}

		}
	}
}
