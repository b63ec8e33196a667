/*
 * Checks DBExecutor end to end against a database file in the Robolectric application. The table
 * appears on the first insert, and queries built with SqlFactory filter rows. A keyed update first
 * inserts a row and then overwrites it, and a delete removes one row. Each step depends on the
 * rows left by the earlier ones.
 */
package com.miky.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.miky.db.sql.SqlFactory;

import net.obbelor.boedutea.function.easemob.entity.HXPrefTable;
import net.obbelor.boedutea.function.easemob.entity.HXUserTable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class DBExecutorTest {

	@Test
	public void storesFindsAndUpdatesEntities() throws Exception {
		DBExecutor db = DBExecutor.getInstance(RuntimeEnvironment.getApplication(), "test_HXDB.db", 1);
		// The table does not exist until the first insert, which insertAll is expected to create.
		assertFalse(db.tableIsExist(HXUserTable.class));
		assertTrue(db.insertAll(Arrays.asList(new HXUserTable("u1", "张三", null, "1", "一班", "c1"),
				new HXUserTable("u2", "李四", null, "1", "二班", "c2"))));
		assertTrue(db.tableIsExist(HXUserTable.class));

		// Only the second user has classcode c2, so exactly one row comes back.
		List<HXUserTable> found = db.executeQuery(SqlFactory.find(HXUserTable.class).where("classcode", "=", "c2"));
		assertEquals(1, found.size());
		assertEquals("李四", found.get(0).getNick());
		assertEquals(2, db.findAll(HXUserTable.class).size());

		// An update of a row that is not there yet stores it; a second one changes it.
		assertTrue(db.execute(SqlFactory.update(new HXPrefTable(0, "a$b$", ""), "disabled_groups")));
		assertTrue(db.execute(SqlFactory.update(new HXPrefTable(0, "c$", ""), "disabled_groups")));
		List<HXPrefTable> prefs = db.executeQuery(SqlFactory.find(HXPrefTable.class).select("disabled_groups"));
		// One row rather than two shows that the second update replaced the first instead of
		// adding to it.
		assertEquals(1, prefs.size());
		assertEquals("c$", prefs.get(0).getDisabled_groups());

		// Deleting u1 leaves only u2 of the two users inserted above.
		assertTrue(db.execute(SqlFactory.delete(HXUserTable.class).where("username", "=", "u1")));
		assertEquals(1, db.findAll(HXUserTable.class).size());
	}
}
