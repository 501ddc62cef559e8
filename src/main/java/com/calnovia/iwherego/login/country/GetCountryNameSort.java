package com.calnovia.iwherego.login.country;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Section letters and search over the country list.
 */
public class GetCountryNameSort {

    /** The upper-case first letter of the key, or null when it does not start with a letter. */
    public String getSortLetterBySortKey(String sortKey) {
        if (sortKey == null || sortKey.isEmpty()) {
            return null;
        }
        // Locale.US keeps upper-casing independent of the device locale. A digit or Chinese first
        // character gives null.
        String letter = sortKey.substring(0, 1).toUpperCase(Locale.US);
        return letter.matches("[A-Z]") ? letter : null;
    }

    /** The countries whose name, pinyin or dial code contains the text, ignoring case. */
    public List<CountrySortModel> search(String str, List<CountrySortModel> list) {
        // Dashes and whitespace are dropped, so "86-1 0" searches "8610". An empty query matches
        // every country, since every string contains "".
        String key = str.toLowerCase(Locale.US).replaceAll("\\-|\\s", "");
        ArrayList<CountrySortModel> result = new ArrayList<>();
        for (CountrySortModel model : list) {
            // countryName must be non-null. The pinyin key and dial code may be null.
            if (model.countryName.toLowerCase(Locale.US).contains(key)
                    || (model.countrySortKey != null && model.countrySortKey.toLowerCase(Locale.US).contains(key))
                    || (model.simpleCountryNumber != null && model.simpleCountryNumber.contains(key))) {
                result.add(model);
            }
        }
        return result;
    }
}
