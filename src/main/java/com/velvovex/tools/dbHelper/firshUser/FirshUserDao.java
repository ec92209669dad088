/*
 * Reads and writes the cached user profile in the firshuser table through FirshUserDBOpenHelper.
 * One method inserts a full row from a FirshUserBean, one reads the rows back into a bean, and one
 * deletes every row. Each of the rest updates one or two columns of the rows whose uid matches.
 * Every method fetches a database handle from the helper at call time, and only the insert and the
 * read close it afterwards.
 */
package com.velvovex.tools.dbHelper.firshUser;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.velvovex.bean.user.FirshUserBean;

public class FirshUserDao {
    private FirshUserDBOpenHelper firshUserDBOpenHelper;
    /**
     * Each method except DelFanDataBean reassigns this field before using it, so no handle carries
     * over between calls.
     */
    private SQLiteDatabase db;
    public FirshUserDao(Context context) {
        // Only builds the helper; the database file is opened or created on the first
        // getWritableDatabase or getReadableDatabase call.
        firshUserDBOpenHelper = new FirshUserDBOpenHelper(context);
    }

    /**
     * Adds a new row without looking for an existing one, so two calls for the same uid leave two
     * rows, and _id comes from autoincrement.
     */
    public void inFirshUser(FirshUserBean firshUserBean) {
        db = firshUserDBOpenHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("uid", firshUserBean.getUid());
        values.put("uname", firshUserBean.getUname());
        values.put("uimg", firshUserBean.getUimg());
        values.put("utext", firshUserBean.getUtext());
        values.put("usex", firshUserBean.getUsex());
        values.put("ustate", firshUserBean.getUstate());
        values.put("uaddress", firshUserBean.getUaddress());
        values.put("uphone", firshUserBean.getUphone());
        values.put("isLoN",firshUserBean.getIsLoN());
        values.put("isPoY",firshUserBean.getIsPoY());
        values.put("isBnK",firshUserBean.getIsBnK());
        values.put("isSoM",firshUserBean.getIsSoM());
        values.put("isIod",firshUserBean.getIsIod());
        values.put("isIod_Statues",firshUserBean.getIsIod_Statues());
        values.put("isLoX",firshUserBean.getIsLoX());
        values.put("isLoX_Statues",firshUserBean.getIsLoX_Statues());
        values.put("isQianDao",firshUserBean.getIsQianDao());
        values.put("myinvitationcode",firshUserBean.getMyinvitationcode());
        values.put("invitationcode", firshUserBean.getInvitationcode());
        db.insert("firshuser", null, values);
        db.close();
    }

