package com.gallafen.mall.goods.select.bean;

import java.util.List;

/**
 * A text field with a drop-down of ready values: the typed or picked text is its value.
 */
public class InputWitchSelect extends SelectSetControl {

    /** One ready value of the drop-down. */
    public static class Option extends SelectSetControl.Option {
        private String name;

        public String getName() {
            return name;
        }
    }

    private String placeholder;
    private String value;
    private List<Option> options;

    public InputWitchSelect() {
        setType("inputWithSelect");
    }

    public String getPlaceholder() {
        return placeholder;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public List<Option> getOptions() {
        return options;
    }

    @Override
    public void clear() {
        value = null;
        if (options != null) {
            for (Option option : options) {
                option.setChecked(false);
            }
        }
    }
}
