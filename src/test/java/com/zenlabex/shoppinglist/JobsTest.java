/*
 * Runs one end-to-end scenario for each thing a person does in MainActivity, through the AppDriver
 * helpers that tap only shown views, type key by key and draw frames after each step. Each test
 * then checks up to three layers: the views on screen, the rows of the list tables read straight
 * from the database, and the strings kept in the "Settings" preferences. A second start() builds a
 * new activity on the same Robolectric application, so the checks after it show what a later
 * launch restores. Permission prompts, speech recognition and share choosers are answered through
 * ShadowActivity rather than through real system screens.
 */
package com.zenlabex.shoppinglist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.speech.RecognizerIntent;
import android.view.Gravity;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Locale;

/** One test for each thing a person does with the app, reached by tapping the views that carry the handlers. */
public class JobsTest extends AppDriver {

    @Test
    public void start_firstLaunchOpensSettings_laterLaunchRestoresWork() {
        // The default locale is set before the first start so that the first launch picks German,
        // which the "de" setting and the German title then read back.
        Locale.setDefault(Locale.GERMAN);
        start();
        // day(0) formats today with the same dd.MM.yyyy pattern that the stored first-launch date
        // is compared against.
        assertEquals(day(0), setting("FIRST DOWNLOAD DATE"));
        assertEquals("de", setting("LANGUAGE"));
        assertEquals("Einstellungen", text(R.id.langTV0));
        // The first launch opens the settings panel, which is why the other tests use
        // startPastSettings to press back once before anything else.
        assertTrue(shown(R.id.settingsPanel));
        // Ticking this box here is what the relaunch below must find still checked.
        tap(R.id.settingsShowPriceWeightChBox);
        back();
        createList("Markt");
        addItem("Milch", "2", "1");

        // Second launch on the same application: the preferences and the database carry over, so
        // the current list, its items and the settings must all come back.
        start();
        assertFalse(shown(R.id.settingsPanel));
        assertEquals("Markt", text(R.id.listNameUpTxt));
        assertEquals(Collections.singletonList("Milch"), shownItems());
        // Basket total on the left, since nothing is ticked, and the whole list on the right,
        // since Milk costs 2; the empty price unit leaves only a trailing space.
        assertEquals("0  /  2 ", text(R.id.priceTotalTxt));
        assertTrue(((CheckBox) view(R.id.settingsShowPriceWeightChBox)).isChecked());
        assertEquals("Einstellungen", text(R.id.langTV0));
    }

    @Test
    public void createList_becomesCurrentWithAMenuButton() {
        startPastSettings();
        createList("Groceries");
        // The first list gets table T1, and tables() returns only table names starting with T.
        assertEquals(Collections.singletonList("T1"), tables());
        // Row 1 of a list table holds only the list name; every item column stays null, and items
        // take rows 2 onward.
        assertEquals(Collections.singletonList("1 Groceries null null null null"), rows("T1"));
        assertEquals("Groceries", text(R.id.listNameUpTxt));
        assertEquals("T1", setting("WORK LIST"));
        assertFalse(shown(R.id.createFirstListBtn));
        LinearLayout menu = view(R.id.menuMainContentLl);
        // The left menu gets one FrameLayout per list, and its first child is a Button showing the
        // list name.
        assertEquals("Groceries", ((Button) ((FrameLayout) menu.getChildAt(0)).getChildAt(0)).getText().toString());
    }

    @Test
    public void switchList_fromTheLeftMenu() {
        startPastSettings();
        createList("Food");
        addItem("Bread", "", "");
        createList("Tools");
        assertEquals(Collections.emptyList(), shownItems());

        tap(R.id.menuMainBtn);
        // The list buttons have no R.id, so the button for T1 is found by its view id 1 and tapped
        // directly instead of through mainMenu.
        tap(view(R.id.menuMainContentLl).findViewById(1));
        assertEquals("Food", text(R.id.listNameUpTxt));
        assertEquals("T1", setting("WORK LIST"));
        assertEquals(Collections.singletonList("Bread"), shownItems());
    }

