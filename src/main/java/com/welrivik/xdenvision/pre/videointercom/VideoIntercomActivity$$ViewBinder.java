package com.welrivik.xdenvision.pre.videointercom;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.videogo.widget.CheckTextButton;
import com.videogo.widget.TitleBar;
import com.welrivik.xdenvision.R;

/**
 * Binds the activity's views by id. The five buttons also get listeners that all call the
 * activity's onClick, which tells them apart by view id.
 */
@SuppressWarnings("unchecked")
public class VideoIntercomActivity$$ViewBinder<T extends VideoIntercomActivity> implements ButterKnife.ViewBinder {
	@Override
	public final void a(final ButterKnife.Finder finder, final Object targetObject, Object source) {
		VideoIntercomActivity target = (VideoIntercomActivity) targetObject;
		target.mTitleBar = (TitleBar) ButterKnife.Finder.a(
				(View) finder.a(source, R.id.title_bar, "field 'mTitleBar'"));

		target.mRealplayLayout = (ViewGroup) ButterKnife.Finder.a((View) finder.a(
				source, R.id.realplay_layout, "field 'mRealplayLayout'"));

		target.mNoVideoPromptView = (TextView) ButterKnife.Finder.a((View) finder.a(
				source, R.id.no_video_prompt, "field 'mNoVideoPromptView'"));

		View playView = (View) finder.a(source, R.id.play_btn,
				"field 'mPlayButton' and method 'onClick'");

		// The play button is held as a TextView. onClick keeps its play state in the view's tag.
		target.mPlayButton = (TextView) ButterKnife.Finder.a(playView);

		// Each listener keeps this binder and the target activity.
		playView.setOnClickListener(new PlayButtonClickListener(this, target));
		View unlockView = (View) finder.a(source, R.id.unlock_button, "field 'mUnlockButton' and method 'onClick'");

		target.mUnlockButton = (Button) ButterKnife.Finder.a(unlockView);
		unlockView.setOnClickListener(new UnlockButtonClickListener(this, target));

		View closeView = (View) finder.a(source, R.id.close_button, "field 'mCloseButton' and method 'onClick'");

		target.mCloseButton = (Button) ButterKnife.Finder.a(closeView);
		closeView.setOnClickListener(new CloseButtonClickListener(this, target));

		View answerView = (View) finder.a(source, R.id.answer_button, "field 'mAnswerButton' and method 'onClick'");

		target.mAnswerButton = (Button) ButterKnife.Finder.a(answerView);
		answerView.setOnClickListener(new AnswerButtonClickListener(this, target));

		View muteView = (View) finder.a(source, R.id.mute_button, "field 'mMuteButton' and method 'onClick'");

		target.mMuteButton = (CheckTextButton) ButterKnife.Finder.a(muteView);
		muteView.setOnClickListener(new MuteButtonClickListener(this, target));
	}

}
