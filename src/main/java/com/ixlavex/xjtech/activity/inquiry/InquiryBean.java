/*
 * Holds one row of category or goods data in public, mutable fields that callers fill and read
 * directly. The left class list, for example, sets only titleTwo, lidTwo and shortTwo from each
 * JSON item. Only the two title fields and the two code fields have accessors. The title getters
 * turn null into an empty string, while every other field is read as it stands and may be null.
 */
package com.ixlavex.xjtech.activity.inquiry;

public class InquiryBean {
    public String marOid;
    public String titleOne;
    public int codeOne;
    public String lidOne;
    public String shortOne;
    public String titleTwo;
    public int codeTwo;
    public String lidTwo;
    public String shortTwo;
    /**
     * Prices, amounts, counts and times are held as strings, so callers must parse them before any
     * arithmetic.
     */
    public String marDPrice;
    public String marXPrice;
    public String marPicture;
    public String picPath;
    public String marName;
    public String marUnit;
    public String marRule;
    public String marAmount;
    public String marDownNum;
    public String marDownTime;
    public String marLid;
    public String marRemain;
    public String marBuyState;
    public String marPurPrice;
    public String marSupplyName;
    public String marSupplyPeople;
    public String marSupplyCall;
    public String marSupplyPlace;
    public String marSupplyLid;
    /**
     * checkboxTwo and isCheck start as false, like codeOne and codeTwo start as 0, when nothing
     * sets them.
     */
    public boolean checkboxTwo;
    public String checkboxId;
    public String checkboxIdP;
    public String goodNums;
    public String itemContent;
    public String itemId;
    public boolean isCheck;

    public String getTitleOne() {
        // Gives "" for a missing title, so callers get a non-null string and can call String
        // methods on it without a check.
        return titleOne == null ? "" : titleOne;
    }

    public void setTitleOne(String titleOne) {
        this.titleOne = titleOne;
    }

    public int getCodeOne() {
        return codeOne;
    }

    public void setCodeOne(int codeOne) {
        this.codeOne = codeOne;
    }

    public String getTitleTwo() {
        // The left class list reads each row label through this getter, so a class whose title was
        // never set shows as an empty label.
        return titleTwo == null ? "" : titleTwo;
    }

    public void setTitleTwo(String titleTwo) {
        this.titleTwo = titleTwo;
    }

    public int getCodeTwo() {
        return codeTwo;
    }

    public void setCodeTwo(int codeTwo) {
        this.codeTwo = codeTwo;
    }

    @Override
    public String toString() {
        // Unlike the title getters, concatenation prints an unset string field as the text null
        // inside the quotes; a bean with only titleTwo set shows titleOne='null'.
        return "InquiryBean{" +
                "marOid='" + marOid + '\'' +
                ", titleOne='" + titleOne + '\'' +
                ", codeOne=" + codeOne +
                ", lidOne='" + lidOne + '\'' +
                ", shortOne='" + shortOne + '\'' +
                ", titleTwo='" + titleTwo + '\'' +
                ", codeTwo=" + codeTwo +
                ", lidTwo='" + lidTwo + '\'' +
                ", shortTwo='" + shortTwo + '\'' +
                ", marDPrice='" + marDPrice + '\'' +
                ", marXPrice='" + marXPrice + '\'' +
                ", marPicture='" + marPicture + '\'' +
                ", marName='" + marName + '\'' +
                ", marUnit='" + marUnit + '\'' +
                ", marRule='" + marRule + '\'' +
                ", marAmount='" + marAmount + '\'' +
                ", marDownNum='" + marDownNum + '\'' +
                ", marDownTime='" + marDownTime + '\'' +
                ", marLid='" + marLid + '\'' +
                ", marRemain='" + marRemain + '\'' +
                ", marBuyState='" + marBuyState + '\'' +
                ", marPurPrice='" + marPurPrice + '\'' +
                ", marSupplyName='" + marSupplyName + '\'' +
                ", marSupplyPeople='" + marSupplyPeople + '\'' +
                ", marSupplyCall='" + marSupplyCall + '\'' +
                ", marSupplyPlace='" + marSupplyPlace + '\'' +
                ", marSupplyLid='" + marSupplyLid + '\'' +
                ", checkbox_two=" + checkboxTwo +
                ", checkbox_id='" + checkboxId + '\'' +
                ", checkbox_idP='" + checkboxIdP + '\'' +
                ", goodNums='" + goodNums + '\'' +
                ", itemContent='" + itemContent + '\'' +
                ", isCheck=" + isCheck +
                ", itemId='" + itemId + '\'' +
                '}';
    }
}
