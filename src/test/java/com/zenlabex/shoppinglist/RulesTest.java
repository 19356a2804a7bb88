/*
 * Drives MainActivity through the same AppDriver helpers, but aims at the rules that the actions
 * rest on: table numbering, the price and weight input filters, how numbers are trimmed when
 * saved, basket totals, item order, unit rewriting, the order in which back closes panels, refused
 * empty names, the ad date and the language choice. Some tests write the "Settings" preferences
 * before start(), or relaunch partway through, to check what a launch reads back.
 */
package com.zenlabex.shoppinglist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.drawerlayout.widget.DrawerLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;
import java.util.Locale;

/** The rules, branches and error paths that the app's actions rest on. */
public class RulesTest extends AppDriver {

    @Test
    public void newList_takesTheNumberAfterTheHighestOne() {
        startPastSettings();
        for (int i = 1; i <= 10; i++) {
            // Ten lists make T10, which sorts before T9 as text; the eleventh must still get T11.
            createList("List " + i);
        }
        createList("Eleventh");
        assertEquals("T11", setting("WORK LIST"));
        assertEquals("Eleventh", text(R.id.listNameUpTxt));
        assertEquals(11, ((LinearLayout) view(R.id.menuMainContentLl)).getChildCount());
    }

    @Test
    public void priceAndWeightFields_takeDigitsAndOnePointWithTwoDecimalsAtMost() {
        startPastSettings();
        createList("Food");
        tap(R.id.addSlotBtn);
        type(R.id.editPriceEt, "1a2.3.45");
        // Trace: 'a' is refused, the second point is refused, and '5' would be a third decimal, so
        // "1a2.3.45" keeps "12.34".
        assertEquals("12.34", text(R.id.editPriceEt));
        type(R.id.editWeightEt, "12345678");
        // Without a point, only six digits are accepted, so "12345678" keeps "123456".
        assertEquals("123456", text(R.id.editWeightEt));
    }

    @Test
    public void priceAndWeight_areStoredWithoutTrailingZerosOrPoint() {
        startPastSettings();
        createList("Food");
        addItem("Bread", "3.00", "5.");
        addItem("Milk", "", "2.05");
        addItem("Salt", ".", ".0");
        // Trace: "3.00" becomes 3, "5." becomes 5, an empty price becomes 0, and "." and ".0" both
        // become 0.
        assertEquals(Arrays.asList("2 null Bread 3 5 false", "3 null Milk 0 2.05 false", "4 null Salt 0 0 false"),
                rows("T1").subList(1, 4));

        editItem("Milk");
        ((EditText) view(R.id.editPriceEt)).setText("7.");
        ((EditText) view(R.id.editWeightEt)).setText("");
        tap(R.id.editOkBtn);
        // On an edit, "7." is saved as 7 and an emptied weight as 0.
        assertEquals("3 null Milk 7 0 false", rows("T1").get(2));

        editItem("Salt");
        ((EditText) view(R.id.editPriceEt)).setText(".00");
        ((EditText) view(R.id.editWeightEt)).setText("1");
        tap(R.id.editOkBtn);
        assertEquals("4 null Salt 0 1 false", rows("T1").get(3));
    }

    @Test
    public void basketTotals_followTheEditAndTheDeletionOfATickedItem() {
        startPastSettings();
        createList("Food");
        addItem("Milk", "1", "1");
        addItem("Cheese", "2.5", "0.5");
        tick("Cheese");
        // Ticked Cheese puts 2.5 in the basket, and the list total is 1 + 2.5 = 3.5.
        assertEquals("2.5  /  3.5 ", text(R.id.priceTotalTxt));

        editItem("Cheese");
        ((EditText) view(R.id.editPriceEt)).setText("4");
        tap(R.id.editOkBtn);
        // Editing a ticked item keeps it ticked, so both totals move by the same 1.5.
        assertEquals("4  /  5 ", text(R.id.priceTotalTxt));

        editItem("Cheese");
        tap(R.id.editDeleteBtn);
        tap(R.id.surePanelYesBtn);
        // Deleting the ticked item takes it out of the basket and out of the list total.
        assertEquals("0  /  1 ", text(R.id.priceTotalTxt));
        assertEquals("0  /  1 ", text(R.id.weightTotalTxt));
    }

