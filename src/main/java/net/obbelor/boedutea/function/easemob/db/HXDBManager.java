/*
 * Keeps a per-account local chat database holding class lists, contact lists, invitation messages
 * and two preference lists, all through one DBExecutor opened on a file named after the chat
 * account cached when the instance was built. A lazily created singleton owns that executor.
 * recycle drops the singleton so the next getInstance opens the file for whichever account is then
 * cached. closeDB closes the database but leaves the instance in place. Save methods turn entity
 * items into table rows and read methods turn rows back into items, mostly keyed in maps, while
 * the list, single-item and delete writes report SUC, ERR or INVALID.
 */
package net.obbelor.boedutea.function.easemob.db;

import android.text.TextUtils;

import com.easemob.util.HanziToPinyin;
import com.miky.db.DBExecutor;
import com.miky.db.sql.FindSql;
import com.miky.db.sql.SqlFactory;
import com.miky.db.sql.WhereSql;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import miky.android.common.util.ContextUtil;

import net.obbelor.boedutea.data.cache.UserInfoCache;
import net.obbelor.boedutea.entity.JXGTClassItem;
import net.obbelor.boedutea.entity.JXGTParentItem;
import net.obbelor.boedutea.function.easemob.entity.HXClassTable;
import net.obbelor.boedutea.function.easemob.entity.HXFriendTable;
import net.obbelor.boedutea.function.easemob.entity.HXPrefTable;
import net.obbelor.boedutea.function.easemob.entity.HXUserTable;
import net.obbelor.boedutea.function.easemob.entity.InviteMessage;

public class HXDBManager {
    /**
     * Status codes returned by the list, contact, class and message save and delete methods;
     * INVALID is returned only by the list saves when no row is left to insert.
     */
    public static final int SUC = 0x11;
    public static final int ERR = 0x21;
    public static final int INVALID = 0x31;
    private static HXDBManager mDbManager;
    private DBExecutor mDBExecutor;
    /**
     * Appended to the chat account to form the file name, so account "abc" opens "abc_HXDB.db";
     * each account gets its own database.
     */
    private final String DB_NAME = "_HXDB.db";
    private final int DB_VERSION = 1;

    /**
     * Creates the instance on the first call only; later calls return the same executor even if
     * the cached account has changed, until recycle is called.
     */
    public static HXDBManager getInstance() {
        if (mDbManager == null)
            mDbManager = new HXDBManager();
        return mDbManager;
    }

    private HXDBManager() {
        mDBExecutor = DBExecutor.getInstance(ContextUtil.getInstance().getApplicationContext(),
            UserInfoCache.getInstance().getHXAccount() + DB_NAME, DB_VERSION);
    }

    /**
     * 保存班级列表
     */
    public int saveClasstList(List<JXGTClassItem> list) {
        // 去掉重複的数据
        if (mDBExecutor.tableIsExist(HXClassTable.class)) {
            // Rebuilds each stored row as an item with only type, name and code set, so the
            // contains check below compares incoming items against these through the item's
            // equals.
            List<HXClassTable> oldTables = mDBExecutor.findAll(
                HXClassTable.class);
            List<JXGTClassItem> oldItems = new ArrayList<JXGTClassItem>();
            for (HXClassTable table : oldTables) {
                JXGTClassItem item = new JXGTClassItem();
                item.setType(table.getType());
                item.setClassname(table.getClassname());
                item.setClasscode(table.getClasscode());
                oldItems.add(item);
            }
            // Removes already stored items from the caller's list in place, so the caller sees the
            // filtered list afterwards. The i-- cancels the i++ so the element shifted into the
            // freed slot is checked: for [A,B,C] with B stored, i=1 removes B, i goes 0 then 1,
            // and C is checked next.
            int i = 0;
            while (i < list.size()) {
                if (oldItems.contains(list.get(i))) {
                    list.remove(i);
                    i--;
                }
                i++;
            }
        }
        // 去重完毕
        List<HXClassTable> tables = new ArrayList<HXClassTable>();
        for (JXGTClassItem item : list) {
            tables.add(new HXClassTable(item.getType(), item.getClassname(),
                item.getClasscode()));
        }
        // Returns INVALID when the list was empty or every item was already stored; otherwise the
        // insertAll outcome decides SUC or ERR.
        return tables.size() > 0 ? (mDBExecutor.insertAll(tables) ? SUC : ERR)
            : INVALID;
    }

