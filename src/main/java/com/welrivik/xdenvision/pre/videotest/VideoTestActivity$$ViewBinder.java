/*
 * Copies the views of the intercom layout into the activity's fields. bind looks up each id in the
 * source, fails if it is absent, and casts it to the field's declared type; unbind clears the same
 * seven fields, so the activity keeps no view references afterwards.
 */
package com.welrivik.xdenvision.pre.videotest;

import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.videogo.widget.CheckTextButton;
import com.videogo.widget.TitleBar;
import com.welrivik.xdenvision.R;

/**
 * Binds the views of the video intercom page.
 */
public class VideoTestActivity$$ViewBinder<T extends VideoTestActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // With ButterKnife, findRequiredView throws when the id is missing and castView throws on a
    // wrong type; the quoted field name goes into that error message.
    view = (View) finder.findRequiredView(source, R.id.title_bar, "field 'mTitleBar'");
    target.mTitleBar = (TitleBar) finder.castView(view, R.id.title_bar, "field 'mTitleBar'");
    view = (View) finder.findRequiredView(source, R.id.surface_view, "field 'mSurfaceView'");
    target.mSurfaceView = (SurfaceView) finder.castView(view, R.id.surface_view, "field 'mSurfaceView'");
    view = (View) finder.findRequiredView(source, R.id.play_btn, "field 'mPlayButton'");
    target.mPlayButton = (Button) finder.castView(view, R.id.play_btn, "field 'mPlayButton'");
    view = (View) finder.findRequiredView(source, R.id.unlock_button, "field 'mUnlockButton'");
    target.mUnlockButton = (Button) finder.castView(view, R.id.unlock_button, "field 'mUnlockButton'");
    view = (View) finder.findRequiredView(source, R.id.close_button, "field 'mCloseButton'");
    target.mCloseButton = (Button) finder.castView(view, R.id.close_button, "field 'mCloseButton'");
    view = (View) finder.findRequiredView(source, R.id.answer_button, "field 'mAnswerButton'");
    target.mAnswerButton = (Button) finder.castView(view, R.id.answer_button, "field 'mAnswerButton'");
    view = (View) finder.findRequiredView(source, R.id.mute_button, "field 'mMuteButton'");
    target.mMuteButton = (CheckTextButton) finder.castView(view, R.id.mute_button, "field 'mMuteButton'");
  }

  @Override
  public void unbind(T target) {
    // Must clear every field bind sets; a field left out here would keep its view referenced after
    // unbind.
    target.mTitleBar = null;
    target.mSurfaceView = null;
    target.mPlayButton = null;
    target.mUnlockButton = null;
    target.mCloseButton = null;
    target.mAnswerButton = null;
    target.mMuteButton = null;
  }
}
