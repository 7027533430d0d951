/*
 * A filter control that offers preset numeric ranges plus min and max placeholder texts, tagged
 * with type "rangeWithSelect". In each option a null max marks an open-ended range. clear unchecks
 * all options, and getCheckedOption returns the first checked option or null.
 */
package com.gallafen.mall.goods.select.bean;

import android.util.Log;

import java.util.List;

public class RangeWithSelect extends SelectSetControl {
    public static class Option extends SelectSetControl.Option {
        public static final String ABOVE = "以上";

        private Integer min;
        /**
         * Starts at 0 rather than null, so an option whose setMax is never called keeps max 0,
         * which toString treats the same as null.
         */
        private Integer max = 0;

        public Option() {
        }

        private boolean display = true;

        public Integer getMax() {
            return max;
        }

        public Integer getMin() {
            return min;
        }

        public boolean isDisplay() {
            return display;
        }

        public void setDisplay(boolean display) {
            this.display = display;
        }

        public void setMax(Integer value) {
            // A value of 0 is stored as null to mark no upper bound; a null argument cannot be
            // passed, because the comparison unboxes it.
            this.max = (value == 0 ? null : value);
        }

        public void setMin(Integer min) {
            this.min = min;
        }

        @Override
        public String toString() {
            // For example, min 100 and max 500 give "100-500", min null and max 500 give "-500",
            // and min 100 with no max gives "100-以上".
            if (max != null && max != 0) {
                return (min != null ? String.valueOf(min) : "") + "-" + max;
            } else {
                return min + "-" + ABOVE;
            }
        }

    }


    private String maxPlaceholder;

    private String minPlaceholder;

    List<Option> options;

    public RangeWithSelect() {
        setType("rangeWithSelect");
    }

    @Override
    public void clear() {
        for (Option option : options) {
            option.setChecked(false);
        }
        Log.d("RangeWithSelect", "clear clearControlsByPid");
    }

    /**
     * Returns only the first checked option in list order; options must already be set.
     */
    public Option getCheckedOption() {
        for (Option option : options) {
            if (option.isChecked()) {
                return option;
            }
        }
        return null;
    }

    public String getMaxPlaceholder() {
        return maxPlaceholder;
    }

    public String getMinPlaceholder() {
        return minPlaceholder;
    }

    public List<Option> getOptions() {
        return options;
    }

    public void setMaxPlaceholder(String maxPlaceholder) {
        this.maxPlaceholder = maxPlaceholder;
    }

    public void setMinPlaceholder(String minPlaceholder) {
        this.minPlaceholder = minPlaceholder;
    }

    public void setOptions(List<Option> options) {
        this.options = options;
    }
}
