/*
 * Holds the unit price of one book type and passes it between Android components through a Parcel.
 * Six int constants name the book types. getPrice scans a price list for the first entry with a
 * matching type and returns its unit price. It returns 0 when there is no match or the list is
 * null. Equality and hashing both use the type and the price.
 */
package com.calnovia.iwherego.footprint.album.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public class Price implements Parcelable {

    /**
     * Tags int parameters that should hold one of the TYPE_ constants below.
     */
    public @interface Type {}

    public static final int TYPE_DIGITAL = 0;

    public static final int TYPE_TEMPLATE_HARD = 1;

    public static final int TYPE_TEMPLATE_SOFT = 2;

    public static final int TYPE_ORIGIN_DIGITAL = 3;

    public static final int TYPE_ORIGIN_HARD = 4;

    public static final int TYPE_ORIGIN_SOFT = 5;

    private int bookType;

    private float unitPrice;

    public Price() {
    }


    /**
     * Reads fields in the order writeToParcel writes them (int, then float). Reordering either
     * method breaks the round trip.
     */
    protected Price(Parcel in) {
        bookType = in.readInt();
        unitPrice = in.readFloat();
    }


    public int getBookType() {
        return bookType;
    }

    public void setBookType(int bookType) {
        this.bookType = bookType;
    }

    public float getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(float unitPrice) {
        this.unitPrice = unitPrice;
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Price price = (Price) o;

        // Float.compare treats NaN as equal to NaN and 0.0f as different from -0.0f, which keeps
        // equals consistent with the boxed Float hash used below.
        return bookType == price.bookType && Float.compare(price.unitPrice, unitPrice) == 0;
    }

    @Override
    public int hashCode() {

        return Objects.hash(bookType, unitPrice);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(bookType);
        dest.writeFloat(unitPrice);
    }

    public static final Creator<Price> CREATOR = new Creator<Price>() {
        @Override
        public Price createFromParcel(Parcel source) {
            return new Price(source);
        }

        @Override
        public Price[] newArray(int size) {
            return new Price[size];
        }
    };


    /**
     * Returns the first match in list order. For example, with entries {1, 30.0} and {1, 45.0},
     * type 1 gives 30.0, and a type missing from the list gives 0f, the same as a free item.
     */
    public static float getPrice(@Type int bookType, List<Price> pricesList){
        if (pricesList != null) {
            Iterator<Price> iterator = pricesList.iterator();
            while (iterator.hasNext()) {
                Price tyPrices = iterator.next();
                if (tyPrices.getBookType() == bookType) {
                    return tyPrices.getUnitPrice();
                }
            }
        }
        return 0f;
    }
}
