/*
 * Shows the signed-in account's profile and lets the user change it: the avatar through the camera
 * or gallery followed by a square crop, and other fields through a separate edit screen. onCreate
 * inflates the layout, builds the handler and a non-cancellable wait dialog, reads the UserInfo
 * from AccountManager and binds the widgets. It then either shows the failure layout or calls
 * refreshViews, which picks the company, sub-account or family layout by user type. A photo
 * travels from the camera or gallery to onActivityResult, then to cropImage, back to
 * onActivityResult under CROP_PHOTO, and on to AvatarUploadTask on a new thread. A UserInfo that
 * arrives in a new intent's extras is saved on AccountInfoSaveThread, and package-private static
 * helpers let other code post handler messages, open the pickers and show error toasts.
 */
package com.welrivik.xdenvision.accountmgt;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.videogo.accountmgt.AccountManager;
import com.videogo.accountmgt.UserInfo;
import com.videogo.main.RootActivity;
import com.videogo.stat.HikStat;
import com.videogo.stat.HikAction;
import com.videogo.universalimageloader.core.DisplayImageOptions;
import com.videogo.universalimageloader.core.ImageLoader;
import com.videogo.universalimageloader.core.listener.ImageLoadingListener;
import com.videogo.util.LogUtil;
import com.videogo.widget.MenuDialog;
import com.videogo.widget.WaitDialog;
import com.welrivik.xdenvision.R;

import java.io.File;