    @Test
    public void renameList_fromTheRightMenuAndByALongPressOnTheName() {
        startPastSettings();
        createList("Food");
        listMenu(R.id.menuRenameListBtn);
        assertEquals("Food", text(R.id.editNameEt));
        ((EditText) view(R.id.editNameEt)).setText("");
        type(R.id.editNameEt, "Market");
        tap(R.id.editOkBtn);
        // Renaming rewrites list_name on row 1 in place and keeps the same table.
        assertEquals("1 Market null null null null", rows("T1").get(0));
        assertEquals("Market", text(R.id.listNameUpTxt));
        assertEquals("Market", ((Button) view(R.id.menuMainContentLl).findViewById(1)).getText().toString());

        // A long press on the title opens the same edit panel, titled for renaming.
        longPress(view(R.id.listNameUpTxt));
        assertTrue(shown(R.id.editPanel));
        assertEquals("Rename list", text(R.id.editPanelTxt));
    }

    @Test
    public void deleteList_fromTheRightMenuAndFromTheRenamePanel() {
        startPastSettings();
        createList("Food");
        listMenu(R.id.menuDeleteListBtn);
        // "No" closes the confirmation and leaves the table in place.
        tap(R.id.surePanelNoBtn);
        assertEquals(Collections.singletonList("T1"), tables());

        listMenu(R.id.menuDeleteListBtn);
        assertEquals("Delete 'Food' ?", text(R.id.surePanelTxt));
        tap(R.id.surePanelYesBtn);
        assertEquals(Collections.emptyList(), tables());
        // With no list left, WORK LIST becomes the empty string, the menu empties and the
        // create-first-list button comes back.
        assertEquals("", setting("WORK LIST"));
        assertEquals(0, ((LinearLayout) view(R.id.menuMainContentLl)).getChildCount());
        assertTrue(shown(R.id.createFirstListBtn));

        createList("Tools");
        addItem("Saw", "", "");
        listMenu(R.id.menuRenameListBtn);
        // The delete button in the rename panel leads to the same confirmation; it removes the
        // table with its item and closes both panels.
        tap(R.id.editDeleteBtn);
        tap(R.id.surePanelYesBtn);
        assertEquals(Collections.emptyList(), tables());
        assertFalse(shown(R.id.editPanel));
        assertFalse(shown(R.id.surePanel));
    }

    @Test
    public void clearList_dropsEveryItemAndKeepsTheList() {
        startPastSettings();
        createList("Food");
        addItem("Bread", "2", "1");
        addItem("Milk", "1", "1");
        listMenu(R.id.menuClearListBtn);
        assertEquals("Clear 'Food' ?", text(R.id.surePanelTxt));
        tap(R.id.surePanelYesBtn);
        // Clearing deletes the item rows but keeps the table and its name row.
        assertEquals(Collections.singletonList("1 Food null null null null"), rows("T1"));
        assertEquals(Collections.emptyList(), shownItems());
        assertEquals("0  /  0 ", text(R.id.priceTotalTxt));
        assertFalse(shown(R.id.surePanel));
    }

    @Test
    public void addItem_withNamePriceAndWeight() {
        startPastSettings();
        createList("Food");
        listMenu(R.id.menuAddItemBtn);
        assertEquals("Add item", text(R.id.editPanelTxt));
        // Back closes the panel opened from the right menu, so that addItem can open it again
        // through addSlotBtn.
        back();
        addItem("Apples", "3.0", "1.25");
        // subList(1, 2) skips the name row; "3.0" is stored as 3, and a new item starts with
        // status false.
        assertEquals(Collections.singletonList("2 null Apples 3 1.25 false"), rows("T1").subList(1, 2));
        assertEquals(Collections.singletonList("Apples"), shownItems());
        assertEquals("3", slotText(slot("Apples"), 2));
        assertEquals("1.25", slotText(slot("Apples"), 1));
        assertFalse(shown(R.id.editPanel));
    }

    @Test
    public void addSeveralItems_eachWordClosedByACommaOrAPoint() {
        startPastSettings();
        createList("Food");
        tap(R.id.addSlotBtn);
        tap(R.id.editMultiAddSlotChBox);
        // Because type() inserts one character at a time, each comma or point ends a word as it
        // arrives: the three words move into the collected text and the field is emptied.
        type(R.id.editNameEt, "Milk,Bread.Eggs,");
        assertEquals("Milk, Bread, Eggs", text(R.id.editMultiAddSlotTxt));
        assertEquals("", text(R.id.editNameEt));
        // Tapping the second child of the multi-add row drops the last collected word, as the next
        // assert shows.
        tap(((LinearLayout) view(R.id.editMultiAddSlotLl)).getChildAt(1));
        assertEquals("Milk, Bread", text(R.id.editMultiAddSlotTxt));
        tap(R.id.editOkBtn);
        // Each word becomes its own row in word order, with price and weight stored as 0, while
        // the screen shows the newest item first.
        assertEquals(Arrays.asList("2 null Milk 0 0 false", "3 null Bread 0 0 false"), rows("T1").subList(1, 3));
        assertEquals(Arrays.asList("Bread", "Milk"), shownItems());
        assertFalse(shown(R.id.editPanel));
    }

