package com.r2.diablo.live.livestream.ui.input

interface IInputLayout {

    /**
     * SHOW and HIDE force the keyboard open or closed; UPDATE raises or lowers it by its state.
     */
    enum class KeyboardState {
        /**
         * 键盘强制打开
         */
        STATE_KEYBOARD_SHOW,

        /**
         * 键盘强制关闭
         */
        STATE_KEYBOARD_HIDE,

        /**
         * 键盘根据状态 上升/下降
         */
        STATE_KEYBOARD_UPDATE
    }

    /**
     * 键盘高度状态变更时
     *
     * @param state [KeyboardState]
     * @param keyboardHeight 键盘高度
     */
    fun onKeyboardStateChanged(state: KeyboardState, keyboardHeight: Int)

}
