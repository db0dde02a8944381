/*
 * Checks with Robolectric that TrafficDatabase upgrades a database stored at schema version 14.
 * The test builds the version 14 tables by hand and then opens the database through
 * TrafficDatabase.getInstance. It asserts the final version, the columns that later steps add, and
 * a value filled into a row that already existed. Each test starts with TestStatics.reset and
 * takes the Robolectric application as its context.
 */
package com.sydarix.storetraffic.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.sydarix.TestStatics;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TrafficDatabaseTest {
	private Context context;

	@Before
	public void setUp() throws Exception {
		TestStatics.reset();
		context = RuntimeEnvironment.getApplication();
	}

	private static boolean hasColumn(SQLiteDatabase db, String table, String column) {
		Cursor c = db.rawQuery("pragma table_info(" + table + ")", null);
		try {
			while (c.moveToNext()) {
				if (column.equals(c.getString(c.getColumnIndex("name")))) {
					return true;
				}
			}
			return false;
		} finally {
			c.close();
		}
	}

	@Test
	public void upgradeFromVersion14RunsEveryLaterStep() {
		// the tables the steps from 15 on alter, with their version 14 columns
		SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("traffic.db"), null);
		old.execSQL("create table promotionInfo (id integer primary key,name,code,smallpicaddress,eventtype)");
		old.execSQL("create table trafficProduct (id integer primary key,name,is4g int)");
		old.execSQL("create table trafficDataSet (id integer primary key,settype,scope int)");
		old.execSQL("create table user_bookmark (id integer primary key,title)");
		old.execSQL("create table mobileapps (uid integer primary key,app_name,package_name,flag default 0)");
		// One row with a code is seeded so the test can check that the upgrade fills ptype for
		// rows that already exist.
		old.execSQL("insert into promotionInfo (id,name,code) values (1,'活动','AB123')");
		// The stored user version of 14 is the starting point getInstance must upgrade from.
		// Closing releases the file before TrafficDatabase opens the same path.
		old.setVersion(14);
		old.close();

		SQLiteDatabase db = TrafficDatabase.getInstance(context);

		assertEquals(25, db.getVersion());
		assertTrue(hasColumn(db, "promotionInfo", "packagename"));
		assertTrue(hasColumn(db, "promotionInfo", "isdelete"));
		assertTrue(hasColumn(db, "trafficProduct", "groupid"));
		// The hotword and card tables are not created above, so these asserts show that the
		// upgrade steps create them.
		assertTrue(hasColumn(db, "hotword", "searchtype"));
		assertTrue(hasColumn(db, "card_sequence", "seq_default"));
		assertTrue(hasColumn(db, "card_update_time", "releasedate"));
		Cursor c = db.rawQuery("select ptype from promotionInfo where id=1", null);
		c.moveToFirst();
		// From the seeded code AB123, ptype is expected to become AB.
		assertEquals("AB", c.getString(0));
		c.close();
	}
}