    /**
     * 保存联系人列表
     */
    public int saveContactList(List<JXGTParentItem> list) {
        // 去掉重複的数据
        if (mDBExecutor.tableIsExist(HXUserTable.class)) {
            // Same dedupe as the class list, but the rebuilt item carries all six stored fields,
            // so an incoming contact is dropped only if equals matches against these.
            List<HXUserTable> oldTables = mDBExecutor.findAll(HXUserTable.class);
            List<JXGTParentItem> oldItems = new ArrayList<JXGTParentItem>();
            for (HXUserTable table : oldTables) {
                JXGTParentItem item = new JXGTParentItem();
                item.setChatID(table.getUsername());
                item.setRealName(table.getNick());
                item.setPortrait(table.getAvatar());
                item.setType(table.getType());
                item.setClassname(table.getClassname());
                item.setClasscode(table.getClasscode());
                oldItems.add(item);
            }
            // Same in-place removal with the index stepped back after each removal; the caller's
            // list loses its duplicates.
            int i = 0;
            while (i < list.size()) {
                if (oldItems.contains(list.get(i))) {
                    list.remove(i);
                    i--;
                }
                i++;
            }
        }
        // 去重完毕
        List<HXUserTable> tables = new ArrayList<HXUserTable>();
        for (JXGTParentItem item : list) {
            tables.add(new HXUserTable(item.getChatID(), item.getRealName(),
                item.getPortrait(), item.getType(), item.getClassname(),
                item.getClasscode()));
        }
        // INVALID again means nothing new remained to insert.
        return tables.size() > 0 ? (mDBExecutor.insertAll(tables) ? SUC : ERR)
            : INVALID;
    }

    /**
     * Keys each class by its row id turned into a string, e.g. id 5 becomes "5"; an empty map is
     * returned when the table has no rows.
     */
    public Map<String, JXGTClassItem> getClassList() {
        Map<String, JXGTClassItem> classes = new HashMap<String, JXGTClassItem>();
        FindSql sql = SqlFactory.find(HXClassTable.class);
        List<HXClassTable> items = mDBExecutor.executeQuery(sql);
        if (items != null && items.size() > 0) {
            for (HXClassTable table : items) {
                JXGTClassItem item = new JXGTClassItem();
                item.setId(table.getId());
                item.setType(table.getType());
                item.setClasscode(table.getClasscode());
                item.setClassname(table.getClassname());
                classes.put(table.getId() + "", item);
            }
        }
        return classes;
    }

    /**
     * Reads only the contacts whose classcode column equals the argument and builds index headers
     * the same way getContactList does.
     */
    public Map<String, JXGTParentItem> getClassContactList(String classcode) {
        Map<String, JXGTParentItem> contacts = new HashMap<String, JXGTParentItem>();
        FindSql sql = SqlFactory.find(HXUserTable.class)
            .where("classcode", "=", classcode);
        List<HXUserTable> items = mDBExecutor.executeQuery(sql);
        if (items != null && items.size() > 0) {
            for (HXUserTable table : items) {
                JXGTParentItem item = new JXGTParentItem();
                item.setChatID(table.getUsername());
                item.setRealName(table.getNick());
                item.setPortrait(table.getAvatar());
                item.setType(table.getType());
                item.setClasscode(table.getClasscode());
                item.setClassname(table.getClassname());
                // The header comes from the real name when present, otherwise from the chat ID.
                String headerName = "";
                if (!TextUtils.isEmpty(item.getRealName())) {
                    headerName = item.getRealName();
                } else {
                    headerName = item.getChatID();
                }
                // Header rules: a null username or the two fixed list-entry names get an empty
                // header, a leading digit gets "#", anything else takes the upper-cased first
                // letter of the first token's pinyin target, and a letter outside a–z falls back
                // to "#".
                if (table.getUsername() == null || table.getUsername()
                    .equals("item_new_friends") || table.getUsername()
                    .equals("item_groups")) {
                    item.setHeader("");
                } else if (Character.isDigit(headerName.charAt(0))) {
                    item.setHeader("#");
                } else {
                    // Only the first character of the name is converted, and only the first token
                    // of the result is used.
                    item.setHeader(HanziToPinyin.getInstance()
                        .get(headerName.substring(0, 1)).get(0).target
                        .substring(0, 1).toUpperCase());
                    // Lower-casing before the range check lets an upper-case letter pass while
                    // symbols and other scripts become "#".
                    char header = item.getHeader().toLowerCase().charAt(0);
                    if (header < 'a' || header > 'z') {
                        item.setHeader("#");
                    }
                }
                // Keyed by username, so a later row with the same username replaces the earlier
                // one in the map.
                contacts.put(table.getUsername(), item);
            }
        }

        return contacts;
    }

