/*
 * Holds the parsed list of sign categories. BaseObj is typed with CategoryOut, whose data list
 * holds one CategoryBigDipper per category. Each category has a code and a name plus a local
 * defaultMusic flag.
 */
package com.calnovia.iwherego.beidou.been;

import com.calnovia.iwherego.bean.BaseObj;

import java.util.List;

/**
 * Answer of getBigDipperCategoryModel: the categories a sign can belong to, in data.data.
 */
public class BigDipperCategoryBean extends BaseObj<BigDipperCategoryBean.CategoryOut> {

    public static class CategoryOut {

        /**
         * Stays null until set, so a reader must handle a missing list before iterating.
         */
        private List<CategoryBigDipper> data;

        public List<CategoryBigDipper> getData() {
            return data;
        }

        public void setData(List<CategoryBigDipper> data) {
            this.data = data;
        }
    }

    public static class CategoryBigDipper {

        /**
         * The category picked in the spinner; not sent by the server.
         */
        public boolean defaultMusic;

        private String categorycode;
        private String categoryname;

        public String getCategorycode() {
            return categorycode;
        }

        public void setCategorycode(String categorycode) {
            this.categorycode = categorycode;
        }

        public String getCategoryname() {
            return categoryname;
        }

        public void setCategoryname(String categoryname) {
            this.categoryname = categoryname;
        }

        /**
         * There is no getter for this flag; it is read through the public field.
         */
        public void setDefaultMusic(boolean defaultMusic) {
            this.defaultMusic = defaultMusic;
        }
    }
}
