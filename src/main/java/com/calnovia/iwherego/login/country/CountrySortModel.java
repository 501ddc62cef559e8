package com.calnovia.iwherego.login.country;

/**
 * A country of the list with its section letter and search spellings.
 */
public class CountrySortModel extends CountryModel {
    /** The section letter the list is grouped by; null when none could be derived. */
    public String sortLetters;
    /**
     * Starts empty for every model, so readers need no null check unless it is reassigned.
     */
    public CountrySortToken sortToken = new CountrySortToken();

    public CountrySortModel(String countryName, String number, String countrySortKey) {
        super(countryName, number, countrySortKey);
    }
}