    /**
     * 获取所有联系人列表，并根据username存入map中
     */
    public Map<String, JXGTParentItem> getContactList() {
        // Same row-to-item conversion and header rules as getClassContactList, applied to every
        // stored contact.
        Map<String, JXGTParentItem> contacts = new HashMap<String, JXGTParentItem>();
        FindSql sql = SqlFactory.find(HXUserTable.class);
        List<HXUserTable> items = mDBExecutor.executeQuery(sql);
        if (items != null && items.size() > 0) {
            for (HXUserTable table : items) {
                JXGTParentItem item = new JXGTParentItem();
                item.setChatID(table.getUsername());
                item.setRealName(table.getNick());
                item.setPortrait(table.getAvatar());
                item.setType(table.getType());
                item.setClasscode(table.getClasscode());
                item.setClassname(table.getClassname());
                String headerName = "";
                if (!TextUtils.isEmpty(item.getRealName())) {
                    headerName = item.getRealName();
                } else {
                    headerName = item.getChatID();
                }
                if (table.getUsername() == null || table.getUsername()
                    .equals("item_new_friends") || table.getUsername()
                    .equals("item_groups")) {
                    item.setHeader("");
                } else if (Character.isDigit(headerName.charAt(0))) {
                    item.setHeader("#");
                } else {
                    item.setHeader(HanziToPinyin.getInstance()
                        .get(headerName.substring(0, 1)).get(0).target
                        .substring(0, 1).toUpperCase());
                    char header = item.getHeader().toLowerCase().charAt(0);
                    if (header < 'a' || header > 'z') {
                        item.setHeader("#");
                    }
                }
                contacts.put(table.getUsername(), item);
            }
        }

        return contacts;
    }

    /**
     * 删除一个联系人
     */
    public int deleteContact(String username) {
        // Deletes every row whose username equals the argument.
        WhereSql sql = SqlFactory.delete(HXUserTable.class)
            .where("username", "=", username);
        return !mDBExecutor.execute(sql) ? ERR : SUC;
    }

    /**
     * 删除一个班级
     */
    public int deleteClass(int id) {
        // Deletes the class row with this row id, the same id that getClassList uses as its map
        // key.
        WhereSql sql = SqlFactory.delete(HXClassTable.class).where("id", "=",
            id);
        return !mDBExecutor.execute(sql) ? ERR : SUC;

    }

