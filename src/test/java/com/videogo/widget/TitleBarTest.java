/*
 * Robolectric tests of TitleBar, set as the whole content of a plain Activity that setUp has taken
 * through setup(). Each test adds buttons through the bar's add methods, clicks them with
 * performClick, and checks which listener heard the click, the label at that moment, or whether
 * the activity began finishing.
 */
package com.videogo.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TitleBarTest {

    private Activity activity;
    private TitleBar titleBar;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        titleBar = new TitleBar(activity, null);
        activity.setContentView(titleBar);
    }

    @Test
    public void defaultBackButtonClosesTheScreen() {
        Button back = titleBar.addBackButton();
        // Checked before the click, so the later true can only come from the click on the default
        // back button.
        assertFalse(activity.isFinishing());
        back.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void clicksGoToTheirOwnButtons() {
        final List<String> clicks = new ArrayList<String>();
        Button back = titleBar.addBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clicks.add("back");
            }
        });
        // Both buttons get their own listener, so a click on one must never reach the other.
        Button save = titleBar.addRightButton("Save", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clicks.add("save");
            }
        });
        // The clicks run in the reverse order of adding, so "[save, back]" shows each listener is
        // tied to its own button, not to the order the buttons were added.
        save.performClick();
        back.performClick();
        assertEquals("[save, back]", clicks.toString());
        // With a listener passed in, back no longer finishes the screen: the given listener takes
        // the place of the default finish.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void editButtonRelabelsBeforeTellingItsListener() {
        final List<String> seen = new ArrayList<String>();
        // The check button starts with the first label and swaps to the second when checked.
        CheckBox edit = titleBar.addRightCheckButton("Edit", "Cancel", new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean checked) {
                seen.add(checked + ":" + button.getText());
            }
        });
        assertEquals("Edit", edit.getText().toString());
        edit.performClick();
        edit.performClick();
        // Each entry is the checked state plus the label read inside the listener; "true:Cancel"
        // proves the text has already changed when the listener runs, and the second click returns
        // to "false:Edit".
        assertEquals("[true:Cancel, false:Edit]", seen.toString());
    }
}
