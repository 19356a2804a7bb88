/*
 * Runs a shopping-list screen backed by SQLite. Each list is a table named "T" plus a number: its
 * first row holds the list name, and its later rows are items with price, weight and a
 * "true"/"false" status. Item rows become slot views in contentMainLl, each with the row id as its
 * view id. Four float totals are kept in step by every add, edit, delete and status toggle. Each
 * opened panel pushes a tag onto backPhoneBtnArLis, and onBackPressed pops it. Settings are
 * "true"/"false" strings in the "Settings" preferences, and colors live in the text color of two
 * TextViews that are copied onto views as tints.
 */
package com.zenlabex.shoppinglist;

import android.Manifest;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.speech.RecognizerIntent;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.ShareActionProvider;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.android.material.navigation.NavigationView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Implements View.OnLongClickListener for the list title and each slot's menu area. Its onClick
 * body is empty; most other public methods take a single View, which is the form of handlers bound
 * from a layout.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener, View.OnLongClickListener {

    /**
     * Shared holder for the animation being built. Each open, close or toggle loads a fresh one
     * into it, so no caller should expect it to keep the same object.
     */
    Animation anim = null;

    FrameLayout sharePanel;
    LinearLayout screenPanel, screenUpLl;

    DrawerLayout drawerL;
    NavigationView navViewLeft, navViewRight;
    LinearLayout menuRightLl, upLL, contentMainLl, menuMainContentLl;
    FrameLayout appBgFl, mainBgFl, settingsPanel, settingsColorPanel, settingsLanguagePanel, addSlotFl, editPanelBgFl, surePanelBgFl;
    TextView priceTotalTxt, weightTotalTxt;
    View line0, line1, line2, line3, line4;
    ImageView priceUpIcon, weightUpIcon;

    Button menuMainBtn, menuListBtn, createFirstListBtn, voiceInputBtn, menuMainAddNewList, editCancelBtn, editDeleteBtn, editOkBtn, addSlotBtn, addSlotLightBtn, surePanelNoBtn, surePanelYesBtn, menuMainAppNameBtn, menuAddItemBtn, menuRenameListBtn, menuMainSettings, menuClearListBtn, menuDeleteListBtn, menuShareListBtn, shareTest;
    TextView menuMainAppShareBtn;

    /**
     * Back stack of open-panel tags such as "editPanel", "surePanel", "settingsPanel",
     * "settingsColor", "settingsLanguage" and "sharePanel". Each opener adds one and onBackPressed
     * removes the last, so panels close in the reverse order they were opened. Drawer_Lock_Mode
     * looks only at its size.
     */
    ArrayList backPhoneBtnArLis;

    EditText editNameEt, editPriceEt, editWeightEt, editNameVoiceEt;

    /**
     * appColorCode and lightColorCode act as color holders. App_Color and Light_Color set their
     * text color, and the rest of the code reads it back with getTextColors to tint views.
     */
    TextView langTV0, langTV1, langTV2, langTV3, langTV4, langTV5, langTV6, langTV7, langTV8, langTV9, langTV10, langTV11, listNameUpTxt, editPanelTxt, surePanelTxt, appColorCode, lightColorCode;

    RadioGroup settingsColorRg, settingsLanguageRg;
    ScrollView settingsColorScrollView, settingsLanguageScrollView;

    LinearLayout priceWeightUpLl, editPriceWeightLl, editPanelSmallBgLl, surePanelSmallBgLl;
    LinearLayout editMultiAddSlotLl;

    CheckBox editMultiAddSlotChBox;
    TextView editMultiAddSlotTxt;
    DBHelperClass dbHelperClass;

    CheckBox settingsShowPriceWeightChBox, settingsUseAppColorsChBox, settingsUseDarkThemeChBox, settingsSortSlotsByStatusChBox, settingsUseAnimationChBox;
    TextView settingsAppColorTxt, settingsLightColorTxt, settingsLanguageTxt;
    EditText settingsUnitPriceEt, settingsUnitWeightEt;

    ConstraintLayout editPanel, surePanel;

    /**
     * slotPriceString and slotWeightString are read from a slot's text, with the unit removed,
     * when the slot is opened for editing. Delete_Slot_List reuses them for the stored values of
     * the row being deleted.
     */
    String adDateString, slotNameString, slotPriceString, slotWeightString, slotStatusString;

    private AdView adViewBanner;
    private RewardedAd adReward;
    private InterstitialAd adInterstitial;

    /**
     * The slot whose status button was last tapped; Slot_Status sets it from the button's parent.
     */
    FrameLayout slotFlanim, slotFlForColor;
    View workSlotFl;

    /**
     * The outer slot FrameLayout picked by a long press on its menu area. The edit and delete
     * paths read its children and use its id as the row _id.
     */
    View workView;

    /**
     * firstDownloadDate holds the stored first-run date, or the default "true" while none has been
     * stored. nowDateString is today as dd.MM.yyyy. All three date fields are compared as plain
     * strings; no date arithmetic is done.
     */
    String firstDownload, firstDownloadDate, nowDateString;
    String editListType;

    ShareActionProvider shareActionProvider;

    Date nowDate;

    /**
     * lastTableIndex is the highest list number seen while a new list is created. nowPos and
     * newPos are a slot's current and target child index while it is re-sorted. oldPrice and
     * oldWeight are an edited slot's values before the edit; Edit_Panel_Ok subtracts them from the
     * totals.
     */
    int lastTableIndex, newPos, nowPos, workId;
    float newPrice, newWeight, oldPrice, oldWeight;

    String newItemName;
    String newPriceString, newWeightString;
    int nameEtlengthSmall = 20, nameEtlengthLarge = 300;
    /**
     * Settings are kept as the strings "true" and "false", not as booleans, and every check
     * compares them with equals. onCreate overwrites these defaults from the preferences.
     */
    String useDarkThemeStatus = "true", useAppColorStatus = "true", showPriceWeightStatus = "true", sortSlotsByStatus = "true", useAnimationStatus = "true";
    String unitPriceString = "", unitWeightString = "";
    /**
     * "text" while the name field has content and "null" while it is empty. Try_Voice_Input uses
     * it to decide whether the voice button starts recognition or clears the field.
     */
    String editNameEtStatus = "null";

    /**
     * Request codes for the permission prompts. The two audio codes double as request codes for
     * the speech-recognition activities, which is how onActivityResult tells the results apart.
     */
    private final int MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE = 100;
    private final int MY_PERMISSIONS_REQUEST_RECORD_AUDIO_edit_input = 200;
    private final int MY_PERMISSIONS_REQUEST_RECORD_AUDIO_add_slots = 300;

    /**
     * Set to "noClick" while Settings_Color_Panel_Open checks the button of the current color. The
     * change event this causes is then ignored, instead of saving the color and closing the panel.
     */
    String helperRadioGroup = "";

    String appLanguage = "ru";

    /**
     * Localised UI strings filled by App_Language. The panel openers read fixed indices from it
     * for titles and prompts, so it must be loaded before any panel opens.
     */
    String[] languageArray;

    /**
     * sureType selects what Sure_Panel_Ok does: "deleteSlot", "deleteList" or "clearList".
     * editType selects the branch of Edit_Panel_Ok: "addSlot", "editSlot", "addList", "editList"
     * or "addSlotsVoice".
     */
    String sureType = "", editType = "";
    /**
     * Column names of every list table, matching the create statement in Edit_Panel_Ok. _id is the
     * integer key and list_name is filled only on the first row; item_name, price, weight and
     * status follow, with price and weight stored as text.
     */
    public static final String Key_Id = "_id";
    public static final String Key_List_Name = "list_name";
    public static final String Key_Item_Name = "item_name";
    public static final String Key_Price = "price";
    public static final String Key_Weight = "weight";
    public static final String Key_Status = "status";

    /**
     * backPhoneType is the tag most recently pushed onto the back stack; Menu_Main_Panel_Close
     * removes it by value.
     */
    String appColor = "", lightColor = "black", backPhoneType = "";

    /**
     * Formatted totals written by Total_Price_Weight. Create_Screenshot_Panel reuses the two list
     * totals, so the image shows the values from the last recalculation.
     */
    String priceInListTotalString, weightInListTotalString, priceInBasketTotalString, weightInBasketTotalString;
    /**
     * Prefixes placed in front of each total line; nothing in this code assigns them, so they stay
     * empty.
     */
    String totalP = "", totalW = "";

    /**
     * Running sums. The ...InList totals cover every item and the ...InBasket totals cover only
     * items whose status is "true". Read_List_Items resets them to zero; every other path adjusts
     * them step by step.
     */
    float priceInListTotal = 0, weightInListTotal = 0, priceInBasketTotal = 0, weightInBasketTotal = 0;

    String settingsColorType = "";

    String projectName = "SList by Sample Works";
    /**
     * workTableName is "T" plus workTableId, the table of the list on screen, or empty when there
     * is no list. workListName is that list's name, taken from its first row.
     */
    String workListName = "", workTableName = "", newTableName = "", newListName = "", workTableId = "", newTableId = "", oldTableId = "";

    /////////////////  ADS
    private String adDeviceID = "";
    private String adDeviceIDtest = "";
    private final String adBannerID = "YOUR_AD_BANNER_ID";
    private final String adBannerIDtest = "ca-app-pub-3940256099942544/6300978111";
    private final String adRewardID = "YOUR_AD_REWARD_ID";
    private final String adRewardIDtest = "ca-app-pub-3940256099942544/5224354917";
    private final String adInterstitialID = "YOUR_AD_INTERSTITIAL_ID";
    private final String adInterstitialIDtest = "ca-app-pub-3940256099942544/1033173712";

    /**
     * Binds the views, loads the preferences, then builds the menu and the current list. The radio
     * listeners are attached before Load_App_Languege runs, because checking the language button
     * is what fires the listener that loads languageArray.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        sharePanel = findViewById(R.id.sharePanel);
        screenPanel = findViewById(R.id.screenPanel);
        screenUpLl = findViewById(R.id.screenUpLl);

        drawerL = (DrawerLayout) findViewById(R.id.drawerL);
        // LOCK_MODE_UNDEFINED lets both drawers open by swipe until the first panel tag is pushed.
        drawerL.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNDEFINED);
        navViewLeft = (NavigationView) findViewById(R.id.navViewLeft);
        navViewRight = (NavigationView) findViewById(R.id.navViewRight);
        menuRightLl = findViewById(R.id.menuRightLl);

        // The back stack starts empty, so the drawers start unlocked.
        backPhoneBtnArLis = new ArrayList();

        voiceInputBtn = findViewById(R.id.voiceInputBtn);

        upLL = findViewById(R.id.upLl);

        createFirstListBtn = findViewById(R.id.createFirstListBtn);
        addSlotFl = findViewById(R.id.addSlotFl);
        addSlotBtn = findViewById(R.id.addSlotBtn);
        addSlotLightBtn = findViewById(R.id.addSlotLightBtn);
        listNameUpTxt = findViewById(R.id.listNameUpTxt);
        listNameUpTxt.setOnLongClickListener(this);
        mainBgFl = findViewById(R.id.mainBgFl);
        appBgFl = findViewById(R.id.appBgFl);
        menuMainBtn = findViewById(R.id.menuMainBtn);
        menuListBtn = findViewById(R.id.menuListBtn);
        editPanelTxt = findViewById(R.id.editPanelTxt);

        menuMainAppNameBtn = findViewById(R.id.menuMainAppNameBtn);
        menuMainAppShareBtn = findViewById(R.id.menuMainAppShareBtn);
        menuAddItemBtn = findViewById(R.id.menuAddItemBtn);
        menuRenameListBtn = findViewById(R.id.menuRenameListBtn);
        menuClearListBtn = findViewById(R.id.menuClearListBtn);
        menuDeleteListBtn = findViewById(R.id.menuDeleteListBtn);
        menuShareListBtn = findViewById(R.id.menuShareListBtn);
        menuMainAddNewList = findViewById(R.id.menuMainAddNewList);
        menuMainSettings = findViewById(R.id.menuMainSettings);

        priceUpIcon = findViewById(R.id.priceUpIcon);
        weightUpIcon = findViewById(R.id.weightUpIcon);

        settingsLanguagePanel = findViewById(R.id.settingsLanguagePanel);
        settingsLanguageScrollView = findViewById(R.id.settingsLanguageScrollView);
        settingsLanguageRg = findViewById(R.id.settingsLanguageRg);
        settingsLanguageTxt = findViewById(R.id.settingsLanguageTxt);

        settingsPanel = findViewById(R.id.settingsPanel);
        settingsColorPanel = findViewById(R.id.settingsColorPanel);
        settingsColorScrollView = findViewById(R.id.settingsColorScrollView);
        settingsColorRg = findViewById(R.id.settingsColorRg);
        settingsAppColorTxt = findViewById(R.id.settingsAppColorTxt);
        settingsLightColorTxt = findViewById(R.id.settingsLightColorTxt);
        settingsShowPriceWeightChBox = findViewById(R.id.settingsShowPriceWeightChBox);
        settingsUseAppColorsChBox = findViewById(R.id.settingsUseAppColorsChBox);
        settingsUseDarkThemeChBox = findViewById(R.id.settingsUseDarkThemeChBox);
        settingsSortSlotsByStatusChBox = findViewById(R.id.settingsSortSlotsByStatusChBox);
        settingsUseAnimationChBox = findViewById(R.id.settingsUseAnimationChBox);
        settingsUnitPriceEt = findViewById(R.id.settingsUnitPriceEt);
        settingsUnitWeightEt = findViewById(R.id.settingsUnitWeightEt);

        editPanel = (ConstraintLayout) findViewById(R.id.editPanel);

        editOkBtn = findViewById(R.id.editOkBtn);
        editCancelBtn = findViewById(R.id.editCancelBtn);
        editDeleteBtn = findViewById(R.id.editDeleteBtn);
        editNameEt = findViewById(R.id.editNameEt);
        editPriceEt = findViewById(R.id.editPriceEt);
        editWeightEt = findViewById(R.id.editWeightEt);
        // editNameVoiceEt is the same EditText as editNameEt, not a second field, so the voice
        // code and the typing code share one field.
        editNameVoiceEt = editNameEt;
        editPriceWeightLl = findViewById(R.id.editPriceWeightLl);
        editPanelBgFl = findViewById(R.id.editPanelBgFl);
        editPanelSmallBgLl = findViewById(R.id.editPanelSmallBgLl);

        editMultiAddSlotChBox = findViewById(R.id.editMultiAddSlotChBox);
        editMultiAddSlotTxt = findViewById(R.id.editMultiAddSlotTxt);
        editMultiAddSlotLl = findViewById(R.id.editMultiAddSlotLl);

        surePanel = (ConstraintLayout) findViewById(R.id.surePanel);
        surePanelTxt = findViewById(R.id.surePanelTxt);
        surePanelYesBtn = findViewById(R.id.surePanelYesBtn);
        surePanelNoBtn = findViewById(R.id.surePanelNoBtn);

        menuMainContentLl = findViewById(R.id.menuMainContentLl);
        surePanelBgFl = findViewById(R.id.surePanelBgFl);
        surePanelSmallBgLl = findViewById(R.id.surePanelSmallBgLl);
        contentMainLl = findViewById(R.id.contentMainLl);

        priceTotalTxt = findViewById(R.id.priceTotalTxt);
        weightTotalTxt = findViewById(R.id.weightTotalTxt);
        priceWeightUpLl = findViewById(R.id.priceWeightUpLl);

        line0 = findViewById(R.id.line0);
        line1 = findViewById(R.id.line1);
        line2 = findViewById(R.id.line2);
        line3 = findViewById(R.id.line3);
        line4 = findViewById(R.id.line4);

        langTV0 = findViewById(R.id.langTV0);
        langTV1 = findViewById(R.id.langTV1);
        langTV2 = findViewById(R.id.langTV2);
        langTV3 = findViewById(R.id.langTV3);
        langTV4 = findViewById(R.id.langTV4);
        langTV5 = findViewById(R.id.langTV5);
        langTV6 = findViewById(R.id.langTV6);
        langTV7 = findViewById(R.id.langTV7);
        langTV8 = findViewById(R.id.langTV8);
        langTV9 = findViewById(R.id.langTV9);
        langTV10 = findViewById(R.id.langTV10);
        langTV11 = findViewById(R.id.langTV11);

        appColorCode = findViewById(R.id.appColorCode);
        lightColorCode = findViewById(R.id.lightColorCode);

        // The banner is bound here, but it is loaded only when Edit_Panel_Open runs.
        adViewBanner = findViewById(R.id.adViewBanner);

        // Every setting is stored as a string, and the defaults apply on the first run. "FIRST
        // DOWNLOAD DATE" defaults to "true", which marks that no run has stored a date yet.
        SharedPreferences shp = getSharedPreferences("Settings", MODE_PRIVATE);
        unitPriceString = shp.getString("UNIT PRICE", "");
        unitWeightString = shp.getString("UNIT WEIGHT", "");
        appColor = shp.getString("APP COLOR", "lime");
        lightColor = shp.getString("LIGHT COLOR", "yellow");
        appLanguage = shp.getString("LANGUAGE", "en");
        useAppColorStatus = shp.getString("USE APP COLORS", "true");
        useDarkThemeStatus = shp.getString("DARK THEME", "true");
        sortSlotsByStatus = shp.getString("SORT BY STATUS", "true");
        showPriceWeightStatus = shp.getString("SHOW PRICE WEIGHT", "false");
        useAnimationStatus = shp.getString("ANIMATION", "true");
        firstDownloadDate = shp.getString("FIRST DOWNLOAD DATE", "true");

        // The stored units begin with the space that Settings_Panel_Close adds, so the fields show
        // them trimmed. Settings_Panel_Close later compares the field text with the stored string.
        settingsUnitPriceEt.setText(unitPriceString.trim());
        settingsUnitWeightEt.setText(unitWeightString.trim());

        // Today as dd.MM.yyyy, compared as text with the stored first-run and ad dates.
        nowDate = new Date();
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault());
        nowDateString = dateFormat.format(nowDate);

        //////////////// UseAnimation Status
        if(useAnimationStatus.equals("true")) {
            // The checkboxes mirror the stored strings. Some later code reads a checkbox directly,
            // as Read_List_Items does with settingsShowPriceWeightChBox, and other code reads the
            // strings, so the two must agree.
            settingsUseAnimationChBox.setChecked(true);
        } else{
            settingsUseAnimationChBox.setChecked(false);
        }

        //////////////// Sort Slots By Status
        if (sortSlotsByStatus.equals("true")) {
            settingsSortSlotsByStatusChBox.setChecked(true);
        } else {
            settingsSortSlotsByStatusChBox.setChecked(false);
        }

        //////////////// Show Price And Weight Status
        if (showPriceWeightStatus.equals("true")) {
            settingsShowPriceWeightChBox.setChecked(true);
        } else {
            settingsShowPriceWeightChBox.setChecked(false);
        }

        //////////////// Use App Colors Status
        if (useAppColorStatus.equals("true")) {
            settingsUseAppColorsChBox.setChecked(true);
        } else {
            settingsUseAppColorsChBox.setChecked(false);
            // Unlike the same branch of Settings_Use_App_Colors, this only clears the tint. That
            // method, called at the end of onCreate, sets the full state.
            mainBgFl.setBackgroundTintMode(PorterDuff.Mode.CLEAR);
            editPanelBgFl.setBackgroundTintMode(PorterDuff.Mode.CLEAR);
            surePanelBgFl.setBackgroundTintMode(PorterDuff.Mode.CLEAR);
        }

        //////////////// Use Dark Theme Status
        if (useDarkThemeStatus.equals("true")) {
            settingsUseDarkThemeChBox.setChecked(true);
        } else {
            settingsUseDarkThemeChBox.setChecked(false);
        }

        // Opens the helper for the startup reads. Read_List_Items closes it when a list exists,
        // and the close below covers the case with no list.
        dbHelperClass = new DBHelperClass(this);

        // App_Color must run before Read_List_Items, because each new slot copies its tints from
        // appColorCode and lightColorCode. Read_Main_Menu must also run first, since it sets
        // workTableName from the saved "WORK LIST". Settings_Use_Dark_Theme runs after
        // Read_Main_Menu so that the menu buttons it creates get the theme's text color.
        App_Color();        //// в начале
        Read_Main_Menu();   //// сразу после
        Read_List_Items();  //// сразу после
        Settings_Use_Dark_Theme();
        Settings_Show_Price_Weight();
        // Runs last so its tint modes and app background replace the partial state set by the
        // status checks above.
        Settings_Use_App_Colors();//// в конце

        dbHelperClass.close();

        //////////////////////////////////
        settingsColorRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            // Handles a pick in the color list for whichever target settingsColorType names. A
            // change caused by Settings_Color_Panel_Open itself is skipped once through
            // helperRadioGroup, so opening the panel does not save anything or close it.
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (helperRadioGroup.equals("noClick")) {
                    helperRadioGroup = "";
                } else {
                    // A button id outside the switch leaves appColor unchanged, but the branch
                    // still reapplies and stores it.
                    if (settingsColorType.equals("appColor")) {
                        switch (checkedId) {
                            case R.id.colorWhiteRb:
                                appColor = "white";
                                break;
                            case R.id.colorSilverRb:
                                appColor = "silver";
                                break;
                            case R.id.colorRedRb:
                                appColor = "red";
                                break;
                            case R.id.colorMaroonRb:
                                appColor = "maroon";
                                break;
                            case R.id.colorPurpleRb:
                                appColor = "purple";
                                break;
                            case R.id.colorFuchsiaRb:
                                appColor = "fuchsia";
                                break;
                            case R.id.colorAquaRb:
                                appColor = "aqua";
                                break;
                            case R.id.colorLimeRb:
                                appColor = "lime";
                                break;
                            case R.id.colorGreenRb:
                                appColor = "green";
                                break;
                            case R.id.colorTealRb:
                                appColor = "teal";
                                break;
                            case R.id.colorYellowRb:
                                appColor = "yellow";
                                break;
                            case R.id.colorBlueRb:
                                appColor = "blue";
                                break;
                            case R.id.colorNavyRb:
                                appColor = "navy";
                                break;
                            case R.id.colorOliveRb:
                                appColor = "olive";
                                break;
                            case R.id.colorGrayRb:
                                appColor = "gray";
                                break;
                        }
                        // Reapplies the colors, then retints the background child of every slot,
                        // because App_Color only touches fixed views.
                        App_Color();
                        for (int i = 0; i < contentMainLl.getChildCount(); i++) {
                            FrameLayout slot_bg_Fl = (FrameLayout) ((FrameLayout) contentMainLl.getChildAt(i)).getChildAt(0);
                            // Child 0 of each slot frame is the background frame that carries the
                            // app color.
                            slot_bg_Fl.setBackgroundTintList(appColorCode.getTextColors());
                        }
                        // commit writes the choice synchronously before the panel closes.
                        SharedPreferences sharedPreferences = getSharedPreferences("Settings", MODE_PRIVATE);
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        editor.putString("APP COLOR", appColor);
                        editor.commit();
                    } else if (settingsColorType.equals("lightColor")) {
                        switch (checkedId) {
                            case R.id.colorWhiteRb:
                                lightColor = "white";
                                break;
                            case R.id.colorSilverRb:
                                lightColor = "silver";
                                break;
                            case R.id.colorRedRb:
                                lightColor = "red";
                                break;
                            case R.id.colorMaroonRb:
                                lightColor = "maroon";
                                break;
                            case R.id.colorPurpleRb:
                                lightColor = "purple";
                                break;
                            case R.id.colorFuchsiaRb:
                                lightColor = "fuchsia";
                                break;
                            case R.id.colorAquaRb:
                                lightColor = "aqua";
                                break;
                            case R.id.colorLimeRb:
                                lightColor = "lime";
                                break;
                            case R.id.colorGreenRb:
                                lightColor = "green";
                                break;
                            case R.id.colorTealRb:
                                lightColor = "teal";
                                break;
                            case R.id.colorYellowRb:
                                lightColor = "yellow";
                                break;
                            case R.id.colorBlueRb:
                                lightColor = "blue";
                                break;
                            case R.id.colorNavyRb:
                                lightColor = "navy";
                                break;
                            case R.id.colorOliveRb:
                                lightColor = "olive";
                                break;
                            case R.id.colorGrayRb:
                                lightColor = "gray";
                                break;
                        }
                        // Light_Color only updates lightColorCode and the settings swatch, so the
                        // add button and the outer frame of each slot are tinted here by hand.
                        Light_Color();
                        settingsLightColorTxt.setBackgroundTintList(lightColorCode.getTextColors());

                        addSlotLightBtn.setBackgroundTintList(lightColorCode.getTextColors());

                        FrameLayout slotLayout;
                        for (int i = 0; i < contentMainLl.getChildCount(); i++) {
                            slotLayout = (FrameLayout) contentMainLl.getChildAt(i);
                            // Each child of contentMainLl is a slot's outer frame, which carries
                            // the light color.
                            slotLayout.setBackgroundTintList(lightColorCode.getTextColors());
                        }
                        SharedPreferences sharedPreferences = getSharedPreferences("Settings", MODE_PRIVATE);
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        editor.putString("LIGHT COLOR", lightColor);
                        editor.commit();
                    }
                    // Pops the "settingsColor" tag, which closes the color list and returns to the
                    // settings panel.
                    onBackPressed();
                }
            }
        });
        //////////////////////////////////
        settingsLanguageRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            // Maps the checked button to a language code, loads the strings and stores the code.
            // This also runs when Load_App_Languege checks a button in onCreate, which is how
            // languageArray is first filled.
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.ukRb:
                        appLanguage = "uk";
                        break;
                    case R.id.ruRb:
                        appLanguage = "ru";
                        break;
                    case R.id.bgRb:
                        appLanguage = "bg";
                        break;
                    case R.id.cnRb:
                        appLanguage = "cn";
                        break;
                    case R.id.csRb:
                        appLanguage = "cs";
                        break;
                    case R.id.deRb:
                        appLanguage = "de";
                        break;
                    case R.id.elRb:
                        appLanguage = "el";
                        break;
                    case R.id.enRb:
                        appLanguage = "en";
                        break;
                    case R.id.esRb:
                        appLanguage = "es";
                        break;
                    case R.id.etRb:
                        appLanguage = "et";
                        break;
                    case R.id.flRb:
                        appLanguage = "fl";
                        break;
                    case R.id.frRb:
                        appLanguage = "fr";
                        break;
                    case R.id.hrRb:
                        appLanguage = "hr";
                        break;
                    case R.id.isRb:
                        appLanguage = "is";
                        break;
                    case R.id.itRb:
                        appLanguage = "it";
                        break;
                    case R.id.jaRb:
                        appLanguage = "ja";
                        break;
                    case R.id.koRb:
                        appLanguage = "ko";
                        break;
                    case R.id.ltRb:
                        appLanguage = "lt";
                        break;
                    case R.id.lvRb:
                        appLanguage = "lv";
                        break;
                    case R.id.nlRb:
                        appLanguage = "nl";
                        break;
                    case R.id.noRb:
                        appLanguage = "no";
                        break;
                    case R.id.plRb:
                        appLanguage = "pl";
                        break;
                    case R.id.ptRb:
                        appLanguage = "pt";
                        break;
                    case R.id.roRb:
                        appLanguage = "ro";
                        break;
                    case R.id.skRb:
                        appLanguage = "sk";
                        break;
                    case R.id.slRb:
                        appLanguage = "sl";
                        break;
                    case R.id.srRb:
                        appLanguage = "sr";
                        break;
                    case R.id.svRb:
                        appLanguage = "sv";
                        break;
                    case R.id.thRb:
                        appLanguage = "th";
                        break;
                    case R.id.trRb:
                        appLanguage = "tr";
                        break;
                }
                App_Language();
                SharedPreferences sharedPreferences = getSharedPreferences("Settings", MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString("LANGUAGE", appLanguage);
                editor.commit();
                // Pops the top of the back stack, which closes the language list after a user
                // pick. During startup the stack is still empty, so it only closes an open drawer
                // and resets the lock mode.
                onBackPressed();
            }
        });

        //////////////////////////////////
        editNameEt.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Turns the voice button into a clear button while the field has text, and records
                // that state in editNameEtStatus for Try_Voice_Input.
                if (editNameEt.length() > 0) {
                    editNameEtStatus = "text";
                    // The icon shows what a tap will do next: delete the text, or start voice
                    // input.
                    voiceInputBtn.setBackground(getResources().getDrawable(R.drawable.icon_delete_text));
                } else {
                    editNameEtStatus = "null";
                    voiceInputBtn.setBackground(getResources().getDrawable(R.drawable.icon_voice_2));
                }
                // In multi-add mode, a comma or point typed after at least two characters ends an
                // entry. The mark is removed, the text is appended to editMultiAddSlotTxt with ",
                // " between entries, and the field is cleared. Typing "milk," and then "bread,"
                // gives "milk, bread".
                if (editMultiAddSlotChBox.isChecked()) {
                    if (editNameEt.getText().length() > 1 && editNameEt.getText().toString().contains(",")) {
                        // setText re-enters this watcher. For plain text such as "milk," the
                        // stripped text has no separator, so the nested call changes nothing. The
                        // clearing below re-enters as well, with an empty field, which restores
                        // the voice icon.
                        editNameEt.setText(editNameEt.getText().toString().replace(",", ""));
                        if (!editMultiAddSlotTxt.getText().toString().isEmpty()) {
                            editMultiAddSlotTxt.setText(editMultiAddSlotTxt.getText().toString() + ", " + editNameEt.getText());
                        } else {
                            editMultiAddSlotTxt.setText(editMultiAddSlotTxt.getText().toString() + editNameEt.getText());
                        }
                        // The buffer row appears as soon as it holds one entry.
                        editMultiAddSlotLl.setVisibility(View.VISIBLE);
                        editNameEt.setText("");
                    } else if (editNameEt.getText().length() > 1 && editNameEt.getText().toString().contains(".")) {
                        editNameEt.setText(editNameEt.getText().toString().replace(".", ""));
                        if (!editMultiAddSlotTxt.getText().toString().isEmpty()) {
                            editMultiAddSlotTxt.setText(editMultiAddSlotTxt.getText().toString() + ", " + editNameEt.getText());
                        } else {
                            editMultiAddSlotTxt.setText(editMultiAddSlotTxt.getText().toString() + editNameEt.getText());
                        }
                        editMultiAddSlotLl.setVisibility(View.VISIBLE);
                        editNameEt.setText("");
                    }
                }
            }

            public void afterTextChanged(Editable s) {
            }
        });

        // Both numeric fields take at most 6 characters. DecimalDigitsInputFilter(2) lets typing
        // reach two decimals, as in "12.34", and blocks further input after that.
        editPriceEt.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(2), new InputFilter.LengthFilter(6)});
        editWeightEt.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(2), new InputFilter.LengthFilter(6)});

        // First run, marked by the default "true". Today becomes the stored first-run date, the
        // device language is adopted if the app has strings for it, and the settings panel opens
        // with its tag on the back stack.
        if (firstDownloadDate.equals("true")) {
            firstDownloadDate = nowDateString;
            //// записываем дату первого запуска в настройки
            SharedPreferences sharedPreferences = getSharedPreferences("Settings", MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString("FIRST DOWNLOAD DATE", firstDownloadDate);
            editor.commit();

            ////////////////// SET LANGUAGE
            String currentLanguage = Locale.getDefault().getLanguage();
            // language_IDs lists the supported codes. If the device language is not among them,
            // appLanguage keeps the value read from the preferences, "en" by default.
            String[] languageIDs = getResources().getStringArray(R.array.language_IDs);
            for (int i = 0; i < languageIDs.length; i++) {
                if (currentLanguage.equals(languageIDs[i])) {
                    appLanguage = currentLanguage;
                    break;
                }
            }
            // Checking the radio button fires the language listener, which loads languageArray and
            // saves the code.
            Load_App_Languege();

            settingsPanel.setVisibility(View.VISIBLE);
            backPhoneType = "settingsPanel";
            // With the tag pushed, back closes the settings panel, and Drawer_Lock_Mode keeps the
            // drawers locked until then.
            backPhoneBtnArLis.add(backPhoneType);
            Drawer_Lock_Mode();
        } else {
            Load_App_Languege();
        }
        // Starts the Mobile Ads SDK. The completion callback does nothing, and ads are requested
        // later without waiting for it.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        //////////////////// ADS //////////////////
        adDateString = shp.getString("AD DATE", firstDownloadDate);

        // A full-screen ad is tried only after the first-run day, and only when none has opened
        // today. "AD DATE" is written when an ad opens or loads, so a failed load is tried again
        // on the next launch. nextInt(2) returns 0 or 1, choosing a rewarded or an interstitial ad
        // with equal odds.
        if (!nowDateString.equals(firstDownloadDate) && !adDateString.equals(nowDateString)) {
            Random rnd = new Random();
            int randomAd = rnd.nextInt(2);
            if (randomAd == 0) {
                Load_Ad_Reward();
            } else if (randomAd == 1) {
                Load_Ad_Interstitial();
            }
        } else if (adDateString.equals(firstDownloadDate)) {
            // Otherwise, while the ad date still equals the first-run date, it is stored so the
            // key exists. On the first-run day both dates are today, so no ad is requested.
            SharedPreferences sharedPreferences = getSharedPreferences("Settings", MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString("AD DATE", adDateString);
            editor.commit();
        }
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Passes the intent on only when a share provider is present; with none set, the call does
     * nothing.
     */
    private void setShareIntent(Intent shareIntent)    //*** setting shareIntent
    {
        if (shareActionProvider != null) {
            shareActionProvider.setShareIntent(shareIntent);
        }
    }

    //===========================================================================================================================================================================
    @Override
    public void onBackPressed() {
        // With panels open, closes only the topmost one, named by the last tag, and pops that tag.
        // With the stack empty, it falls back to closing an open drawer, trying the left one
        // before the right.
        if (backPhoneBtnArLis.size() > 0) {
            switch (backPhoneBtnArLis.get(backPhoneBtnArLis.size() - 1).toString()) {
                case "menuMain":
                    // The drawer tags are popped just like the panel tags.
                    drawerL.closeDrawer(Gravity.LEFT);
                    backPhoneBtnArLis.remove(backPhoneBtnArLis.size() - 1);
                    break;
                case "menuList":
                    drawerL.closeDrawer(Gravity.RIGHT);
                    backPhoneBtnArLis.remove(backPhoneBtnArLis.size() - 1);
                    break;
                case "editPanel":
                    // With animation on, the panel shrinks first and is hidden only when the
                    // animation ends, so it stays visible while shrinking. The tag is popped at
                    // once in both cases.
                    if (useAnimationStatus.equals("true")) {
                        anim = AnimationUtils.loadAnimation(this, R.anim.slot_edit_panel_small);
                        anim.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {
                            }

                            public void onAnimationEnd(Animation animation) {
                                editPanel.setVisibility(View.GONE);
                            }

                            public void onAnimationRepeat(Animation animation) {
                            }
                        });
                        // startAnimation plays at once, and the listener hides the panel when the
                        // shrink finishes.
                        editPanelSmallBgLl.startAnimation(anim);
                    } else{
                        editPanel.setVisibility(View.GONE);
                    }
                    // Closing the edit panel discards unsaved multi-add entries, so the next open
                    // starts with an empty buffer.
                    editMultiAddSlotTxt.setText("");
                    editMultiAddSlotLl.setVisibility(View.GONE);
                    backPhoneBtnArLis.remove(backPhoneBtnArLis.size() - 1);
                    break;
                case "surePanel":
                    if (useAnimationStatus.equals("true")) {
                        anim = AnimationUtils.loadAnimation(this, R.anim.slot_edit_panel_small);
                        anim.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {
                            }

                            public void onAnimationEnd(Animation animation) {
                                surePanel.setVisibility(View.GONE);
                            }

                            public void onAnimationRepeat(Animation animation) {
                            }
                        });
                        surePanelSmallBgLl.startAnimation(anim);
                    } else{
                        surePanel.setVisibility(View.GONE);
                    }
                    backPhoneBtnArLis.remove(backPhoneBtnArLis.size() - 1);
                    break;
                case "settingsPanel":
                    // Settings_Panel_Close also applies any unit changes typed into the settings
                    // fields.
                    Settings_Panel_Close();
                    backPhoneBtnArLis.remove(backPhoneBtnArLis.size() - 1);
                    break;
                case "settingsColor":
                    settingsColorPanel.setVisibility(View.GONE);
                    backPhoneBtnArLis.remove(backPhoneBtnArLis.size() - 1);
                    break;
                case "settingsLanguage":
                    settingsLanguagePanel.setVisibility(View.GONE);
                    backPhoneBtnArLis.remove(backPhoneBtnArLis.size() - 1);
                    break;
                case "sharePanel":
                    sharePanel.setVisibility(View.GONE);
                    backPhoneBtnArLis.remove(backPhoneBtnArLis.size() - 1);
                    break;
            }
        } else {
            if (drawerL.isDrawerOpen(Gravity.LEFT)) {
                drawerL.closeDrawer(Gravity.LEFT);
            } else if (drawerL.isDrawerOpen(Gravity.RIGHT)) {
                drawerL.closeDrawer(Gravity.RIGHT);
            }
        }
        // Re-evaluates the lock after every pop, so the drawers unlock once the last panel closes.
        Drawer_Lock_Mode();
    }

    /**
     * Lets a back button inside a panel behave like the system back key.
     */
    public void On_Back_Pressed(View v) {
        onBackPressed();
    }

    //===========================================================================================================================================================================
    //===========================================================================================================================================================================
    //===========================================================================================================================================================================
    /////////////////// LOAD ADS /////////////////////////
    void Load_Ad_Reward() {
        // Requests a rewarded ad and shows it as soon as it loads. The ad date is stored when the
        // ad opens, which stops onCreate from requesting another one the same day. Load failures
        // and reward events are ignored.
        adReward = new RewardedAd(this, adRewardID);
        RewardedAdLoadCallback adLoadCallback = new RewardedAdLoadCallback() {

            @Override
            public void onRewardedAdLoaded() {
                // Inside the load callback, isLoaded is checked once more before showing.
                if (adReward.isLoaded()) {
                    RewardedAdCallback adCallback = new RewardedAdCallback() {
                        @Override
                        public void onRewardedAdOpened() {
                            // Ad opened.
                            adDateString = nowDateString;
                            SharedPreferences sharedPreferences = getSharedPreferences("Settings", MODE_PRIVATE);
                            SharedPreferences.Editor editor = sharedPreferences.edit();
                            editor.putString("AD DATE", adDateString);
                            editor.commit();

                        }

                        @Override
                        public void onRewardedAdClosed() {
                            // Ad closed.
                        }

                        @Override
                        public void onUserEarnedReward(@NonNull RewardItem reward) {
                            // User earned reward.
                        }

                        @Override
                        public void onRewardedAdFailedToShow(int errorCode) {
                            // Ad failed to display.
                        }
                    };
                    // The ad is shown straight from the load callback, over whatever screen is
                    // open.
                    adReward.show(MainActivity.this, adCallback);
                }
            }

            @Override
            public void onRewardedAdFailedToLoad(int errorCode) {
            }
        };
        // The load is asynchronous; everything that follows it happens in the callbacks above.
        adReward.loadAd(new AdRequest.Builder().build(), adLoadCallback);
    }

    void Load_Ad_Interstitial() {
        // Requests an interstitial ad and shows it from onAdLoaded, storing today as the ad date
        // at that moment. All other ad events are ignored.
        adInterstitial = new InterstitialAd(this);
        adInterstitial.setAdUnitId(adInterstitialID);
        adInterstitial.loadAd(new AdRequest.Builder().build());

        adInterstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                adInterstitial.show();
                adDateString = nowDateString;
                SharedPreferences sharedPreferences = getSharedPreferences("Settings", MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString("AD DATE", adDateString);
                editor.commit();
            }

            @Override
            public void onAdClicked() {
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdClosed() {
            }
        });
    }

    //===========================================================================================================================================================================
    //===========================================================================================================================================================================
    //===========================================================================================================================================================================

    void Drawer_Lock_Mode() {
        // Locks both drawers closed while any panel tag is on the stack, so a swipe cannot open a
        // drawer over a panel; otherwise they are unlocked.
        if (backPhoneBtnArLis.size() > 0) {
            drawerL.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        } else {
            drawerL.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNDEFINED);
        }
    }

    /**
     * Formats the four totals and writes them as "basket / list" lines. Float.toString gives "3.0"
     * for 3. The first test removes a lone ".0": "3.0" has length 4 with the point at index 2, and
     * 4 - 2 = 2, so it becomes "3". "10.5" is left unchanged.
     */
    void Total_Price_Weight() {
        priceInBasketTotalString = Float.toString(priceInBasketTotal);
        priceInListTotalString = Float.toString(priceInListTotal);
        weightInBasketTotalString = Float.toString(weightInBasketTotal);
        weightInListTotalString = Float.toString(weightInListTotal);

        if (priceInBasketTotalString.contains(".0") && (priceInBasketTotalString.length() - priceInBasketTotalString.indexOf(".") == 2)) {
            priceInBasketTotalString = priceInBasketTotalString.replace(".0", "");
        } else if (priceInBasketTotalString.contains(".00")) {
            priceInBasketTotalString = priceInBasketTotalString.replace(".00", "");
        }
        if (priceInListTotalString.contains(".0") && (priceInListTotalString.length() - priceInListTotalString.indexOf(".") == 2)) {
            priceInListTotalString = priceInListTotalString.replace(".0", "");
        } else if (priceInListTotalString.contains(".00")) {
            priceInListTotalString = priceInListTotalString.replace(".00", "");
        }
        if (weightInBasketTotalString.contains(".0") && (weightInBasketTotalString.length() - weightInBasketTotalString.indexOf(".") == 2)) {
            weightInBasketTotalString = weightInBasketTotalString.replace(".0", "");
        } else if (weightInBasketTotalString.contains(".00")) {
            weightInBasketTotalString = weightInBasketTotalString.replace(".00", "");
        }
        if (weightInListTotalString.contains(".0") && (weightInListTotalString.length() - weightInListTotalString.indexOf(".") == 2)) {
            weightInListTotalString = weightInListTotalString.replace(".0", "");
        } else if (weightInListTotalString.contains(".00")) {
            weightInListTotalString = weightInListTotalString.replace(".00", "");
        }
        // With empty units and prefixes, a basket total of 3.5 and a list total of 10 give "3.5  /
        // 10 ".
        priceTotalTxt.setText(totalP + priceInBasketTotalString + unitPriceString + "  /  " + priceInListTotalString + " " + unitPriceString);
        weightTotalTxt.setText(totalW + weightInBasketTotalString + unitWeightString + "  /  " + weightInListTotalString + " " + unitWeightString);
    }

    //===========================================================================================================================================================================
    public void Read_Main_Menu() {
        // Builds one left-menu button per list table found in sqlite_master, skipping
        // android_metadata. Each button is inserted at index 0, so the menu ends up in reverse
        // name order: tables T1, T10 and T2 appear as T2, T10, T1.
        try {
        Cursor cursor;
        //// проверяем есть ли таблицы, если есть - заполняем
        SQLiteDatabase db = dbHelperClass.getWritableDatabase();
        cursor = db.rawQuery("SELECT name FROM sqlite_master WHERE type='table' AND name !='android_metadata' order by name", null);
        // moveToFirst is false when no user table exists, which selects the empty-state branch.
        if (cursor.moveToFirst()) {
            do {
                // The new view sits at index 0, and the lookup below relies on it being the first
                // match for menuMainItemListBtn.
                View addMainListItemView = getLayoutInflater().inflate(R.layout.menu_main_item_list, menuMainContentLl, false);
                menuMainContentLl.addView(addMainListItemView, 0);

                Button menuMainItemList = findViewById(R.id.menuMainItemListBtn);

                // Row 0 of each table is the name row, so column 1 (list_name) gives the button
                // label.
                Cursor query = db.query(cursor.getString(0), null, null, null, null, null, null);
                query.moveToFirst();

                /// отмечаем активный список
                oldTableId = getSharedPreferences("Settings", MODE_PRIVATE).getString("WORK LIST", "");
                if (oldTableId.equals(cursor.getString(0))) {
                    menuMainItemList.setBackgroundColor(getResources().getColor(R.color.colorCheckedItemsMenu));
                    listNameUpTxt.setText(query.getString(1));
                    workTableName = cursor.getString(0);
                    workTableId = workTableName.replace("T", "");
                    workListName = query.getString(1);
                } else {
                    menuMainItemList.setBackgroundColor(getResources().getColor(R.color.colorNoCheckedItemsMenu));
                }
                menuMainItemList.setText(query.getString(1));
                // The button id is the table number without "T"; Move_To_List_From_Main_Menu turns
                // it back into a table name.
                menuMainItemList.setId(Integer.parseInt(cursor.getString(0).replace("T", "")));

                /// закрываем
                query.close();
            } while (cursor.moveToNext());
            createFirstListBtn.setVisibility(View.GONE);
        } else {
            // No tables means no current list, so only the create-first-list button is offered.
            workTableName = "";
            workTableId = "";
            workListName = "";
            createFirstListBtn.setVisibility(View.VISIBLE);
            addSlotFl.setVisibility(View.GONE);
        }
        cursor.close();
        } catch (Exception e) {
            // Any failure while reading leaves the screen in the no-list state.
            createFirstListBtn.setVisibility(View.VISIBLE);
            addSlotFl.setVisibility(View.GONE);
        }
    }

    //===========================================================================================================================================================================
    public void Read_List_Items() {    /// запрос списка покупок
        // Rebuilds every slot of the current list and recomputes the four totals from zero. It
        // only adds views, so callers clear contentMainLl first. With no current list it shows the
        // app title and the create button instead.
        if (!workTableName.equals("")) {
            priceInListTotal = 0;
            weightInListTotal = 0;
            priceInBasketTotal = 0;
            weightInBasketTotal = 0;

            Cursor cursor;
            SQLiteDatabase db = dbHelperClass.getWritableDatabase();
            // With no selection or order, every row comes back in the table's stored order.
            cursor = db.query(workTableName, null, null, null, null, null, null);
            int rowCount = cursor.getCount();
            // The first row is the list name, so there are items only when the table has two or
            // more rows, and reading starts at the second row.
            if (rowCount > 1) {
                cursor.moveToFirst();
                cursor.moveToNext();
                do {
                    View slotLayoutView = getLayoutInflater().inflate(R.layout.slot_layout, contentMainLl, false);
                    // With sorting on, checked items are appended at the end and unchecked ones
                    // are inserted at the top. Every unchecked slot therefore sits above every
                    // checked one, and the unchecked slots appear in reverse row order.
                    if (sortSlotsByStatus.equals("true") && cursor.getString(5).equals("true")) {
                        if (contentMainLl.getChildCount() != 0) {
                            contentMainLl.addView(slotLayoutView, contentMainLl.getChildCount());
                        } else {
                            contentMainLl.addView(slotLayoutView, 0);
                        }
                    } else {
                        contentMainLl.addView(slotLayoutView, 0);
                    }

                    // Slot children by index: 0 is the background frame; 1 is the text column,
                    // holding the name and then a row with weight at 0 and price at 1; 2 is the
                    // menu frame for long press; 3 is the status button. Every method that walks a
                    // slot depends on this order.
                    FrameLayout slotLayout = findViewById(R.id.slotFl);
                    // The outer frame takes the light color and the background child takes the app
                    // color, both read from the holder TextViews.
                    slotLayout.setBackgroundTintList(lightColorCode.getTextColors());

                    FrameLayout slotBgFl = (FrameLayout) slotLayout.getChildAt(0);
                    slotBgFl.setBackgroundTintList(appColorCode.getTextColors());

                    LinearLayout slotTextLl = (LinearLayout) slotLayout.getChildAt(1);
                    TextView nameTxt = (TextView) slotTextLl.getChildAt(0);
                    nameTxt.setText(cursor.getString(2));

                    LinearLayout priceWeightLl = (LinearLayout) slotTextLl.getChildAt(1);
                    TextView priceInTxt = (TextView) priceWeightLl.getChildAt(1);
                    // Shown values carry the unit suffix. Edit_Slot_Panel_Open and
                    // Settings_Panel_Close remove it again by text, so the suffix must match
                    // unitPriceString exactly.
                    priceInTxt.setText(cursor.getString(3) + unitPriceString);
                    TextView weightInTxt = (TextView) priceWeightLl.getChildAt(0);
                    weightInTxt.setText(cursor.getString(4) + unitWeightString);

                    FrameLayout slotMenuFl = (FrameLayout) slotLayout.getChildAt(2);
                    slotMenuFl.setOnLongClickListener(this);

                    // Child 3 is the status button; its tag is the on-screen copy of the stored
                    // status.
                    Button statusImbBtn = (Button) slotLayout.getChildAt(3);

                    // The view id is the row _id, the key used by status toggles, edits and
                    // deletes.
                    slotLayout.setId(Integer.parseInt(cursor.getString(0)));

                    // The button tag mirrors the stored status, so Slot_Status can read the
                    // neighbouring slots' tags to re-sort without a query. Checked items also
                    // count toward the basket totals, and their menu frame is made half opaque as
                    // a marker.
                    if (cursor.getString(5).equals("true")) {
                        statusImbBtn.setBackgroundResource(R.drawable.gal_yes);
                        statusImbBtn.setTag("true");
                        slotMenuFl.setAlpha(0.5f);
                        priceInBasketTotal = priceInBasketTotal + Float.parseFloat(cursor.getString(3));
                        weightInBasketTotal = weightInBasketTotal + Float.parseFloat(cursor.getString(4));
                    } else {
                        statusImbBtn.setBackgroundResource(R.drawable.gal_no);
                        statusImbBtn.setTag("false");
                        slotMenuFl.setAlpha(0f);
                    }
                    // Every item counts toward the list totals whatever its status. Stored price
                    // and weight strings must parse as floats; Edit_Panel_Ok writes "0" for empty
                    // fields.
                    priceInListTotal = priceInListTotal + Float.parseFloat(cursor.getString(3));
                    weightInListTotal = weightInListTotal + Float.parseFloat(cursor.getString(4));

                    // The name's padding depends on whether the price-and-weight row is visible,
                    // which is read from the checkbox.
                    if (!settingsShowPriceWeightChBox.isChecked()) {
                        priceWeightLl.setVisibility(View.GONE);
                        nameTxt.setPadding(getResources().getDimensionPixelOffset(R.dimen.slotTextTxt_padding_start),
                                getResources().getDimensionPixelOffset(R.dimen.slotTextTxt_padding_top),
                                getResources().getDimensionPixelOffset(R.dimen.slotTextTxt_padding_end),
                                getResources().getDimensionPixelOffset(R.dimen.slotTextTxt_padding_bottom));
                    } else {
                        priceWeightLl.setVisibility(View.VISIBLE);
                        nameTxt.setPadding(getResources().getDimensionPixelOffset(R.dimen.slotTextTxt_padding_with_price_weight_start),
                                getResources().getDimensionPixelOffset(R.dimen.slotTextTxt_padding_with_price_weight_top),
                                getResources().getDimensionPixelOffset(R.dimen.slotTextTxt_padding_with_price_weight_end),
                                getResources().getDimensionPixelOffset(R.dimen.slotTextTxt_padding_with_price_weight_bottom));
                    }
                    // With app colors on, the slot drawables take a MULTIPLY tint. With them off,
                    // the tint is cleared and plain dark or light drawables are used, with the
                    // background tinted black or white.
                    if (useAppColorStatus.equals("true")) {
                        slotBgFl.setBackground(getResources().getDrawable(R.drawable.slot_bg_defoult_small));
                        slotMenuFl.setBackground(getResources().getDrawable(R.drawable.slot_bg_defoult_dark_small));
                        slotLayout.setBackgroundTintMode(PorterDuff.Mode.MULTIPLY);
                    } else {
                        slotLayout.setBackgroundTintMode(PorterDuff.Mode.CLEAR);
                        if (useDarkThemeStatus.equals("true")) {
                            slotBgFl.setBackground(getResources().getDrawable(R.drawable.slot_dark_theme));
                            slotMenuFl.setBackground(getResources().getDrawable(R.drawable.slot_dark_theme));
                            slotBgFl.setBackgroundTintList(ColorStateList.valueOf(Color.BLACK));
                        } else {
                            slotBgFl.setBackground(getResources().getDrawable(R.drawable.slot_light_theme));
                            slotMenuFl.setBackground(getResources().getDrawable(R.drawable.slot_light_theme));
                            slotBgFl.setBackgroundTintList(ColorStateList.valueOf(Color.WHITE));
                        }
                    }
                    // Text style: shadowed whenever app colors are on, otherwise plain dark or
                    // light according to the theme.
                    if (useDarkThemeStatus.equals("true") && useAppColorStatus.equals("true")) {
                        nameTxt.setTextAppearance(MainActivity.this, R.style.SlotTextDarkThemeWithShadow);
                    } else if (useDarkThemeStatus.equals("true")) {
                        nameTxt.setTextAppearance(MainActivity.this, R.style.SlotTextDarkTheme);
                    } else if (useDarkThemeStatus.equals("false") && useAppColorStatus.equals("true")) {
                        nameTxt.setTextAppearance(MainActivity.this, R.style.SlotTextDarkThemeWithShadow);
                    } else if (useDarkThemeStatus.equals("false")) {
                        nameTxt.setTextAppearance(MainActivity.this, R.style.SlotTextLightTheme);
                    }

                    if (!settingsShowPriceWeightChBox.isChecked()) {
                        priceWeightLl.setVisibility(View.GONE);
                        nameTxt.setPadding(getResources().getDimensionPixelOffset(R.dimen.slotTextTxt_padding_start),
                                getResources().getDimensionPixelOffset(R.dimen.slotTextTxt_padding_top),
                                getResources().getDimensionPixelOffset(R.dimen.slotTextTxt_padding_end),
                                getResources().getDimensionPixelOffset(R.dimen.slotTextTxt_padding_bottom));
                    } else {
                        priceWeightLl.setVisibility(View.VISIBLE);
                        nameTxt.setPadding(getResources().getDimensionPixelOffset(R.dimen.slotTextTxt_padding_with_price_weight_start),
                                getResources().getDimensionPixelOffset(R.dimen.slotTextTxt_padding_with_price_weight_top),
                                getResources().getDimensionPixelOffset(R.dimen.slotTextTxt_padding_with_price_weight_end),
                                getResources().getDimensionPixelOffset(R.dimen.slotTextTxt_padding_with_price_weight_bottom));
                    }
                } while (cursor.moveToNext());
            }
            // Totals are formatted even for a list with no items, so the header shows zeros.
            Total_Price_Weight();
            cursor.close();
            // Closes the helper here, so callers that opened it do not have to.
            dbHelperClass.close();
        } else {
            // With no list, the header shows the app title and the totals are formatted from
            // whatever values they hold.
            listNameUpTxt.setText(getResources().getText(R.string.appTitle));
            createFirstListBtn.setVisibility(View.VISIBLE);
            addSlotFl.setVisibility(View.GONE);
            Total_Price_Weight();
        }
    }

    //===========================================================================================================================================================================
    void Sure_Panel_Open() {
        // Shows the confirmation panel. setAnimation starts the grow animation on the next draw
        // rather than at once.
        surePanel.setVisibility(View.VISIBLE);
        if (useAnimationStatus.equals("true")) {
            anim = AnimationUtils.loadAnimation(this, R.anim.slot_edit_panel_normal);
            surePanelSmallBgLl.setAnimation(anim);
        }
    }

    public void Clear_List_Sure_Panel_Open(View view) {
        // With no list, or a list with no slots, this only closes the list drawer, so an empty
        // list gets no confirmation.
        if (workTableName.equals("")) {
            drawerL.closeDrawer(Gravity.RIGHT);
            return;
        }
        // The child count stands for the item count, because each slot view is one item.
        if (contentMainLl.getChildCount() == 0) {
            drawerL.closeDrawer(Gravity.RIGHT);
            return;
        }
        sureType = "clearList";
        // The prompt is the localised text at index 20 followed by the list name in quotes.
        surePanelTxt.setText(languageArray[20] + " '" + workListName + "' ?");
        Sure_Panel_Open();
        drawerL.closeDrawer(Gravity.RIGHT);
        backPhoneType = "surePanel";
        // Pushing "surePanel" lets back or Cancel close just this panel.
        backPhoneBtnArLis.add(backPhoneType);
        Drawer_Lock_Mode();
    }

    public void Delete_List_Sure_Panel_Open(View view) {
        if (workTableName.equals("")) {
            drawerL.closeDrawer(Gravity.RIGHT);
            return;
        }
        sureType = "deleteList";
        surePanelTxt.setText(languageArray[21] + " '" + workListName + "' ?");
        Sure_Panel_Open();
        drawerL.closeDrawer(Gravity.RIGHT);
        backPhoneType = "surePanel";
        backPhoneBtnArLis.add(backPhoneType);
        Drawer_Lock_Mode();
    }

    /**
     * Runs the confirmed action, then steps back twice. After a slot or list delete started from
     * the edit panel, this closes the confirmation and then the edit panel beneath it.
     */
    public void Sure_Panel_Ok(View view) {
        if (sureType.equals("deleteSlot")) {
            Delete_Slot_List();
        } else if (sureType.equals("deleteList")) {
            Delete_Slot_List();
        } else if (sureType.equals("clearList")) {
            Clear_List();
        }
        onBackPressed();
        onBackPressed();
    }

    public void Sure_Panel_Cancel(View view) {
        onBackPressed();
    }

    public void Edit_Multi_Input_Slot_Delete(View view) {
        // Removes the last entry from the ", "-joined multi-add buffer: "milk, bread, eggs"
        // becomes "milk, bread". When the only entry goes, the buffer row is hidden.
        String[] s = editMultiAddSlotTxt.getText().toString().split(", ");
        // The entries are copied into an ArrayList because the list from Arrays.asList has a fixed
        // size and does not support remove.
        ArrayList<String> al = new ArrayList<String>(Arrays.asList(s));
        al.remove(al.size() - 1);
        String s1 = "";
        if (al.size() > 0) {
            for (int i = 0; i < al.size(); i++) {
                if (i == 0) {
                    s1 = al.get(i).toString();
                } else {
                    s1 = s1 + ", " + al.get(i).toString();
                }
            }
            editMultiAddSlotTxt.setText(s1);
        } else {
            editMultiAddSlotTxt.setText("");
            editMultiAddSlotLl.setVisibility(View.GONE);
        }
    }

    public void Edit_Multi_Input_Slot(View view) {
        // Handler for the multi-add checkbox. It clears the name field, and in multi mode it hides
        // the price and weight inputs, since multi-added items are stored with price and weight
        // "0".
        editNameEt.setText("");
        if (editMultiAddSlotChBox.isChecked()) {
            if(showPriceWeightStatus.equals("true")) {
                editPriceWeightLl.setVisibility(View.GONE);
            }
            if (!editMultiAddSlotTxt.getText().toString().isEmpty()) {
                editMultiAddSlotLl.setVisibility(View.VISIBLE);
            }
        } else {
            if(showPriceWeightStatus.equals("true")) {
                editPriceWeightLl.setVisibility(View.VISIBLE);
            }
            editMultiAddSlotLl.setVisibility(View.GONE);
        }
    }

    void Edit_Multi_Input_Slot_Ok() {
        // With an empty buffer there is nothing to insert, so the panel just closes.
        if (editMultiAddSlotTxt.getText().length() == 0) {
            onBackPressed();
            return;
        }
        String s = editMultiAddSlotTxt.getText().toString();
        // Each ", "-separated entry becomes its own row with price "0", weight "0" and status
        // "false", so the totals need no update. One ContentValues object is reused, and all four
        // keys are overwritten on each pass.
        String[] sArray = s.split(", ");
        newPriceString = "0";
        newWeightString = "0";
        slotStatusString = "false";
        SQLiteDatabase sdb = dbHelperClass.getWritableDatabase();
        ContentValues cv2 = new ContentValues();
        for (int i = 0; i < sArray.length; i++) {
            newItemName = sArray[i];
            cv2.put(Key_Item_Name, newItemName);
            cv2.put(Key_Price, newPriceString);
            cv2.put(Key_Weight, newWeightString);
            cv2.put(Key_Status, slotStatusString);
            // The return value of insert is not used; the new id is read back by the query at the
            // end of the loop.
            sdb.insert(workTableName, null, cv2);

            View addSlotLayoutView = getLayoutInflater().inflate(R.layout.slot_layout, contentMainLl, false);
            // New slots go to the top, where Read_List_Items also places unchecked items.
            contentMainLl.addView(addSlotLayoutView, 0);

            FrameLayout slotLayout = findViewById(R.id.slotFl);
            slotLayout.setBackgroundTintList(lightColorCode.getTextColors());

            FrameLayout slotBgFl = (FrameLayout) slotLayout.getChildAt(0);
            slotBgFl.setBackgroundTintList(appColorCode.getTextColors());

            LinearLayout slotTextLl = (LinearLayout) slotLayout.getChildAt(1);
            TextView nameTxt = (TextView) slotTextLl.getChildAt(0);
            nameTxt.setText(newItemName);

            LinearLayout priceWeightLl = (LinearLayout) slotTextLl.getChildAt(1);
            TextView priceInTxt = (TextView) priceWeightLl.getChildAt(1);
            priceInTxt.setText(newPriceString + unitPriceString);
            TextView weightInTxt = (TextView) priceWeightLl.getChildAt(0);
            weightInTxt.setText(newWeightString + unitWeightString);


            FrameLayout slotMenuFl = (FrameLayout) slotLayout.getChildAt(2);
            slotMenuFl.setOnLongClickListener(this);

            // The tint modes follow the app-color setting.
            if (useAppColorStatus.equals("true")) {
                slotLayout.setBackgroundTintMode(PorterDuff.Mode.MULTIPLY);
                slotBgFl.setBackgroundTintMode(PorterDuff.Mode.MULTIPLY);
            } else {
                slotLayout.setBackgroundTintMode(PorterDuff.Mode.CLEAR);
                slotBgFl.setBackgroundTintMode(PorterDuff.Mode.CLEAR);
            }

            if (useDarkThemeStatus.equals("true") && useAppColorStatus.equals("true")) {
                nameTxt.setTextAppearance(MainActivity.this, R.style.SlotTextDarkThemeWithShadow);
            } else if (useDarkThemeStatus.equals("true")) {
                nameTxt.setTextAppearance(MainActivity.this, R.style.SlotTextDarkTheme);
            } else if (useDarkThemeStatus.equals("false") && useAppColorStatus.equals("true")) {
                nameTxt.setTextAppearance(MainActivity.this, R.style.SlotTextDarkThemeWithShadow);
            } else if (useDarkThemeStatus.equals("false")) {
                nameTxt.setTextAppearance(MainActivity.this, R.style.SlotTextLightTheme);
            }

            if (settingsShowPriceWeightChBox.isChecked()) {
                priceWeightLl.setVisibility(View.VISIBLE);
                nameTxt.setPadding(getResources().getDimensionPixelOffset(R.dimen.slotTextTxt_padding_with_price_weight_start),
                        getResources().getDimensionPixelOffset(R.dimen.slotTextTxt_padding_with_price_weight_top),
                        getResources().getDimensionPixelOffset(R.dimen.slotTextTxt_padding_with_price_weight_end),
                        getResources().getDimensionPixelOffset(R.dimen.slotTextTxt_padding_with_price_weight_bottom));
            } else {
                priceWeightLl.setVisibility(View.GONE);
                nameTxt.setPadding(getResources().getDimensionPixelOffset(R.dimen.slotTextTxt_padding_start),
                        getResources().getDimensionPixelOffset(R.dimen.slotTextTxt_padding_top),
                        getResources().getDimensionPixelOffset(R.dimen.slotTextTxt_padding_end),
                        getResources().getDimensionPixelOffset(R.dimen.slotTextTxt_padding_bottom));
            }

            Cursor cursor;
            // Reads back the last row to get the id just inserted, relying on the query returning
            // rows in insertion order.
            cursor = sdb.query(workTableName, null, null, null, null, null, null);
            cursor.moveToLast();
            slotLayout.setId(Integer.parseInt(cursor.getString(0)));
            cursor.close();
        }
        dbHelperClass.close();
        // One back step closes the edit panel, and onBackPressed's editPanel case clears the
        // buffer.
        onBackPressed();
    }

    /**
     * Opens the edit panel for voice adding, with only the name field shown. Edit_Panel_Ok has no
     * branch for "addSlotsVoice", so OK simply closes the panel.
     */
    public void Add_Slot_Voice_Panel_Open(View view) {
        if (workTableName.equals("")) {
            if (drawerL.isDrawerOpen(Gravity.RIGHT)) {
                drawerL.closeDrawer(Gravity.RIGHT);
            }
            return;
        }
        editType = "addSlotsVoice";
        // Shown without the grow animation and without a banner request, unlike the panels opened
        // through Edit_Panel_Open.
        editPanel.setVisibility(View.VISIBLE);
        editPriceWeightLl.setVisibility(View.GONE);
        editDeleteBtn.setVisibility(View.GONE);
        editNameEt.setText("");
        if (drawerL.isDrawerOpen(Gravity.RIGHT)) {
            drawerL.closeDrawer(Gravity.RIGHT);
        }
        // The title is index 15, the same text as the add-item menu entry.
        editPanelTxt.setText(languageArray[15]);
        backPhoneType = "editPanel";
        backPhoneBtnArLis.add(backPhoneType);
        Drawer_Lock_Mode();
    }

    /**
     * Loads a banner ad each time it runs, except on the first-run day, then shows the edit panel
     * with the grow animation if animation is enabled.
     */
    void Edit_Panel_Open() {
        if (!nowDateString.equals(firstDownloadDate)) {
            AdRequest adRequest = new AdRequest.Builder().build();
            adViewBanner.loadAd(adRequest);
        }
        editPanel.setVisibility(View.VISIBLE);
        if (useAnimationStatus.equals("true")) {
            anim = AnimationUtils.loadAnimation(this, R.anim.slot_edit_panel_normal);
            editPanelSmallBgLl.setAnimation(anim);
        }
    }

    /**
     * Opens the edit panel to add an item and needs a current list. The price and weight inputs
     * show only when that setting is on and multi-add is off.
     */
    public void Add_Slot_Panel_Open(View view) {
        if (workTableName.equals("")) {
            if (drawerL.isDrawerOpen(Gravity.RIGHT)) {
                drawerL.closeDrawer(Gravity.RIGHT);
            }
            return;
        }
        editType = "addSlot";
        Edit_Panel_Open();
        // The fields start empty, so nothing from an earlier edit carries over.
        editNameEt.setText(null);
        editPriceEt.setText(null);
        editWeightEt.setText(null);
        editDeleteBtn.setVisibility(View.GONE);
        editMultiAddSlotChBox.setVisibility(View.VISIBLE);
        if (drawerL.isDrawerOpen(Gravity.RIGHT)) {
            drawerL.closeDrawer(Gravity.RIGHT);
        }
        if(showPriceWeightStatus.equals("true")) {
            if (!editMultiAddSlotChBox.isChecked()) {
                editPriceWeightLl.setVisibility(View.VISIBLE);
            }else{
                editPriceWeightLl.setVisibility(View.GONE);
            }
        }else{
            editPriceWeightLl.setVisibility(View.GONE);
        }
        editPanelTxt.setText(languageArray[15]);
        backPhoneType = "editPanel";
        backPhoneBtnArLis.add(backPhoneType);
        Drawer_Lock_Mode();
    }


    /**
     * Opens the edit panel for the slot in workView, which onLongClick sets before calling. Values
     * are read back from the slot's text with the unit removed: "4.5 $" with the unit " $" gives
     * 4.5. That value is kept in oldPrice so Edit_Panel_Ok can shift the totals by the difference.
     */
    public void Edit_Slot_Panel_Open(View view) {
        if (workTableName.equals("")) {
            if (drawerL.isDrawerOpen(Gravity.RIGHT)) {
                drawerL.closeDrawer(Gravity.RIGHT);
            }
            return;
        }
        editType = "editSlot";
        // Preset so that Delete in this panel targets the slot.
        sureType = "deleteSlot";
        Edit_Panel_Open();

        editDeleteBtn.setVisibility(View.VISIBLE);
        editPanelTxt.setText(languageArray[22]);
        editMultiAddSlotChBox.setVisibility(View.GONE);
        if (showPriceWeightStatus.equals("true")) {
            editPriceWeightLl.setVisibility(View.VISIBLE);
        } else {
            editPriceWeightLl.setVisibility(View.GONE);
        }
        try {
            FrameLayout slotLayout = (FrameLayout) workView;
            LinearLayout slotTextLl = (LinearLayout) slotLayout.getChildAt(1);
            TextView nameTxt = (TextView) slotTextLl.getChildAt(0);
            slotNameString = nameTxt.getText().toString();
            editNameEt.setText(slotNameString);

            LinearLayout priceWeightLl = (LinearLayout) slotTextLl.getChildAt(1);
            TextView priceInTxt = (TextView) priceWeightLl.getChildAt(1);
            // replace removes every occurrence of the unit string, not only the suffix.
            oldPrice = Float.parseFloat(priceInTxt.getText().toString().replace(unitPriceString, ""));
            slotPriceString = priceInTxt.getText().toString().replace(unitPriceString, "");
            editPriceEt.setText(slotPriceString);
            TextView weightInTxt = (TextView) priceWeightLl.getChildAt(0);
            oldWeight = Float.parseFloat(weightInTxt.getText().toString().replace(unitWeightString, ""));
            slotWeightString = weightInTxt.getText().toString().replace(unitWeightString, "");
            editWeightEt.setText(slotWeightString);
        } catch (Exception ex) {
            ex.printStackTrace();
            // A parse failure is reported in a toast, and the panel still opens.
            Toast.makeText(this, ex.toString(), Toast.LENGTH_LONG).show();
        }
        backPhoneType = "editPanel";
        backPhoneBtnArLis.add(backPhoneType);
        Drawer_Lock_Mode();
    }

    /**
     * Applies the edit panel according to editType, then closes it with one back step. The early
     * returns for a missing name leave the panel open so the user can correct it.
     */
    public void Edit_Panel_Ok(View view) {
        if (editType.equals("addSlot")) {
            if (workTableName.equals("")) {
                // Add_Slot_Panel_Open only opens with a current list; if the list is gone, this
                // returns with the panel still open.
                Toast.makeText(this, "SYSTEM ERROR", Toast.LENGTH_SHORT).show();
                return;
            }
            //// добавление не одного пункта, а списка
            if (editMultiAddSlotChBox.isChecked() && editMultiAddSlotTxt.getText().length() != 0) {
                Edit_Multi_Input_Slot_Ok();
                return;
            }
            //// ОБЫЧНОЕ ДОБАВЛЕНИЕ
            if (editNameEt.getText().length() == 0) {
                Toast.makeText(this, "Error: ENTER NAME", Toast.LENGTH_SHORT).show();
                return;
            }
            // The name is stored exactly as typed, spaces included.
            newItemName = editNameEt.getText().toString();

            if (editPriceEt.getText().length() == 0) {
                // An empty numeric field counts as zero.
                newPriceString = "0";
            } else {
                newPriceString = editPriceEt.getText().toString();
            }
            if (editWeightEt.getText().length() == 0) {
                newWeightString = "0";
            } else {
                newWeightString = editWeightEt.getText().toString();
            }
            // New items always start unchecked.
            slotStatusString = "false";

            // Normalises the typed text before storing: "3.0" becomes "3", "3.00" becomes "3", and
            // a trailing point as in "5." becomes "5", and what is left empty, as from "." or ".0",
            // becomes "0". Anything else, such as "3.5", is stored unchanged.
            if (newPriceString.contains(".0") && (newPriceString.length() - newPriceString.indexOf(".") == 2)) {
                newPriceString = newPriceString.replace(".0", "");
            } else if (newPriceString.contains(".00")) {
                newPriceString = newPriceString.replace(".00", "");
            } else if (newPriceString.substring(newPriceString.length() - 1).equals(".")) {
                newPriceString = newPriceString.replace(".", "");
            }
            if (newWeightString.contains(".0") && (newWeightString.length() - newWeightString.indexOf(".") == 2)) {
                newWeightString = newWeightString.replace(".0", "");
            } else if (newWeightString.contains(".00")) {
                newWeightString = newWeightString.replace(".00", "");
            } else if (newWeightString.substring(newWeightString.length() - 1).equals(".")) {
                newWeightString = newWeightString.replace(".", "");
            }
            if (newPriceString.length() == 0)
                newPriceString = "0";
            if (newWeightString.length() == 0)
                newWeightString = "0";

            // These parse without a guard. Empty values were replaced by "0" above, and the input
            // filter limits the fields to digits and one point.
            newPrice = Float.parseFloat(newPriceString);
            newWeight = Float.parseFloat(newWeightString);

            SQLiteDatabase sdb = dbHelperClass.getWritableDatabase();
            ContentValues cv = new ContentValues();
            cv.put(Key_Item_Name, newItemName);
            cv.put(Key_Price, newPriceString);
            cv.put(Key_Weight, newWeightString);
            cv.put(Key_Status, slotStatusString);
            // Inserts the row first, then builds the slot at the top; the slot's id is filled in
            // from the database afterwards.
            sdb.insert(workTableName, null, cv);
            View addSlotLayoutView = getLayoutInflater().inflate(R.layout.slot_layout, contentMainLl, false);
            contentMainLl.addView(addSlotLayoutView, 0);
            // Relies on the new slot at index 0 being the first match for slotFl in the view tree.
            FrameLayout slotLayout = findViewById(R.id.slotFl);
            slotLayout.setBackgroundTintList(lightColorCode.getTextColors());

            FrameLayout slotBgFl = (FrameLayout) slotLayout.getChildAt(0);
            slotBgFl.setBackgroundTintList(appColorCode.getTextColors());

            LinearLayout slotTextLl = (LinearLayout) slotLayout.getChildAt(1);
            TextView nameTxt = (TextView) slotTextLl.getChildAt(0);
            nameTxt.setText(newItemName);

            LinearLayout priceWeightLl = (LinearLayout) slotTextLl.getChildAt(1);
            TextView priceInTxt = (TextView) priceWeightLl.getChildAt(1);
            priceInTxt.setText(newPriceString + unitPriceString);
            TextView weightInTxt = (TextView) priceWeightLl.getChildAt(0);
            weightInTxt.setText(newWeightString + unitWeightString);

            FrameLayout slotMenuFl = (FrameLayout) slotLayout.getChildAt(2);
            slotMenuFl.setOnLongClickListener(this);

            if (useAppColorStatus.equals("true")) {
                slotBgFl.setBackground(getResources().getDrawable(R.drawable.slot_bg_defoult_small));
                slotMenuFl.setBackground(getResources().getDrawable(R.drawable.slot_bg_defoult_dark_small));
                slotLayout.setBackgroundTintMode(PorterDuff.Mode.MULTIPLY);
            } else {
                slotLayout.setBackgroundTintMode(PorterDuff.Mode.CLEAR);
                if (useDarkThemeStatus.equals("true")) {
                    slotBgFl.setBackground(getResources().getDrawable(R.drawable.slot_dark_theme));
                    slotMenuFl.setBackground(getResources().getDrawable(R.drawable.slot_dark_theme));
                    slotBgFl.setBackgroundTintList(ColorStateList.valueOf(Color.BLACK));
                } else {
                    slotBgFl.setBackground(getResources().getDrawable(R.drawable.slot_light_theme));
                    slotMenuFl.setBackground(getResources().getDrawable(R.drawable.slot_light_theme));
                    slotBgFl.setBackgroundTintList(ColorStateList.valueOf(Color.WHITE));
                }
            }

            if (useDarkThemeStatus.equals("true") && useAppColorStatus.equals("true")) {
                nameTxt.setTextAppearance(MainActivity.this, R.style.SlotTextDarkThemeWithShadow);
            } else if (useDarkThemeStatus.equals("true")) {
                nameTxt.setTextAppearance(MainActivity.this, R.style.SlotTextDarkTheme);
            } else if (useDarkThemeStatus.equals("false") && useAppColorStatus.equals("true")) {
                nameTxt.setTextAppearance(MainActivity.this, R.style.SlotTextDarkThemeWithShadow);
            } else if (useDarkThemeStatus.equals("false")) {
                nameTxt.setTextAppearance(MainActivity.this, R.style.SlotTextLightTheme);
            }

            if (settingsShowPriceWeightChBox.isChecked()) {
                priceWeightLl.setVisibility(View.VISIBLE);
                nameTxt.setPadding(getResources().getDimensionPixelOffset(R.dimen.slotTextTxt_padding_with_price_weight_start),
                        getResources().getDimensionPixelOffset(R.dimen.slotTextTxt_padding_with_price_weight_top),
                        getResources().getDimensionPixelOffset(R.dimen.slotTextTxt_padding_with_price_weight_end),
                        getResources().getDimensionPixelOffset(R.dimen.slotTextTxt_padding_with_price_weight_bottom));
            } else {
                priceWeightLl.setVisibility(View.GONE);
                nameTxt.setPadding(getResources().getDimensionPixelOffset(R.dimen.slotTextTxt_padding_start),
                        getResources().getDimensionPixelOffset(R.dimen.slotTextTxt_padding_top),
                        getResources().getDimensionPixelOffset(R.dimen.slotTextTxt_padding_end),
                        getResources().getDimensionPixelOffset(R.dimen.slotTextTxt_padding_bottom));
            }

            // Only the list totals grow, because a new item starts unchecked.
            priceInListTotal = priceInListTotal + newPrice;
            weightInListTotal = weightInListTotal + newWeight;
            Total_Price_Weight();

            Cursor cursor;
            // The last row is the one just inserted, and its _id becomes the view id.
            cursor = sdb.query(workTableName, null, null, null, null, null, null);
            cursor.moveToLast();

            slotLayout.setId(Integer.parseInt(cursor.getString(0)));
            cursor.close();
            dbHelperClass.close();
        } else if (editType.equals("editSlot")) {
            // Normalises the new values as the add branch does and updates the row by the slot's
            // id. It then moves the totals by the difference: an old price of 4.5 and a new one of
            // 6 add 1.5 to the list total, and to the basket total as well when the row's status
            // is "true".
            if (editNameEt.getText().length() == 0) {
                Toast.makeText(this, "Error: ENTER NAME", Toast.LENGTH_SHORT).show();
                return;
            }
            newItemName = editNameEt.getText().toString();
            if (editPriceEt.getText().length() == 0) {
                newPriceString = "0";
            } else {
                newPriceString = editPriceEt.getText().toString();
            }
            if (editWeightEt.getText().length() == 0) {
                newWeightString = "0";
            } else {
                newWeightString = editWeightEt.getText().toString();
            }
            if (newPriceString.contains(".0") && (newPriceString.length() - newPriceString.indexOf(".") == 2)) {
                newPriceString = newPriceString.replace(".0", "");
            } else if (newPriceString.contains(".00")) {
                newPriceString = newPriceString.replace(".00", "");
            } else if (newPriceString.substring(newPriceString.length() - 1).equals(".")) {
                newPriceString = newPriceString.replace(".", "");
            }
            if (newWeightString.contains(".0") && (newWeightString.length() - newWeightString.indexOf(".") == 2)) {
                newWeightString = newWeightString.replace(".0", "");
            } else if (newWeightString.contains(".00")) {
                newWeightString = newWeightString.replace(".00", "");
            } else if (newWeightString.substring(newWeightString.length() - 1).equals(".")) {
                newWeightString = newWeightString.replace(".", "");
            }
            if (newPriceString.length() == 0)
                newPriceString = "0";
            if (newWeightString.length() == 0)
                newWeightString = "0";
            newPrice = Float.parseFloat(newPriceString);
            newWeight = Float.parseFloat(newWeightString);
            //////////////////////////////////////////////////////////
            Cursor cursorEdit;
            SQLiteDatabase sdb = dbHelperClass.getWritableDatabase();
            // The cursor is opened before the update, but only status is read from it, and the
            // update does not change status.
            cursorEdit = sdb.query(workTableName, null, null, null, null, null, null);
            int idIndex = cursorEdit.getColumnIndex(Key_Id);
            int statusIndex = cursorEdit.getColumnIndex(Key_Status);

            ///////////////////////////////////////////////////////////
            ContentValues cv = new ContentValues();
            cv.put(Key_Item_Name, newItemName);
            cv.put(Key_Price, newPriceString);
            cv.put(Key_Weight, newWeightString);
            // The update key is workView's id, which is the row _id.
            sdb.update(workTableName, cv, Key_Id + "= ?", new String[]{Integer.toString(workView.getId())});

            // the first row holds the list name, so item rows start from the second one
            cursorEdit.moveToFirst();
            if (cursorEdit.moveToNext()) {
                do {
                    // Stops at the matching row, so each total is adjusted only once.
                    if (cursorEdit.getInt(idIndex) == workView.getId()) {
                        if (cursorEdit.getString(statusIndex).equals("true")) {
                            priceInBasketTotal = priceInBasketTotal - oldPrice + newPrice;
                            weightInBasketTotal = weightInBasketTotal - oldWeight + newWeight;
                        }
                        // List totals change by the difference whatever the status.
                        priceInListTotal = priceInListTotal - oldPrice + newPrice;
                        weightInListTotal = weightInListTotal - oldWeight + newWeight;
                        break;
                    }
                } while (cursorEdit.moveToNext());
            }
            //////////////////////////////////////////////////////////
            FrameLayout slotLayout = (FrameLayout) workView;
            LinearLayout slotTextLl = (LinearLayout) slotLayout.getChildAt(1);
            TextView nameTxt = (TextView) slotTextLl.getChildAt(0);
            nameTxt.setText(newItemName);
            LinearLayout priceWeightLl = (LinearLayout) slotTextLl.getChildAt(1);
            TextView priceInTxt = (TextView) priceWeightLl.getChildAt(1);
            priceInTxt.setText(newPriceString + unitPriceString);
            TextView weightInTxt = (TextView) priceWeightLl.getChildAt(0);
            weightInTxt.setText(newWeightString + unitWeightString);
            // The slot view is updated in place, so it keeps its position and status.
            FrameLayout slotMenuFl = (FrameLayout) slotLayout.getChildAt(2);
            slotMenuFl.setOnLongClickListener(this);

            // Redraws the header totals with the adjusted values.
            Total_Price_Weight();
            cursorEdit.close();
            dbHelperClass.close();
        } else if (editType.equals("addList")) {
            // Creates a table for the new list and makes it current. It adds a highlighted button
            // at the top of the menu, clears the slots and stores the table as "WORK LIST".
            if (editNameEt.getText().length() == 0) {
                Toast.makeText(this, "Error: ENTER NAME", Toast.LENGTH_SHORT).show();
                return;
            }
            try {
                newListName = editNameEt.getText().toString();

                SQLiteDatabase sdb = dbHelperClass.getWritableDatabase();
                // Lists every user table by name. Each name is "T" plus a number, which the loop
                // below parses.
                Cursor cursor = sdb.rawQuery("SELECT name FROM sqlite_master WHERE type='table' AND name !='android_metadata' order by name", null);
                try {
                    if (cursor.moveToLast()) {
                        // The new list number is the highest table number plus one ("T10" sorts
                        // before "T9" by name, so every name is read). The first list gets "1". The
                        // table is then named "T" + that number.
                        lastTableIndex = 0;
                        do {
                            lastTableIndex = Math.max(lastTableIndex, Integer.parseInt(cursor.getString(0).replace("T", "")));
                        } while (cursor.moveToPrevious());
                        newTableId = Integer.toString(lastTableIndex + 1);
                        createFirstListBtn.setVisibility(View.GONE);
                        addSlotFl.setVisibility(View.VISIBLE);
                    } else {
                        newTableId = "1";
                        // With no tables yet, this is the first list and gets number 1.
                        addSlotFl.setVisibility(View.VISIBLE);
                        createFirstListBtn.setVisibility(View.GONE);
                    }
                    cursor.close();
                } catch (Exception ex) {
                    Toast.makeText(this, ex.toString(), Toast.LENGTH_LONG).show();
                    return;
                }
                //// создаем новую таблицу и записываем в нее название списка
                newTableName = "T" + newTableId;
                try {
                    // In a newly created, empty table the first insert gets _id 1, so the name row
                    // is _id 1, the id the editList branch updates.
                    sdb.execSQL("create table " + newTableName + "(_id integer primary key,list_name text,item_name text,price text,weight text,status text)");
                    ContentValues cv = new ContentValues();
                    cv.put(Key_List_Name, newListName);
                    sdb.insert(newTableName, null, cv);

                    // The new table becomes the current list at once.
                    workTableName = newTableName;
                    workListName = newListName;

                    //////// убираем выделение со всех кнопок
                    for (int i = 0; i < menuMainContentLl.getChildCount(); i++) {
                        FrameLayout menuMainItemListFl = (FrameLayout) menuMainContentLl.getChildAt(i);
                        Button menuMainItemList = (Button) menuMainItemListFl.getChildAt(0);
                        menuMainItemList.setBackgroundColor(getResources().getColor(R.color.colorNoCheckedItemsMenu));
                    }

                    //// создаем кнопку в меню
                    View addMainListItemView = getLayoutInflater().inflate(R.layout.menu_main_item_list, menuMainContentLl, false);
                    menuMainContentLl.addView(addMainListItemView, 0);
                    // Relies on the new menu view at index 0 being the first match for
                    // menuMainItemListBtn.
                    Button menuMainItemList = findViewById(R.id.menuMainItemListBtn);
                    menuMainItemList.setText(workListName);
                    if (useDarkThemeStatus.equals("true")) {
                        menuMainItemList.setTextColor(getResources().getColor(R.color.colorTextDarkTheme));
                    } else {
                        menuMainItemList.setTextColor(getResources().getColor(R.color.colorTextLightTheme));
                    }
                    menuMainItemList.setBackgroundColor(getResources().getColor(R.color.colorCheckedItemsMenu));
                    // The button id is the table number, so selecting it later rebuilds "T" plus
                    // the id.
                    menuMainItemList.setId(Integer.parseInt(newTableId));

                    // A new list has no items, so all four totals restart at zero.
                    priceInListTotal = 0;
                    priceInBasketTotal = 0;
                    weightInListTotal = 0;
                    weightInBasketTotal = 0;

                    Total_Price_Weight();
                } catch (Exception ex) {
                    Toast.makeText(this, ex.toString(), Toast.LENGTH_LONG).show();
                    return;
                }
                workTableId = newTableId;
                // The old list's slots are removed only after the table exists; a failure above
                // returns with them still on screen.
                contentMainLl.removeAllViews();
                SharedPreferences sharedPreferences = getSharedPreferences("Settings", MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                // Stored so the next launch reopens this list.
                editor.putString("WORK LIST", workTableName);
                editor.commit();
                oldTableId = workTableId;
                listNameUpTxt.setText(newListName);
                workListName = newListName;
                dbHelperClass.close();
            } catch (Exception ex) {
            }
        } else if (editType.equals("editList")) {
            // Renames the list by updating its name row and relabelling the menu button whose id
            // equals the table number.
            if (editNameEt.getText().length() == 0) {
                Toast.makeText(this, "Error: ENTER NAME", Toast.LENGTH_SHORT).show();
                return;
            }
            newListName = editNameEt.getText().toString();
            try {
                SQLiteDatabase sdb = dbHelperClass.getWritableDatabase();
                ContentValues cv = new ContentValues();
                cv.put(Key_List_Name, newListName);
                // Only the name row, _id 1, carries list_name, so updating it renames the list.
                sdb.update(workTableName, cv, Key_Id + "= ?", new String[]{Integer.toString(1)});
                dbHelperClass.close();

                for (int i = 0; i < menuMainContentLl.getChildCount(); i++) {
                    FrameLayout menuMainItemListFl = (FrameLayout) menuMainContentLl.getChildAt(i);
                    Button menuMainItemList = (Button) menuMainItemListFl.getChildAt(0);

                    // The matching button is found by id, since button ids are table numbers.
                    if (workTableId.equals(Integer.toString(menuMainItemList.getId()))) {
                        menuMainItemList.setText(newListName);
                    }
                }
                listNameUpTxt.setText(newListName);
                workListName = newListName;
            } catch (Exception ex) {
            }
        }
        onBackPressed();
    }

    public void Edit_Panel_Cancel(View view) {
        onBackPressed();
    }

    public void Edit_Panel_Delete(View view) {
        // Only sets up the confirmation; Sure_Panel_Ok does the delete. For a slot the prompt
        // names the item, taken from workView's text; for a list it names workListName.
        if (editType.equals("editSlot")) {
            sureType = "deleteSlot";
            FrameLayout slotLayout = (FrameLayout) workView;
            LinearLayout slotTextLl = (LinearLayout) slotLayout.getChildAt(1);
            TextView nameTxt = (TextView) slotTextLl.getChildAt(0);
            surePanelTxt.setText(languageArray[21] + " '" + nameTxt.getText() + "' ?");
        } else if (editType.equals("editList")) {
            sureType = "deleteList";
            // The list prompt uses index 21, the same text as a slot delete.
            surePanelTxt.setText(languageArray[21] + " '" + workListName + "' ?");
            surePanel.setVisibility(View.VISIBLE);
        }
        // Pushed above "editPanel", so the two back steps in Sure_Panel_Ok close both panels.
        Sure_Panel_Open();
        backPhoneType = "surePanel";
        backPhoneBtnArLis.add(backPhoneType);
        Drawer_Lock_Mode();
    }

    public void Clear_EditNameEt(View view) {
        editNameEt.setText("");
    }

    /**
     * For "deleteSlot", reads the row's stored price, weight and status, subtracts them from the
     * totals, then deletes the row and removes workView. For "deleteList", drops the table and its
     * menu button, clears "WORK LIST" and returns to the no-list state.
     */
    public void Delete_Slot_List() {
        if (sureType.equals("deleteSlot")) {
            Cursor query;
            SQLiteDatabase db = dbHelperClass.getWritableDatabase();
            query = db.query(workTableName, null, null, null, null, null, null);
            int idIndex = query.getColumnIndex(Key_Id);
            int statusIndex = query.getColumnIndex(Key_Status);
            int priceIndex = query.getColumnIndex(Key_Price);
            int weightIndex = query.getColumnIndex(Key_Weight);

            // Scanning starts after the name row. The values come from the database rather than
            // the slot text, so units play no part.
            if (query.moveToFirst()) {
                query.moveToNext();
                do {
                    // workView's id is the row _id assigned when the slot was built.
                    if (query.getInt(idIndex) == workView.getId()) {
                        slotPriceString = query.getString(priceIndex);
                        slotWeightString = query.getString(weightIndex);
                        if (query.getString(statusIndex).equals("true")) {
                            priceInBasketTotal = priceInBasketTotal - Float.parseFloat(slotPriceString);
                            weightInBasketTotal = weightInBasketTotal - Float.parseFloat(slotWeightString);
                        }
                        priceInListTotal = priceInListTotal - Float.parseFloat(slotPriceString);
                        weightInListTotal = weightInListTotal - Float.parseFloat(slotWeightString);
                        break;
                    }
                } while (query.moveToNext());
            }
            Total_Price_Weight();
            query.close();

            // The row is deleted only after the totals were adjusted from its stored values.
            db.delete(workTableName, Key_Id + "=" + Integer.toString(workView.getId()), null);
            dbHelperClass.close();

            // The view is removed last, so workView is still valid for the id lookups above.
            contentMainLl.removeView(workView);
        } else if (sureType.equals("deleteList")) {
            if (workTableName.equals("")) {
                return;
            } else {
                SQLiteDatabase db = dbHelperClass.getWritableDatabase();
                // Dropping the table removes the list and all its rows in one statement.
                db.execSQL("drop table if exists " + workTableName);

                for (int i = 0; i < menuMainContentLl.getChildCount(); i++) {
                    FrameLayout menuMainItemListFl = (FrameLayout) menuMainContentLl.getChildAt(i);
                    Button menuMainItemList = (Button) menuMainItemListFl.getChildAt(0);

                    if (workTableId.equals(Integer.toString(menuMainItemList.getId()))) {
                        menuMainContentLl.removeViewAt(i);
                        // Setting i to the child count ends the loop right after the one matching
                        // button is removed.
                        i = menuMainContentLl.getChildCount();
                    }
                }
                dbHelperClass.close();
                SharedPreferences sharedPreferences = getSharedPreferences("Settings", MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                // An empty "WORK LIST" matches no table name, so the next launch starts with no
                // list selected.
                editor.putString("WORK LIST", "");
                editor.commit();

                // With no list, the totals are zeroed and the header shows the project name.
                priceInListTotal = 0;
                weightInListTotal = 0;
                priceInBasketTotal = 0;
                weightInBasketTotal = 0;
                Total_Price_Weight();
                workListName = "";
                workTableName = "";
                workTableId = "";
                listNameUpTxt.setText(projectName);
                contentMainLl.removeAllViews();
                createFirstListBtn.setVisibility(View.VISIBLE);
                addSlotFl.setVisibility(View.GONE);
            }
        }
    }

    //===========================================================================================================================================================================
    public void Slot_Status(View view) {
        // Toggles the status of the slot holding the tapped button. It reads the current status
        // from the database, writes the opposite, and moves the basket totals by the row's price
        // and weight. With sorting on, it also moves the slot to the boundary between unchecked
        // and checked slots.
        String statusString = null;
        int idIndex, statusIndex, priceIndex, weightIndex;
        Cursor cursorId;
        // The tapped view is the status button, so its parent is the slot frame, and child 2 of
        // that frame is the menu frame used as the checked marker.
        slotFlanim = (FrameLayout) view.getParent();
        FrameLayout setSlotOnFl = (FrameLayout) slotFlanim.getChildAt(2);
        SQLiteDatabase db = dbHelperClass.getWritableDatabase();
        cursorId = db.query(workTableName, null, null, null, null, null, null);
        idIndex = cursorId.getColumnIndex(Key_Id);
        priceIndex = cursorId.getColumnIndex(Key_Price);
        weightIndex = cursorId.getColumnIndex(Key_Weight);
        statusIndex = cursorId.getColumnIndex(Key_Status);
        // Scans the rows after the name row for the slot's id. The cursor stays on that row, and
        // its price and weight are read below.
        if (cursorId.moveToFirst()) {
            cursorId.moveToNext();
            do {
                if (cursorId.getInt(idIndex) == slotFlanim.getId()) {
                    statusString = cursorId.getString(statusIndex);
                    break;
                }
            } while (cursorId.moveToNext());
        }
        // Unchecking. The button's tag is set to "false" first, so the re-sort scan below already
        // sees this slot's new state.
        if (statusString.equals("true")) {
            view.setBackgroundResource(R.drawable.gal_no);
            view.setTag("false");
            setSlotOnFl.setAlpha(0f);

            ContentValues cv2 = new ContentValues();
            cv2.put(Key_Status, "false");
            db.update(workTableName, cv2, Key_Id + "=" + slotFlanim.getId(), null);

            // Basket totals drop by this item; the list totals are unchanged.
            priceInBasketTotal = priceInBasketTotal - Float.parseFloat(cursorId.getString(priceIndex));
            weightInBasketTotal = weightInBasketTotal - Float.parseFloat(cursorId.getString(weightIndex));

            ////////////////////// anim
            if (sortSlotsByStatus.equals("true")) {
                if (contentMainLl.getChildCount() > 1) {
                    nowPos = 0;
                    newPos = 0;
                    // Finds the slot's current index by matching view ids.
                    for (int i = 0; i < contentMainLl.getChildCount(); i++) {
                        if (contentMainLl.getChildAt(i).getId() == slotFlanim.getId()) {
                            nowPos = i;
                            newPos = contentMainLl.getChildCount();
                            break;
                        }
                    }
                    newPos = nowPos;
                    // Moves the slot up to just below the nearest unchecked slot above it, or to
                    // the top if there is none. With [F, F, T, T*] the scan meets F at index 1, so
                    // the slot goes to index 2, giving [F, F, T*, T]. Removing at nowPos first
                    // does not shift index i + 1, because i is below nowPos.
                    for (int i = (newPos - 1); i >= 0; i--) {
                        if (((FrameLayout) contentMainLl.getChildAt(i)).getChildAt(3).getTag().equals("false")) {
                            newPos = i + 1;
                            contentMainLl.removeViewAt(nowPos);
                            contentMainLl.addView(slotFlanim, newPos);
                            break;
                        } else if (i == 0) {
                            newPos = 0;
                            contentMainLl.removeViewAt(nowPos);
                            contentMainLl.addView(slotFlanim, newPos);
                            break;
                        }
                    }
                    // The animation plays on the slot at its new index.
                    if (useAnimationStatus.equals("true")) {
                        anim = AnimationUtils.loadAnimation(this, R.anim.slot_scale_normal);
                        FrameLayout slotLayout2 = (FrameLayout) contentMainLl.getChildAt(newPos);
                        slotLayout2.startAnimation(anim);
                    }
                } else if (contentMainLl.getChildCount() == 1 && useAnimationStatus.equals("true")) {
                    anim = AnimationUtils.loadAnimation(this, R.anim.slot_scale_normal);
                    FrameLayout slotLayout2 = (FrameLayout) contentMainLl.getChildAt(0);
                    slotLayout2.startAnimation(anim);
                }
            } else {
                if (useAnimationStatus.equals("true")) {
                    anim = AnimationUtils.loadAnimation(this, R.anim.slot_scale_normal);
                    slotFlanim.startAnimation(anim);
                }
            }
        } else if (statusString.equals("false")) {
            // Checking. The slot joins the basket totals and, with sorting on, moves down.
            view.setBackgroundResource(R.drawable.gal_yes);
            view.setTag("true");
            setSlotOnFl.setAlpha(0.5f);

            ContentValues cv = new ContentValues();
            cv.put(Key_Status, "true");
            db.update(workTableName, cv, Key_Id + "=" + slotFlanim.getId(), null);

            priceInBasketTotal = priceInBasketTotal + Float.parseFloat(cursorId.getString(priceIndex));
            weightInBasketTotal = weightInBasketTotal + Float.parseFloat(cursorId.getString(weightIndex));

            //////////////////////////// anim
            if (sortSlotsByStatus.equals("true")) {
                if (contentMainLl.getChildCount() > 1) {
                    nowPos = 0;
                    for (int i = 0; i < contentMainLl.getChildCount(); i++) {
                        if (contentMainLl.getChildAt(i).getId() == slotFlanim.getId()) {
                            nowPos = i;
                            newPos = contentMainLl.getChildCount();
                            break;
                        }
                    }
                    newPos = nowPos;
                    // Moves the slot down to just above the nearest checked slot below it, or to
                    // the end if there is none. With [F*, F, T, T] the scan meets T at index 2, so
                    // newPos is 1. Removing index 0 shifts the rest down, and inserting at 1 gives
                    // [F, F*, T, T]. A slot that is already last stays put.
                    for (int i = (newPos + 1); i < contentMainLl.getChildCount(); i++) {
                        if (((FrameLayout) contentMainLl.getChildAt(i)).getChildAt(3).getTag().equals("true")) {
                            newPos = i - 1;
                            contentMainLl.removeViewAt(nowPos);
                            contentMainLl.addView(slotFlanim, newPos);
                            break;
                        } else if (i == contentMainLl.getChildCount() - 1) {
                            newPos = contentMainLl.getChildCount() - 1;
                            contentMainLl.removeViewAt(nowPos);
                            contentMainLl.addView(slotFlanim, newPos);
                            break;
                        }
                    }
                    if (useAnimationStatus.equals("true")) {
                        anim = AnimationUtils.loadAnimation(this, R.anim.slot_scale_normal);
                        FrameLayout slotLayout2 = (FrameLayout) contentMainLl.getChildAt(newPos);
                        slotLayout2.startAnimation(anim);
                    }
                } else if (contentMainLl.getChildCount() == 1 && useAnimationStatus.equals("true")) {
                    anim = AnimationUtils.loadAnimation(this, R.anim.slot_scale_normal);
                    FrameLayout slotLayout2 = (FrameLayout) contentMainLl.getChildAt(0);
                    slotLayout2.startAnimation(anim);
                    }
                 } else {
                if (useAnimationStatus.equals("true")) {
                    anim = AnimationUtils.loadAnimation(this, R.anim.slot_scale_normal);
                    slotFlanim.startAnimation(anim);
                }
            }
        }
        ///////////////////////////// anim
        cursorId.close();
        dbHelperClass.close();
        // The totals are redrawn once after the toggle, whichever branch ran.
        Total_Price_Weight();
    }

    //===========================================================================================================================================================================
    public void Menu_List_Panel_Open(View view) {
        // The list drawer opens only when a list is current.
        if (!workTableName.equals("")) {
            drawerL.openDrawer(Gravity.RIGHT);
        }
    }

    public void Menu_List_Panel_Close(View view) {
        drawerL.closeDrawer(Gravity.RIGHT);
    }

    public void Menu_Main_Panel_Open(View view) {
        drawerL.openDrawer(Gravity.LEFT);
    }

    public void Menu_Main_Panel_Close(View view) {
        drawerL.closeDrawer(Gravity.LEFT);
        // Removes the first occurrence of the most recently pushed tag, matched by value.
        backPhoneBtnArLis.remove(backPhoneType);
    }

    /**
     * Deletes every row of the current table, re-inserts the name row, resets the totals and
     * removes all slots. In the now empty table SQLite gives the re-inserted row _id 1 again, so
     * renaming still finds it. A table that holds only the name row is left as it is.
     */
    public void Clear_List() {
        if (!workTableName.equals("")) {
            Cursor cursor;
            SQLiteDatabase sdb = dbHelperClass.getWritableDatabase();
            cursor = sdb.query(workTableName, null, null, null, null, null, null);
            if (cursor.getCount() > 1) {
                // With a null where clause every row is deleted, the name row included, so it is
                // re-inserted right after.
                sdb.delete(workTableName, null, null);
                ContentValues cv = new ContentValues();
                cv.put(Key_List_Name, workListName);
                sdb.insert(workTableName, null, cv);
                priceInListTotal = 0;
                weightInListTotal = 0;
                priceInBasketTotal = 0;
                weightInBasketTotal = 0;
                Total_Price_Weight();
                contentMainLl.removeAllViews();
            }
            cursor.close();
            dbHelperClass.close();
            // Steps back once here; Sure_Panel_Ok steps back twice more after this returns.
            onBackPressed();
        }
    }

    /**
     * Opens the edit panel in "addList" mode with only the name field shown, and closes the main
     * drawer.
     */
    public void Add_List_Panel_Open(View view) {
        editNameEt.setText("");
        Edit_Panel_Open();
        // List panels use only the name field.
        editPriceWeightLl.setVisibility(View.GONE);
        editDeleteBtn.setVisibility(View.GONE);
        editMultiAddSlotChBox.setVisibility(View.GONE);
        editType = "addList";
        editPanelTxt.setText(languageArray[16]);
        backPhoneType = "editPanel";
        backPhoneBtnArLis.add(backPhoneType);
        drawerL.closeDrawer(Gravity.LEFT);
        Drawer_Lock_Mode();
    }

    /**
     * Opens the edit panel filled with the current list name and with Delete visible. With no list
     * it only closes the list drawer.
     */
    public void Edit_List_Panel_Open(View view) {
        if (!workTableName.equals("")) {
            editNameEt.setText(listNameUpTxt.getText());
            Edit_Panel_Open();
            editPriceWeightLl.setVisibility(View.GONE);
            editDeleteBtn.setVisibility(View.VISIBLE);
            editMultiAddSlotChBox.setVisibility(View.GONE);
            editType = "editList";
            // Preset; Edit_Panel_Delete replaces it with "deleteList" if Delete is pressed.
            sureType = editType;
            editPanelTxt.setText(languageArray[17]);
            drawerL.closeDrawer(Gravity.RIGHT);
            backPhoneType = "editPanel";
            backPhoneBtnArLis.add(backPhoneType);
            Drawer_Lock_Mode();
        } else {
            if (drawerL.isDrawerOpen(Gravity.RIGHT)) {
                drawerL.closeDrawer(Gravity.RIGHT);
            }
        }
    }

    /**
     * Switches the current list to the table whose number is the tapped button's id. It highlights
     * that button, clears the slots, stores "WORK LIST", reads the name from the first row, and
     * rebuilds the slots and totals.
     */
    public void Move_To_List_From_Main_Menu(View view) {
        // The button id is the table number, set in Read_Main_Menu and in Edit_Panel_Ok.
        workTableId = Integer.toString(view.getId());
        workTableName = "T" + workTableId;
        for (int i = 0; i < menuMainContentLl.getChildCount(); i++) {
            FrameLayout menuMainItemListFl = (FrameLayout) menuMainContentLl.getChildAt(i);
            Button menuMainItemList = (Button) menuMainItemListFl.getChildAt(0);

            if (Integer.toString(view.getId()).equals(Integer.toString(menuMainItemList.getId()))) {
                menuMainItemList.setBackgroundColor(getResources().getColor(R.color.colorCheckedItemsMenu));
            } else {
                menuMainItemList.setBackgroundColor(getResources().getColor(R.color.colorNoCheckedItemsMenu));
            }
        }
        // Read_List_Items only adds views, so the old slots must be removed first.
        contentMainLl.removeAllViews();
        /// запоминаем текущий лист
        SharedPreferences sharedPreferences = getSharedPreferences("Settings", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("WORK LIST", workTableName);
        editor.commit();

        ///////////////// Имя листа
        Cursor query;
        SQLiteDatabase db = dbHelperClass.getWritableDatabase();
        query = db.query(workTableName, null, null, null, null, null, null);
        // Row 0 is the name row, and column 1 is list_name.
        query.moveToFirst();
        workListName = query.getString(1);
        query.close();
        dbHelperClass.close();
        /////////////////
        Read_List_Items();
        listNameUpTxt.setText(workListName);
        createFirstListBtn.setVisibility(View.GONE);
        addSlotFl.setVisibility(View.VISIBLE);
    }
    //===========================================================================================================================================================================

    ///////////////////////////////  S E T T I N G S  /////////////////////////////////////////////////////////
    //===========================================================================================================================================================================
    //===========================================================================================================================================================================

    public void Settings_Panel_Open(View view) {
        // Shows the settings panel, closes the main drawer and tints the two swatches with the
        // current colors. Clearing the focus of the unit fields keeps the keyboard from opening
        // for them.
        settingsPanel.setVisibility(View.VISIBLE);
        drawerL.closeDrawer(Gravity.LEFT);
        settingsAppColorTxt.setBackgroundTintList(appColorCode.getTextColors());
        settingsLightColorTxt.setBackgroundTintList(lightColorCode.getTextColors());

        settingsUnitPriceEt.clearFocus();
        settingsUnitWeightEt.clearFocus();

        backPhoneType = "settingsPanel";
        backPhoneBtnArLis.add(backPhoneType);
        Drawer_Lock_Mode();
    }

    /**
     * Hides the settings panel. If either unit field differs from its stored string, it stores the
     * unit with a leading space and rewrites each slot's suffix. The rewrite cuts as many
     * characters as the old unit had: "4 $" with the old unit " $" keeps "4" and appends the new
     * unit.
     */
    void Settings_Panel_Close() {
        settingsPanel.setVisibility(View.GONE);
        ///////////// PRICE AND WEIGHT EDIT TEXT
        if (!unitPriceString.equals(settingsUnitPriceEt.getText().toString()) || !unitWeightString.equals(settingsUnitWeightEt.getText().toString())) {
            String oldUnitPrice = unitPriceString;
            String oldUnitWeight = unitWeightString;
            // The leading space makes suffixes read "4 kg" rather than "4kg"; onCreate shows the
            // unit trimmed.
            unitPriceString = " " + settingsUnitPriceEt.getText().toString();
            unitWeightString = " " + settingsUnitWeightEt.getText().toString();
            SharedPreferences sharedPreferences = getSharedPreferences("Settings", MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString("UNIT PRICE", unitPriceString);
            editor.putString("UNIT WEIGHT", unitWeightString);
            editor.commit();
            FrameLayout slotLayout;
            LinearLayout slotTextLl, priceWeightLl;
            TextView priceInTxt, weightInTxt;
            for (int i = 0; i < contentMainLl.getChildCount(); i++) {
                slotLayout = (FrameLayout) contentMainLl.getChildAt(i);
                slotTextLl = (LinearLayout) slotLayout.getChildAt(1);
                priceWeightLl = (LinearLayout) slotTextLl.getChildAt(1);
                priceInTxt = (TextView) priceWeightLl.getChildAt(1);
                weightInTxt = (TextView) priceWeightLl.getChildAt(0);
                // substring cuts exactly the old unit's length from the end. A text shorter than
                // that would throw, so every slot text must end with the old unit.
                priceInTxt.setText(priceInTxt.getText().toString().substring(0, priceInTxt.getText().toString().length() - oldUnitPrice.length()) + unitPriceString);
                weightInTxt.setText(weightInTxt.getText().toString().substring(0, weightInTxt.getText().toString().length() - oldUnitWeight.length()) + unitWeightString);
            }
            // The totals are reformatted so the header lines show the new units too.
            Total_Price_Weight();
        }
    }

    public void Settings_Panel_Ok(View view) {
        onBackPressed();
    }

    ////////////   ALL ANIMATION
    public void Settings_Use_Animation_Check(View view) {
        // Only the flag and the preference change. Each animation site reads useAnimationStatus
        // when it runs, so no views need rebuilding.
        if (settingsUseAnimationChBox.isChecked()) {
            useAnimationStatus = "true";
        } else {
            useAnimationStatus = "false";
        }
        SharedPreferences sharedPreferences = getSharedPreferences("Settings", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("ANIMATION", useAnimationStatus);
        editor.commit();
    }

    /////////// SORT SLOTS BY STATUS
    public void Settings_Sort_Slots_By_Status_Check(View view) {
        // Changing the order needs a full rebuild, because Read_List_Items decides each slot's
        // position while inflating it.
        if (settingsSortSlotsByStatusChBox.isChecked()) {
            sortSlotsByStatus = "true";
        } else {
            sortSlotsByStatus = "false";
        }
        // Read_List_Items also resets and recomputes the totals.
        contentMainLl.removeAllViews();
        Read_List_Items();

        SharedPreferences sharedPreferences = getSharedPreferences("Settings", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("SORT BY STATUS", sortSlotsByStatus);
        editor.commit();
    }

    /////////// COLOR PANEL
    public void Settings_Color_Panel_Open() {
        // Checks the radio button of the current app or light color. The flag makes the listener
        // skip the change this causes, and a value with no matching case checks nothing.
        helperRadioGroup = "noClick";
        String appLightColor = "";
        if (settingsColorType.equals("appColor")) {
            appLightColor = appColor;
        } else if (settingsColorType.equals("lightColor")) {
            appLightColor = lightColor;
        }
        switch (appLightColor) {
            case "white":
                ((RadioButton) settingsColorRg.findViewById(R.id.colorWhiteRb)).setChecked(true);
                break;
            case "silver":
                ((RadioButton) settingsColorRg.findViewById(R.id.colorSilverRb)).setChecked(true);
                break;
            case "red":
                ((RadioButton) settingsColorRg.findViewById(R.id.colorRedRb)).setChecked(true);
                break;
            case "maroon":
                ((RadioButton) settingsColorRg.findViewById(R.id.colorMaroonRb)).setChecked(true);
                break;
            case "purple":
                ((RadioButton) settingsColorRg.findViewById(R.id.colorPurpleRb)).setChecked(true);
                break;
            case "fuchsia":
                ((RadioButton) settingsColorRg.findViewById(R.id.colorFuchsiaRb)).setChecked(true);
                break;
            case "aqua":
                ((RadioButton) settingsColorRg.findViewById(R.id.colorAquaRb)).setChecked(true);
                break;
            case "lime":
                ((RadioButton) settingsColorRg.findViewById(R.id.colorLimeRb)).setChecked(true);
                break;
            case "green":
                ((RadioButton) settingsColorRg.findViewById(R.id.colorGreenRb)).setChecked(true);
                break;
            case "teal":
                ((RadioButton) settingsColorRg.findViewById(R.id.colorTealRb)).setChecked(true);
                break;
            case "yellow":
                ((RadioButton) settingsColorRg.findViewById(R.id.colorYellowRb)).setChecked(true);
                break;
            case "olive":
                ((RadioButton) settingsColorRg.findViewById(R.id.colorOliveRb)).setChecked(true);
                break;
            case "blue":
                ((RadioButton) settingsColorRg.findViewById(R.id.colorBlueRb)).setChecked(true);
                break;
            case "navy":
                ((RadioButton) settingsColorRg.findViewById(R.id.colorNavyRb)).setChecked(true);
                break;
            case "gray":
                ((RadioButton) settingsColorRg.findViewById(R.id.colorGrayRb)).setChecked(true);
                break;
        }
        // A button that is already checked fires no change, so the flag ends here too.
        helperRadioGroup = "";
    }

    /**
     * Opens the color list for the app color; its own tag lets back close it on its own.
     */
    public void Settings_Color_App_Panel_Open(View view) {
        settingsColorPanel.setVisibility(View.VISIBLE);
        settingsColorType = "appColor";
        Settings_Color_Panel_Open();
        backPhoneType = "settingsColor";
        backPhoneBtnArLis.add(backPhoneType);
        Drawer_Lock_Mode();
    }

    public void Settings_Color_Light_Panel_Open(View view) {
        settingsColorPanel.setVisibility(View.VISIBLE);
        settingsColorType = "lightColor";
        Settings_Color_Panel_Open();
        backPhoneType = "settingsColor";
        backPhoneBtnArLis.add(backPhoneType);
        Drawer_Lock_Mode();
    }

    ///////////// SHOW PRICE AND WEIGHT
    public void Settings_Show_Price_Weight_Check(View view) {
        // Settings_Show_Price_Weight reads the checkbox, which the click has already toggled, and
        // updates the flag. Each slot's price row and name padding are then switched to match.
        Settings_Show_Price_Weight();
        if (showPriceWeightStatus.equals("true")) {
            FrameLayout slotLayout;
            TextView nameTxt;
            LinearLayout priceWeightLl;
            for (int i = 0; i < contentMainLl.getChildCount(); i++) {
                slotLayout = (FrameLayout) contentMainLl.getChildAt(i);
                nameTxt = (TextView) ((LinearLayout) slotLayout.getChildAt(1)).getChildAt(0);
                priceWeightLl = (LinearLayout) ((LinearLayout) slotLayout.getChildAt(1)).getChildAt(1);
                priceWeightLl.setVisibility(View.VISIBLE);
                nameTxt.setPadding(getResources().getDimensionPixelOffset(R.dimen.slotTextTxt_padding_with_price_weight_start),
                        getResources().getDimensionPixelOffset(R.dimen.slotTextTxt_padding_with_price_weight_top),
                        getResources().getDimensionPixelOffset(R.dimen.slotTextTxt_padding_with_price_weight_end),
                        getResources().getDimensionPixelOffset(R.dimen.slotTextTxt_padding_with_price_weight_bottom));
            }
        } else if (showPriceWeightStatus.equals("false")) {
            FrameLayout slotLayout;
            TextView nameTxt;
            LinearLayout priceWeightLl;
            for (int i = 0; i < contentMainLl.getChildCount(); i++) {
                slotLayout = (FrameLayout) contentMainLl.getChildAt(i);
                nameTxt = (TextView) ((LinearLayout) slotLayout.getChildAt(1)).getChildAt(0);
                priceWeightLl = (LinearLayout) ((LinearLayout) slotLayout.getChildAt(1)).getChildAt(1);
                priceWeightLl.setVisibility(View.GONE);
                nameTxt.setPadding(getResources().getDimensionPixelOffset(R.dimen.slotTextTxt_padding_start),
                        getResources().getDimensionPixelOffset(R.dimen.slotTextTxt_padding_top),
                        getResources().getDimensionPixelOffset(R.dimen.slotTextTxt_padding_end),
                        getResources().getDimensionPixelOffset(R.dimen.slotTextTxt_padding_bottom));
            }
        }
        SharedPreferences sharedPreferences = getSharedPreferences("Settings", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("SHOW PRICE WEIGHT", showPriceWeightStatus);
        editor.commit();
    }

    /**
     * Keeps the flag, the header totals row and the edit panel's price and weight inputs in step
     * with the checkbox.
     */
    void Settings_Show_Price_Weight() {
        if (settingsShowPriceWeightChBox.isChecked()) {
            showPriceWeightStatus = "true";
            priceWeightUpLl.setVisibility(View.VISIBLE);
            editPriceWeightLl.setVisibility(View.VISIBLE);
        } else {
            showPriceWeightStatus = "false";
            priceWeightUpLl.setVisibility(View.GONE);
            editPriceWeightLl.setVisibility(View.GONE);
        }
    }

    //////////// USE APP COLORS
    public void Settings_Use_App_Colors_Check(View view) {
        // Rebuilds the slots with App_Color run before Read_List_Items, so the new slots copy the
        // changed tints. With app colors off, App_Color puts colorNoUseColors into both holders.
        if (settingsUseAppColorsChBox.isChecked()) {
            useAppColorStatus = "true";
        } else {
            useAppColorStatus = "false";
        }
        // Slots are rebuilt rather than retinted, because both their drawables and their text
        // styles depend on this setting.
        contentMainLl.removeAllViews();
        App_Color();
        Read_List_Items();

        Settings_Use_App_Colors();
        SharedPreferences sharedPreferences = getSharedPreferences("Settings", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("USE APP COLORS", useAppColorStatus);
        editor.commit();
    }

    /**
     * Sets the tint mode of the large backgrounds: MULTIPLY applies the app color and CLEAR drops
     * it. The color pickers stay clickable only while app colors are on. The app background
     * changes here only under the dark theme; Settings_Use_Dark_Theme sets the light-theme
     * background.
     */
    public void Settings_Use_App_Colors() {
        if (useAppColorStatus.equals("true")) {
            mainBgFl.setBackgroundTintMode(PorterDuff.Mode.MULTIPLY);
            editPanelBgFl.setBackgroundTintMode(PorterDuff.Mode.MULTIPLY);
            surePanelBgFl.setBackgroundTintMode(PorterDuff.Mode.MULTIPLY);
            addSlotLightBtn.setBackgroundTintMode(PorterDuff.Mode.MULTIPLY);

            settingsAppColorTxt.setClickable(true);
            settingsLightColorTxt.setClickable(true);
            if (useDarkThemeStatus.equals("true")) {
                appBgFl.setBackgroundColor(getResources().getColor(R.color.colorBlack));
            }
        } else {
            mainBgFl.setBackgroundTintMode(PorterDuff.Mode.CLEAR);
            editPanelBgFl.setBackgroundTintMode(PorterDuff.Mode.CLEAR);
            surePanelBgFl.setBackgroundTintMode(PorterDuff.Mode.CLEAR);
            addSlotLightBtn.setBackgroundTintMode(PorterDuff.Mode.CLEAR);

            settingsAppColorTxt.setClickable(false);
            settingsLightColorTxt.setClickable(false);
            if (useDarkThemeStatus.equals("true")) {
                appBgFl.setBackgroundColor(getResources().getColor(R.color.colorDarkThemeBg));
            }
        }
    }

    //////////////// DARK THEME
    public void Settings_Use_Dark_Theme_Check(View view) {
        // Applies the theme to the fixed views, rebuilds the slots for the new drawables and text
        // styles, and reapplies the app colors.
        if (settingsUseDarkThemeChBox.isChecked()) {
            useDarkThemeStatus = "true";
        } else {
            useDarkThemeStatus = "false";
        }
        Settings_Use_Dark_Theme();
        contentMainLl.removeAllViews();
        Read_List_Items();

        // App_Color is reapplied only while app colors are in use.
        if (!useAppColorStatus.equals("false")) {
            App_Color();
        }
        SharedPreferences sharedPreferences = getSharedPreferences("Settings", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("DARK THEME", useDarkThemeStatus);
        editor.commit();
    }

    /**
     * Sets theme colors and drawables on the fixed views and on every list button in the main
     * menu, so it must run after those buttons exist.
     */
    void Settings_Use_Dark_Theme() {
        if (useDarkThemeStatus.equals("true")) {
            createFirstListBtn.setBackground(getResources().getDrawable(R.drawable.border_button_dark));
            createFirstListBtn.setTextColor(getResources().getColor(R.color.colorTextDarkTheme));
            if (useAppColorStatus.equals("true")) {
                appBgFl.setBackgroundColor(getResources().getColor(R.color.colorBlack));
            } else {
                appBgFl.setBackgroundColor(getResources().getColor(R.color.colorDarkThemeBg));
            }
            navViewLeft.setBackgroundColor(getResources().getColor(R.color.colorDarkThemeBg));
            upLL.setBackgroundColor(getResources().getColor(R.color.colorDarkTheme));
            priceWeightUpLl.setBackgroundColor(getResources().getColor(R.color.colorDarkTheme));

            menuMainAppNameBtn.setTextColor(getResources().getColor(R.color.colorTextDarkTheme));
            menuMainAppNameBtn.setTextColor(getResources().getColor(R.color.colorTextDarkTheme));
            menuMainAppShareBtn.setTextColor(getResources().getColor(R.color.colorTextDarkTheme));
            menuMainAddNewList.setTextColor(getResources().getColor(R.color.colorTextDarkTheme));
            langTV7.setTextColor(getResources().getColor(R.color.colorTextDarkTheme));

            menuMainSettings.setTextColor(getResources().getColor(R.color.colorTextDarkTheme));
            menuAddItemBtn.setTextColor(getResources().getColor(R.color.colorTextDarkTheme));
            menuRenameListBtn.setTextColor(getResources().getColor(R.color.colorTextDarkTheme));
            menuClearListBtn.setTextColor(getResources().getColor(R.color.colorTextDarkTheme));
            menuDeleteListBtn.setTextColor(getResources().getColor(R.color.colorTextDarkTheme));

            menuShareListBtn.setTextColor(getResources().getColor(R.color.colorTextDarkTheme));
            menuAddItemBtn.setBackground(getDrawable(R.drawable.right_menu_button_dark));
            menuRenameListBtn.setBackground(getDrawable(R.drawable.right_menu_button_dark));
            menuClearListBtn.setBackground(getDrawable(R.drawable.right_menu_button_dark));
            menuDeleteListBtn.setBackground(getDrawable(R.drawable.right_menu_button_dark));
            menuShareListBtn.setBackground(getDrawable(R.drawable.right_menu_button_dark));

            editNameEt.setBackground(getResources().getDrawable(R.drawable.border_button_dark));
            editNameEt.setTextColor(getResources().getColor(R.color.colorTextDarkTheme));
            editPriceEt.setBackground(getResources().getDrawable(R.drawable.border_button_dark));
            editPriceEt.setTextColor(getResources().getColor(R.color.colorTextDarkTheme));
            editWeightEt.setBackground(getResources().getDrawable(R.drawable.border_button_dark));
            editWeightEt.setTextColor(getResources().getColor(R.color.colorTextDarkTheme));
            editPanelSmallBgLl.setBackgroundColor(getResources().getColor(R.color.colorDarkThemeBg));
            surePanelSmallBgLl.setBackgroundColor(getResources().getColor(R.color.colorDarkThemeBg));

            settingsPanel.setBackgroundColor(getResources().getColor(R.color.colorDarkThemeBg));
            langTV0.setTextColor(getResources().getColor(R.color.colorTextDarkTheme));
            langTV1.setTextColor(getResources().getColor(R.color.colorTextDarkTheme));
            langTV2.setTextColor(getResources().getColor(R.color.colorTextDarkTheme));
            langTV3.setTextColor(getResources().getColor(R.color.colorTextDarkTheme));
            langTV4.setTextColor(getResources().getColor(R.color.colorTextDarkTheme));
            langTV5.setTextColor(getResources().getColor(R.color.colorTextDarkTheme));
            langTV6.setTextColor(getResources().getColor(R.color.colorTextDarkTheme));
            langTV8.setTextColor(getResources().getColor(R.color.colorTextDarkTheme));
            langTV9.setTextColor(getResources().getColor(R.color.colorTextDarkTheme));
            langTV10.setTextColor(getResources().getColor(R.color.colorTextDarkTheme));
            langTV11.setTextColor(getResources().getColor(R.color.colorTextDarkTheme));
            settingsLanguageTxt.setTextColor(getResources().getColor(R.color.colorTextDarkTheme));
            settingsUnitPriceEt.setTextColor(getResources().getColor(R.color.colorTextDarkTheme));
            settingsUnitWeightEt.setTextColor(getResources().getColor(R.color.colorTextDarkTheme));

            settingsColorScrollView.setBackground(getResources().getDrawable(R.drawable.right_menu_button_dark));
            settingsLanguageScrollView.setBackground(getResources().getDrawable(R.drawable.right_menu_button_dark));

            // The menu's list buttons are created at runtime, so their text color is set by
            // walking menuMainContentLl.
            for (int i = 0; i < menuMainContentLl.getChildCount(); i++) {
                FrameLayout menuMainItemListFl = (FrameLayout) menuMainContentLl.getChildAt(i);
                Button menuMainItemList = (Button) menuMainItemListFl.getChildAt(0);

                menuMainItemList.setTextColor(getResources().getColor(R.color.colorTextDarkTheme));
            }
        } else {
            createFirstListBtn.setBackground(getResources().getDrawable(R.drawable.border_button_light));
            createFirstListBtn.setTextColor(getResources().getColor(R.color.colorTextLightTheme));
            appBgFl.setBackgroundColor(getResources().getColor(R.color.colorLightThemeBg));
            navViewLeft.setBackgroundColor(getResources().getColor(R.color.colorLightThemeBg));
            upLL.setBackgroundColor(getResources().getColor(R.color.colorLightTheme));
            priceWeightUpLl.setBackgroundColor(getResources().getColor(R.color.colorLightTheme));

            menuMainAppNameBtn.setTextColor(getResources().getColor(R.color.colorTextLightTheme));
            menuMainAppShareBtn.setTextColor(getResources().getColor(R.color.colorTextLightTheme));
            menuMainAddNewList.setTextColor(getResources().getColor(R.color.colorTextLightTheme));
            menuMainAddNewList.setTextColor(getResources().getColor(R.color.colorTextLightTheme));
            langTV7.setTextColor(getResources().getColor(R.color.colorTextLightTheme));

            menuMainSettings.setTextColor(getResources().getColor(R.color.colorTextLightTheme));
            menuAddItemBtn.setTextColor(getResources().getColor(R.color.colorTextLightTheme));
            menuRenameListBtn.setTextColor(getResources().getColor(R.color.colorTextLightTheme));
            menuClearListBtn.setTextColor(getResources().getColor(R.color.colorTextLightTheme));
            menuDeleteListBtn.setTextColor(getResources().getColor(R.color.colorTextLightTheme));

            menuShareListBtn.setTextColor(getResources().getColor(R.color.colorTextLightTheme));
            menuAddItemBtn.setBackground(getDrawable(R.drawable.right_menu_button_light));
            menuRenameListBtn.setBackground(getDrawable(R.drawable.right_menu_button_light));
            menuClearListBtn.setBackground(getDrawable(R.drawable.right_menu_button_light));
            menuDeleteListBtn.setBackground(getDrawable(R.drawable.right_menu_button_light));
            menuShareListBtn.setBackground(getDrawable(R.drawable.right_menu_button_light));

            editNameEt.setBackground(getResources().getDrawable(R.drawable.border_button_light));
            editNameEt.setTextColor(getResources().getColor(R.color.colorTextLightTheme));
            editPriceEt.setBackground(getResources().getDrawable(R.drawable.border_button_light));
            editPriceEt.setTextColor(getResources().getColor(R.color.colorTextLightTheme));
            editWeightEt.setBackground(getResources().getDrawable(R.drawable.border_button_light));
            editWeightEt.setTextColor(getResources().getColor(R.color.colorTextLightTheme));
            editPanelSmallBgLl.setBackgroundColor(getResources().getColor(R.color.colorLightThemeBg));
            surePanelSmallBgLl.setBackgroundColor(getResources().getColor(R.color.colorLightThemeBg));

            settingsPanel.setBackgroundColor(getResources().getColor(R.color.colorLightThemeBg));
            langTV0.setTextColor(getResources().getColor(R.color.colorTextLightTheme));
            langTV1.setTextColor(getResources().getColor(R.color.colorTextLightTheme));
            langTV2.setTextColor(getResources().getColor(R.color.colorTextLightTheme));
            langTV3.setTextColor(getResources().getColor(R.color.colorTextLightTheme));
            langTV4.setTextColor(getResources().getColor(R.color.colorTextLightTheme));
            langTV5.setTextColor(getResources().getColor(R.color.colorTextLightTheme));
            langTV6.setTextColor(getResources().getColor(R.color.colorTextLightTheme));
            langTV8.setTextColor(getResources().getColor(R.color.colorTextLightTheme));
            langTV9.setTextColor(getResources().getColor(R.color.colorTextLightTheme));
            langTV10.setTextColor(getResources().getColor(R.color.colorTextLightTheme));
            langTV11.setTextColor(getResources().getColor(R.color.colorTextLightTheme));
            settingsLanguageTxt.setTextColor(getResources().getColor(R.color.colorTextLightTheme));
            settingsUnitPriceEt.setTextColor(getResources().getColor(R.color.colorTextLightTheme));
            settingsUnitWeightEt.setTextColor(getResources().getColor(R.color.colorTextLightTheme));

            settingsColorScrollView.setBackground(getResources().getDrawable(R.drawable.right_menu_button_light));
            settingsLanguageScrollView.setBackground(getResources().getDrawable(R.drawable.right_menu_button_light));

            for (int i = 0; i < menuMainContentLl.getChildCount(); i++) {
                FrameLayout menuMainItemListFl = (FrameLayout) menuMainContentLl.getChildAt(i);
                Button menuMainItemList = (Button) menuMainItemListFl.getChildAt(0);

                menuMainItemList.setTextColor(getResources().getColor(R.color.colorTextLightTheme));
            }
        }
    }

    /////////// LANGUAGE
    public void Settings_Language_Panel_Open(View view) {
        // Opens the language list over the settings panel.
        settingsLanguagePanel.setVisibility(View.VISIBLE);
        backPhoneType = "settingsLanguage";
        backPhoneBtnArLis.add(backPhoneType);
        Drawer_Lock_Mode();
    }

    /**
     * Checks the button for appLanguage. RadioGroup.check fires the group's listener when the
     * selection changes, and that listener loads languageArray, saves the language and steps back.
     */
    void Load_App_Languege() {
        switch (appLanguage) {
            case "uk":
                settingsLanguageRg.check(R.id.ukRb);
                break;
            case "ru":
                settingsLanguageRg.check(R.id.ruRb);
                break;
            case "bg":
                settingsLanguageRg.check(R.id.bgRb);
                break;
            case "cn":
                settingsLanguageRg.check(R.id.cnRb);
                break;
            case "cs":
                settingsLanguageRg.check(R.id.csRb);
                break;
            case "de":
                settingsLanguageRg.check(R.id.deRb);
                break;
            case "el":
                settingsLanguageRg.check(R.id.elRb);
                break;
            case "en":
                settingsLanguageRg.check(R.id.enRb);
                break;
            case "es":
                settingsLanguageRg.check(R.id.esRb);
                break;
            case "et":
                settingsLanguageRg.check(R.id.etRb);
                break;
            case "fl":
                settingsLanguageRg.check(R.id.flRb);
                break;
            case "fr":
                settingsLanguageRg.check(R.id.frRb);
                break;
            case "hr":
                settingsLanguageRg.check(R.id.hrRb);
                break;
            case "is":
                settingsLanguageRg.check(R.id.isRb);
                break;
            case "it":
                settingsLanguageRg.check(R.id.itRb);
                break;
            case "ja":
                settingsLanguageRg.check(R.id.jaRb);
                break;
            case "ko":
                settingsLanguageRg.check(R.id.koRb);
                break;
            case "lt":
                settingsLanguageRg.check(R.id.ltRb);
                break;
            case "lv":
                settingsLanguageRg.check(R.id.lvRb);
                break;
            case "nl":
                settingsLanguageRg.check(R.id.nlRb);
                break;
            case "no":
                settingsLanguageRg.check(R.id.noRb);
                break;
            case "pl":
                settingsLanguageRg.check(R.id.plRb);
                break;
            case "pt":
                settingsLanguageRg.check(R.id.ptRb);
                break;
            case "ro":
                settingsLanguageRg.check(R.id.roRb);
                break;
            case "sk":
                settingsLanguageRg.check(R.id.skRb);
                break;
            case "sl":
                settingsLanguageRg.check(R.id.slRb);
                break;
            case "sr":
                settingsLanguageRg.check(R.id.srRb);
                break;
            case "sv":
                settingsLanguageRg.check(R.id.svRb);
                break;
            case "th":
                settingsLanguageRg.check(R.id.thRb);
                break;
            case "tr":
                settingsLanguageRg.check(R.id.trRb);
                break;
        }
    }

    /**
     * Loads the string array for appLanguage and sets texts by fixed index, so every language
     * array must keep the same order. An unknown code leaves languageArray as it was. Indices 20,
     * 21 and 22 are not placed here; they are read when the prompts and the edit title are built.
     */
    void App_Language() {
        switch (appLanguage) {
            case "uk":
                languageArray = getResources().getStringArray(R.array.language_uk);
                break;
            case "ru":
                languageArray = getResources().getStringArray(R.array.language_ru);
                break;
            case "bg":
                languageArray = getResources().getStringArray(R.array.language_bg);
                break;
            case "cn":
                languageArray = getResources().getStringArray(R.array.language_cn);
                break;
            case "cs":
                languageArray = getResources().getStringArray(R.array.language_cs);
                break;
            case "de":
                languageArray = getResources().getStringArray(R.array.language_de);
                break;
            case "el":
                languageArray = getResources().getStringArray(R.array.language_el);
                break;
            case "en":
                languageArray = getResources().getStringArray(R.array.language_en);
                break;
            case "es":
                languageArray = getResources().getStringArray(R.array.language_es);
                break;
            case "et":
                languageArray = getResources().getStringArray(R.array.language_et);
                break;
            case "fl":
                languageArray = getResources().getStringArray(R.array.language_fl);
                break;
            case "fr":
                languageArray = getResources().getStringArray(R.array.language_fr);
                break;
            case "hr":
                languageArray = getResources().getStringArray(R.array.language_hr);
                break;
            case "is":
                languageArray = getResources().getStringArray(R.array.language_is);
                break;
            case "it":
                languageArray = getResources().getStringArray(R.array.language_it);
                break;
            case "ja":
                languageArray = getResources().getStringArray(R.array.language_ja);
                break;
            case "ko":
                languageArray = getResources().getStringArray(R.array.language_ko);
                break;
            case "lt":
                languageArray = getResources().getStringArray(R.array.language_lt);
                break;
            case "lv":
                languageArray = getResources().getStringArray(R.array.language_lv);
                break;
            case "nl":
                languageArray = getResources().getStringArray(R.array.language_nl);
                break;
            case "no":
                languageArray = getResources().getStringArray(R.array.language_no);
                break;
            case "pl":
                languageArray = getResources().getStringArray(R.array.language_pl);
                break;
            case "pt":
                languageArray = getResources().getStringArray(R.array.language_pt);
                break;
            case "ro":
                languageArray = getResources().getStringArray(R.array.language_ro);
                break;
            case "sk":
                languageArray = getResources().getStringArray(R.array.language_sk);
                break;
            case "sl":
                languageArray = getResources().getStringArray(R.array.language_sl);
                break;
            case "sr":
                languageArray = getResources().getStringArray(R.array.language_sr);
                break;
            case "sv":
                languageArray = getResources().getStringArray(R.array.language_sv);
                break;
            case "th":
                languageArray = getResources().getStringArray(R.array.language_th);
                break;
            case "tr":
                languageArray = getResources().getStringArray(R.array.language_tr);
                break;
        }
        //--0--
        settingsLanguageTxt.setText(languageArray[0]);

        //--1--
        langTV0.setText(languageArray[1]);
        // Index 1 labels both the settings heading and the main-menu settings entry.
        menuMainSettings.setText(languageArray[1]);

        //--2--
        langTV1.setText(languageArray[2]);

        //--3--
        langTV2.setText(languageArray[3]);

        //--4--
        langTV3.setText(languageArray[4]);

        //--5--
        langTV4.setText(languageArray[5]);

        //--6--
        langTV5.setText(languageArray[6]);

        //--7--
        editNameEt.setHint(languageArray[7]);

        //--9--
        editPriceEt.setHint(languageArray[9]);

        //--8--
        editWeightEt.setHint(languageArray[8]);

        //--10--
        editCancelBtn.setText(languageArray[10]);

        //--11--
        editDeleteBtn.setText(languageArray[11]);

        //--12--
        editOkBtn.setText(languageArray[12]);

        //--13--
        surePanelNoBtn.setText(languageArray[13]);

        //--14--
        surePanelYesBtn.setText(languageArray[14]);

        //--15--
        menuAddItemBtn.setText(languageArray[15]);

        //--16--
        menuMainAddNewList.setText(languageArray[16]);
        // Index 16 serves the main-menu entry, the create-first-list button and the add-list panel
        // title.
        createFirstListBtn.setText(languageArray[16]);

        //--17--
        menuRenameListBtn.setText(languageArray[17]);

        //--18--
        menuClearListBtn.setText(languageArray[18]);

        //--19--
        menuDeleteListBtn.setText(languageArray[19]);

        //--24--
        menuShareListBtn.setText(languageArray[24]);

        //--25--
        langTV6.setText(languageArray[25]);

        //--26--
        menuMainAppShareBtn.setText(languageArray[26]);

        //--27--
        langTV7.setText(languageArray[27]);

        //--28--
        langTV10.setText(languageArray[28]);

        //--29--
        langTV11.setText(languageArray[29]);

        //--30--
        langTV9.setText(languageArray[30]);

        //--31--
        langTV8.setText(languageArray[31]);

        //--32--
        editMultiAddSlotChBox.setText(languageArray[32]);
    }

    /**
     * Tints the slot at index 0 with the app color. The tint mode is CLEAR only when appColor is
     * the string "null".
     */
    void Slot_Color() {
        if (appColor.equals("null")) {
            contentMainLl.getChildAt(0).setBackgroundTintMode(PorterDuff.Mode.CLEAR);
        } else {
            contentMainLl.getChildAt(0).setBackgroundTintMode(PorterDuff.Mode.MULTIPLY);
        }
        contentMainLl.getChildAt(0).setBackgroundTintList(appColorCode.getTextColors());
    }

    /**
     * Maps the color names to color resources and stores them in the holder TextViews, then tints
     * every fixed view. A name with no case leaves the previous holder color in place.
     */
    void App_Color() {
        switch (appColor) {
            case "white":
                appColorCode.setTextColor(getResources().getColor(R.color.colorWhite));
                break;
            case "silver":
                appColorCode.setTextColor(getResources().getColor(R.color.colorSilver));
                break;
            case "red":
                appColorCode.setTextColor(getResources().getColor(R.color.colorRed));
                break;
            case "maroon":
                appColorCode.setTextColor(getResources().getColor(R.color.colorMaroon));
                break;
            case "purple":
                appColorCode.setTextColor(getResources().getColor(R.color.colorPurple));
                break;
            case "fuchsia":
                appColorCode.setTextColor(getResources().getColor(R.color.colorFuchsia));
                break;
            case "aqua":
                appColorCode.setTextColor(getResources().getColor(R.color.colorAqua));
                break;
            case "lime":
                appColorCode.setTextColor(getResources().getColor(R.color.colorLime));
                break;
            case "green":
                appColorCode.setTextColor(getResources().getColor(R.color.colorGreen));
                break;
            case "teal":
                appColorCode.setTextColor(getResources().getColor(R.color.colorTeal));
                break;
            case "yellow":
                appColorCode.setTextColor(getResources().getColor(R.color.colorYellow));
                break;
            case "olive":
                appColorCode.setTextColor(getResources().getColor(R.color.colorOlive));
                break;
            case "blue":
                appColorCode.setTextColor(getResources().getColor(R.color.colorBlue));
                break;
            case "navy":
                appColorCode.setTextColor(getResources().getColor(R.color.colorNavy));
                break;
            case "black":
                appColorCode.setTextColor(getResources().getColor(R.color.colorBlack));
                break;
            case "gray":
                appColorCode.setTextColor(getResources().getColor(R.color.colorGray));
                break;
        }
        switch (lightColor) {
            case "white":
                lightColorCode.setTextColor(getResources().getColor(R.color.colorWhite));
                break;
            case "silver":
                lightColorCode.setTextColor(getResources().getColor(R.color.colorSilver));
                break;
            case "red":
                lightColorCode.setTextColor(getResources().getColor(R.color.colorRed));
                break;
            case "maroon":
                lightColorCode.setTextColor(getResources().getColor(R.color.colorMaroon));
                break;
            case "purple":
                lightColorCode.setTextColor(getResources().getColor(R.color.colorPurple));
                break;
            case "fuchsia":
                lightColorCode.setTextColor(getResources().getColor(R.color.colorFuchsia));
                break;
            case "aqua":
                lightColorCode.setTextColor(getResources().getColor(R.color.colorAqua));
                break;
            case "lime":
                lightColorCode.setTextColor(getResources().getColor(R.color.colorLime));
                break;
            case "green":
                lightColorCode.setTextColor(getResources().getColor(R.color.colorGreen));
                break;
            case "teal":
                lightColorCode.setTextColor(getResources().getColor(R.color.colorTeal));
                break;
            case "yellow":
                lightColorCode.setTextColor(getResources().getColor(R.color.colorYellow));
                break;
            case "olive":
                lightColorCode.setTextColor(getResources().getColor(R.color.colorOlive));
                break;
            case "blue":
                lightColorCode.setTextColor(getResources().getColor(R.color.colorBlue));
                break;
            case "navy":
                lightColorCode.setTextColor(getResources().getColor(R.color.colorNavy));
                break;
            case "black":
                lightColorCode.setTextColor(getResources().getColor(R.color.colorBlack));
                break;
            case "gray":
                lightColorCode.setTextColor(getResources().getColor(R.color.colorGray));
                break;
        }
        // Overrides both holders after the switches, so the stored color names stay intact for
        // when the setting is turned back on.
        if (useAppColorStatus.equals("false")) {
            appColorCode.setTextColor(getResources().getColor(R.color.colorNoUseColors));
            lightColorCode.setTextColor(getResources().getColor(R.color.colorNoUseColors));
        }
        // From here on every tint reads the holders, so a caller only needs to set appColor or
        // lightColor and call this method.
        mainBgFl.setBackgroundTintList(appColorCode.getTextColors());
        menuMainBtn.setBackgroundTintList(appColorCode.getTextColors());
        menuListBtn.setBackgroundTintList(appColorCode.getTextColors());
        addSlotBtn.setBackgroundTintList(appColorCode.getTextColors());

        listNameUpTxt.setTextColor(appColorCode.getTextColors());
        priceTotalTxt.setTextColor(appColorCode.getTextColors());
        weightTotalTxt.setTextColor(appColorCode.getTextColors());
        priceUpIcon.setBackgroundTintList(appColorCode.getTextColors());
        weightUpIcon.setBackgroundTintList(appColorCode.getTextColors());
        line1.setBackgroundTintList(appColorCode.getTextColors());
        line2.setBackgroundTintList(appColorCode.getTextColors());
        line3.setBackgroundTintList(appColorCode.getTextColors());
        line4.setBackgroundTintList(appColorCode.getTextColors());
        line0.setBackgroundTintList(appColorCode.getTextColors());

        editPanelBgFl.setBackgroundTintList(appColorCode.getTextColors());
        surePanelBgFl.setBackgroundTintList(appColorCode.getTextColors());

        editPanelTxt.setTextColor(appColorCode.getTextColors());
        surePanelTxt.setTextColor(appColorCode.getTextColors());

        editOkBtn.setTextColor(appColorCode.getTextColors());
        editCancelBtn.setTextColor(appColorCode.getTextColors());
        editDeleteBtn.setTextColor(appColorCode.getTextColors());
        surePanelYesBtn.setTextColor(appColorCode.getTextColors());
        surePanelNoBtn.setTextColor(appColorCode.getTextColors());

        settingsAppColorTxt.setBackgroundTintList(appColorCode.getTextColors());
        settingsLightColorTxt.setBackgroundTintList(lightColorCode.getTextColors());

        // The add button takes the light color, not the app color.
        addSlotLightBtn.setBackgroundTintList(lightColorCode.getTextColors());
    }

    /**
     * Updates only the light holder and the light swatch; callers tint the slots and the add
     * button themselves. Unlike App_Color, it ignores the app-color setting.
     */
    void Light_Color() {
        switch (lightColor) {
            case "white":
                lightColorCode.setTextColor(getResources().getColor(R.color.colorWhite));
                break;
            case "silver":
                lightColorCode.setTextColor(getResources().getColor(R.color.colorSilver));
                break;
            case "red":
                lightColorCode.setTextColor(getResources().getColor(R.color.colorRed));
                break;
            case "maroon":
                lightColorCode.setTextColor(getResources().getColor(R.color.colorMaroon));
                break;
            case "purple":
                lightColorCode.setTextColor(getResources().getColor(R.color.colorPurple));
                break;
            case "fuchsia":
                lightColorCode.setTextColor(getResources().getColor(R.color.colorFuchsia));
                break;
            case "aqua":
                lightColorCode.setTextColor(getResources().getColor(R.color.colorAqua));
                break;
            case "lime":
                lightColorCode.setTextColor(getResources().getColor(R.color.colorLime));
                break;
            case "green":
                lightColorCode.setTextColor(getResources().getColor(R.color.colorGreen));
                break;
            case "teal":
                lightColorCode.setTextColor(getResources().getColor(R.color.colorTeal));
                break;
            case "yellow":
                lightColorCode.setTextColor(getResources().getColor(R.color.colorYellow));
                break;
            case "olive":
                lightColorCode.setTextColor(getResources().getColor(R.color.colorOlive));
                break;
            case "blue":
                lightColorCode.setTextColor(getResources().getColor(R.color.colorBlue));
                break;
            case "navy":
                lightColorCode.setTextColor(getResources().getColor(R.color.colorNavy));
                break;
            case "black":
                lightColorCode.setTextColor(getResources().getColor(R.color.colorBlack));
                break;
            case "gray":
                lightColorCode.setTextColor(getResources().getColor(R.color.colorGray));
                break;
        }
        settingsLightColorTxt.setBackgroundTintList(lightColorCode.getTextColors());
    }

    /**
     * Stores appColor, reapplies the colors and hides the settings panel.
     */
    public void Settings_Color(View view) {
        String viewId = Integer.toString(view.getId());
        int caseInt = -1;
        if (viewId.equals("cAqua")) {
            caseInt = 0;
        }
        switch (caseInt) {
            case 0:
                appColor = "aqua";
                break;
        }
        SharedPreferences sharedPreferences = getSharedPreferences("Settings", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("APP COLOR", appColor);
        editor.commit();
        App_Color();
        settingsPanel.setVisibility(View.GONE);
    }

    /**
     * Captures the prepared screenshot panel and shares it.
     */
    public void Screenshot_CeckBox(View view) {
        Add_Screenshot(view);
    }

    /**
     * Needs a current list. Without storage permission it asks first, and
     * onRequestPermissionsResult builds the panel once permission is granted.
     */
    public void Try_Add_Screenshot(View view) throws IOException {
        if (workTableName.equals("")) {
            if (drawerL.isDrawerOpen(Gravity.RIGHT)) {
                drawerL.closeDrawer(Gravity.RIGHT);
            }
            return;
        }
        if (drawerL.isDrawerOpen(Gravity.RIGHT)) {
            drawerL.closeDrawer(Gravity.RIGHT);
        }
        // Storage permission is checked at runtime before the image file is written.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE);
        } else {
            Create_Screenshot_Panel();
        }
    }

    /**
     * Fills screenPanel, a copy of the list drawn for the image. It keeps the two header children,
     * removes the old slots, styles the header for the current theme and color mode, and adds one
     * simplified slot per item. The share panel then opens with its tag on the back stack.
     */
    public void Create_Screenshot_Panel() {
        ///////////////// чистим блок скриншота
        if (screenPanel.getChildCount() > 2) {
            while (screenPanel.getChildCount() > 2) {
                screenPanel.removeViewAt(2);
            }
        }
        /////////////////
        Button screenAppNameBtn = findViewById(R.id.screenAppNameBtn);
        TextView screenListNameUpTxt = findViewById(R.id.screenListNameUpTxt);
        screenListNameUpTxt.setText(workListName);
        TextView screenPriceTotalTxt = findViewById(R.id.screenPriceTotalTxt);
        View screenUpLine = findViewById(R.id.screenUpLine);
        LinearLayout screenPriceWeightUpLl = findViewById(R.id.screenPriceWeightUpLl);
        TextView screenWeightTotalTxt = findViewById(R.id.screenWeightTotalTxt);
        ImageView screenPriceUpIcon = findViewById(R.id.screenPriceUpIcon);
        ImageView screenWeightUpIcon = findViewById(R.id.screenWeightUpIcon);
        if(showPriceWeightStatus.equals("true")) {
            screenPriceWeightUpLl.setVisibility(View.VISIBLE);
            // The header totals reuse the last list totals formatted by Total_Price_Weight.
            screenPriceTotalTxt.setText(priceInListTotalString + unitPriceString);
            screenWeightTotalTxt.setText(weightInListTotalString + unitWeightString);
        }else{
            screenPriceWeightUpLl.setVisibility(View.GONE);
        }
        /////////////////
        if (useDarkThemeStatus.equals("true") && useAppColorStatus.equals("false")) {
            screenPanel.setBackground(getResources().getDrawable(R.drawable.border_button_dark_screen));
            screenUpLl.setBackgroundColor(getResources().getColor(R.color.colorDarkTheme));

            screenAppNameBtn.setTextColor(getResources().getColor(R.color.colorTextDarkTheme));
            screenListNameUpTxt.setTextColor(getResources().getColor(R.color.colorTextDarkTheme));
            screenPriceTotalTxt.setTextColor(getResources().getColor(R.color.colorTextDarkTheme));
            screenWeightTotalTxt.setTextColor(getResources().getColor(R.color.colorTextDarkTheme));
            screenUpLine.setBackgroundColor(getResources().getColor(R.color.colorTextDarkTheme));
            screenPriceUpIcon.setBackgroundTintList(getResources().getColorStateList(R.color.colorTextDarkTheme));
            screenWeightUpIcon.setBackgroundTintList(getResources().getColorStateList(R.color.colorTextDarkTheme));
        } else if (useDarkThemeStatus.equals("false") && useAppColorStatus.equals("false")) {
            screenPanel.setBackground(getResources().getDrawable(R.drawable.border_button_light_screen));
            screenUpLl.setBackgroundColor(getResources().getColor(R.color.colorLightTheme));

            screenAppNameBtn.setTextColor(getResources().getColor(R.color.colorTextLightTheme));
            screenListNameUpTxt.setTextColor(getResources().getColor(R.color.colorTextLightTheme));
            screenPriceTotalTxt.setTextColor(getResources().getColor(R.color.colorTextLightTheme));
            screenWeightTotalTxt.setTextColor(getResources().getColor(R.color.colorTextLightTheme));
            screenUpLine.setBackgroundColor(getResources().getColor(R.color.colorTextLightTheme));
            screenPriceUpIcon.setBackgroundTintList(getResources().getColorStateList(R.color.colorTextLightTheme));
            screenWeightUpIcon.setBackgroundTintList(getResources().getColorStateList(R.color.colorTextLightTheme));
        } else if (useDarkThemeStatus.equals("true") && useAppColorStatus.equals("true")) {
            screenPanel.setBackground(getResources().getDrawable(R.drawable.border_button_dark));
            screenUpLl.setBackgroundColor(getResources().getColor(R.color.colorDarkTheme));

            screenAppNameBtn.setTextColor(appColorCode.getTextColors());
            screenListNameUpTxt.setTextColor(appColorCode.getTextColors());
            screenPriceTotalTxt.setTextColor(appColorCode.getTextColors());
            screenWeightTotalTxt.setTextColor(appColorCode.getTextColors());
            screenUpLine.setBackgroundTintList(appColorCode.getTextColors());
            screenPriceUpIcon.setBackgroundTintList(appColorCode.getTextColors());
            screenWeightUpIcon.setBackgroundTintList(appColorCode.getTextColors());
        } else if (useDarkThemeStatus.equals("false") && useAppColorStatus.equals("true")) {
            screenPanel.setBackground(getResources().getDrawable(R.drawable.border_button_light));
            screenUpLl.setBackgroundColor(getResources().getColor(R.color.colorLightTheme));

            screenAppNameBtn.setTextColor(appColorCode.getTextColors());
            screenListNameUpTxt.setTextColor(appColorCode.getTextColors());
            screenPriceTotalTxt.setTextColor(appColorCode.getTextColors());
            screenWeightTotalTxt.setTextColor(appColorCode.getTextColors());
            screenPriceUpIcon.setBackgroundTintList(appColorCode.getTextColors());
            screenWeightUpIcon.setBackgroundTintList(appColorCode.getTextColors());
        }
        ////////////////////////////////////////////////////////////////
        Cursor cursor;
        SQLiteDatabase db = dbHelperClass.getWritableDatabase();
        cursor = db.query(workTableName, null, null, null, null, null, null);
        try {
            int rowCount = cursor.getCount();
            // Same skip-the-name-row scan as Read_List_Items. Each slot is inserted at index 2,
            // right under the header, so the last item ends up first.
            if (rowCount > 1) {
                cursor.moveToFirst();
                cursor.moveToNext();
                do {
                    View addScreenSlotView = getLayoutInflater().inflate(R.layout.slot_layout_screenshot, screenPanel, false);
                    screenPanel.addView(addScreenSlotView, 2);

                    // Relies on the slot just inserted being the first match for screenSlotFl.
                    FrameLayout screenSlotFl = findViewById(R.id.screenSlotFl);

                    FrameLayout screenSlotBgFl = (FrameLayout) screenSlotFl.getChildAt(0);
                    LinearLayout screenSlotTextLl = (LinearLayout) screenSlotFl.getChildAt(1);
                    TextView screenNameTxt = (TextView) screenSlotTextLl.getChildAt(0);
                    LinearLayout screenPriceWeightLl = (LinearLayout) screenSlotTextLl.getChildAt(1);
                    TextView screenPriceTxt = (TextView) screenPriceWeightLl.getChildAt(1);
                    TextView screenWeightTxt = (TextView) screenPriceWeightLl.getChildAt(0);

                    screenSlotBgFl.setBackgroundTintList(appColorCode.getTextColors());
                    screenNameTxt.setText(cursor.getString(2));

                    if (showPriceWeightStatus.equals("false")) {
                        screenPriceWeightLl.setVisibility(View.GONE);
                        screenNameTxt.setPadding(getResources().getDimensionPixelOffset(R.dimen.slotTextTxt_padding_start),
                                getResources().getDimensionPixelOffset(R.dimen.slotTextTxt_padding_top),
                                getResources().getDimensionPixelOffset(R.dimen.slotTextTxt_padding_end),
                                getResources().getDimensionPixelOffset(R.dimen.slotTextTxt_padding_bottom));
                    } else {
                        screenPriceWeightLl.setVisibility(View.VISIBLE);
                        screenNameTxt.setPadding(getResources().getDimensionPixelOffset(R.dimen.slotTextTxt_padding_with_price_weight_start),
                                getResources().getDimensionPixelOffset(R.dimen.slotTextTxt_padding_with_price_weight_top),
                                getResources().getDimensionPixelOffset(R.dimen.slotTextTxt_padding_with_price_weight_end),
                                getResources().getDimensionPixelOffset(R.dimen.slotTextTxt_padding_with_price_weight_bottom));
                        screenPriceTxt.setText(cursor.getString(3) + unitPriceString);
                        screenWeightTxt.setText(cursor.getString(4) + unitWeightString);
                    }
                    if (useAppColorStatus.equals("true")) {
                        screenSlotBgFl.setBackground(getResources().getDrawable(R.drawable.slot_bg_defoult_small));
                        screenSlotFl.setBackgroundTintMode(PorterDuff.Mode.MULTIPLY);
                    } else {
                        screenSlotFl.setBackgroundTintMode(PorterDuff.Mode.CLEAR);
                        if (useDarkThemeStatus.equals("true")) {
                            screenSlotBgFl.setBackground(getResources().getDrawable(R.drawable.slot_dark_theme));
                            screenSlotBgFl.setBackgroundTintList(ColorStateList.valueOf(Color.BLACK));
                        } else {
                            screenSlotBgFl.setBackground(getResources().getDrawable(R.drawable.slot_light_theme));
                            screenSlotBgFl.setBackgroundTintList(ColorStateList.valueOf(Color.WHITE));
                        }
                    }

                    if (useDarkThemeStatus.equals("true") && useAppColorStatus.equals("true")) {
                        screenNameTxt.setTextAppearance(this, R.style.SlotTextDarkThemeWithShadow);
                    } else if (useDarkThemeStatus.equals("true")) {
                        screenNameTxt.setTextAppearance(this, R.style.SlotTextDarkTheme);
                    } else if (useDarkThemeStatus.equals("false") && useAppColorStatus.equals("true")) {
                        screenNameTxt.setTextAppearance(this, R.style.SlotTextDarkThemeWithShadow);
                    } else if (useDarkThemeStatus.equals("false")) {
                        screenNameTxt.setTextAppearance(this, R.style.SlotTextLightTheme);
                    }
                    // The id is the row _id, as with the main slots.
                    screenSlotFl.setId(Integer.parseInt(cursor.getString(0)));
                } while (cursor.moveToNext());
            }
        }catch (Exception ex){
            // A failure mid-build keeps the slots made so far, and the share panel still opens.
            Toast.makeText(this, ex.toString(), Toast.LENGTH_LONG).show();
        }
        cursor.close();
        dbHelperClass.close();
        // The panel is shown only after it is filled, and its tag lets back close it.
        sharePanel.setVisibility(View.VISIBLE);
        backPhoneType = "sharePanel";
        backPhoneBtnArLis.add(backPhoneType);
        Drawer_Lock_Mode();
    }

    /**
     * Closes the share panel with one back step, draws screenPanel into an ARGB_8888 bitmap of its
     * current size, and writes it as a JPEG at quality 50 to SList/SListShare.jpg on external
     * storage, replacing any earlier file. The file is shared through a chooser titled with the
     * string at index 24, with the list name as the text.
     */
    public void Add_Screenshot(View view) {
        onBackPressed();

        LinearLayout bitmapLL = findViewById(R.id.screenPanel);
        try {
            bitmapLL.setDrawingCacheEnabled(true);
            bitmapLL.buildDrawingCache();
            Bitmap bitmap = Bitmap.createBitmap(bitmapLL.getWidth(), bitmapLL.getHeight(), Bitmap.Config.ARGB_8888);
            bitmapLL.draw(new Canvas(bitmap));
            bitmapLL.setDrawingCacheEnabled(false);

            // The folder is created if it is missing; the fixed file name means each share
            // overwrites the last image.
            String dirPath = Environment.getExternalStorageDirectory() + "/SList";
            File dirFile = new File(dirPath);
            if (!dirFile.exists()) {
                dirFile.mkdirs();
            }
            File file = new File(dirFile, "/" + "SListShare" + ".jpg");
            FileOutputStream outStream = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 50, outStream);
            outStream.flush();
            outStream.close();

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
                StrictMode.setVmPolicy(builder.build());
            }

            String uri = "file://" + file.getAbsolutePath();
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(uri));
            shareIntent.putExtra(Intent.EXTRA_TEXT, workListName);
            shareIntent.setType("*/*");
            startActivity(Intent.createChooser(shareIntent, languageArray[24]));
        } catch (Exception ex) {
            Toast.makeText(this, ex.toString(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Closes the left drawer, then shares a plain-text store link built from this app's package
     * name through a chooser.
     */
    public void Share_App(View view) {
        if (drawerL.isDrawerOpen(Gravity.LEFT)) {
            drawerL.closeDrawer(Gravity.LEFT);
        }
        try {
            String appPackageName = getPackageName();
            Intent intentA = new Intent(Intent.ACTION_SEND);
            intentA.setAction(Intent.ACTION_SEND);
            intentA.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + appPackageName);
            intentA.setType("text/plain");
            startActivity(Intent.createChooser(intentA, projectName));
        } catch (Exception ex) {
            Toast.makeText(this, ex.toString(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Removes the screenshot slots and keeps the two header children.
     */
    public void Share_Test(View view) throws IOException {
        if (screenPanel.getChildCount() > 2) {
            while (screenPanel.getChildCount() > 2) {
                screenPanel.removeViewAt(2);
            }
        }
    }

    /**
     * Draws contentMainLl into a bitmap, saves it as scr.jpg at the root of external storage and
     * shares it as an image.
     */
    public void Share_Test_2(View view) {
        try {
            LinearLayout contentLl = findViewById(R.id.contentMainLl);
            contentLl.setDrawingCacheEnabled(true);
            contentLl.buildDrawingCache();
            Bitmap bitmap = Bitmap.createBitmap(contentLl.getWidth(), contentLl.getHeight(), Bitmap.Config.ARGB_8888);
            contentLl.draw(new Canvas(bitmap));
            contentLl.setDrawingCacheEnabled(false);

            String dirPath = Environment.getExternalStorageDirectory().toString() + "/scr.jpg";

            File file = new File(dirPath);
            FileOutputStream outStream = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 50, outStream);
            outStream.flush();
            outStream.close();

            String uri = "file://" + file.getAbsolutePath();
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(uri));
            shareIntent.putExtra(Intent.EXTRA_TEXT, "list");
            shareIntent.setType("image/*");
            startActivity(Intent.createChooser(shareIntent, "SHARE LIST"));
        } catch (Exception ex) {
            Toast.makeText(this, ex.toString(), Toast.LENGTH_LONG).show();
        }
    }

    public void Screen_Shot(View view) {
        LinearLayout contentLl = findViewById(R.id.contentMainLl);
        contentLl.setDrawingCacheEnabled(true);
        contentLl.buildDrawingCache();
        Bitmap bitmap = Bitmap.createBitmap(contentLl.getDrawingCache());
    }


    ///////////////////// ADD VOICE SLOTS ///////////////////////
    public void Try_Add_Voice_Slots(View view) {
        // Asks for microphone permission if needed, otherwise starts recognition;
        // onRequestPermissionsResult resumes under the same request code.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, MY_PERMISSIONS_REQUEST_RECORD_AUDIO_add_slots);
        } else {
            Add_Voice_Slots();
        }
    }

    /**
     * Starts free-form speech recognition for the device language, using the add-slots permission
     * code as its request code.
     */
    void Add_Voice_Slots() {
        editNameVoiceEt.findFocus();
        Intent addVoiceSlotIntent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        addVoiceSlotIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        addVoiceSlotIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault());
        startActivityForResult(addVoiceSlotIntent, MY_PERMISSIONS_REQUEST_RECORD_AUDIO_add_slots);
    }

    ///////////////////// VOICE INPUT ///////////////////////
    public void Try_Voice_Input(View view) {

        // The voice button has two roles. With an empty name field it starts recognition, asking
        // for the microphone first if needed; with text present it clears the field and restores
        // the voice icon.
        if (editNameEtStatus.equals("null")) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, MY_PERMISSIONS_REQUEST_RECORD_AUDIO_edit_input);
            } else {
                Voice_Input();
            }
        } else if (editNameEtStatus.equals("text")) {
            editNameEt.setText("");
            editNameEtStatus = "null";
            voiceInputBtn.setBackground(getResources().getDrawable(R.drawable.icon_voice_2));
        }
    }

    /**
     * Starts free-form speech recognition; the result returns to onActivityResult under the
     * edit-input code.
     */
    void Voice_Input() {
        Intent voiceInputIntent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        voiceInputIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        voiceInputIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault());
        startActivityForResult(voiceInputIntent, MY_PERMISSIONS_REQUEST_RECORD_AUDIO_edit_input);
    }

    //===========================================================================================================================================================================
    //===========================================================================================================================================================================
    //===========================================================================================================================================================================
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Each granted request resumes the action that asked for it; a denial or a cancelled
        // prompt shows "Error".
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Create_Screenshot_Panel();
                } else {
                    Toast.makeText(this, "Error", Toast.LENGTH_LONG).show();
                }
                return;
            }
            case MY_PERMISSIONS_REQUEST_RECORD_AUDIO_add_slots: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    try {
                        Add_Voice_Slots();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                } else {
                    Toast.makeText(this, "Error", Toast.LENGTH_LONG).show();
                }
                return;
            }
            case MY_PERMISSIONS_REQUEST_RECORD_AUDIO_edit_input: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    try {
                        Voice_Input();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                } else {
                    Toast.makeText(this, "Error", Toast.LENGTH_LONG).show();
                }
                return;
            }
        }
    }

    /**
     * Only the edit-input result is handled. The first recognition result goes into the name
     * field. In multi-add mode ", " is appended, so the text watcher moves the result at once,
     * with a trailing space, into the multi-add buffer.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                case MY_PERMISSIONS_REQUEST_RECORD_AUDIO_edit_input:
                    // EXTRA_RESULTS holds the candidate transcriptions, and index 0 is used.
                    ArrayList resultSpeech = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    if (editMultiAddSlotChBox.isChecked()) {
                        editNameEt.setText(resultSpeech.get(0) + ", ");
                    }else{
                        editNameEt.setText((CharSequence) resultSpeech.get(0));
                    }
                    break;
            }
        }
    }

    //===========================================================================================================================================================================
    //===========================================================================================================================================================================
    //===========================================================================================================================================================================
    @Override
    public boolean dispatchTouchEvent(@NonNull MotionEvent ev) {
        // On any touch down, a focused EditText loses focus and the keyboard is hidden. The event
        // is still dispatched normally, so a tap on another field focuses that field.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View view = getCurrentFocus();
            if (view instanceof EditText) {
                view.clearFocus();
                // Hides the keyboard for the window of the field that just lost focus.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Input filter for the price and weight fields. It judges the text already in the field, not
     * the characters being typed.
     */
    public class DecimalDigitsInputFilter implements InputFilter {

        Pattern mPattern;

        /**
         * With digitsAfterZero set to 2, the pattern accepts digits optionally followed by a point
         * and at most one digit, or an empty text, or a lone point.
         */
        public DecimalDigitsInputFilter(int digitsAfterZero) {
            mPattern = Pattern.compile("[0-9]+((\\.[0-9]{0," + (digitsAfterZero - 1) + "})?)||(\\.)?");
        }

        /**
         * Returns "" to reject an insertion when the current text does not match, and null to keep
         * it. Because the old text is tested, one more character is allowed after a match: "12.3"
         * matches, so "12.34" can be typed, but "12.34" does not, so nothing more is added.
         * Deletions still go through, since replacing an empty source with "" changes nothing.
         */
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            Matcher matcher = mPattern.matcher(dest);
            if (!matcher.matches())
                return "";
            return null;
        }
    }

    /**
     * Dispatches long presses by view tag. The title opens the rename panel; a slot's menu frame
     * stores its parent slot in workView before opening the slot editor. Returning false leaves
     * the event unconsumed.
     */
    @Override
    public boolean onLongClick(View v) {
        String viewTag = v.getTag().toString();
        switch (viewTag) {
            case "listNameUpTxt":
                Edit_List_Panel_Open(v);
                break;
            case "slotMenuFl":
                workView = (FrameLayout) v.getParent();
                Edit_Slot_Panel_Open(v);
                break;
        }
        return false;
    }

    /**
     * Shows the tapped view's id in a toast. Slot ids are row ids and menu button ids are list
     * numbers.
     */
    public void Get_Id(View view) {
        Toast.makeText(this, Integer.toString(view.getId()), Toast.LENGTH_LONG).show();
    }
}