    /**
     * 保存或更新一个联系人
     */
    public int saveContact(JXGTParentItem item) {
        // Inserts the contact when no row has its chat ID as username, otherwise builds an update
        // of all six columns from the new values.
        int result = SUC;
        HXUserTable table = new HXUserTable(item.getChatID(),
            item.getRealName(), item.getPortrait(), item.getType(),
            item.getClassname(), item.getClasscode());
        // The existence check decides between the insert path and the update path.
        List<HXUserTable> existing = mDBExecutor.executeQuery(SqlFactory
            .find(HXUserTable.class).where("username", "=", item.getChatID()));
        if (existing == null || existing.isEmpty()) {
            List<HXUserTable> tables = new ArrayList<HXUserTable>();
            tables.add(table);
            return mDBExecutor.insertAll(tables) ? SUC : ERR;
        }
        WhereSql sql = null;
        try {
            // Building the update statement reads the row's field values, so either reflection
            // exception sets ERR and the statement is not executed.
            sql = SqlFactory
                .update(table, "username", "nick",
                    "avatar", "type",
                    "classname", "classcode");
        } catch (IllegalArgumentException e) {
            result = ERR;
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            result = ERR;
            e.printStackTrace();
        }
        if (result == SUC) {
            return !mDBExecutor.execute(sql) ? ERR : SUC;
        }
        return result;
    }

    /**
     * 保存或更新一个班级
     */
    public int saveClass(JXGTClassItem item) {
        // Unlike saveContact, this has no insert path: it only builds and runs an update of the
        // three columns.
        int result = SUC;
        HXClassTable table = new HXClassTable(item.getType(),
            item.getClassname(), item.getClasscode());
        WhereSql sql = null;

        try {

            // A reflection failure while building the statement leaves result at ERR and skips
            // execution.
            sql = SqlFactory
                .update(table, "type", "classname",
                    "classcode");

        } catch (IllegalArgumentException e) {
            result = ERR;
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            result = ERR;
            e.printStackTrace();
        }

        if (result == SUC) {
            return !mDBExecutor.execute(sql) ? ERR : SUC;
        }
        return result;
    }

    // pref begin

    public void setDisabledGroups(List<String> groups) {
        // Stored in the preference column named "disabled_groups"; getDisabledGroups reads it
        // back.
        setList("disabled_groups", groups);
    }

    public List<String> getDisabledGroups() {
        return getList("disabled_groups");
    }

    /**
     * Stored in the "disabled_ids" column; the two preference lists share one row but use separate
     * columns.
     */
    public void setDisabledIds(List<String> ids) {
        setList("disabled_ids", ids);
    }

    public List<String> getDisabledIds() {
        return getList("disabled_ids");
    }

