/*
 * A multi-select filter control whose options each carry a display name, a submitted value and a
 * display flag, while the checked state lives in the inherited option type. The constructor tags
 * the control type as "checkbox". clear unchecks every option, and getCheckedOptionsInString joins
 * the values of the checked options in list order.
 */
package com.gallafen.mall.goods.select.bean;

import java.util.ArrayList;
import java.util.List;

public class CheckBox extends SelectSetControl {
    public static class Option extends SelectSetControl.Option {
        private String name;
        private String value;
        private boolean display;

        public String getName() {
            return name;
        }

        public String getValue() {
            return value;
        }

        public boolean isDisplay() {
            return display;
        }

        public void setDisplay(boolean display) {
            this.display = display;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }

    private List<Option> options;

    public CheckBox() {
        setType("checkbox");
    }

    @Override
    public void clear() {
        // options must be set before clear runs, because the loop walks the list directly.
        for (Option option : options) {
            option.setChecked(false);
        }
    }

    /**
     * Builds a new list on each call, so adding to or removing from it leaves options unchanged.
     */
    public List<Option> getCheckedOptions() {
        List<Option> checkedOptions = new ArrayList<>();
        for (Option option : options) {
            if (option.isChecked()) {
                checkedOptions.add(option);
            }
        }
        return checkedOptions;
    }

    /**
     * For example, values a, b and c with a and c checked give "a,c"; when nothing is checked the
     * result is an empty string.
     */
    public String getCheckedOptionsInString() {
        StringBuilder sb = new StringBuilder();
        List<Option> checkedOptions = getCheckedOptions();
        for (int i = 0; i < checkedOptions.size(); i++) {
            Option option = checkedOptions.get(i);
            // The comma goes before every value except the first, so the result never ends in a
            // separator.
            if (i > 0) {
                sb.append(",");
            }
            sb.append(option.getValue());
        }
        return sb.toString();
    }

    public List<Option> getOptions() {
        return options;
    }

    public void setOptions(List<Option> options) {
        this.options = options;
    }
}
