/*
 * Builds the filter panel of the special game screen from a list of filter controls and keeps each
 * control's model in step with what the user types or taps. showControls clears the container and
 * adds one row per control, choosing the row builder by the control's type string. Every row
 * listener writes straight into the control objects, such as option checked flags and input
 * values, so nothing has to be gathered on submit. Confirm asks the host activity to refresh its
 * drop menu state and close menu 3, while reset has the activity reset its filter and then
 * re-renders from its filter data. initView must run before showControls, because the row builders
 * use the inflater and container it stores.
 */
package com.gallafen.mall.specialgame.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.gallafen.commonlibrary.log.LogUtil;
import com.r2.diablo.arch.library.base.util.DeviceUtil;
import com.gallafen.commonlibrary.utils.ToastUtil;
import com.gallafen.mall.R;
import com.gallafen.mall.common.ui.MenuButton;
import com.gallafen.mall.common.ui.TagBtn;
import com.gallafen.mall.common.ui.TagCloudView;
import com.gallafen.mall.goods.select.bean.CheckBox;
import com.gallafen.mall.goods.select.bean.Input;
import com.gallafen.mall.goods.select.bean.InputWitchSelect;
import com.gallafen.mall.goods.select.bean.RadioBox;
import com.gallafen.mall.goods.select.bean.RangeWithSelect;
import com.gallafen.mall.goods.select.bean.SelectSetControl;

import java.util.ArrayList;
import java.util.List;

public class SelectSetFragment extends BaseMenuFragment implements android.view.View.OnClickListener {

	private ViewGroup menuContainer; // 子菜单容器
	private LayoutInflater layoutInflater; // 生成视图工具
	private Button resetButton; //"重置"按钮
	private Button confirmButton; // "确定"按钮
	
	/**
	 * Only one range row is tracked. Each addRangeControl call overwrites these two fields, and
	 * the range listeners read the inputs of their own row.
	 */
	private EditText minInput; // 下限
	private EditText maxInput; // 上限

	/**
	 * Selections are already written into the control objects by the row listeners, so submitting
	 * only hands control back to the activity.
	 */
	private void submitSelection() {
		// 记录最终选择的条件 并且立即生效
		getGameActivity().refreshDropMenuState();
		getGameActivity().closeMenu(3);
	}
	
	/**
	 * The controls are read back from the activity only after resetFilter, so the rebuilt rows
	 * show whatever state that call leaves behind.
	 */
	private void resetSelection() {
		getGameActivity().resetFilter();
		setControls(getGameActivity().getFilterData().getSelectSetControls());
	}