    @Test
    public void sortByStatus_keepsTickedItemsBelowUntickedOnes() {
        startPastSettings();
        createList("Food");
        for (String name : new String[]{"A", "B", "C", "D"}) {
            addItem(name, "", "");
        }
        // Without ticks, the newest item comes first.
        assertEquals(Arrays.asList("D", "C", "B", "A"), shownItems());
        tick("C");
        // A ticked item moves below every unticked one.
        assertEquals(Arrays.asList("D", "B", "A", "C"), shownItems());
        tick("D");
        // A newly ticked item goes to the top of the ticked group.
        assertEquals(Arrays.asList("B", "A", "D", "C"), shownItems());
        tick("C");
        // Unticked again, C goes to the bottom of the unticked group.
        assertEquals(Arrays.asList("B", "A", "C", "D"), shownItems());

        start();
        // After a relaunch the order is rebuilt from the stored rows: unticked newest first, then
        // the ticked ones.
        assertEquals(Arrays.asList("C", "B", "A", "D"), shownItems());
        mainMenu(R.id.menuMainSettings);
        tap(R.id.settingsSortSlotsByStatusChBox);
        back();
        assertEquals(Arrays.asList("D", "C", "B", "A"), shownItems());
        tick("B");
        // With sorting turned off, ticking no longer moves an item.
        assertEquals(Arrays.asList("D", "C", "B", "A"), shownItems());
    }

    @Test
    public void units_areRewrittenOnEveryItem() {
        startPastSettings();
        createList("Food");
        addItem("Milk", "1", "2");
        addItem("Bread", "3", "4");
        mainMenu(R.id.menuMainSettings);
        type(R.id.settingsUnitPriceEt, "$");
        type(R.id.settingsUnitWeightEt, "kg");
        back();
        assertEquals("1 $", slotText(slot("Milk"), 2));
        // Closing the settings rewrites every existing row with the new units.
        assertEquals("4 kg", slotText(slot("Bread"), 1));

        mainMenu(R.id.menuMainSettings);
        ((EditText) view(R.id.settingsUnitWeightEt)).setText("g");
        back();
        assertEquals("2 g", slotText(slot("Milk"), 1));
        assertEquals("3 $", slotText(slot("Bread"), 2));
        // Weight total 2 + 4 = 6, shown with the new unit.
        assertEquals("0 g  /  6  g", text(R.id.weightTotalTxt));

        editItem("Bread");
        assertEquals("3", text(R.id.editPriceEt));
        // The edit fields show the bare numbers without their units.
        assertEquals("4", text(R.id.editWeightEt));
    }

