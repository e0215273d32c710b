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
  public void a(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = (View) finder.a(source, R.id.title_bar, "field 'mTitleBar'");
    target.mTitleBar = (TitleBar) ButterKnife.Finder.a(view);
    view = (View) finder.a(source, R.id.surface_view, "field 'mSurfaceView'");
    target.mSurfaceView = (SurfaceView) ButterKnife.Finder.a(view);
    view = (View) finder.a(source, R.id.play_btn, "field 'mPlayButton'");
    target.mPlayButton = (Button) ButterKnife.Finder.a(view);
    view = (View) finder.a(source, R.id.unlock_button, "field 'mUnlockButton'");
    target.mUnlockButton = (Button) ButterKnife.Finder.a(view);
    view = (View) finder.a(source, R.id.close_button, "field 'mCloseButton'");
    target.mCloseButton = (Button) ButterKnife.Finder.a(view);
    view = (View) finder.a(source, R.id.answer_button, "field 'mAnswerButton'");
    target.mAnswerButton = (Button) ButterKnife.Finder.a(view);
    view = (View) finder.a(source, R.id.mute_button, "field 'mMuteButton'");
    target.mMuteButton = (CheckTextButton) ButterKnife.Finder.a(view);
  }
}