    @Test
    public void editItem_byALongPressOnTheItem() {
        startPastSettings();
        createList("Food");
        addItem("Aples", "2", "1");
        editItem("Aples");
        assertEquals("Edit item", text(R.id.editPanelTxt));
        assertEquals("2", text(R.id.editPriceEt));
        ((EditText) view(R.id.editNameEt)).setText("Apples");
        ((EditText) view(R.id.editPriceEt)).setText("4.5");
        tap(R.id.editOkBtn);
        // The edit keeps _id 2 and the weight, and changes only the name and the price.
        assertEquals("2 null Apples 4.5 1 false", rows("T1").get(1));
        assertEquals("4.5", slotText(slot("Apples"), 2));
        assertEquals("0  /  4.5 ", text(R.id.priceTotalTxt));
    }

    @Test
    public void deleteItem_fromItsEditPanel() {
        startPastSettings();
        createList("Food");
        addItem("Milk", "1", "1");
        addItem("Bread", "2", "1");
        editItem("Milk");
        tap(R.id.editDeleteBtn);
        assertEquals("Delete 'Milk' ?", text(R.id.surePanelTxt));
        tap(R.id.surePanelYesBtn);
        // Two rows are left: the name row and Bread.
        assertEquals(2, rows("T1").size());
        assertEquals(Collections.singletonList("Bread"), shownItems());
        assertEquals("0  /  2 ", text(R.id.priceTotalTxt));
        assertFalse(shown(R.id.editPanel));
        assertFalse(shown(R.id.surePanel));
    }

    @Test
    public void tickItem_offAndBackOn() {
        startPastSettings();
        createList("Food");
        addItem("Milk", "1", "2");
        addItem("Bread", "3", "1");
        tick("Bread");
        // Ticking stores status true in Bread's row and sets the tag "true" on its status button.
        assertEquals("3 null Bread 3 1 true", rows("T1").get(2));
        assertEquals("true", slot("Bread").getChildAt(3).getTag());
        // Bread, now ticked, drops below the unticked Milk.
        assertEquals(Arrays.asList("Milk", "Bread"), shownItems());
        // The basket holds Bread's 3, and the list total is 1 + 3 = 4.
        assertEquals("3  /  4 ", text(R.id.priceTotalTxt));

        tick("Bread");
        assertEquals("3 null Bread 3 1 false", rows("T1").get(2));
        // Unticking takes Bread's price out of the basket again.
        assertEquals("0  /  4 ", text(R.id.priceTotalTxt));
        // Weight total is 2 + 1 = 3 with nothing ticked.
        assertEquals("0  /  3 ", text(R.id.weightTotalTxt));
    }

    @Test
    public void totals_showBasketOverListWithTheUnits() {
        startPastSettings();
        createList("Food");
        mainMenu(R.id.menuMainSettings);
        // Each unit is typed into an empty field, so the stored value is exactly the typed text
        // with a leading space.
        type(R.id.settingsUnitPriceEt, "$");
        type(R.id.settingsUnitWeightEt, "kg");
        back();
        addItem("Milk", "1.5", "1");
        addItem("Cheese", "10.5", "0.5");
        tick("Cheese");
        // Trace: the basket is 10.5 plus the unit " $", then "  /  ", then the list total 1.5 +
        // 10.5 = 12, a space and " $" again, hence the double space before the last "$".
        assertEquals("10.5 $  /  12  $", text(R.id.priceTotalTxt));
        // Only Cheese is ticked, so the basket is 0.5 and the list is 1 + 0.5 = 1.5.
        assertEquals("0.5 kg  /  1.5  kg", text(R.id.weightTotalTxt));
    }

