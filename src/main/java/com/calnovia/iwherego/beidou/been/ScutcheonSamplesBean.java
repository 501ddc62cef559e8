/*
 * Describes a page of scutcheon samples: ScutcheonOut pairs a page count with a list of Scutcheon
 * entries, and each entry holds a code, two URL strings and a selection flag. The extends clause
 * binds BaseObj's type parameter to ScutcheonOut, which names the payload type this bean carries.
 */
package com.calnovia.iwherego.beidou.been;

import com.calnovia.iwherego.bean.BaseObj;

import java.util.List;

public class ScutcheonSamplesBean extends BaseObj<ScutcheonSamplesBean.ScutcheonOut> {

    public  static  class  ScutcheonOut{

        /**
         * Primitive, so an absent count reads as 0; the list below stays null until it is set.
         */
        private int pageCount;
        private List<Scutcheon> scutcheons;

        public int getPageCount() {
            return pageCount;
        }

        public void setPageCount(int pageCount) {
            this.pageCount = pageCount;
        }

        public List<Scutcheon> getScutcheons() {
            return scutcheons;
        }

        public void setScutcheons(List<Scutcheon> scutcheons) {
            this.scutcheons = scutcheons;
        }



        public static class Scutcheon {

            /**
             * Primitive, so every sample starts as false.
             */
            private boolean isChoosed;//是否选中

            public boolean isChoosed() {
                return isChoosed;
            }

            public void setChoosed(boolean choosed) {
                isChoosed = choosed;
            }

            /**
             * Declared after the flag's accessors; field order has no effect on the methods that
             * use these fields.
             */
            private String scutcheonCode;
            private String scutcheonUrl;
            private String url;

            public String getScutcheonCode() {
                return scutcheonCode;
            }

            public void setScutcheonCode(String scutcheonCode) {
                this.scutcheonCode = scutcheonCode;
            }

            public String getScutcheonUrl() {
                return scutcheonUrl;
            }

            public void setScutcheonUrl(String scutcheonUrl) {
                this.scutcheonUrl = scutcheonUrl;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }
    }
}
