/*
 * Connects VideoIntercomActivity to its layout. bind looks up eight views by id, casts each one to
 * its field type and stores it in the activity, and gives five buttons a listener that forwards
 * clicks to the activity's onClick. unbind clears the same eight fields. ButterKnife.bind(this) in
 * the activity's onCreate reaches this class, so the fields can be used only after that call.
 */
package com.welrivik.xdenvision.pre.videointercom;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.videogo.widget.CheckTextButton;
import com.videogo.widget.TitleBar;
import com.welrivik.xdenvision.R;

@SuppressWarnings("unchecked")
public class VideoIntercomActivity$$ViewBinder<T extends VideoIntercomActivity> implements ButterKnife.ViewBinder {
	@Override
	public final void bind(final ButterKnife.Finder finder, final Object targetObject, Object source) {
		VideoIntercomActivity target = (VideoIntercomActivity) targetObject;
		// findRequiredView fails with the given description when the id is missing from the
		// layout, and castView fails when the view is not of the field's type.
		target.mTitleBar = (TitleBar) finder.castView(
				(View) finder.findRequiredView(source, R.id.title_bar, "field 'mTitleBar'"), R.id.title_bar, "field 'mTitleBar'");

		target.mRealplayLayout = (ViewGroup) finder.castView((View) finder.findRequiredView(
				source, R.id.realplay_layout, "field 'mRealplayLayout'"), R.id.realplay_layout, "field 'mRealplayLayout'");

		target.mNoVideoPromptView = (TextView) finder.castView((View) finder.findRequiredView(
				source, R.id.no_video_prompt, "field 'mNoVideoPromptView'"), R.id.no_video_prompt, "field 'mNoVideoPromptView'");

		// One lookup serves both the field and the click listener, so the description names both
		// for the error message.
		View playView = (View) finder.findRequiredView(source, R.id.play_btn,
				"field 'mPlayButton' and method 'onClick'");

		target.mPlayButton = (TextView) finder.castView(playView, R.id.play_btn, "field 'mPlayButton'");

		// Each listener holds the target activity, so a click reaches its onClick together with
		// this view.
		playView.setOnClickListener(new PlayButtonClickListener(this, target));
		View unlockView = (View) finder.findRequiredView(source, R.id.unlock_button, "field 'mUnlockButton' and method 'onClick'");

		target.mUnlockButton = (Button) finder.castView(unlockView, R.id.unlock_button, "field 'mUnlockButton'");
		unlockView.setOnClickListener(new UnlockButtonClickListener(this, target));

		View closeView = (View) finder.findRequiredView(source, R.id.close_button, "field 'mCloseButton' and method 'onClick'");

		target.mCloseButton = (Button) finder.castView(closeView, R.id.close_button, "field 'mCloseButton'");
		closeView.setOnClickListener(new CloseButtonClickListener(this, target));

		View answerView = (View) finder.findRequiredView(source, R.id.answer_button, "field 'mAnswerButton' and method 'onClick'");

		target.mAnswerButton = (Button) finder.castView(answerView, R.id.answer_button, "field 'mAnswerButton'");
		answerView.setOnClickListener(new AnswerButtonClickListener(this, target));

		View muteView = (View) finder.findRequiredView(source, R.id.mute_button, "field 'mMuteButton' and method 'onClick'");

		target.mMuteButton = (CheckTextButton) finder.castView(muteView, R.id.mute_button, "field 'mMuteButton'");
		muteView.setOnClickListener(new MuteButtonClickListener(this, target));
	}

    @Override
    public void unbind(Object target) {
        VideoIntercomActivity t = (VideoIntercomActivity) target;
        // Clears every field that bind set, so the activity keeps no references to the layout's
        // views after unbinding.
        t.mTitleBar = null;
        t.mRealplayLayout = null;
        t.mNoVideoPromptView = null;
        t.mPlayButton = null;
        t.mUnlockButton = null;
        t.mCloseButton = null;
        t.mAnswerButton = null;
        t.mMuteButton = null;
    }
}