    @Test
    public void settings_everyChoiceIsSavedAndSurvivesARestart() {
        startPastSettings();
        mainMenu(R.id.menuMainSettings);
        type(R.id.settingsUnitPriceEt, "€");
        type(R.id.settingsUnitWeightEt, "g");
        for (int id : new int[]{R.id.settingsShowPriceWeightChBox, R.id.settingsUseAppColorsChBox,
                R.id.settingsUseDarkThemeChBox, R.id.settingsSortSlotsByStatusChBox, R.id.settingsUseAnimationChBox}) {
            // Each box is tapped once from its default; the saved values below show that
            // show-price-weight starts unchecked and the other four start checked.
            tap(id);
        }
        tap(R.id.settingsLanguageTxt);
        tap(R.id.frRb);
        // Choosing French keeps the settings panel open and turns its title French at once.
        assertTrue(shown(R.id.settingsPanel));
        assertEquals("Paramètres", text(R.id.langTV0));
        LinearLayout column = (LinearLayout) view(R.id.langTV0).getParent().getParent();
        // The last child of the column that holds the title row is tapped, and the assert after it
        // shows that this tap closes the panel.
        tap(column.getChildAt(column.getChildCount() - 1));
        assertFalse(shown(R.id.settingsPanel));
        // The typed units are saved with a leading space, while the fields show them without it
        // after the relaunch.
        assertEquals(" €", setting("UNIT PRICE"));
        assertEquals(" g", setting("UNIT WEIGHT"));
        assertEquals("true", setting("SHOW PRICE WEIGHT"));
        assertEquals("false", setting("USE APP COLORS"));
        assertEquals("false", setting("DARK THEME"));
        assertEquals("false", setting("SORT BY STATUS"));
        assertEquals("false", setting("ANIMATION"));
        assertEquals("fr", setting("LANGUAGE"));

        start();
        assertEquals("€", text(R.id.settingsUnitPriceEt));
        assertEquals("g", text(R.id.settingsUnitWeightEt));
        assertTrue(((CheckBox) view(R.id.settingsShowPriceWeightChBox)).isChecked());
        assertFalse(((CheckBox) view(R.id.settingsUseAppColorsChBox)).isChecked());
        assertFalse(((CheckBox) view(R.id.settingsUseDarkThemeChBox)).isChecked());
        assertFalse(((CheckBox) view(R.id.settingsSortSlotsByStatusChBox)).isChecked());
        assertFalse(((CheckBox) view(R.id.settingsUseAnimationChBox)).isChecked());
        assertEquals("Paramètres", text(R.id.langTV0));
        // The price and weight header row is shown because show-price-weight is now on.
        assertTrue(shown(R.id.priceWeightUpLl));
    }

    @Test
    public void settings_appAndLightColourFromTheColourPanel() {
        startPastSettings();
        mainMenu(R.id.menuMainSettings);
        tap(R.id.settingsAppColorTxt);
        assertTrue(shown(R.id.settingsColorPanel));
        tap(R.id.colorRedRb);
        // A tap on a colour saves it and closes the colour panel, with no separate confirm.
        assertFalse(shown(R.id.settingsColorPanel));
        assertEquals("red", setting("APP COLOR"));
        // Opaque red becomes the text colour of the list title.
        assertEquals(0xFFFF0000, ((TextView) view(R.id.listNameUpTxt)).getCurrentTextColor());

        tap(R.id.settingsLightColorTxt);
        tap(R.id.colorBlueRb);
        assertEquals("blue", setting("LIGHT COLOR"));
        // The light colour becomes the background tint of the light add-slot button.
        assertEquals(0xFF0000FF, view(R.id.addSlotLightBtn).getBackgroundTintList().getDefaultColor());

        start();
        assertEquals(0xFFFF0000, ((TextView) view(R.id.listNameUpTxt)).getCurrentTextColor());
        // The relaunch applies both saved colours again.
        assertEquals(0xFF0000FF, view(R.id.addSlotLightBtn).getBackgroundTintList().getDefaultColor());
    }

    @Test
    public void voiceInput_fillsTheNameAndTheSameButtonClearsIt() {
        startPastSettings();
        createList("Food");
        tap(R.id.addSlotBtn);
        tap(R.id.voiceInputBtn);
        ShadowActivity screen = shadowOf(app);
        ShadowActivity.PermissionsRequest asked = screen.getLastRequestedPermission();
        assertEquals(Manifest.permission.RECORD_AUDIO, asked.requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // Robolectric shows no permission dialog, so the test grants RECORD_AUDIO itself and hands
        // the granted result to the activity.
        app.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});

