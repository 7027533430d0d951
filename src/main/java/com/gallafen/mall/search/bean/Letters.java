/*
 * Holds one string value, letterData, read and written through its getter and setter.
 */
package com.gallafen.mall.search.bean;

public class Letters {


    private String letterData;

    public String getLetterData() {
        return letterData;
    }

    public void setLetterData(String letterData) {
        this.letterData = letterData;
    }

}
