/*
 * Lets the user type a zone serial by hand. onCreate stores the subsystem id from the intent (0
 * when absent), binds views and sets up the title bar. Pressing search forwards that id and the
 * typed text to SearchDefendResultActivity.
 */
package com.welrivik.xdenvision.pre.alarmhost.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.videogo.widget.TitleBar;
import com.welrivik.xdenvision.R;
import com.welrivik.xdenvision.pre.BaseActivity;

/**
 *  手动输入设备号
 */
public class SearchDefendIdActivity extends BaseActivity {

    @Bind(R.id.input_number_layout)
    RelativeLayout mInputNumberLayout;
    @Bind(R.id.series_number_et)
    EditText mSeriesNumberEt;
    @Bind(R.id.search_btn)
    ImageButton mSearchBtn;
    @Bind(R.id.title_bar)
    TitleBar mTitleBar;

    private int subsysId;// 防区主机


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.add_defend_by_number);
        // Must follow setContentView, since binding looks the fields up in the inflated layout.
        ButterKnife.bind(this);

        Intent intent = getIntent();
        subsysId = intent.getIntExtra("com.videogo.EXTRA_DEFEND_SUBSYSID", 0);

        // Looks up the same title-bar view ButterKnife has just bound.
        mTitleBar = (TitleBar) findViewById(R.id.title_bar);
        mTitleBar.setTitle(R.string.scan_title_txt);
        mTitleBar.addBackButton(new SearchDefendIdBackClickListener(this));
    }

    @OnClick(R.id.search_btn)
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.search_btn:// 搜索

                // Passed exactly as typed, untrimmed and possibly empty.
                String serialNumber = mSeriesNumberEt.getText().toString();

                Intent intent = new Intent(this, SearchDefendResultActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("com.videogo.EXTRA_DEFEND_SUBSYSID", subsysId);
                bundle.putString("com.videogo.EXTRA_DEFEND_SERIAL", serialNumber);
                intent.putExtras(bundle);
                startActivity(intent);

                break;
            default:
                break;
        }
    }
}
