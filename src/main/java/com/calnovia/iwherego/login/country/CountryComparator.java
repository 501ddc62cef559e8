/*
 * Countries without a letter are read as "#" and sorted after every lettered section. Within one
 * section the keys are compared as text, and String.valueOf turns a null key into the text "null".
 */
package com.calnovia.iwherego.login.country;

import java.util.Comparator;

/**
 * Orders countries by section letter, those without one last, then by their pinyin key.
 */
public class CountryComparator implements Comparator<CountrySortModel> {

    @Override
    public int compare(CountrySortModel o1, CountrySortModel o2) {
        // Mapping null to "#" makes two letterless countries equal here, so they fall through to
        // the key comparison.
        String l1 = o1.sortLetters == null ? "#" : o1.sortLetters;
        String l2 = o2.sortLetters == null ? "#" : o2.sortLetters;
        if (!l1.equals(l2)) {
            if (l1.equals("#")) {
                return 1;
            }
            if (l2.equals("#")) {
                return -1;
            }
            return l1.compareTo(l2);
        }
        return String.valueOf(o1.countrySortKey).compareTo(String.valueOf(o2.countrySortKey));
    }
}