    /**
     * Joins the strings with PRES after each one, so ["g1","g2"] becomes "g1$g2$", then updates
     * only the column named by key.
     */
    private void setList(String key, List<String> strList) {
        StringBuilder strBuilder = new StringBuilder();
        for (String group : strList) {
            strBuilder.append(group).append(PRES);
        }
        // Uses row id 0. The column not named by key gets an empty string here, but only the key
        // column is written by the update.
        HXPrefTable table = new HXPrefTable(Integer.valueOf(0),
            key.equals("disabled_ids") ? "" : strBuilder.toString(),
            key.equals("disabled_ids") ? strBuilder.toString() : "");
        WhereSql sql = null;
        try {
            // Reflection errors are only printed here.
            sql = SqlFactory.update(table, key);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        mDBExecutor.execute(sql);
    }

    /**
     * Reads the first preference row and splits its value back into a list. It returns null rather
     * than an empty list when there is no row or the stored string is null or empty.
     */
    private List<String> getList(String table) {
        FindSql sql = SqlFactory.find(HXPrefTable.class).select(table);
        List<HXPrefTable> items = mDBExecutor.executeQuery(sql);
        List<String> idList = null;
        if (items != null && items.size() > 0) {
            // The value is read from the column that the query selects.
            String idsStr = table.equals("disabled_ids") ? items.get(0).getDisabled_ids()
                : items.get(0).getDisabled_groups();
            if (idsStr != null && !idsStr.equals("")) {
                // Pattern.quote is needed because split takes a regex, where "$" is the end
                // anchor. "g1$g2$" gives ["g1","g2"], since split drops trailing empty strings.
                String ids[] = idsStr.split(Pattern.quote(PRES));
                if (ids != null && ids.length > 0) {
                    idList = new ArrayList<String>();
                    for (String id : ids) {
                        idList.add(id);
                    }
                }
            }
        }
        return idList;
    }

    // pref end

    // message table begin

    public synchronized Integer saveMessage(InviteMessage message) {
        HXFriendTable table = new HXFriendTable(message.getFrom(),
            message.getGroupId(), message.getGroupName(), message.getTime(),
            message.getReason(), message.getStatus().ordinal());

        return (int) mDBExecutor.insertGetId(table);
    }

    /**
     * Replaces every stored field of the row with the given id, again writing the status as an
     * ordinal.
     */
    public void updateMessage(int id, InviteMessage msg) {
        HXFriendTable table = new HXFriendTable(id, msg.getFrom(),
            msg.getGroupId(), msg.getGroupName(), msg.getTime(),
            msg.getReason(), msg.getStatus().ordinal());
        mDBExecutor.updateById(table);
    }

    public List<InviteMessage> getMessagesList() {
        List<InviteMessage> msgs = new ArrayList<InviteMessage>();
        // Rows come back ordered by id; the second orderBy argument sets the direction.
        FindSql sql = SqlFactory.find(HXFriendTable.class)
            .orderBy("id", true);
        List<HXFriendTable> list = mDBExecutor.executeQuery(sql);
        if (list != null && list.size() > 0) {
            for (HXFriendTable table : list) {
                InviteMessage msg = new InviteMessage();
                msg.setId(table.getId());
                msg.setFrom(table.getUsername());
                msg.setGroupId(table.getGroupid());
                msg.setGroupName(table.getGroupname());
                msg.setReason(table.getReason());
                msg.setTime(table.getTime());

                // Turns the stored ordinal back into its enum constant by comparing it against
                // each of six constants. An ordinal matching none leaves the status unset.
                // Reordering the enum constants would change the meaning of rows already saved.
                if (table.getStatus() == InviteMessage.InviteMesageStatus.BEINVITEED
                    .ordinal()) {
                    msg.setStatus(
                        InviteMessage.InviteMesageStatus.BEINVITEED);
                } else if (table.getStatus() == InviteMessage.InviteMesageStatus.BEAGREED
                    .ordinal()) {
                    msg.setStatus(InviteMessage.InviteMesageStatus.BEAGREED);
                } else if (table.getStatus() == InviteMessage.InviteMesageStatus.BEREFUSED
                    .ordinal()) {
                    msg.setStatus(InviteMessage.InviteMesageStatus.BEREFUSED);
                } else if (table.getStatus() == InviteMessage.InviteMesageStatus.AGREED
                    .ordinal()) {
                    msg.setStatus(InviteMessage.InviteMesageStatus.AGREED);
                } else if (table.getStatus() == InviteMessage.InviteMesageStatus.REFUSED
                    .ordinal()) {
                    msg.setStatus(InviteMessage.InviteMesageStatus.REFUSED);
                } else if (table.getStatus() == InviteMessage.InviteMesageStatus.BEAPPLYED
                    .ordinal()) {
                    msg.setStatus(
                        InviteMessage.InviteMesageStatus.BEAPPLYED);
                }
                msgs.add(msg);
            }
        }

        return msgs;
    }

    /**
     * Deletes every invitation row whose username equals the given sender.
     */
    public int deleteMessage(String from) {
        WhereSql sql = SqlFactory.delete(HXFriendTable.class)
            .where("username", "=", from);
        return !mDBExecutor.execute(sql) ? ERR : SUC;
    }


    // message table end

    public void closeDB() {
        // Closes the underlying database but keeps the singleton and its executor; call recycle as
        // well so a later getInstance opens a fresh one.
        mDBExecutor.getDBHelper().getDatabase().close();
    }

    /**
     * Only clears the reference; it does not close the database.
     */
    public static void recycle() {
        mDbManager = null;
    }

    /**
     * Separator written after each entry by setList and quoted for splitting by getList.
     */
    private final String PRES = "$";
    private final char PRES1 = 'a';
    private final char PRES2 = 'z';
    private final String PRES3 = "#";
}