	/**
	 * Builds a drop-down single-choice row. The button opens and shuts the tag cloud, and tapping
	 * a tag writes the choice into the RadioBox options.
	 */
	private void addRadioControl(SelectSetControl control) {
		final RadioBox radioBox = (RadioBox) control; // 单选款
		View view = layoutInflater.inflate(R.layout.div_input_with_select,
				null);
		TextView title = (TextView) view.findViewById(R.id.title);
		EditText input = (EditText) view.findViewById(R.id.input);
		// The shared input-with-select layout carries a text field that a plain select row does
		// not use.
		input.setVisibility(View.GONE);
		final MenuButton selectButton = (MenuButton) view
				.findViewById(R.id.select_btn);
		// 普通下拉的单选
		final TagCloudView selectWrap = (TagCloudView) view
				.findViewById(R.id.select_option);
		title.setText(radioBox.getName());
		selectButton
				.setArrowIcons(R.drawable.arrow_down, R.drawable.arrow_up);
		selectButton.setLightTextColor(false);
		selectButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				selectButton.toggleOpen();
				selectWrap.setVisibility(selectButton.isOpen() ? View.VISIBLE
						: View.GONE);
			}
		});
		// Starts with the control's display name. The loop below replaces it with the name of the
		// checked option, or the last one if several are checked.
		selectButton.setText(radioBox.getDisplayName());
		menuContainer.addView(view);
		final List<RadioBox.Option> options = radioBox.getOptions();
		// The row is already in the container here, so a missing option list leaves a titled row
		// with no tags and shows a warning toast.
		if (options == null) {
			ToastUtil.showToast(getActivity(),
					getString(R.string.warn_server_not_res_data));
			return;
		}
		List<TagCloudView.Tag> tagList = new ArrayList<TagCloudView.Tag>();
		for (RadioBox.Option op : options) {
			TagCloudView.Tag tag = new TagCloudView.Tag();
			tag.setChecked(op.isChecked());
			tag.setText(op.getName());
			tagList.add(tag);
			if (op.isChecked()) {
				selectButton.setText(op.getName());
			}
		}
		selectWrap.setTags(tagList);
		selectWrap.setOnTagClickListener(new TagCloudView.OnTagClickListener() {
			@Override
			public void onTagClick(int index, View selectedTag) {
				// index is the tag's position, and it matches the options list because one tag was
				// built per option in the same order.
				selectButton.setText(options.get(index).getName());
				selectButton.setChecked(false);
				selectWrap.setVisibility(View.GONE);
				// Unchecks every option and checks only the tapped one, which keeps the
				// single-choice rule in the model. highlightTag does the same for the tag views.
				selectRadioOption(index, options);
				highlightTag(selectWrap, selectedTag);
			}
		});
	}
	
	/**
	 * Builds a min/max range row whose preset tags show while either input has focus. When an
	 * input loses focus, the typed numbers become an option that is marked through addRangeOption.
	 * Tapping a preset copies its bounds into the inputs and marks that option.
	 */
	private void addRangeControl(final SelectSetControl control) {
		final RangeWithSelect rangeSelect = (RangeWithSelect)control; // 范围选择
		View view = layoutInflater.inflate(R.layout.div_rang_select,
				null);
		menuContainer.addView(view);
		TextView title = (TextView) view.findViewById(R.id.title);
		// The locals shadow the fields so that this row's listeners keep this row's inputs, even
		// after a later range row overwrites the fields.
		final EditText minInput = this.minInput = (EditText) view.findViewById(R.id.rangStart);
		final EditText maxInput = this.maxInput = (EditText) view.findViewById(R.id.rangEnd);
		final TagCloudView selectWrap = (TagCloudView) view
				.findViewById(R.id.select_wrap);
		selectWrap.setVisibility(View.GONE);
		final List<RangeWithSelect.Option> options = rangeSelect
				.getOptions();
		// One listener serves both inputs, so the current min/max pair is recorded each time
		// either field loses focus.
		View.OnFocusChangeListener onFocusChange = new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View arg0, boolean isFocused) {
				selectWrap.setVisibility(isFocused ? View.VISIBLE : View.GONE);
				if (isFocused == false) {
					LogUtil.d("SelectSetFragment", "焦点离开");
					String minStr = minInput.getText().toString();
					String maxStr = maxInput.getText().toString();
					try {
						// An empty min records nothing, and an empty max is stored as 0. Example:
						// min "100" and max "" give a hidden option 100..0. addRangeOption then
						// checks an existing option with min 100 and max 0, or else appends this
						// one already checked.
						if (!TextUtils.isEmpty(minStr) && options != null) {
							RangeWithSelect.Option option = new RangeWithSelect.Option();
							option.setMin(Integer.parseInt(minStr));
							if (!TextUtils.isEmpty(maxStr)) {
								option.setMax(Integer.parseInt(maxStr));
							}else {
								option.setMax(0);
							}
							// Typed ranges stay out of the tag list, because only options with
							// display set become tags when the row is built.
							option.setDisplay(false);
							addRangeOption(options, option);
						}
					} catch (NumberFormatException e) {
						LogUtil.e(e);
					}
				}
			}
		};
		maxInput.setOnFocusChangeListener(onFocusChange);
		minInput.setOnFocusChangeListener(onFocusChange);
		title.setText(rangeSelect.getName());
		minInput.setHint(rangeSelect.getMinPlaceholder());
		maxInput.setHint(rangeSelect.getMaxPlaceholder());
		// 填充
		if (options != null) {
			List<TagCloudView.Tag> tags = new ArrayList<TagCloudView.Tag>();
			for (RangeWithSelect.Option option : options) {
				// 回填
				if (option.isChecked()) {
					LogUtil.d("SelectSetFragment", "checked:" + option.toString());
					minInput.setText(((Integer)option.getMin()).toString());
					maxInput.setText((option.getMax() == null || option
							.getMax() == 0 ? "" : option.getMax().toString()));
				}
				// 渲染标签列表
				if (option.isDisplay()) {
					TagCloudView.Tag tag = new TagCloudView.Tag();
					tag.setText(option.toString());
					tags.add(tag);
				}
				
			}
			// 填充选择框
			selectWrap.setTags(tags);
			selectWrap.setOnTagClickListener(new TagCloudView.OnTagClickListener() {
				// 点击 关闭选择框 设置回显 高亮被选标签
				@Override
				public void onTagClick(int index, View selectedTag) {
					DeviceUtil.hideKeyboard(minInput);
					selectWrap.setVisibility(View.GONE);
					// The tag text is split at '-'. The first part goes to min, and the second
					// goes to max unless it is 以上, which leaves max empty. For a text such as
					// "100-以上" this gives min 100 and an empty max.
					String[] minAndMax = tags.get(index).getText().split("-");
					minInput.setText(minAndMax[0]);
					maxInput.setText("以上".equals(minAndMax[1]) ? "" : minAndMax[1]);
					// The tapped preset itself is passed on, so addRangeOption finds it in the
					// list and checks it instead of appending a copy.
					RangeWithSelect.Option option = options.get(index);
					addRangeOption(options, option);
					highlightTag(selectWrap, selectedTag);
				}
			});
		}else {
			ToastUtil.showToast(getActivity(),
					getString(R.string.warn_server_not_res_data));
		}
	}
	
	/**
	 * The fragment must be attached to a SpecialGameActivity, or this cast throws
	 * ClassCastException.
	 */
	public SpecialGameActivity getGameActivity() {
		return (SpecialGameActivity) super.getActivity();
	}

	/**
	 * A null list means the data has not arrived, so a loading toast is shown and the existing
	 * rows are kept. Otherwise all rows are removed and rebuilt in list order. A control whose
	 * type matches none of the five strings gets no row.
	 */
	public void showControls(List<SelectSetControl> controls) {
		if (controls == null) {
			showLoading();
			resetButton.setEnabled(true);
			return;
		}
		resetButton.setEnabled(true);
		menuContainer.removeAllViews();
		for (final SelectSetControl control : controls) {
			String type = control.getType();
			if ("input".equals(type)) {
				addInputControl(control);
			}else if ("checkbox".equals(type)) {
				addCheckBoxControl(control);
			}else if ("rangeWithSelect".equals(type)) {
				addRangeControl(control);
			}else if ("inputWithSelect".equals(type)) {
				addInputWithSelectControl(control);
			}else if ("select".equals(type)) {
				addRadioControl(control);
			}
		}
	}
	
	/**
	 * Only the reset and confirm buttons register this listener in initView, so any click that is
	 * not reset is treated as confirm.
	 */
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_reset) {
			resetSelection();
		}else {
			submitSelection();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * Afterwards exactly one option, the one at index, is checked. index must be within the list.
	 */
	private void selectRadioOption(int index, List<RadioBox.Option> options) {
		// 选择这个options 清除其他选项
		for (RadioBox.Option op : options) {
			op.setChecked(false);
		}
		options.get(index).setChecked(true);
	}

	/**
	 * Builds a free-text row and copies every edit into the Input's value.
	 */
	private void addInputControl(SelectSetControl control) {
		final Input input = (Input) control;
		View view = layoutInflater.inflate(R.layout.div_key_input, null);
		TextView title = (TextView) view.findViewById(R.id.title);
		EditText value = (EditText) view.findViewById(R.id.value);
		title.setText(input.getName());
		value.setHint(input.getPlaceholder());
		// The stored value is set before the watcher is attached, so filling the field does not
		// write back into the model.
		value.setText(input.getValue());
		value.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
				
			}
			
			@Override
			public void afterTextChanged(Editable arg0) {
				setInputValue(input, arg0.toString());
				
			}
		});
		
		menuContainer.addView(view);
	}



	@Override
	public void initView(LayoutInflater inflater) {
		super.initView(inflater);
		inflateContent(inflater, R.layout.fragment_submenu_select_set);
        menuContainer = (ViewGroup) findView(R.id.select_set);
        resetButton = (Button) findView(R.id.btn_reset);
        confirmButton = (Button) findView(R.id.btn_confirm);
        confirmButton.setOnClickListener(this);
        resetButton.setOnClickListener(this);
        // Stored for the add*Control builders. Calling showControls before initView would find it
        // null.
        layoutInflater = inflater;
	}
	
	private void setInputWithSelectValue(InputWitchSelect control, String value) {
		control.setValue(value);
	}

	/**
	 * Same single-choice rule as selectRadioOption, applied to the input-with-select options.
	 */
	private void selectInputOption(int index, List<InputWitchSelect.Option> options) {
		for (InputWitchSelect.Option op : options) {
			op.setChecked(false);
		}
		options.get(index).setChecked(true);
	}

	@Override
	protected void showLoading() {
		ToastUtil.showToast(getActivity(), getString(R.string.loding));
	}

	/**
	 * Builds a text field paired with a drop-down of options. The typed text and the chosen option
	 * are stored separately on the InputWitchSelect.
	 */
	private void addInputWithSelectControl(SelectSetControl control) {
		final InputWitchSelect inputWithSelect = (InputWitchSelect) control; // 搜索框+下拉选择
		View view = layoutInflater.inflate(R.layout.div_input_with_select,
				null);
		TextView title = (TextView) view.findViewById(R.id.title);
		EditText input = (EditText) view.findViewById(R.id.input);
		final MenuButton selectButton = (MenuButton) view
				.findViewById(R.id.select_btn);
		// 普通下拉的单选
		final TagCloudView selectWrap = (TagCloudView) view
				.findViewById(R.id.select_option);
		title.setText(inputWithSelect.getName());
		// A stored value fills the field, and the placeholder is used only when that value is
		// empty.
		if (!TextUtils.isEmpty(inputWithSelect.getValue())) {
			input.setText(inputWithSelect.getValue());
		}else
		{input.setHint(inputWithSelect.getPlaceholder());}
		input.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
				
			}
			
			@Override
			public void afterTextChanged(Editable arg0) {
				setInputWithSelectValue(inputWithSelect, arg0.toString());
				
			}
		});
		selectButton
				.setArrowIcons(R.drawable.arrow_down, R.drawable.arrow_up);
		selectButton.setLightTextColor(false);
		selectButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				selectButton.toggleOpen();
				selectWrap.setVisibility(selectButton.isOpen() ? View.VISIBLE
						: View.GONE);
			}
		});
		menuContainer.addView(view);
		final List<InputWitchSelect.Option> options = inputWithSelect.getOptions();
		// Unlike the select row, an empty list is also turned away here, because the default below
		// reads options.get(0).
		if (options == null || options.size() < 1) {
			ToastUtil.showToast(getActivity(),
					getString(R.string.warn_server_not_res_data));
			return;
		}
		List<TagCloudView.Tag> tagList = new ArrayList<TagCloudView.Tag>();
		for (InputWitchSelect.Option op : options) {
			TagCloudView.Tag tag = new TagCloudView.Tag();
			tag.setChecked(op.isChecked());
			tag.setText(op.getName());
			tagList.add(tag);
			if (op.isChecked()) {
				selectButton.setText(op.getName());
			}
		}
		// When no option was checked, the first one is checked in the model and its name is shown
		// on the button.
		if (TextUtils.isEmpty(selectButton.getText())) {
			options.get(0).setChecked(true);
			selectButton.setText(options.get(0).getName());
		}
		selectWrap.setTags(tagList);
		// 设置选中框
		selectWrap.setOnTagClickListener(new TagCloudView.OnTagClickListener() {
			@Override
			public void onTagClick(int index, View selectedTag) {
				selectInputOption(index, options);
				selectButton.setText(options.get(index).getName());
				selectButton.setChecked(false);
				selectWrap.setVisibility(View.GONE);
				// 选择
				selectInputOption(index, options);
				// 高亮
				highlightTag(selectWrap, selectedTag);
			}
		});
	}

	/**
	 * Walks the tag cloud's children and checks only the clicked TagBtn, unchecking every other
	 * one. Children that are not TagBtn are skipped.
	 */
	private void highlightTag(final TagCloudView selectWrap,
			View selectedTag) {
		// 高亮被选标签
		final int childCount = selectWrap.getChildCount();
		for (int i = 0; i < childCount; i++) {
			View child = selectWrap.getChildAt(i);
			if (child instanceof TagBtn) {
				((TagBtn) child).setChecked(child == selectedTag);
			}
		}
	}
	
	/**
	 * Unchecks every option, then checks each one whose min and max both match the given option.
	 * Two null maxes count as equal, but a null against a number does not. If nothing matched, the
	 * given option is appended already checked. Example: with 0-100 and 100-200, given 100..200
	 * checks the second; given 100..0 matches none and appends 100..0 checked.
	 */
	private void addRangeOption(List<RangeWithSelect.Option> options, RangeWithSelect.Option option) {
		// 一个最小值相同但最大值不同的选项不会清除之前的匹配结果
		boolean find = false;
		for (RangeWithSelect.Option op : options) {
			op.setChecked(false);
			if (op.getMin().intValue() == option.getMin().intValue()) {
				if (option.getMax() == null && op.getMax() == null) {
					op.setChecked(true);
					find = true;
					continue;
				}else if (option.getMax() == null || op.getMax() == null) {
					continue;
				}else
				if (option.getMax().intValue() == op.getMax().intValue()) {
					op.setChecked(true);
					find = true;
					continue;
				}else
				{
					continue;
				}
			}
		}
		if (!find) {
			option.setChecked(true);
			options.add(option);
		}
	}

	/**
	 * Also used by resetSelection to rebuild every row after a reset.
	 */
	public void setControls(List<SelectSetControl> controls) {
		showControls(controls);
	}

	/**
	 * Builds a multi-choice row. Each tag tap copies that tag's checked state into the option at
	 * the same index, so several options can be checked at once.
	 */
	private void addCheckBoxControl(SelectSetControl control) {
		final CheckBox checkBox = (CheckBox) control;
		View view = layoutInflater.inflate(R.layout.div_checkbox_tag, null);
		TextView title = (TextView) view.findViewById(R.id.title);
		TagCloudView selectWrap = (TagCloudView) view
				.findViewById(R.id.select_wrap);
		title.setText(checkBox.getName());
		List<CheckBox.Option> optionList = checkBox.getOptions();
		List<TagCloudView.Tag> tags = new ArrayList<TagCloudView.Tag>();
		// One tag is made per option in order, so a tag index addresses the same option in
		// setCheckBoxOption.
		for (CheckBox.Option option : optionList) {
			TagCloudView.Tag tag = new TagCloudView.Tag();
			tag.setChecked(option.isChecked());
			tag.setText(option.getName());
			tags.add(tag);
		}
		selectWrap.setTags(tags);
		selectWrap.setOnTagClickListener(new TagCloudView.OnTagClickListener() {
			@Override
			public void onTagClick(int index, View selectedTag) {
				if (selectedTag instanceof TagBtn) {
					TagBtn tagBtn = (TagBtn) selectedTag;
					// 反选
					setCheckBoxOption(tagBtn.isTagChecked(), checkBox, index);
				}
			}
		});
		menuContainer.addView(view);
	}

	private void setCheckBoxOption(boolean checked,CheckBox checkBox, int index) {
		checkBox.getOptions().get(index).setChecked(checked);
	}

	private void setInputValue(Input control, String value) {
		control.setValue(value);
	}
}
