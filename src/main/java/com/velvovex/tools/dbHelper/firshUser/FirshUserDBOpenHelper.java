/*
 * Creates the local SQLite database that holds the cached user profile in a single firshuser
 * table, at schema version 4. onUpgrade only logs, so raising the version leaves existing tables
 * unchanged.
 */
package com.velvovex.tools.dbHelper.firshUser;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class FirshUserDBOpenHelper extends SQLiteOpenHelper {
	
	public FirshUserDBOpenHelper(Context context) {
		super(context, "firshuser.db", null, 4);
		Log.i("VELVOVEX","FirshUserDBOpenHelper");
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// FirshUserDao.findSearchList reads these columns by position, so their order matters: _id
		// is index 0, uid is 1, and so on through invitationcode at 19.
		String sql = "create table firshuser (_id integer primary key autoincrement," +
				"uid INTEGER," +
				"uname text," +
				"uimg text," +
				"utext text," +
				"usex text," +
				"ustate text," +
				"uaddress text," +
				"uphone text," +
				"isLoN int," +
				"isPoY int," +
				"isBnK int," +
				"isSoM int," +
				"isIod int," +
				"isIod_Statues int," +
				"isLoX int," +
				"isLoX_Statues int," +
				"isQianDao int," +
				"myinvitationcode text," +
				"invitationcode text"+
				")";
		db.execSQL(sql);
		Log.i("VELVOVEX","onCreate");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		Log.i("VELVOVEX","onUpgrade");
	}
	
}