public class AccountMgtActivity extends RootActivity implements
        View.OnClickListener, View.OnTouchListener {
    /**
     * Fixed file name under the external storage root; gotoPhotograph hands this path to the
     * camera and the CAMERA_REQUEST_CODE branch of onActivityResult reads the same path back, so
     * both must keep using this constant.
     */
    private static final String avatarFileName = "avater.jpg";
    // load avatar
    ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Passed to the headshot displayImage call in onCreate; it is given this activity when it is
     * constructed.
     */
    private final ImageLoadingListener imageLoadingListener = new AvatarLoadingListener(this);
    // 从本地读取图片
    private static final int IMAGE_REQUEST_CODE = 1002;
    // 使用照相机拍照获取图片
    private static final int CAMERA_REQUEST_CODE = 1001;
    // 剪切图像
    private static final int CROP_PHOTO = 1003;
    // 外部存储状态
    String storageState = null;
    // 类型
    private TextView typeValue = null;
    // 家庭用户向导
    private LinearLayout familyUserLayout = null;
    // 真实姓名
    private RelativeLayout familyTrueNameLayout = null;
    // 邮箱
    private RelativeLayout familyEmailLayout = null;
    // 联系方式
    private RelativeLayout familyPhoneLayout = null;
    // 真实姓名
    private TextView familyTrueNameLabel = null;
    // 邮箱
    private TextView familyEmailLabel = null;
    // 真实姓名
    private TextView familyTrueNameValue = null;
    // 邮箱
    private TextView familyEmailValue = null;
    // 公司邮箱
    private TextView companyEmailValue = null;
    // 公司邮箱标题
    private TextView companyEmailLabel = null;
    // 公司邮箱
    private RelativeLayout companyEmailLayout = null;
    // 联系方式
    private TextView familyPhoneValue = null;
    // 商业用户向导
    private LinearLayout companyUserLayout = null;
    // 详细地址
    private RelativeLayout companyAddrLayout = null;
    // 公司固定电话
    private RelativeLayout companyFixPhoneLayout = null;
    // 联系人
    private RelativeLayout companyContactLayout = null;
    // 联系方式
    private RelativeLayout companyPhoneLayout = null;
    // 详细地址
    private TextView companyAddrLabel = null;
    /**
     * Filled by refreshViews only in the user-type 1 branch; onTouch recolours it together with
     * its label.
     */
    private TextView companyAddrValue = null;
    // 公司固定电话
    private TextView companyFixPhoneLabel = null;
    private TextView companyFixPhoneValue = null;
    // 联系人
    private TextView companyContactLabel = null;
    private TextView companyContactValue = null;
    // 联系方式
    private TextView companyPhoneValue = null;
    // 修改密码布局
    private RelativeLayout modifyPswLayout = null;;
    // 头像
    ImageView headshotImage = null;
    // 修改密码
    private TextView modifyPswButton = null;
    // 等待信息提示框
    WaitDialog loadingDialog = null;
    // handler处理UI主线程
    Handler handler = null;
    // 返回
    private Button cancelButton = null;
    // 获取用户信息失败布局
    private RelativeLayout userInfoFailLayout;
    // 消息
    private Bundle bundle = null;
    // 用户信息
    UserInfo userInfo = null;
    // 放置意图对象
    private Intent intent = null;

    /**
     * Filled by refreshViews for every user type, with the placeholder text when the phone is null
     * or empty.
     */
    private TextView phoneText;

    /**
     * Filled by refreshViews for every user type, with the placeholder text when the area is null
     * or empty.
     */
    private TextView areaText;

    // 拍照获取头像
    static void gotoPhotograph(AccountMgtActivity activity) {
        // The storage state is re-read on every call; for anything other than MEDIA_MOUNTED the
        // method returns without opening the camera and without telling the user.
        activity.storageState = Environment.getExternalStorageState();
        if (activity.storageState.equals(Environment.MEDIA_MOUNTED)) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // mkdirs runs only inside the log argument, so the directory is created only when it
            // is missing, and its boolean result is what gets logged.
            File savedir = Environment.getExternalStorageDirectory();
            if (!savedir.exists()) {
                LogUtil.debugLog("AccountMgtActivity",
                        "gotoPhotograph: \u5efa\u7acb\u6587\u4ef6:" + savedir.mkdirs());
            }
            // EXTRA_OUTPUT makes the camera write the full photo to the fixed avatar file instead
            // of returning it in the result intent.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(savedir, avatarFileName)));
            // The result comes back to onActivityResult under CAMERA_REQUEST_CODE (1001).
            activity.startActivityForResult(intent, CAMERA_REQUEST_CODE);
        }
    }

    static void showHeadUploadFail(AccountMgtActivity activity, int errorCode) {
        // Passes the numeric error code along with the resource id, so callers hand over the code
        // they got back.
        activity.showToast(R.string.account_head_upload_fail, errorCode);
    }

    // 向UI线程发送消息
    static void sendHandlerMessage(AccountMgtActivity activity, int what, int arg1, Object obj) {
        // Drops the message when the handler is still null, which is the case before onCreate has
        // built it.
        if (activity.handler != null) {
            // Message.obtain reuses a pooled message instead of allocating a new one.
            Message message = Message.obtain();
            message.what = what;
            message.arg1 = arg1;
            message.obj = obj;
            activity.handler.sendMessage(message);
        }
    }

    // 从相册选择头像
    static void gotoPickPhoto(AccountMgtActivity activity) {
        // Same mounted check as gotoPhotograph; without mounted storage no picker opens.
        activity.storageState = Environment.getExternalStorageState();
        if (activity.storageState.equals(Environment.MEDIA_MOUNTED)) {
            // ACTION_PICK over the external image collection returns a content Uri in
            // data.getData(), which the IMAGE_REQUEST_CODE branch passes to cropImage.
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            activity.startActivityForResult(intent, IMAGE_REQUEST_CODE);
        }
    }

    static void showSaveServerFail(AccountMgtActivity activity, int errorCode) {
        activity.showToast(R.string.set_user_info_fail_server_exception, errorCode);
    }

    static void showSaveFail(AccountMgtActivity activity, int errorCode) {
        activity.showToast(R.string.set_user_info_fail, errorCode);
    }

    static void showGetInfoNetworkFail(AccountMgtActivity activity) {
        activity.showToast(R.string.get_user_info_fail_network_exception);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must come before initWidget, because every findViewById there needs the
        // inflated layout; the handler must exist before sendHandlerMessage can deliver anything.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.account_manage_page);
        handler = new AccountMgtHandler(this);
        loadingDialog = new WaitDialog(this);
        // Not cancellable, so the back key cannot dismiss it while a save or upload thread started
        // by onNewIntent or the crop result is running.
        loadingDialog.setCancelable(false);
        userInfo = AccountManager.getInstance().getUserInfo();
        initWidget();
        if (userInfo != null) {
            // A UserInfo with a null or empty token counts as a failed fetch: the type reads as
            // unknown, both user layouts are hidden and only the failure layout shows.
            if (userInfo.getToken() == null || userInfo.getToken().isEmpty()) {
                typeValue.setText(R.string.unknow);
                userInfoFailLayout.setVisibility(View.VISIBLE);
                familyUserLayout.setVisibility(View.GONE);
                companyUserLayout.setVisibility(View.GONE);
                showToast(R.string.get_user_info_fail);
            } else {
                refreshViews();
            }
        } else {
            // 用户信息为空时重新获取
            userInfo = AccountManager.getInstance().getUserInfo();
            refreshViews();
        }

        // Avatar loading is skipped when there is still no UserInfo; the same head_shot drawable
        // stands in while loading, for an empty URL and on failure, and the image is cached on
        // disk with EXIF orientation applied.
        if (headshotImage != null && userInfo != null) {
            DisplayImageOptions headerOption = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.head_shot)
                    .showImageForEmptyUri(R.drawable.head_shot)
                    .showImageOnFail(R.drawable.head_shot).cacheOnDisk(true)
                    .considerExifParams(true).build();
            imageLoader.displayImage(userInfo.getHeadshotUrl(), headshotImage,
                    headerOption, imageLoadingListener);
        }
    }

    /**
     * Binds every widget field; it must run after setContentView and before refreshViews, which
     * reads these fields without null checks.
     */
    private void initWidget() {
        // 修改密码布局
        modifyPswLayout = (RelativeLayout) findViewById(R.id.modify_psw_ryt);
        // 类型
        typeValue = (TextView) findViewById(R.id.type_value);
        // 返回布局
        cancelButton = (Button) findViewById(R.id.cancel_btn);
        // 修改密码
        modifyPswButton = (TextView) findViewById(R.id.modifyPswBtn);
        // 家庭用户向导
        familyUserLayout = (LinearLayout) findViewById(R.id.familyUserLyt);
        // 真实姓名
        familyTrueNameLayout = (RelativeLayout) findViewById(R.id.familyTrueNameRyt);
        // 邮箱
        familyEmailLayout = (RelativeLayout) findViewById(R.id.familyEmailRyt);
        // 联系方式
        familyPhoneLayout = (RelativeLayout) findViewById(R.id.familyPhoneRyt);
        // 真实姓名
        familyTrueNameLabel = (TextView) findViewById(R.id.familyTrueNameTv);
        // 邮箱
        familyEmailLabel = (TextView) findViewById(R.id.familyEmailTv);
        // 真实姓名
        familyTrueNameValue = (TextView) findViewById(R.id.familyTrueNameValueTv);
        // 邮箱
        familyEmailValue = (TextView) findViewById(R.id.familyEmailValueTv);
        // 联系方式
        familyPhoneValue = (TextView) findViewById(R.id.familyPhoneValueTv);
        // 商业用户向导
        companyUserLayout = (LinearLayout) findViewById(R.id.companyUserLyt);
        // 详细地址
        companyAddrLayout = (RelativeLayout) findViewById(R.id.companyAddrRyt);
        // 公司固定电话
        companyFixPhoneLayout = (RelativeLayout) findViewById(R.id.companyFixPhoneRyt);
        // 联系人
        companyContactLayout = (RelativeLayout) findViewById(R.id.companyContactRyt);
        // 联系方式
        companyPhoneLayout = (RelativeLayout) findViewById(R.id.companyPhoneRyt);
        // 详细地址
        companyAddrValue = (TextView) findViewById(R.id.companyDetailAddressValueTv);
        // 公司固定电话
        companyFixPhoneValue = (TextView) findViewById(R.id.companyFixPhoneValueTv);
        // 联系人
        companyContactValue = (TextView) findViewById(R.id.companyContactValueTv);
        // 联系方式
        companyPhoneValue = (TextView) findViewById(R.id.companyPhoneValueTv);
        // 详细地址
        companyAddrLabel = (TextView) findViewById(R.id.companyAddrTv);
        // 公司固定电话
        companyFixPhoneLabel = (TextView) findViewById(R.id.companyFixPhoneTv);
        // 联系人
        companyContactLabel = (TextView) findViewById(R.id.companyContactTv);
        // 公司邮箱
        companyEmailValue = (TextView) findViewById(R.id.companyEmailValueTv);
        // 公司邮箱标题
        companyEmailLabel = (TextView) findViewById(R.id.companyEmailTv);
        // 公司邮箱
        companyEmailLayout = (RelativeLayout) findViewById(R.id.companyEmailRyt);
        // 获取用户信息失败布局
        userInfoFailLayout = (RelativeLayout) findViewById(R.id.user_info_fail_ryt);
        // 头像
        headshotImage = (ImageView) findViewById(R.id.headshot_iv);
        phoneText = (TextView) findViewById(R.id.telphone_tv);
        areaText = (TextView) findViewById(R.id.area_tv);

        // Both phone rows are hidden for every user type, although refreshViews still fills their
        // values.
        companyPhoneLayout.setVisibility(View.GONE);
        familyPhoneLayout.setVisibility(View.GONE);
        ((ImageView)findViewById(R.id.familyEmailArrow)).setVisibility(View.GONE);
        ((ImageView)findViewById(R.id.companyEmailArrow)).setVisibility(View.GONE);
        // 设置点击事件监听器
        cancelButton.setOnClickListener(this);
        modifyPswButton.setOnClickListener(this);
        companyAddrLayout.setOnTouchListener(this);
        familyTrueNameLayout.setOnTouchListener(this);
        companyAddrLayout.setOnTouchListener(this);
        companyFixPhoneLayout.setOnTouchListener(this);
        companyContactLayout.setOnTouchListener(this);
        companyPhoneLayout.setOnTouchListener(this);
        headshotImage.setOnClickListener(this);
        // The email rows get no touch listener and are made non-clickable, so they are shown but
        // cannot be pressed or highlighted.
        familyEmailLayout.setOnTouchListener(null);
        companyEmailLayout.setOnTouchListener(null);
        familyEmailLayout.setClickable(false);
        companyEmailLayout.setClickable(false);
        findViewById(R.id.view_company_email).setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id; initWidget registers this listener only on the cancel button, the
        // password button and the headshot image.
        switch (v.getId()) {
        // 返回
        case R.id.cancel_btn:
            finish();
            break;
        case R.id.headshot_rlt:
        case R.id.headshot_iv:
            // User type 2 cannot change the avatar; with no UserInfo the menu still opens.
            if (userInfo != null && userInfo.getUserType() == 2) {
                return;
            }
            // MenuDialog shows the entries of the headshot_update array and reports the chosen
            // entry to AccountMgtOptionListener.
            MenuDialog.show(this, getResources().getStringArray(R.array.headshot_update),
                    new AccountMgtOptionListener(this));
            break;
        case R.id.familyTrueNameRyt:
        case R.id.companyContactRyt: {
            // The number is the flag stored on UserInfo through setFlags before
            // AccountModifyActivity opens; the true-name and contact rows share 10.
            openModifyPage(10);
            break;
        }
        case R.id.familyEmailRyt:
        case R.id.companyEmailRyt:
            openModifyPage(17);
            break;
        case R.id.companyAddrRyt:
            openModifyPage(13);
            break;
        case R.id.companyFixPhoneRyt:
            openModifyPage(12);
            break;
            // 修改密码
        case R.id.modifyPswBtn:
            // The event is recorded even when userInfo is null, in which case no screen opens.
            HikStat.onEvent(this, HikAction.AM_modPsd);
            if (userInfo != null) {
                intent = new Intent(AccountMgtActivity.this,
                        PswSecurityActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.fade_up, R.anim.alpha_fake_fade);
            }
            break;
        }
    }

    private void openModifyPage(int type) {
        // Type 2 accounts never reach the edit screen, and a null UserInfo also opens nothing,
        // because the start call sits inside the null check below.
        if (userInfo != null && userInfo.getUserType() == 2) {
            return;
        }
        intent = new Intent(AccountMgtActivity.this,
                AccountModifyActivity.class);
        bundle = new Bundle();
        // 将用户信息传递到修改界面
        if(userInfo != null) {
            // setFlags changes this activity's UserInfo object before it is serialised into the
            // bundle, so the edit screen receives the field code along with the data.
            userInfo.setFlags(type);
            bundle.putSerializable("userInfo", userInfo);
            intent.putExtras(bundle);
            // Request code 1 has no branch in onActivityResult, so nothing here reacts to the edit
            // screen's result.
            startActivityForResult(intent, 1);
            overridePendingTransition(R.anim.fade_up, R.anim.alpha_fake_fade);
        }
    }

    @Override
    public boolean onTouch(View arg0, MotionEvent arg1) {
        // Gives press feedback only: on ACTION_DOWN the row turns red (the address row uses a
        // rounded red shade) with white text, and on ACTION_UP or ACTION_CANCEL the colours are
        // restored. It returns false, so the event is not consumed and the view's normal click
        // handling still runs.
        switch (arg0.getId()) {
        // 详细地址
        case R.id.companyAddrRyt:
            if (arg1.getAction() == MotionEvent.ACTION_DOWN) {
                companyAddrLabel.setTextColor(getResources().getColor(
                        R.color.white));
                companyAddrValue.setTextColor(getResources().getColor(
                        R.color.white));
                companyAddrLayout
                        .setBackgroundResource(R.drawable.up_circular_corner_red_shade);
            } else if (arg1.getAction() == MotionEvent.ACTION_UP
                    || arg1.getAction() == MotionEvent.ACTION_CANCEL) {
                companyAddrLabel.setTextColor(getResources().getColor(
                        R.color.black_text));
                companyAddrValue.setTextColor(getResources().getColor(
                        R.color.table_value));
                companyAddrLayout.setBackgroundResource(R.color.transparent);
            }
            break;
        // 公司固定电话
        case R.id.companyFixPhoneRyt:
            if (arg1.getAction() == MotionEvent.ACTION_DOWN) {
                companyFixPhoneLabel.setTextColor(getResources().getColor(
                        R.color.white));
                companyFixPhoneValue.setTextColor(getResources().getColor(
                        R.color.white));
                companyFixPhoneLayout.setBackgroundResource(R.color.red);
            } else if (arg1.getAction() == MotionEvent.ACTION_UP
                    || arg1.getAction() == MotionEvent.ACTION_CANCEL) {
                companyFixPhoneLabel.setTextColor(getResources().getColor(
                        R.color.black_text));
                companyFixPhoneValue.setTextColor(getResources().getColor(
                        R.color.table_value));
                companyFixPhoneLayout.setBackgroundResource(R.color.transparent);
            }
            break;
        // 联系人
        case R.id.companyContactRyt:
            if (arg1.getAction() == MotionEvent.ACTION_DOWN) {
                companyContactLabel.setTextColor(getResources().getColor(
                        R.color.white));
                companyContactValue.setTextColor(getResources().getColor(
                        R.color.white));
                companyContactLayout.setBackgroundResource(R.color.red);
            } else if (arg1.getAction() == MotionEvent.ACTION_UP
                    || arg1.getAction() == MotionEvent.ACTION_CANCEL) {
                companyContactLabel.setTextColor(getResources().getColor(
                        R.color.black_text));
                companyContactValue.setTextColor(getResources().getColor(
                        R.color.table_value));
                companyContactLayout.setBackgroundResource(R.color.transparent);
            }
            break;
        // 邮箱
        case R.id.companyEmailRyt:
            if (arg1.getAction() == MotionEvent.ACTION_DOWN) {
                companyEmailLabel.setTextColor(getResources().getColor(
                        R.color.white));
                companyEmailValue.setTextColor(getResources().getColor(
                        R.color.white));
                companyEmailLayout.setBackgroundResource(R.color.red);
            } else if (arg1.getAction() == MotionEvent.ACTION_UP
                    || arg1.getAction() == MotionEvent.ACTION_CANCEL) {
                companyEmailLabel.setTextColor(getResources().getColor(
                        R.color.black_text));
                // Restores gray when the email is the empty string, matching the placeholder
                // colour that refreshViews sets.
                if (userInfo.getEmail().equals("")) {
                    companyEmailValue.setTextColor(getResources().getColor(
                            R.color.gray_text));
                } else {
                    companyEmailValue.setTextColor(getResources().getColor(
                            R.color.table_value));
                }
                companyEmailLayout.setBackgroundResource(R.color.transparent);
            }
            break;
        case R.id.familyEmailRyt:
            if (arg1.getAction() == MotionEvent.ACTION_DOWN) {
                familyEmailLabel.setTextColor(getResources().getColor(
                        R.color.white));
                familyEmailValue.setTextColor(getResources().getColor(
                        R.color.white));
                familyEmailLayout.setBackgroundResource(R.color.red);
            } else if (arg1.getAction() == MotionEvent.ACTION_UP
                    || arg1.getAction() == MotionEvent.ACTION_CANCEL) {
                familyEmailLabel.setTextColor(getResources().getColor(
                        R.color.black_text));
                if (userInfo.getEmail().equals("")) {
                    familyEmailValue.setTextColor(getResources().getColor(
                            R.color.gray_text));
                } else {
                    familyEmailValue.setTextColor(getResources().getColor(
                            R.color.table_value));
                }
                familyEmailLayout.setBackgroundResource(R.color.transparent);
            }
            break;
        }
        return false;
    }

    /**
     * 值为空时的默认显示内容
     */
    String displayValueOrDefault(String var) {
        // TextUtils.isEmpty is true for both null and "", so a null phone or area shows the
        // placeholder string rather than blank text.
        return TextUtils.isEmpty(var) ? this.getString(R.string.account_family_email_value_null) : var;
    }

    /**
     * 根据用户类型显示相应布局
     */
    final void refreshViews() {
        // Does nothing when userInfo is null; phone and area are set for every type before the
        // type branch.
        if (userInfo != null) {
            phoneText.setText(displayValueOrDefault(userInfo.getPhone()));
            areaText.setText(displayValueOrDefault(userInfo.getArea()));
            // Type 1 shows the company layout, type 2 reuses the family layout for a sub-account,
            // and every other value, 0 included, falls to the family branch.
            if (userInfo.getUserType() == 1) {
                modifyPswLayout.setVisibility(View.VISIBLE);
                familyUserLayout.setVisibility(View.GONE);
                companyUserLayout.setVisibility(View.VISIBLE);
                typeValue.setText(R.string.account_company_user_txt);
                companyAddrValue.setText(userInfo.getCompanyAddress());
                companyFixPhoneValue.setText(userInfo.getCompanyFixPhone());
                companyContactValue.setText(userInfo.getContactName());
                companyPhoneValue.setText(userInfo.getPhone());
                // An empty email shows the placeholder in gray, otherwise the address in the
                // normal value colour; the check compares against "" only.
                if (userInfo.getEmail().equals("")) {
                    companyEmailValue
                            .setText(getString(R.string.account_family_email_value_null));
                    companyEmailValue.setTextColor(getResources().getColor(
                            R.color.gray_text));
                } else {
                    companyEmailValue.setText(userInfo.getEmail());
                    companyEmailValue.setTextColor(getResources().getColor(
                            R.color.table_value));
                }
            } else if (userInfo.getUserType() == 2) {
                modifyPswLayout.setVisibility(View.VISIBLE);
                // Type 2 hides the email row, relabels the name row, hides its arrow and the
                // headshot arrow, and puts the company fixed phone into the phone row, which
                // initWidget has already hidden.
                familyEmailLayout.setVisibility(View.GONE);
                familyUserLayout.setVisibility(View.VISIBLE);
                companyUserLayout.setVisibility(View.GONE);
                typeValue.setText(R.string.account_sub_company_user_txt);
                familyTrueNameValue.setText(userInfo.getContactName());
                familyTrueNameLabel.setText(getString(R.string.account_company_sub_name));
                ((ImageView)findViewById(R.id.familyTrueNameIv)).setVisibility(View.INVISIBLE);

                familyPhoneValue.setText(userInfo.getCompanyFixPhone());
                // The listeners are removed so that the name and phone rows neither highlight nor
                // open the edit screen for this type.
                familyTrueNameLayout.setOnTouchListener(null);
                familyTrueNameLayout.setOnClickListener(null);
                familyPhoneLayout.setOnTouchListener(null);
                familyPhoneLayout.setOnClickListener(null);
                ((ImageView)findViewById(R.id.headshot_arrow)).setVisibility(View.GONE);
            } else {
                modifyPswLayout.setVisibility(View.VISIBLE);
                familyUserLayout.setVisibility(View.VISIBLE);
                companyUserLayout.setVisibility(View.GONE);
                typeValue.setText(R.string.account_family_user_txt);
                familyTrueNameValue.setText(userInfo.getContactName());
                if (userInfo.getEmail().equals("")) {
                    familyEmailValue
                            .setText(getString(R.string.account_family_email_value_null));
                    familyEmailValue.setTextColor(getResources().getColor(
                            R.color.gray_text));
                } else {
                    familyEmailValue.setText(userInfo.getEmail());
                    familyEmailValue.setTextColor(getResources().getColor(
                            R.color.table_value));
                }
                familyPhoneValue.setText(userInfo.getPhone());
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // A save starts only when the new intent carries a non-null UserInfo under "userInfo"; any
        // other new intent is ignored.
        Bundle extras = intent.getExtras();
        if (extras != null) {
            UserInfo userModify = (UserInfo) extras.getSerializable("userInfo");
            if (userModify != null) {
                loadingDialog.show();
                // 启动修改线程
                new AccountInfoSaveThread(this, userModify).start();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
        case CAMERA_REQUEST_CODE:
            // Only RESULT_OK goes on, so a cancelled capture never reaches the crop step. The
            // photo is read back from the fixed path, because the camera was given EXTRA_OUTPUT
            // and returns no data here.
            if (resultCode == RESULT_OK) {
                // Storage is checked again because it may have been unmounted while the camera was
                // running.
                storageState = Environment.getExternalStorageState();
                if (storageState.equals(Environment.MEDIA_MOUNTED)) {
                    File savedir = Environment.getExternalStorageDirectory();
                    File file = new File(savedir, avatarFileName);
                    Uri uri = Uri.fromFile(file);
                    cropImage(uri);
                }
            }
            break;
        case IMAGE_REQUEST_CODE:
            // A cancelled pick, or one without a data intent, is dropped; otherwise the returned
            // content Uri goes straight to cropImage.
            if (resultCode == RESULT_OK && data != null) {
                LogUtil.debugLog("AccountMgtActivity", "uri:"+data.getData());
                Uri uri = data.getData();
                cropImage(uri);
            }
            break;
        case CROP_PHOTO:
            // The cropped bitmap is read from the "data" extra because cropImage asked for
            // return-data; a missing intent, missing extras or missing bitmap leaves the avatar
            // unchanged and shows no message.
            Bundle extras = null;
            if (data != null) {
                extras = data.getExtras();
            }
            if (extras != null && extras.getParcelable("data") != null) {
                Bitmap bitmap = (Bitmap) extras.getParcelable("data");
                // The upload runs on a plain new thread rather than the UI thread, and the wait
                // dialog shown first covers the screen in the meantime.
                loadingDialog.show();
                new Thread(new AvatarUploadTask(this, bitmap)).start();
            }
            break;
        }
    }

    private void cropImage(Uri uri) {
        // Asks the platform's camera crop action for a 1:1 crop with 180 by 180 output returned
        // inline through return-data; the result comes back under CROP_PHOTO (1003).
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 180);
        intent.putExtra("outputY", 180);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, CROP_PHOTO);
    }
}
