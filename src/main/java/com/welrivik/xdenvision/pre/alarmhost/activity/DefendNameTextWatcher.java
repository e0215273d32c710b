/*
 * Checks the zone name after each edit; the two other TextWatcher callbacks are empty. The whole
 * text must match the pattern, which is compiled on every change. Otherwise the field is reset and
 * the activity shows its naming tip.
 */
package com.welrivik.xdenvision.pre.alarmhost.activity;

import android.text.Editable;
import android.text.TextWatcher;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * DefendNameTextWatcher 名字变化监听
 */
final class DefendNameTextWatcher implements TextWatcher {
    final ModifyDefendNameActivity activity;
    
    DefendNameTextWatcher(ModifyDefendNameActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void afterTextChanged(Editable s) {
        String str = s.toString();
        int len = str.length();
        if ((len > 0))
        {
            Matcher p = Pattern.compile("^[A-Za-z0-9,\\s()\\-_@]+$").matcher(str);
            if (p.matches())
            {
                // 字母数字逗号空格括号横线下划线@
                return;
            }
            // Only the last character is dropped and the cursor moved to the end, so typing
            // "Door#" leaves "Door". Empty text skips the check.
            str = str.substring(0, len - 1);
            activity.nameEdit.setText(str);
            activity.nameEdit.setSelection(activity.nameEdit.getText().toString().length());
            // 提示用户正确命名规则
            activity.showIllegalNameTip();
        }
    }
    
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }
    
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