    @Test
    public void back_closesTheSurePanelBeforeTheEditPanelAndPanelsLockTheDrawers() {
        startPastSettings();
        createList("Food");
        addItem("Milk", "", "");
        editItem("Milk");
        tap(R.id.editDeleteBtn);
        DrawerLayout drawer = view(R.id.drawerL);
        // While a panel is open, the left drawer is locked closed.
        assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, drawer.getDrawerLockMode(Gravity.LEFT));
        back();
        assertFalse(shown(R.id.surePanel));
        // Back closes the confirmation first and leaves the edit panel open.
        assertTrue(shown(R.id.editPanel));
        back();
        assertFalse(shown(R.id.editPanel));
        assertEquals(DrawerLayout.LOCK_MODE_UNLOCKED, drawer.getDrawerLockMode(Gravity.LEFT));
        // Backing out of both panels unlocks the drawer and keeps the item that was never
        // confirmed for deletion.
        assertEquals(Collections.singletonList("Milk"), shownItems());
    }

    @Test
    public void emptyNames_areRefused() {
        startPastSettings();
        tap(R.id.createFirstListBtn);
        tap(R.id.editOkBtn);
        // An empty list name shows an error toast, creates no table and leaves the panel open.
        assertEquals("Error: ENTER NAME", ShadowToast.getTextOfLatestToast());
        assertEquals(Collections.emptyList(), tables());
        assertTrue(shown(R.id.editPanel));
        back();

        createList("Food");
        tap(R.id.addSlotBtn);
        type(R.id.editPriceEt, "2");
        tap(R.id.editOkBtn);
        // An item with a price but no name adds no row.
        assertEquals(1, rows("T1").size());
        assertTrue(shown(R.id.editPanel));
        back();

        listMenu(R.id.menuRenameListBtn);
        ((EditText) view(R.id.editNameEt)).setText("");
        tap(R.id.editOkBtn);
        assertEquals("1 Food null null null null", rows("T1").get(0));
        // An empty rename keeps the old name in storage and on screen.
        assertEquals("Food", text(R.id.listNameUpTxt));
    }

    @Test
    public void clearing_needsItems() {
        startPastSettings();
        createList("Food");
        listMenu(R.id.menuClearListBtn);
        // Clearing a list with no items opens no confirmation.
        assertFalse(shown(R.id.surePanel));
        assertEquals(Collections.singletonList("T1"), tables());
    }

    @Test
    public void ads_neverOnTheFirstLaunchDay() {
        settings().edit().putString("FIRST DOWNLOAD DATE", day(0)).putString("AD DATE", day(-1)).commit();
        start();
        // Preferences set to a first launch today and a last ad yesterday: the launch leaves AD
        // DATE unchanged.
        assertEquals(day(-1), setting("AD DATE"));
    }

    @Test
    public void firstLaunch_keepsEnglishWhenTheDeviceLanguageIsNotOffered() {
        Locale.setDefault(new Locale("ga"));
        start();
        assertEquals("en", setting("LANGUAGE"));
        // The device language is not among those offered, so the first launch stores "en" and
        // shows English.
        assertEquals("Settings", text(R.id.langTV0));
    }

    @Test
    public void colourPanel_takesTheNextTapWhenItsButtonIsAlreadyChecked() {
        startPastSettings();
        mainMenu(R.id.menuMainSettings);
        tap(R.id.settingsAppColorTxt);
        tap(R.id.colorRedRb);
        tap(R.id.settingsAppColorTxt);
        tap(R.id.colorBlueRb);
        // Picking another colour still registers while the app colour's own button is already
        // checked.
        assertEquals("blue", setting("APP COLOR"));
        assertFalse(shown(R.id.settingsColorPanel));

        tap(R.id.settingsLightColorTxt);
        tap(R.id.colorBlueRb);
        tap(R.id.settingsAppColorTxt);
        tap(R.id.colorGreenRb);
        assertEquals("green", setting("APP COLOR"));
        // Choosing the light colour does not change the app colour, and each pick closes the
        // panel.
        assertEquals("blue", setting("LIGHT COLOR"));
        assertFalse(shown(R.id.settingsColorPanel));
    }

    @Test
    public void slovak_changesTheTextsAndTheAppStartsAgainInSlovak() {
        startPastSettings();
        mainMenu(R.id.menuMainSettings);
        tap(R.id.settingsLanguageTxt);
        tap(R.id.skRb);
        assertEquals("sk", setting("LANGUAGE"));
        assertEquals("Nastavenia", text(R.id.langTV0));
        // The Slovak choice renames the language entry itself as well as the titles.
        assertEquals("Slovenčina", text(R.id.settingsLanguageTxt));

        start();
        assertEquals("Nastavenia", text(R.id.langTV0));
        // The relaunch starts in Slovak, down to the create-first-list button.
        assertEquals("Nový zoznam", text(R.id.createFirstListBtn));
    }
}
