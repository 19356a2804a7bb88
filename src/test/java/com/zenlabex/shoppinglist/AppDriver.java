package com.zenlabex.shoppinglist;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/** Drives MainActivity as a person does: taps the views that carry the handlers, types, goes back. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppDriver {

    /**
     * The activity from the latest start(); each start() replaces it, while stored data and
     * settings stay.
     */
    MainActivity app;

    /** Starts the app as a launcher does; a second call is the next launch on the same device. */
    MainActivity start() {
        // setup() runs create, start and resume, so the first launch panel is already up when this
        // returns.
        app = Robolectric.buildActivity(MainActivity.class).setup().get();
        frames(10);
        return app;
    }

    /** Starts the app and leaves the first-launch settings panel. */
    MainActivity startPastSettings() {
        start();
        // On a first launch the settings panel is open, and back closes it.
        back();
        return app;
    }

    /** Robolectric runs no draw pass: draw frames so that drawers move and animations end. */
    void frames(int count) {
        View screen = app.getWindow().getDecorView();
        // The decor view must already be laid out, since createBitmap throws on a zero width or
        // height.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        for (int i = 0; i < count; i++) {
            // Each step is 16 ms of main looper time, so frames(20) moves the clock by 320 ms.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            screen.draw(new Canvas(bitmap));
        }
    }

    <T extends View> T view(int id) {
        return app.findViewById(id);
    }

    /** A person taps only what is shown. */
    void tap(View view) {
        // isShown() also needs every parent to be visible, so a view inside a closed panel fails
        // here.
        assertTrue(view.isShown());
        view.performClick();
        frames(20);
    }

    void tap(int id) {
        tap(view(id));
    }

    /** Opens the left menu and taps one of its views. */
    void mainMenu(int id) {
        tap(R.id.menuMainBtn);
        tap(id);
    }

    /** Opens the right menu of the current list and taps one of its views. */
    void listMenu(int id) {
        tap(R.id.menuListBtn);
        tap(id);
    }

    void longPress(View view) {
        assertTrue(view.isShown());
        view.performLongClick();
        frames(20);
    }

    /** The back key. */
    void back() {
        // Down and up together make one press, as a key does.
        app.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        app.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        frames(20);
    }

    /** Types key by key, so that the field's input filters see each key as it comes. */
    void type(int id, String text) {
        EditText field = view(id);
        for (char c : text.toCharArray()) {
            // Inserts at the cursor, so text is added to what the field holds; tests that replace
            // text clear it with setText("") first.
            field.getText().insert(field.getSelectionEnd(), String.valueOf(c));
        }
    }

    String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    boolean shown(int id) {
        // Checks only the view's own visibility, unlike tap(), which also needs every parent
        // visible.
        return view(id).getVisibility() == View.VISIBLE;
    }

    void createList(String name) {
        // This button is shown only while no list exists.
        if (shown(R.id.createFirstListBtn)) {
            tap(R.id.createFirstListBtn);
        } else {
            mainMenu(R.id.menuMainAddNewList);
        }
        type(R.id.editNameEt, name);
        tap(R.id.editOkBtn);
    }

    void addItem(String name, String price, String weight) {
        tap(R.id.addSlotBtn);
        type(R.id.editNameEt, name);
        type(R.id.editPriceEt, price);
        type(R.id.editWeightEt, weight);
        tap(R.id.editOkBtn);
    }

    /** The item row of the current list that shows this name. */
    FrameLayout slot(String name) {
        LinearLayout content = view(R.id.contentMainLl);
        for (int i = 0; i < content.getChildCount(); i++) {
            // Every row is taken to be a FrameLayout; with two rows of one name, the top one is
            // returned.
            FrameLayout slot = (FrameLayout) content.getChildAt(i);
            if (slotText(slot, 0).equals(name)) {
                return slot;
            }
        }
        throw new AssertionError("no item " + name);
    }

    /** Taps the item's status button: ticks it off, or back on. */
    void tick(String name) {
        // Child 3 of a row is the status button, and child 2 takes the long press.
        tap(slot(name).getChildAt(3));
    }

    /** Long-presses the item, which opens its edit panel. */
    void editItem(String name) {
        longPress(slot(name).getChildAt(2));
    }

    /** 0: name, 1: weight, 2: price, as the row shows them. */
    static String slotText(FrameLayout slot, int which) {
        LinearLayout textLl = (LinearLayout) slot.getChildAt(1);
        // For 1 and 2, child which - 1 of the inner row below the name.
        TextView textView = which == 0 ? (TextView) textLl.getChildAt(0)
                : (TextView) ((LinearLayout) textLl.getChildAt(1)).getChildAt(which - 1);
        return textView.getText().toString();
    }

    /** Item names of the current list, top to bottom. */
    List<String> shownItems() {
        List<String> names = new ArrayList<>();
        LinearLayout content = view(R.id.contentMainLl);
        for (int i = 0; i < content.getChildCount(); i++) {
            names.add(slotText((FrameLayout) content.getChildAt(i), 0));
        }
        return names;
    }

    /** Stored rows of a list table as "_id list_name item_name price weight status". */
    static List<String> rows(String table) {
        List<String> rows = new ArrayList<>();
        DBHelperClass helper = new DBHelperClass(RuntimeEnvironment.getApplication());
        SQLiteDatabase db = helper.getReadableDatabase();
        // A NULL column reads as null and is appended as the text "null", e.g. "1 Food null null
        // null null".
        try (Cursor cursor = db.rawQuery("select * from " + table + " order by _id", null)) {
            while (cursor.moveToNext()) {
                StringBuilder row = new StringBuilder();
                for (int i = 0; i < cursor.getColumnCount(); i++) {
                    row.append(i == 0 ? "" : " ").append(cursor.getString(i));
                }
                rows.add(row.toString());
            }
        }
        helper.close();
        return rows;
    }

    static List<String> tables() {
        List<String> names = new ArrayList<>();
        DBHelperClass helper = new DBHelperClass(RuntimeEnvironment.getApplication());
        try (Cursor cursor = helper.getReadableDatabase().rawQuery(
                "select name from sqlite_master where type = 'table' and name like 'T%' order by name", null)) {
            while (cursor.moveToNext()) {
                names.add(cursor.getString(0));
            }
        }
        helper.close();
        return names;
    }

    static SharedPreferences settings() {
        // Mode 0 is MODE_PRIVATE; the file name must match the one the app writes.
        return RuntimeEnvironment.getApplication().getSharedPreferences("Settings", 0);
    }

    static String setting(String key) {
        return settings().getString(key, null);
    }

    static String day(int daysFromToday) {
        // 86,400,000 ms is one day; the long literal keeps the product long, e.g. -3 gives
        // -259,200,000.
        return new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault())
                .format(new Date(System.currentTimeMillis() + daysFromToday * 86_400_000L));
    }
}
