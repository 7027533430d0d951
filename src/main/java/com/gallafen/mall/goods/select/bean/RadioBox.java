package com.gallafen.mall.goods.select.bean;

import java.util.List;

/**
 * A single choice of the filter menu ("select"): its button shows the checked option's name, or
 * the control's name while none is checked.
 */
public class RadioBox extends SelectSetControl {

    /** One choice of the list. */
    public static class Option extends SelectSetControl.Option {
        private String name;

        public String getName() {
            return name;
        }
    }

    private List<Option> options;

    public RadioBox() {
        setType("select");
    }

    public List<Option> getOptions() {
        return options;
    }

    public String getDisplayName() {
        if (options != null) {
            for (Option option : options) {
                if (option.isChecked()) {
                    return option.getName();
                }
            }
        }
        return getName();
    }

    @Override
    public void clear() {
        if (options != null) {
            for (Option option : options) {
                option.setChecked(false);
            }
        }
    }
}
