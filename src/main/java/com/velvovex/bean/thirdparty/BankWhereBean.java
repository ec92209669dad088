/*
 * Holds the details of one bank card: issuing bank, card type, region, BIN and digit counts, plus
 * logo, web and kefu strings. Each field has one getter and one setter that pass the value through
 * with no checks. Serializable lets instances go through Java serialization.
 */
package com.velvovex.bean.thirdparty;

import java.io.Serializable;

public class BankWhereBean implements Serializable {

    /**
     * The card number is kept as a String, so leading zeros and long digit runs are kept as they
     * are and cannot overflow.
     */
    private String bankcard;
    private String bankname;
    private String abbreviation;
    private String cardtype;
    private String nature;
    private String province;
    private String city;
    /**
     * The underscore in card_bin, bin_digits and card_digits carries into the accessor names, such
     * as getCard_bin. Any code that looks these up by name must use the exact spelling.
     */
    private String card_bin;
    /**
     * Digit counts are primitive ints, so a missing value reads as 0, not null.
     */
    private int bin_digits;
    private int card_digits;
    /**
     * A primitive boolean that defaults to false. Its accessors are named isIsLuhn and setIsLuhn,
     * built from the full field name.
     */
    private boolean isLuhn;
    private String banklogo;
    private String weburl;
    private String kefu;

    public String getBankcard() {
        return bankcard;
    }

    public void setBankcard(String bankcard) {
        this.bankcard = bankcard;
    }

    public String getBankname() {
        return bankname;
    }

    public void setBankname(String bankname) {
        this.bankname = bankname;
    }

    public String getAbbreviation() {
        return abbreviation;
    }

    public void setAbbreviation(String abbreviation) {
        this.abbreviation = abbreviation;
    }

    public String getCardtype() {
        return cardtype;
    }

    public void setCardtype(String cardtype) {
        this.cardtype = cardtype;
    }

    public String getNature() {
        return nature;
    }

    public void setNature(String nature) {
        this.nature = nature;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCard_bin() {
        return card_bin;
    }

    public void setCard_bin(String card_bin) {
        this.card_bin = card_bin;
    }

    public int getBin_digits() {
        return bin_digits;
    }

    public void setBin_digits(int bin_digits) {
        this.bin_digits = bin_digits;
    }

    public int getCard_digits() {
        return card_digits;
    }

    public void setCard_digits(int card_digits) {
        this.card_digits = card_digits;
    }

    public boolean isIsLuhn() {
        return isLuhn;
    }

    public void setIsLuhn(boolean isLuhn) {
        this.isLuhn = isLuhn;
    }

    public String getBanklogo() {
        return banklogo;
    }

    public void setBanklogo(String banklogo) {
        this.banklogo = banklogo;
    }

    public String getWeburl() {
        return weburl;
    }

    public void setWeburl(String weburl) {
        this.weburl = weburl;
    }

    public String getKefu() {
        return kefu;
    }

    public void setKefu(String kefu) {
        this.kefu = kefu;
    }
}
