/*
 * A plain holder for three strings, each starting empty rather than null.
 */
package com.calnovia.iwherego.login.country;

/** 用于国家搜索和排序 */
public class CountrySortToken {
    public String simpleSpell = "";
    public String wholeSpell = "";
    public String chName = "";
}
