/*
 * Holds one country entry: its name, dialing number and sort key, plus a copy of the number with
 * spaces and hyphens removed.
 */
package com.calnovia.iwherego.login.country;

import android.graphics.drawable.Drawable;

public class CountryModel {
    public String countryName;
    public String countryNumber;
    public String countrySortKey;
    public Drawable contactPhoto;
    public String simpleCountryNumber;

    public CountryModel(final String countryName, final String number,
                        final String countrySortKey) {
        this.countryName = countryName;
        this.countryNumber = number;
        this.countrySortKey = countrySortKey;
        if (number != null) {
            // For example "+1-684" becomes "+1684"; a null number leaves simpleCountryNumber null.
            this.simpleCountryNumber = number.replaceAll("\\-|\\s", "");
        }
    }
}
