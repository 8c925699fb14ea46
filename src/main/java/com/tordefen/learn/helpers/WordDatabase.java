/*
 * Reads the menu tree and word pairs from an SQLite database file through the inherited helper and
 * maps the rows into Entities objects. Every query selects Id plus two title columns whose names
 * are built from the static suffixes. Changing column1Suffix or column2Suffix therefore switches
 * which title columns all queries return. The readable database is opened on first use and then
 * reused.
 */
package com.tordefen.learn.helpers;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.common.util.base.DatabaseHelper;
import com.tordefen.learn.model.Entities;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class WordDatabase extends DatabaseHelper {
    SQLiteDatabase database;
    /**
     * Locale used for speech: Spanish as spoken in Spain by default.
     */
    public static Locale speechLocale=new Locale("es", "ES");
    /**
     * With suffixes 1 and 2 the queries read Title1 and Title2, for example SELECT Id, Title1,
     * Title2 FROM Menu.
     */
    public static int column1Suffix = 1;
    public static int column2Suffix = 2;
    /**
     * Maps a row number to its remainder mod 5 minus one: row 7 gives 1, row 6 gives 0, and
     * multiples of 5 give -1.
     */
    public static int rowToOffset(int row) {
        return (row % 5) - 1;
    }

    public WordDatabase(Context context) {
        super(context, "kelimeler.db", null, 3);
        initDatabase();
    }

    public WordDatabase(Context context, int[] offsets) {
        super(context, "kelimeler.db", null, 3);
        this.offsets = offsets;
        initDatabase();
    }

    public SQLiteDatabase getDatabase() {
        // Opened lazily once and cached, so every query shares this handle.
        if(database==null) {
            database = getReadableDatabase();
        }

        return database;
    }

    public List<Entities.Menu> getMenus() {
        List<Entities.Menu> result = new ArrayList<>();
        String sql = "SELECT Id, Title" + column1Suffix + ", Title" + column2Suffix + " FROM Menu ";
        Cursor cursor = getDatabase().rawQuery(sql, null);
        // moveToFirst returns false for an empty result, which gives an empty list rather than
        // null; the do-while then reads each row in order.
        if (cursor.moveToFirst()) do {
            Entities.Menu menu = new Entities.Menu();
            menu.id = cursor.getInt(0);
            menu.title1 = cursor.getString(1);
            menu.title2 = cursor.getString(2);

            result.add(menu);
        } while(cursor.moveToNext());
        cursor.close();

        return result;
    }

    public List<Entities.SubMenu> getSubMenus(int menuId) {
        List<Entities.SubMenu> result = new ArrayList<>();

        String sql = "SELECT Id, Title" + column1Suffix + ", Title" + column2Suffix + " FROM SubMenu WHERE MenuId=" + menuId;
        Cursor cursor = getDatabase().rawQuery(sql, null);
        if (cursor.moveToFirst()) do {
            Entities.SubMenu subMenu = new Entities.SubMenu();
            subMenu.id = cursor.getInt(0);
            subMenu.title1 = cursor.getString(1);
            subMenu.title2 = cursor.getString(2);
            // menuId is copied from the argument because the query does not select it.
            subMenu.menuId = menuId;

            result.add(subMenu);
        } while(cursor.moveToNext());
        cursor.close();

        return result;
    }

    public List<Entities.DataItem> getDataItems(int subMenuId) {
        List<Entities.DataItem> result = new ArrayList<>();

        String sql = "SELECT Id, Title" + column1Suffix + ", Title" + column2Suffix + " FROM Data WHERE SubMenuId=" + subMenuId;
        Cursor cursor = getDatabase().rawQuery(sql, null);
        if (cursor.moveToFirst()) do {
            Entities.DataItem dataItem = new Entities.DataItem();
            dataItem.id = cursor.getInt(0);
            dataItem.title1 = cursor.getString(1);
            dataItem.title2 = cursor.getString(2);
            // parentId is likewise copied from the argument, not read from the row.
            dataItem.parentId = subMenuId;

            result.add(dataItem);
        } while(cursor.moveToNext());
        cursor.close();

        return result;
    }

    /**
     * Expects a matching row, because the moveToFirst result is not checked, and reads only the
     * first row; unlike getSubMenus, it takes MenuId from the row itself.
     */
    public Entities.SubMenu getSubMenu(int subMenuId) {
        String sql = "SELECT Id, Title" + column1Suffix + ", Title" + column2Suffix + ", MenuId FROM SubMenu WHERE Id=" + subMenuId;
        Cursor cursor = getDatabase().rawQuery(sql, null);
        cursor.moveToFirst();

        Entities.SubMenu subMenu = new Entities.SubMenu();
        subMenu.id = cursor.getInt(0);
        subMenu.title1 = cursor.getString(1);
        subMenu.title2 = cursor.getString(2);
        subMenu.menuId = cursor.getInt(3);
        cursor.close();

        return subMenu;
    }
}
