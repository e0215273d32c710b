/*
 * Collects feedback text and submits it. onCreate builds the title bar with back and confirm
 * buttons and hands this activity to helper listeners for the text box and the limit label.
 * submitSuggestion rejects blank text with a toast and otherwise sends the trimmed text as a
 * Feedback of type 1 on a FeedbackSubmitThread. sendStatus passes a status code to
 * SuggestionHandler as a message with what 1, and showSubmitSuccess and showSubmitFailed are the
 * static answers shown to the user.
 */
package com.welrivik.xdenvision.localmgt.about;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.videogo.main.RootActivity;
import com.videogo.restful.bean.req.Feedback;
import com.videogo.stat.HikStat;
import com.videogo.widget.TitleBar;
import com.welrivik.xdenvision.R;

public class SuggestionActivity extends RootActivity  {
	private final int defaultWhat = 1;
	private Handler handler = null;
	
	EditText contentEdit = null;
	TextView limitText = null;
	
	private TitleBar titleBar;

	static void submitSuggestion(SuggestionActivity activity) {
		HikStat.onEvent(activity, com.videogo.stat.HikAction.MORE_suggestCommit);
		// Because the text is trimmed first, input made only of spaces counts as empty and gets
		// the input-content toast.
		String content = activity.contentEdit.getText().toString().trim();
		if (content.equals("")) {
			activity.showToast(R.string.localmgt_input_content_txt);
		} else {
			Feedback feedback = new Feedback();
			feedback.setFeedbackType("1");
			feedback.setFeedbackContent(content);
			new FeedbackSubmitThread(activity, feedback).start();
		}
	}

	static void showSubmitFailed(SuggestionActivity activity) {
		activity.showToast(R.string.localmgt_fail_txt);
	}

	static void showSubmitSuccess(SuggestionActivity activity) {
		// The success dialog is skipped once the activity is finishing, so a late result cannot
		// put a dialog on a closing window.
		if (!activity.isFinishing()) {
			new AlertDialog.Builder(activity).setTitle(activity.getString(R.string.localmgt_success_txt))
					.setMessage(activity.getString(R.string.localmgt_success_content_txt))
					.setPositiveButton(R.string.confirm, new SuggestionExitDialogListener(activity)).show();
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		this.setContentView(R.layout.suggestion_page);
		titleBar = (TitleBar) this.findViewById(R.id.title_bar);
		titleBar.setTitle(R.string.localmgt_idea_suggestion_txt);
		titleBar.addBackButton(new SuggestionBackClickListener(this));
		titleBar.addRightButton(R.drawable.common_title_confirm_selector, 
				new SuggestionSubmitClickListener(this));
		
		handler = new SuggestionHandler(this);
		contentEdit = (EditText) this.findViewById(R.id.content_et);
		contentEdit.addTextChangedListener(new SuggestionTextWatcher(this));
		
		limitText = (TextView) this.findViewById(R.id.weibosdk_text_limit);
		limitText.setOnClickListener(new SuggestionClearClickListener(this));
		
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		switch(keyCode){
		case KeyEvent.KEYCODE_BACK:
			// Back finishes directly and consumes the key, so the fade_down exit animation from
			// finish is used instead of the default back handling.
			finish();
			result = true;
			break;
		default:
			result = super.onKeyDown(keyCode, event);
		}
		
		return result;
	}
	
	public final void sendStatus(int status) {
		// A status sent before onCreate has created the handler is dropped.
		if (handler != null) {
			Message msg = Message.obtain();
			msg.what = defaultWhat;
			msg.arg1 = status;
			handler.sendMessage(msg);
		}
	}

	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(0, R.anim.fade_down);
	}
}