        // Once the permission is granted, a speech-recognition activity is started for a result,
        // and the test answers it with one recognised phrase.
        Intent recogniser = screen.getNextStartedActivityForResult().intent;
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, recogniser.getAction());
        screen.receiveResult(recogniser, Activity.RESULT_OK, new Intent().putStringArrayListExtra(
                RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(Collections.singletonList("tomatoes"))));
        assertEquals("tomatoes", text(R.id.editNameEt));

        // With the name field filled, the same button clears the field instead of starting
        // recognition again.
        tap(R.id.voiceInputBtn);
        assertEquals("", text(R.id.editNameEt));

        tap(R.id.editMultiAddSlotChBox);
        tap(R.id.voiceInputBtn);
        recogniser = screen.getNextStartedActivityForResult().intent;
        screen.receiveResult(recogniser, Activity.RESULT_OK, new Intent().putStringArrayListExtra(
                RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(Collections.singletonList("onions"))));
        // In multi-add mode the phrase goes into the collected words, not into the name field; it
        // is compared after trim.
        assertEquals("onions", text(R.id.editMultiAddSlotTxt).trim());
    }

    @Test
    public void shareList_asAPicture() {
        startPastSettings();
        createList("Food");
        addItem("Milk", "1", "1");
        listMenu(R.id.menuShareListBtn);
        ShadowActivity.PermissionsRequest asked = shadowOf(app).getLastRequestedPermission();
        // The first share only asks for WRITE_EXTERNAL_STORAGE; the test grants it but never
        // delivers the result, so it opens the right menu a second time.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, asked.requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        listMenu(R.id.menuShareListBtn);
        assertTrue(shown(R.id.sharePanel));
        assertEquals(3, ((LinearLayout) view(R.id.screenPanel)).getChildCount());
        assertEquals("Food", text(R.id.screenListNameUpTxt));
        LinearLayout buttons = (LinearLayout) ((LinearLayout) ((FrameLayout) view(R.id.sharePanel)).getChildAt(0)).getChildAt(1);
        // The share panel's button row is the second child of its first LinearLayout; its second
        // button writes the picture and sends it.
        tap(buttons.getChildAt(1));

        assertFalse(shown(R.id.sharePanel));
        File picture = new File(Environment.getExternalStorageDirectory(), "SList/SListShare.jpg");
        // The JPEG is written under external storage at SList/SListShare.jpg, and a non-empty file
        // shows the list was drawn into it.
        assertTrue(picture.length() > 0);
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The chooser wraps a send intent that carries the file Uri as its stream and the list
        // name as its text.
        assertEquals(Uri.fromFile(picture), share.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals("Food", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void shareApp_opensAChooserWithTheStoreLink() {
        startPastSettings();
        mainMenu(R.id.menuMainAppShareBtn);
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text ends with the store details link for the app's package id.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=com.zenlabex.shoppinglist"));
    }

    @Test
    public void back_closesTheTopmostPanelOrDrawer() {
        startPastSettings();
        mainMenu(R.id.menuMainSettings);
        tap(R.id.settingsLanguageTxt);
        // Back closes only the language panel and leaves the settings panel open under it.
        back();
        assertFalse(shown(R.id.settingsLanguagePanel));
        assertTrue(shown(R.id.settingsPanel));
        // The first child of the title row closes the settings panel.
        tap(((LinearLayout) view(R.id.langTV0).getParent()).getChildAt(0));
        assertFalse(shown(R.id.settingsPanel));

        tap(R.id.menuMainBtn);
        DrawerLayout drawer = view(R.id.drawerL);
        assertTrue(drawer.isDrawerOpen(Gravity.LEFT));
        // Back also closes an open left drawer.
        back();
        assertFalse(drawer.isDrawerOpen(Gravity.LEFT));
    }

    @Test
    public void ads_noneOnTheFirstLaunchDayThenOneADay() {
        startPastSettings();
        createList("Food");
        tap(R.id.addSlotBtn);
        // On the first launch day, opening the add panel loads no banner, yet AD DATE is still set
        // to today.
        assertEquals(0, ((FrameLayout) view(R.id.adViewBanner)).getChildCount());
        assertEquals(day(0), setting("AD DATE"));

        // commit() writes at once, so the next start() reads a first launch three days ago and a
        // last ad yesterday; that launch moves AD DATE to today and the banner gets a child.
        settings().edit().putString("FIRST DOWNLOAD DATE", day(-3)).putString("AD DATE", day(-1)).commit();
        start();
        assertEquals(day(0), setting("AD DATE"));
        tap(R.id.addSlotBtn);
        assertNotNull(((FrameLayout) view(R.id.adViewBanner)).getChildAt(0));
    }
}
