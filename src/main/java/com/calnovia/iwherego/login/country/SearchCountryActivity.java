/*
 * Shows a searchable list of countries, each a name paired with a number, and returns the one the
 * user taps to the calling activity. getCountryList builds the entries from the embedded JSON text
 * countryInfo. It flattens the letter-keyed arrays, splits each entry into a name and a number,
 * adds a sort key and a group letter, sorts the entries with CountryComparator and passes them to
 * CountrySortAdapter. Typing in the search box runs GetCountryNameSort.search over the full list
 * and shows either the matches or the empty-result message, while an empty box shows the full list
 * again. A tap runs the same search again to map the row position back to a model, puts its name
 * and number into the result intent and finishes, and the cancel button finishes without calling
 * setResult.
 */
package com.calnovia.iwherego.login.country;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calnovia.authorize.JsonTools;
import com.calnovia.baseres.activity.BaseActivity;
import com.calnovia.iwherego.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own TextWatcher and item-click listener, and setAllClickListener registers
 * both once the data is loaded.
 */
public class SearchCountryActivity extends BaseActivity implements
        TextWatcher, AdapterView.OnItemClickListener {
    /**
     * The text in this box drives the filtering in afterTextChanged and the row lookup in
     * onItemClick.
     */
    @BindView(R.id.country_et_search)
    EditText countryEtSearch;

    /**
     * Clear icon, visible only while the search box holds text; its click is handled in
     * onViewClicked.
     */
    @BindView(R.id.country_iv_cleartext)
    ImageView countryIvCleartext;

    /**
     * Message shown only when a non-empty search finds no match.
     */
    @BindView(R.id.tv_no_thing)
    TextView tvNoThing;

    /**
     * List that shows either the full sorted entries or the current search results, through the
     * adapter.
     */
    @BindView(R.id.country_lv_list)
    ListView countryLvList;

    @BindView(R.id.layoutContainer)
    FrameLayout layoutContainer;

    /**
     * Cancel button, which closes the activity in onViewClicked.
     */
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    /**
     * Every entry parsed from countryInfo, filled in getCountryList and kept sorted. Search
     * results are built from it but never replace it, so with an empty search box a row position
     * indexes straight into it.
     */
    private List<CountrySortModel> mAllCountryList;

    /**
     * Comparator used every time the full list is sorted.
     */
    private CountryComparator pinyinComparator;

    /**
     * Adapter whose rows are swapped through updateListView whenever the search text changes.
     */
    private CountrySortAdapter adapter;

    /**
     * Helper that supplies both the group letter for each entry and the search filter over the
     * full list.
     */
    private GetCountryNameSort countryChangeUtil;
    /**
     * Helper that turns a country name into its sort key through getSelling.
     */
    private CharacterParserUtil characterParserUtil;

    /**
     * JSON object keyed by single capital letters, each key holding an array of strings in the
     * form name, one space, number. Keys may appear in any order and letters may be missing,
     * because getCountryList looks them up from A to Z and sorts the result afterwards. Each entry
     * needs a space, or the split in getCountryList has no second part and throws.
     */
    public final static String countryInfo = "{\n" +
            "  \"G\" : [\n" +
            "    \"\u5188\u6bd4\u4e9a +220\",\n" +
            "    \"\u521a\u679c +242\",\n" +
            "    \"\u521a\u679c\u6c11\u4e3b\u5171\u548c\u56fd +243\",\n" +
            "    \"\u54e5\u4f26\u6bd4\u4e9a +57\",\n" +
            "    \"\u54e5\u65af\u8fbe\u9ece\u52a0 +506\",\n" +
            "    \"\u683c\u6797\u7eb3\u8fbe +1473\",\n" +
            "    \"\u683c\u9675\u5170\u5c9b +299\",\n" +
            "    \"\u683c\u9c81\u5409\u4e9a +995\",\n" +
            "    \"\u74dc\u5fb7\u7f57\u666e +590\",\n" +
            "    \"\u5173\u5c9b +1671\",\n" +
            "    \"\u572d\u4e9a\u90a3 +592\"\n" +
            "  ],\n" +
            "  \"H\" : [\n" +
            "    \"\u6d77\u5730 +509\",\n" +
            "    \"\u97e9\u56fd +82\",\n" +
            "    \"\u8377\u5170 +31\",\n" +
            "    \"\u8377\u5c5e\u5b89\u7684\u5217\u65af +599\",\n" +
            "    \"\u6d2a\u90fd\u62c9\u65af +504\"\n" +
            "  ],\n" +
            "  \"W\" : [\n" +
            "    \"\u4e4c\u5179\u522b\u514b\u65af\u5766 +998\",\n" +
            "    \"\u4e4c\u62c9\u572d +598\",\n" +
            "    \"\u4e4c\u514b\u5170 +380\",\n" +
            "    \"\u4e4c\u5e72\u8fbe +256\",\n" +
            "    \"\u6587\u83b1 +673\",\n" +
            "    \"\u59d4\u5185\u745e\u62c9 +58\",\n" +
            "    \"\u5371\u5730\u9a6c\u62c9 +502\"\n" +
            "  ],\n" +
            "  \"J\" : [\n" +
            "    \"\u5409\u5e03\u63d0 +253\",\n" +
            "    \"\u52a0\u62ff\u5927 +1\",\n" +
            "    \"\u5409\u5c14\u5409\u65af\u65af\u5766 +996\",\n" +
            "    \"\u51e0\u5185\u4e9a +224\",\n" +
            "    \"\u52a0\u90a3\u5229\u7fa4\u5c9b +3491\",\n" +
            "    \"\u52a0\u7eb3 +233\",\n" +
            "    \"\u52a0\u84ec +241\",\n" +
            "    \"\u67ec\u57d4\u5be8 +855\",\n" +
            "    \"\u6377\u514b +420\"\n" +
            "  ],\n" +
            "  \"X\" : [\n" +
            "    \"\u53d9\u5229\u4e9a +963\",\n" +
            "    \"\u5308\u7259\u5229 +36\",\n" +
            "    \"\u65b0\u897f\u5170 +64\",\n" +
            "    \"\u65b0\u5580\u91cc\u591a\u5c3c\u4e9a +687\",\n" +
            "    \"\u65b0\u52a0\u5761 +65\",\n" +
            "    \"\u4e2d\u56fd\u9999\u6e2f +852\",\n" +
            "    \"\u5e0c\u814a +30\",\n" +
            "    \"\u897f\u8428\u6469\u4e9a +685\",\n" +
            "    \"\u897f\u6492\u54c8\u62c9 +212\",\n" +
            "    \"\u897f\u73ed\u7259 +34\"\n" +
            "  ],\n" +
            "  \"K\" : [\n" +
            "    \"\u5580\u9ea6\u9686 +237\",\n" +
            "    \"\u5361\u5854\u5c14 +974\",\n" +
            "    \"\u5f00\u66fc\u7fa4\u5c9b +1345\",\n" +
            "    \"\u79d1\u6469\u7f57 +269\",\n" +
            "    \"\u79d1\u7d22\u6c83 +883\",\n" +
            "    \"\u79d1\u7279\u8fea\u74e6 +225\",\n" +
            "    \"\u79d1\u5a01\u7279 +965\",\n" +
            "    \"\u514b\u7f57\u5730\u4e9a +385\",\n" +
            "    \"\u80af\u5c3c\u4e9a +254\"\n" +
            "  ],\n" +
            "  \"Y\" : [\n" +
            "    \"\u8d8a\u5357 +84\",\n" +
            "    \"\u7ea6\u65e6 +962\",\n" +
            "    \"\u82f1\u5c5e\u7ef4\u5c14\u4eac\u7fa4\u5c9b +1284\",\n" +
            "    \"\u82f1\u56fd +44\",\n" +
            "    \"\u5370\u5ea6\u5c3c\u897f\u4e9a +62\",\n" +
            "    \"\u5370\u5ea6 +91\",\n" +
            "    \"\u610f\u5927\u5229 +39\",\n" +
            "    \"\u4ee5\u8272\u5217 +972\",\n" +
            "    \"\u4f0a\u6717 +98\",\n" +
            "    \"\u4f0a\u62c9\u514b +964\",\n" +
            "    \"\u4e5f\u95e8 +967\",\n" +
            "    \"\u4e9a\u7f8e\u5c3c\u4e9a +374\",\n" +
            "    \"\u7259\u4e70\u52a0 +1876\"\n" +
            "  ],\n" +
            "  \"L\" : [\n" +
            "    \"\u62c9\u8131\u7ef4\u4e9a +371\",\n" +
            "    \"\u83b1\u7d22\u6258 +266\",\n" +
            "    \"\u8001\u631d +856\",\n" +
            "    \"\u9ece\u5df4\u5ae9 +961\",\n" +
            "    \"\u7acb\u9676\u5b9b +370\",\n" +
            "    \"\u5229\u6bd4\u91cc\u4e9a +231\",\n" +
            "    \"\u5229\u6bd4\u4e9a +218\",\n" +
            "    \"\u5217\u652f\u6566\u58eb\u767b +423\",\n" +
            "    \"\u7559\u5c3c\u65fa\u5c9b +262\",\n" +
            "    \"\u5362\u68ee\u5821 +352\",\n" +
            "    \"\u5362\u65fa\u8fbe +250\",\n" +
            "    \"\u7f57\u9a6c\u5c3c\u4e9a +40\"\n" +
            "  ],\n" +
            "  \"Z\" : [\n" +
            "    \"\u4e2d\u56fd +86\",\n" +
            "    \"\u4e2d\u975e +236\",\n" +
            "    \"\u667a\u5229 +56\",\n" +
            "    \"\u76f4\u5e03\u7f57\u9640 +350\",\n" +
            "    \"\u4e4d\u5f97 +235\",\n" +
            "    \"\u8d5e\u6bd4\u4e9a +260\"\n" +
            "  ],\n" +
            "  \"M\" : [\n" +
            "    \"\u9a6c\u8fbe\u52a0\u65af\u52a0 +261\",\n" +
            "    \"\u9a6c\u5c14\u4ee3\u592b +960\",\n" +
            "    \"\u9a6c\u8033\u4ed6 +356\",\n" +
            "    \"\u9a6c\u62c9\u7ef4 +265\",\n" +
            "    \"\u9a6c\u6765\u897f\u4e9a +60\",\n" +
            "    \"\u9a6c\u91cc +223\",\n" +
            "    \"\u9a6c\u5176\u987f +389\",\n" +
            "    \"\u9a6c\u7ecd\u5c14\u7fa4\u5c9b +692\",\n" +
            "    \"\u9a6c\u63d0\u5c3c\u514b +596\",\n" +
            "    \"\u9a6c\u7ea6\u7279 +262\",\n" +
            "    \"\u6bdb\u91cc\u6c42\u65af +230\",\n" +
            "    \"\u6bdb\u91cc\u5854\u5c3c\u4e9a +222\",\n" +
            "    \"\u7f8e\u56fd +1\",\n" +
            "    \"\u7f8e\u5c5e\u8428\u6469\u4e9a +1684\",\n" +
            "    \"\u7f8e\u5c5e\u7ef4\u5c14\u4eac\u7fa4\u5c9b +1340\",\n" +
            "    \"\u8499\u53e4 +976\",\n" +
            "    \"\u8499\u585e\u62c9\u7279\u5c9b +1664\",\n" +
            "    \"\u8499\u7279\u5167\u54e5\u7f85 +382\",\n" +
            "    \"\u5b5f\u52a0\u62c9\u56fd +880\",\n" +
            "    \"\u79d8\u9c81 +51\",\n" +
            "    \"\u5bc6\u514b\u7f57\u5c3c\u897f\u4e9a\u8054\u90a6 +691\",\n" +
            "    \"\u7f05\u7538 +95\",\n" +
            "    \"\u6469\u5c14\u591a\u74e6 +373\",\n" +
            "    \"\u6469\u6d1b\u54e5 +212\",\n" +
            "    \"\u6469\u7eb3\u54e5 +377\",\n" +
            "    \"\u83ab\u6851\u6bd4\u514b +258\",\n" +
            "    \"\u58a8\u897f\u54e5 +52\"\n" +
            "  ],\n" +
            "  \"N\" : [\n" +
            "    \"\u7eb3\u7c73\u6bd4\u4e9a +264\",\n" +
            "    \"\u5357\u975e +27\",\n" +
            "    \"\u5c3c\u6cca\u5c14 +977\",\n" +
            "    \"\u5c3c\u52a0\u62c9\u74dc +505\",\n" +
            "    \"\u5c3c\u65e5\u5c14 +227\",\n" +
            "    \"\u5c3c\u65e5\u5229\u4e9a +234\",\n" +
            "    \"\u632a\u5a01 +47\"\n" +
            "  ],\n" +
            "  \"A\" : [\n" +
            "    \"\u963f\u5c14\u5df4\u5c3c\u4e9a +355\",\n" +
            "    \"\u963f\u5c14\u53ca\u5229\u4e9a +213\",\n" +
            "    \"\u963f\u5bcc\u6c57 +93\",\n" +
            "    \"\u963f\u6839\u5ef7 +54\",\n" +
            "    \"\u963f\u62c9\u4f2f\u8054\u5408\u914b\u957f\u56fd +971\",\n" +
            "    \"\u963f\u9c81\u5df4\u5c9b +297\",\n" +
            "    \"\u963f\u66fc +968\",\n" +
            "    \"\u963f\u585e\u62dc\u7586 +994\",\n" +
            "    \"\u963f\u68ee\u677e +247\",\n" +
            "    \"\u57c3\u53ca +20\",\n" +
            "    \"\u57c3\u585e\u4fc4\u6bd4\u4e9a +251\",\n" +
            "    \"\u7231\u5c14\u5170 +353\",\n" +
            "    \"\u7231\u6c99\u5c3c\u4e9a +372\",\n" +
            "    \"\u5b89\u9053\u5c14 +376\",\n" +
            "    \"\u5b89\u54e5\u62c9 +244\",\n" +
            "    \"\u5b89\u572d\u62c9 +1264\",\n" +
            "    \"\u5b89\u63d0\u74dc\u548c\u5df4\u5e03\u8fbe +1268\",\n" +
            "    \"\u5965\u5730\u5229 +43\",\n" +
            "    \"\u5965\u5170\u7fa4\u5c9b +358\",\n" +
            "    \"\u6fb3\u5927\u5229\u4e9a +61\",\n" +
            "    \"\u4e2d\u56fd\u6fb3\u95e8 +853\"\n" +
            "  ],\n" +
            "  \"B\" : [\n" +
            "    \"\u5df4\u5df4\u591a\u65af +1246\",\n" +
            "    \"\u5df4\u54c8\u9a6c +1242\",\n" +
            "    \"\u5df4\u57fa\u65af\u5766 +92\",\n" +
            "    \"\u5df4\u62c9\u572d +595\",\n" +
            "    \"\u5df4\u52d2\u65af\u5766 +970\",\n" +
            "    \"\u5df4\u6797 +973\",\n" +
            "    \"\u5df4\u62ff\u9a6c +507\",\n" +
            "    \"\u5df4\u897f +55\",\n" +
            "    \"\u767d\u4fc4\u7f57\u65af +375\",\n" +
            "    \"\u767e\u6155\u5927 +1441\",\n" +
            "    \"\u4fdd\u52a0\u5229\u4e9a +359\",\n" +
            "    \"\u5317\u9a6c\u91cc\u4e9a\u7eb3\u7fa4\u5c9b +1670\",\n" +
            "    \"\u8d1d\u5b81 +229\",\n" +
            "    \"\u6bd4\u5229\u65f6 +32\",\n" +
            "    \"\u51b0\u5c9b +354\",\n" +
            "    \"\u6ce2\u591a\u9ece\u5404 +1787\",\n" +
            "    \"\u6ce2\u9ed1 +387\",\n" +
            "    \"\u6ce2\u5170 +48\",\n" +
            "    \"\u73bb\u5229\u7ef4\u4e9a +591\",\n" +
            "    \"\u4f2f\u5229\u5179 +501\",\n" +
            "    \"\u535a\u8328\u74e6\u7eb3 +267\",\n" +
            "    \"\u4e0d\u4e39 +975\",\n" +
            "    \"\u5e03\u57fa\u62c9\u6cd5\u7d22 +226\",\n" +
            "    \"\u5e03\u9686\u8fea +257\"\n" +
            "  ],\n" +
            "  \"P\" : [\n" +
            "    \"\u5e15\u52b3 +680\",\n" +
            "    \"\u8461\u8404\u7259 +351\"\n" +
            "  ],\n" +
            "  \"C\" : [\n" +
            "    \"\u671d\u9c9c +850\",\n" +
            "    \"\u8d64\u9053\u51e0\u5185\u4e9a +240\"\n" +
            "  ],\n" +
            "  \"Q\" : [\n" +
            "    \"\u5343\u91cc\u8fbe\u53ca\u6258\u5df4\u54e5 +1868\"\n" +
            "  ],\n" +
            "  \"D\" : [\n" +
            "    \"\u4e39\u9ea6 +45\",\n" +
            "    \"\u5fb7\u56fd +49\",\n" +
            "    \"\u591a\u54e5 +228\",\n" +
            "    \"\u591a\u7c73\u5c3c\u52a0\u5171\u548c\u56fd +1809\",\n" +
            "    \"\u591a\u7c73\u5c3c\u514b +1767\"\n" +
            "  ],\n" +
            "  \"R\" : [\n" +
            "    \"\u65e5\u672c +81\",\n" +
            "    \"\u745e\u5178 +46\",\n" +
            "    \"\u745e\u58eb +41\"\n" +
            "  ],\n" +
            "  \"E\" : [\n" +
            "    \"\u4fc4\u7f57\u65af +7\",\n" +
            "    \"\u5384\u74dc\u591a\u5c14 +593\",\n" +
            "    \"\u5384\u7acb\u7279\u91cc\u4e9a +291\"\n" +
            "  ],\n" +
            "  \"S\" : [\n" +
            "    \"\u5723\u8bde\u5c9b +61\",\n" +
            "    \"\u5723\u57fa\u8328\u548c\u5c3c\u7ef4\u65af +1869\",\n" +
            "    \"\u5723\u5362\u897f\u4e9a +1758\",\n" +
            "    \"\u5723\u9a6c\u529b\u8bfa +223\",\n" +
            "    \"\u5723\u9a6c\u529b\u8bfa +378\",\n" +
            "    \"\u5723\u76ae\u57c3\u5c14\u548c\u5bc6\u514b\u9686\u7fa4\u5c9b +508\",\n" +
            "    \"\u5723\u6587\u68ee\u7279\u548c\u683c\u6797\u7eb3\u4e01\u65af +1784\",\n" +
            "    \"\u65af\u91cc\u5170\u5361 +94\",\n" +
            "    \"\u65af\u6d1b\u4f10\u514b +421\",\n" +
            "    \"\u65af\u6d1b\u6587\u5c3c\u4e9a +386\",\n" +
            "    \"\u65af\u5a01\u58eb\u5170 +268\",\n" +
            "    \"\u82cf\u4e39 +249\",\n" +
            "    \"\u82cf\u91cc\u5357 +597\",\n" +
            "    \"\u7d22\u9a6c\u91cc +252\",\n" +
            "    \"\u5854\u5409\u514b\u65af\u5766 +992\",\n" +
            "    \"\u6c99\u7279\u963f\u62c9\u4f2f +966\",\n" +
            "    \"\u585e\u820c\u5c14 +248\",\n" +
            "    \"\u585e\u6d66\u8def\u65af +357\",\n" +
            "    \"\u585e\u5185\u52a0\u5c14 +221\",\n" +
            "    \"\u585e\u62c9\u5229\u6602 +232\",\n" +
            "    \"\u585e\u5c14\u7ef4\u4e9a +381\",\n" +
            "    \"\u8428\u5c14\u74e6\u591a +503\",\n" +
            "    \"\u8428\u5c14\u74e6\u591a +503\"\n" +
            "  ],\n" +
            "  \"F\" : [\n" +
            "    \"\u6cd5\u56fd +33\",\n" +
            "    \"\u6cd5\u7f57\u7fa4\u5c9b +298\",\n" +
            "    \"\u6cd5\u5c5e\u6ce2\u5229\u5c3c\u897f\u4e9a +689\",\n" +
            "    \"\u6cd5\u5c5e\u572d\u4e9a\u90a3 +594\",\n" +
            "    \"\u68b5\u8482\u5188 +379\",\n" +
            "    \"\u83f2\u5f8b\u5bbe +63\",\n" +
            "    \"\u6590\u6d4e +679\",\n" +
            "    \"\u82ac\u5170 +358\",\n" +
            "    \"\u4f5b\u5f97\u89d2 +238\"\n" +
            "  ],\n" +
            "  \"T\" : [\n" +
            "    \"\u6c64\u52a0 +676\",\n" +
            "    \"\u5766\u6851\u5c3c\u4e9a +255\",\n" +
            "    \"\u6cf0\u56fd +66\",\n" +
            "    \"\u4e2d\u56fd\u53f0\u6e7e +886\",\n" +
            "    \"\u7279\u514b\u65af\u548c\u51ef\u79d1\u65af\u7fa4\u5c9b +1649\",\n" +
            "    \"\u7a81\u5c3c\u65af +216\",\n" +
            "    \"\u56fe\u74e6\u5362 +688\",\n" +
            "    \"\u571f\u8033\u5176 +90\",\n" +
            "    \"\u571f\u5e93\u66fc\u65af\u5766 +993\"\n" +
            "  ]\n" +
            "}";

    /**
     * Nothing has to exist before the views; all state is created in loadData.
     */
    @Override
    protected void initVariables() {
    }

    @Override
    protected void initViews() {
        // The layout must be set before binding, so ButterKnife can find the annotated views and
        // the @OnClick targets.
        setContentView(R.layout.activity_country_search);
        ButterKnife.bind(this);
    }

    /**
     * The order of these steps matters. Both helpers and the adapter must exist before
     * getCountryList runs, because it calls characterParserUtil and countryChangeUtil for each
     * entry and ends with adapter.updateListView.
     */
    @Override
    protected void loadData() {
        mAllCountryList = new ArrayList<>();

        pinyinComparator = new CountryComparator();

        countryChangeUtil = new GetCountryNameSort();
        characterParserUtil = new CharacterParserUtil();
        Collections.sort(mAllCountryList, pinyinComparator);
        // The adapter starts with the still-empty list, and the parsed entries reach it later
        // through updateListView.
        adapter = new CountrySortAdapter(this, mAllCountryList);
        countryLvList.setAdapter(adapter);
        adapter.setType(2);

        //初始化
        getCountryList();

        // Listeners are attached only after loading, so the first keystroke or tap already has the
        // full list to work on.
        setAllClickListener();
    }

    private void setAllClickListener() {
        countryEtSearch.addTextChangedListener(this);
        countryLvList.setOnItemClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Builds mAllCountryList in two passes: first it collects the raw strings letter by letter,
     * then it turns each string into a sorted model. Each call appends without clearing the list,
     * so it must run only once per activity.
     */
    private void getCountryList() {
        List<String> countryCodes = new ArrayList<>();
        JSONObject countryObj = JsonTools.getJSONObject(countryInfo);
        // Walks the letters A to Z and reads the array under each one, skipping a letter when the
        // lookup gives null. All strings under 'A' are therefore collected in their listed order
        // before any string under 'B'.
        for (char in = 'A'; in <= 'Z'; in++) {
            JSONArray jsonArray = JsonTools.getJSONArray(countryObj, "" + in);
            if (jsonArray != null) {
                //数组非空
                for (int i = 0; i < jsonArray.length(); i++) {
                    // When one element cannot be read, its stack trace is printed and only that
                    // element is skipped; the rest of the array still loads.
                    try {
                        countryCodes.add(jsonArray.get(i).toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        int length = countryCodes.size();
        CountrySortModel countrySortModel = null;
        for (int i = 0; i < length; i++) {
            String strCountryCode = countryCodes.get(i);
            // Splitting on a single space puts the name in part 0 and the number, with its plus
            // sign, in part 1. Any text after a second space is dropped.
            String[] countryqDe = strCountryCode.split(" ");
            String countryName = countryqDe[0];
            String countryNumber = countryqDe[1];

            // The sort key from getSelling is stored in the model and is also the first source
            // tried for the group letter.
            String countrySortKey = characterParserUtil.getSelling(countryName);
            countrySortModel = new CountrySortModel(countryName, countryNumber, countrySortKey);
            String sortLetters = countryChangeUtil.getSortLetterBySortKey(countrySortKey);

            // When no letter can be derived from the sort key, the raw name is tried instead, and
            // whatever comes back, even null, is stored as sortLetters.
            if (sortLetters == null) {
                sortLetters = countryChangeUtil.getSortLetterBySortKey(countryName);
            }
            countrySortModel.sortLetters = sortLetters;
            mAllCountryList.add(countrySortModel);
        }
        //字母排序
        Collections.sort(mAllCountryList, pinyinComparator);
        // Only after sorting does the adapter get the complete list, so the rows first appear
        // already in comparator order.
        adapter.updateListView(mAllCountryList);

    }

    /**
     * Handles the two ButterKnife-bound clicks; any other view id matches no case and nothing
     * happens.
     */
    @OnClick({R.id.tv_cancel, R.id.country_iv_cleartext})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.country_iv_cleartext:
                // Setting empty text also fires afterTextChanged, which hides the clear icon. The
                // following lines hide the empty message and show the sorted full list.
                countryEtSearch.setText("");
                tvNoThing.setVisibility(View.GONE);
                //字母排序
                Collections.sort(mAllCountryList, pinyinComparator);
                adapter.updateListView(mAllCountryList);
                break;
            case R.id.tv_cancel:
                // Closes without setResult, so the caller receives the default cancelled result.
                finish();
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * Runs after every edit, including the programmatic clear from the clear icon, and rebuilds
     * the shown list from scratch each time.
     */
    @Override
    public void afterTextChanged(Editable editable) {
        //根据输入框输入值的改变来过滤搜索
        String searchContent = countryEtSearch.getText().toString();
        if (searchContent.equals("")) {
            // INVISIBLE rather than GONE keeps the icon's space, so the search box does not shift
            // as text appears and disappears.
            countryIvCleartext.setVisibility(View.INVISIBLE);
        } else {
            countryIvCleartext.setVisibility(View.VISIBLE);
        }
        if (searchContent.length() > 0) {
            // Each edit searches the full list again instead of narrowing the previous results, so
            // deleting characters widens the matches correctly. The cast requires search to return
            // an ArrayList.
            ArrayList<CountrySortModel> fileterList = (ArrayList<CountrySortModel>) countryChangeUtil.search(searchContent, mAllCountryList);
            // For example, a query that matches nothing gives size 0, so the message appears and
            // the adapter is handed an empty list.
            if (fileterList.size() > 0) {
                tvNoThing.setVisibility(View.GONE);
            } else {
                tvNoThing.setVisibility(View.VISIBLE);
            }
            adapter.updateListView(fileterList);
        } else {
            // With an empty query the message is hidden and the full sorted list is shown again.
            tvNoThing.setVisibility(View.GONE);
            adapter.updateListView(mAllCountryList);
        }
        // Scrolls back to the first row so each new result set is seen from the top.
        countryLvList.setSelection(0);
    }

    /**
     * The row position is mapped back to a model by repeating the choice made in afterTextChanged.
     * With text in the box, the same search runs again and position indexes those results;
     * otherwise position indexes mAllCountryList. This depends on search returning the same
     * matches in the same order for the same text, or a different row's data would be returned.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String countryName;
        String countryNumber;
        String searchContent = countryEtSearch.getText().toString();
        if (searchContent.length() > 0) {
            ArrayList<CountrySortModel> fileterList = (ArrayList<CountrySortModel>) countryChangeUtil.search(searchContent, mAllCountryList);
            // For example, tapping position 0 after a search returns the first match of that
            // search.
            countryName = fileterList.get(position).countryName;
            countryNumber = fileterList.get(position).countryNumber;
        } else {
            countryName = mAllCountryList.get(position).countryName;
            countryNumber = mAllCountryList.get(position).countryNumber;
        }
        // The intent that started this activity carries the result, so any extras it already had
        // stay alongside countryName and countryNumber.
        Intent intent = getIntent();
        intent.putExtra("countryName", countryName);
        intent.putExtra("countryNumber", countryNumber);
        // RESULT_OK marks that a choice was made, and finishing hands the intent back to the
        // caller's onActivityResult.
        setResult(Activity.RESULT_OK, intent);
        finish();
    }
}