	/**
	 * Copies each row into the same bean, so with several rows the last row the cursor visits
	 * wins. With an empty table the loop never runs, and the bean comes back with no setter
	 * called.
	 */
	public FirshUserBean findSearchList() {
        FirshUserBean firshUserBean = new  FirshUserBean();
        db = firshUserDBOpenHelper.getReadableDatabase();
        String sql = "select * from firshuser ";
        Cursor cursor = db.rawQuery(sql, null);
        while (cursor.moveToNext()) {
            // Index 0 is _id and is skipped, so reading starts at uid.
            firshUserBean.setUid(cursor.getInt(1));
            firshUserBean.setUname(cursor.getString(2));
            firshUserBean.setUimg(cursor.getString(3));
            firshUserBean.setUtext(cursor.getString(4));
            firshUserBean.setUsex(cursor.getString(5));
            firshUserBean.setUstate(cursor.getString(6));
            firshUserBean.setUaddress(cursor.getString(7));
            firshUserBean.setUphone(cursor.getString(8));
            firshUserBean.setIsLoN(cursor.getInt(9));
            firshUserBean.setIsPoY(cursor.getInt(10));
            firshUserBean.setIsBnK(cursor.getInt(11));
            firshUserBean.setIsSoM(cursor.getInt(12));
            firshUserBean.setIsIod(cursor.getInt(13));
            firshUserBean.setIsIod_Statues(cursor.getInt(14));
            firshUserBean.setIsLoX(cursor.getInt(15));
            firshUserBean.setIsLoX_Statues(cursor.getInt(16));
            firshUserBean.setIsQianDao(cursor.getInt(17));
            firshUserBean.setMyinvitationcode(cursor.getString(18));
            firshUserBean.setInvitationcode(cursor.getString(19));
        }
        cursor.close();
        db.close();
        return firshUserBean;
    }
    //   Delet user 删除
    public void DelFanDataBean() {
        // Deletes every row, not just one user's, and uses a local handle instead of the shared db
        // field.
        SQLiteDatabase db = firshUserDBOpenHelper.getWritableDatabase();
        db.execSQL("delete from firshuser");
    }
    //是否签到
    public void IsQianDao(int IsQianDa,int Uid) {
        db = firshUserDBOpenHelper.getWritableDatabase();
        // Both numbers are spliced in as quoted text, and the integer affinity of isQianDao and
        // uid turns them back into numbers. For example, IsQianDao(1, 7) ends in where uid ='7'
        // and updates the row whose uid is 7.
        String sql = "update firshuser set isQianDao = '" + IsQianDa +"' where uid ='" + Uid +"'";
        db.execSQL(sql);

    }
    public void setUimg(String HeadImage,int Uid) {
        db=firshUserDBOpenHelper.getWritableDatabase();//修改
        // The new value is bound as a parameter and the int uid is concatenated. If no row has
        // that uid, nothing changes and no error is raised. The other single text-column updates
        // below work the same way.
        String sql = "update firshuser set uimg = ? where uid =" + Uid;
        db.execSQL(sql, new Object[]{HeadImage});
    }
    public void UpdateSex(String usex ,int Uid) {
        db=firshUserDBOpenHelper.getWritableDatabase();//修改
        String sql = "update firshuser set usex = ? where uid =" + Uid;
        db.execSQL(sql, new Object[]{usex});
    }
    public void UpdateUname(String uname,int Uid) {
        db=firshUserDBOpenHelper.getWritableDatabase();//修改
        String sql = "update firshuser set uname = ? where uid =" + Uid;
        db.execSQL(sql, new Object[]{uname});
    }
    public void UpdateUphone(String uphone,int Uid) {
        db=firshUserDBOpenHelper.getWritableDatabase();//修改
        String sql = "update firshuser set uphone = ? where uid =" + Uid;
        db.execSQL(sql, new Object[]{uphone});
    }
    public void setUaddress(String uaddress,int Uid) {
        db=firshUserDBOpenHelper.getWritableDatabase();//修改
        String sql = "update firshuser set uaddress = ? where uid =" + Uid;
        db.execSQL(sql, new Object[]{uaddress});
    }
    public void setUtext(String utext,int Uid) {
        db=firshUserDBOpenHelper.getWritableDatabase();//修改
        String sql = "update firshuser set utext = ? where uid =" + Uid;
        db.execSQL(sql, new Object[]{utext});
    }
    public void UpdateisIod_Statues(int isIod_Statues,int isIod,int Uid){
        db = firshUserDBOpenHelper.getWritableDatabase();
        // Both columns are set in one statement: UpdateisIod_Statues(1, 0, 7) runs update
        // firshuser set isIod_Statues = 1,isIod =0 where uid =7, so they change together.
        String sql = "update firshuser set isIod_Statues = " + isIod_Statues + ",isIod =" + isIod +" where uid =" + Uid;
        db.execSQL(sql);
    }
    public void isLoX_Statues(int isLoX_Statues,int isLoX,int Uid){
        db = firshUserDBOpenHelper.getWritableDatabase();
        // Follows the same two-column pattern, and the status argument comes first.
        String sql = "update firshuser set isLoX_Statues = " + isLoX_Statues+ ",isLoX =" + isLoX +" where uid =" + Uid;
        db.execSQL(sql);
    }
    public void setisPoY(int isPoY ,int Uid) {
        db = firshUserDBOpenHelper.getWritableDatabase();
        // This setter and the next three each write one integer flag, spliced in unquoted:
        // setisPoY(1, 7) gives update firshuser set isPoY = 1 where uid =7.
        String sql = "update firshuser set isPoY = " + isPoY +" where uid =" + Uid;
        db.execSQL(sql);
    }
    public void setisLoN(int isLoN ,int Uid) {
        db = firshUserDBOpenHelper.getWritableDatabase();
        String sql = "update firshuser set isLoN = " + isLoN +" where uid =" + Uid;
        db.execSQL(sql);
    }
    public void setisBank(int isBnK ,int Uid) {
        db = firshUserDBOpenHelper.getWritableDatabase();
        String sql = "update firshuser set isBnK = " + isBnK +" where uid =" + Uid;
        db.execSQL(sql);
    }
    public void setisSoM(int isSoM ,int Uid) {
        db = firshUserDBOpenHelper.getWritableDatabase();
        String sql = "update firshuser set isSoM = " + isSoM +" where uid =" + Uid;
        db.execSQL(sql);
    }
    public void updateInvitationcode(String Invitationcode ,int Uid){
        db = firshUserDBOpenHelper.getWritableDatabase();
        // The code is bound as a parameter, so quotes inside it need no escaping.
        String sql = "update firshuser set invitationcode = ? where uid =" + Uid;
        db.execSQL(sql, new Object[]{Invitationcode});
    }
}
