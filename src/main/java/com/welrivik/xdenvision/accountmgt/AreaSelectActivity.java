/*
 * Shows a list of areas read from the bundled area.xml and lets the user pick one, in one of three
 * modes passed as an int extra. onCreate wires the title bar, list, side index and retry view,
 * then starts LoadAreaTask. That task gets the parsed items from the AreaLoader singleton in the
 * background and fills the adapter. finishWithSelectedArea returns the adapter's selection to the
 * caller. SaveAreaTask sends a chosen area to the server, copies it into the account user info and
 * app config when that succeeds, then closes the screen.
 */
package com.welrivik.xdenvision.accountmgt;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.videogo.common.HikAsyncTask;
import com.videogo.main.RootActivity;
import com.videogo.restful.bean.resp.AreaItem;
import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.widget.TitleBar;
import com.videogo.widget.WaitDialog;
import com.welrivik.xdenvision.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class AreaSelectActivity extends RootActivity {
    private TitleBar titleBar;
    private ListView areaList;
    private Button leftButton;
    private Button rightButton;
    AreaListAdapter adapter;
    private View emptyView;
    private View unModifiableView;
    TextView retryView;
    private SideBar sideBar;
    private TextView indexTextView;
    /**
     * The field starts as MODE_VIEW, but onCreate replaces it with the extra, which defaults to
     * MODE_LOCKED when absent.
     */
    int requestMode=MODE_VIEW;
    Class<?> forwardClass = null;
    /**
     * Integer.MAX_VALUE marks a missing "user_type" extra.
     */
    int userType = Integer.MAX_VALUE;
    /**
     * These mode values also serve as request codes in launchForResult.
     */
    public static int MODE_SELECT=1;
    public static int MODE_VIEW=2;
    public static int MODE_LOCKED=3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.area_select);
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        areaList = (ListView) findViewById(R.id.area_list);
        if(getIntent()!=null){
            requestMode = getIntent().getIntExtra("requestCode", MODE_LOCKED);
            forwardClass = (Class<?>)getIntent().getSerializableExtra("forwardClass");
            userType = getIntent().getIntExtra("user_type", Integer.MAX_VALUE);
        }
        // The adapter receives the mode once, at construction.
        adapter = new AreaListAdapter(requestMode);
        areaList.setAdapter(adapter);
        emptyView = findViewById(R.id.areaEmptyView);
        unModifiableView = findViewById(R.id.unModifiableArea);
        retryView = (TextView) findViewById(R.id.areaRetry);
        retryView.setOnClickListener(new AreaSelectSubmitListener(this));
        areaList.setOnItemClickListener(new AreaItemClickListener(this));
        leftButton = titleBar.addBackButton(new AreaBackClickListener(this));
        rightButton = titleBar.addRightButton(getText(R.string.account_area_complete_txt),
                new AreaNextClickListener(this));
        sideBar = (SideBar) findViewById(R.id.areaSelectSideBar);
        indexTextView = (TextView) findViewById(R.id.indexText);
        sideBar.setHintView(indexTextView);
        sideBar.setListView(areaList);
        // VIEW hides back and leaves title and right button as inflated, SELECT shows both
        // buttons, and LOCKED hides the complete button and the unmodifiable notice; any other
        // value changes nothing here.
        if(requestMode==MODE_VIEW){
            leftButton.setVisibility(View.INVISIBLE);

        }else if(requestMode==MODE_SELECT){
            leftButton.setVisibility(View.VISIBLE);
            rightButton.setVisibility(View.VISIBLE);
            titleBar.setTitle(R.string.account_area_txt);

        }else if(requestMode == MODE_LOCKED){
            leftButton.setVisibility(View.VISIBLE);
            rightButton.setVisibility(View.INVISIBLE);
            titleBar.setTitle(R.string.account_regionNum_txt_1);
            unModifiableView.setVisibility(View.GONE);
        }

        // Loading starts last, because its onPostExecute writes to the adapter, list, side bar and
        // retry view set up above.
        new LoadAreaTask().execute2();
    }

    /**
     * 返回选中的区域（未选中则取消）并关闭页面
     */
    final void finishWithSelectedArea() {
        // With no selection the caller gets RESULT_CANCELED and no data.
        if (adapter.getSelectedItem() != null) {
            Intent intent = new Intent();
            intent.putExtra("areaItem", adapter.getSelectedItem());
            setResult(Activity.RESULT_OK, intent);
        } else {
            setResult(Activity.RESULT_CANCELED);
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        // VIEW blocks leaving with a toast, LOCKED goes back normally, and SELECT or any other
        // mode asks for confirmation first, with AreaCancelListener on the positive button.
        if(requestMode==MODE_VIEW){
            showToast(R.string.account_area_choose_toast);
        }else if(requestMode==MODE_LOCKED){
            super.onBackPressed();
        }else{
            new AlertDialog.Builder(this).setTitle(R.string.account_area_choose_hint)
                    .setMessage(R.string.account_confirm_cancel_choose)
                    .setPositiveButton(R.string.certain, new AreaCancelListener(this))
                    .setNegativeButton(R.string.cancel, null).show();
        }
    }


    // 静态加载并解析XMl区域数据
    public static class AreaLoader {
        /**
         * Filled once in the constructor; if parsing fails partway, it keeps the items added
         * before the failure and may be empty.
         */
        private List<AreaItem> areaItems = new ArrayList<AreaItem>();
        /**
         * Built on the first getInstance call and reused from then on; only the first call's
         * context is used to read the asset.
         */
        private static AreaLoader instance;


        private AreaLoader(Context context) {
            DocumentBuilderFactory factory = DocumentBuilderFactory
                    .newInstance();
            InputStream is = null;
            Document document;
            try {
                is = context.getAssets().open("area.xml");
                DocumentBuilder builder = factory.newDocumentBuilder();
                document = builder.parse(is);
                Element rootEl = document.getDocumentElement();
                // getElementsByTagName matches "bean" at any depth under the root, not only direct
                // children, and likewise for "property" below.
                NodeList beans = rootEl.getElementsByTagName("bean");
                for (int i = 0; i < beans.getLength(); i++) {
                    AreaItem areaItem = new AreaItem();
                    NodeList childNodes = ((Element) beans.item(i))
                            .getElementsByTagName("property");
                    for (int j = 0; j < childNodes.getLength(); j++) {
                        Element el = (Element) childNodes.item(j);
                        String name = el.getAttribute("name");
                        if ("id".equals(name)) {
                            // The id value must be decimal integer text; other text throws
                            // NumberFormatException, which none of the catch clauses below
                            // handles.
                            areaItem.setAreaId(Integer.valueOf(el
                                    .getAttribute("value")));
                        }

                        if ("name".equals(name)) {
                            areaItem.setAreaName(el.getAttribute("value"));
                        }

                        if ("telephoneCode".equals(name)) {
                            areaItem.setAreaCode(el.getAttribute("value"));
                        }
                    }
                    // Each bean is added even when some properties are missing; those fields keep
                    // the AreaItem defaults.
                    areaItems.add(areaItem);
                }
            } catch (ParserConfigurationException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (SAXException e) {
                e.printStackTrace();
            } finally {
                // The finally block closes the stream on both success and failure.
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }


        public static AreaLoader getInstance(Context context) {
            if (instance == null) {
                synchronized (AreaLoader.class) {
                    if (instance == null) {
                        instance = new AreaLoader(context);
                    }
                }
            }
            return instance;
        }


        /**
         * Returns the shared list itself, so every caller sees the same items.
         */
        public final List<AreaItem> getAreaItems() {
            return areaItems;
        }

    }

    /**
     * 异步保存区域task
     */
    final class SaveAreaTask extends HikAsyncTask<AreaItem, Void, Boolean> {
        private WaitDialog loadingDialog = new WaitDialog(AreaSelectActivity.this);
        /**
         * Stays Integer.MIN_VALUE when saveArea returns false without an exception, which leads to
         * the generic retry toast.
         */
        private int errorCode = Integer.MIN_VALUE;


        @Override
        protected Boolean doInBackground(AreaItem... params) {
            return saveArea(params);
        }


        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            loadingDialog.dismiss();
            // Unboxing is sound because saveArea never returns null.
            if (result) {
                finish();
            } else {
                int status = errorCode;
                switch (status) {
                    case 99991://网络不给力
                        AreaSelectActivity.this.showToast(R.string.account_area_failed_network, status);
                        break;
                    case 99999://系统异常
                        AreaSelectActivity.this.showToast(R.string.account_area_failed_server, status);
                        break;
                    default:
                        AreaSelectActivity.this.showToast(R.string.account_area_failed_retry, status);
                        break;
                }
            }
        }


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            loadingDialog.show();
        }


        /**
         * 保存区域
         */
        private Boolean saveArea(AreaItem... params) {
            boolean res = false;
            // With no arguments, nothing is sent and the result is false.
            if (params.length != 0) {
                AreaItem param = params[0];
                try {
                    // The area id is sent as its decimal string, so 86 is sent as "86".
                    res = com.videogo.restful.AbstractApiClient.getInstance().saveUserArea(String.valueOf(param.getAreaId()), param.getAreaName());
                    // The local updates run only when the remote call returns true; false or an
                    // exception from it skips them.
                    if (res) {
                        com.videogo.accountmgt.AccountFacade.getInstance().getUserInfo().setAreaId(param.getAreaId());
                        com.videogo.accountmgt.AccountFacade.getInstance().getUserInfo().setAreaName(param.getAreaName());
                        com.videogo.util.AppConfig.getInstance().setAreaCode(param.getAreaCode());
                    }
                } catch (VideoGoNetSDKException e) {
                    e.printStackTrace();
                    errorCode = e.getErrorCode();
                }
            }
            return res;
        }
    }

    /**
     * 异步加载区域数据
     */
    final class LoadAreaTask extends HikAsyncTask<Void, Void,List<AreaItem>> {
        private WaitDialog loadingDialog = new WaitDialog(AreaSelectActivity.this);

        @Override
        protected List<AreaItem> doInBackground(Void... params) {
            // The first run parses the XML; later runs return the cached list at once.
            return AreaLoader.getInstance(AreaSelectActivity.this).getAreaItems();
        }


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            loadingDialog.show();
            // Retry is disabled while loading and enabled again when the task ends or is
            // cancelled.
            retryView.setClickable(false);
        }


        @Override
        protected void onCancelled() {
            super.onCancelled();
            loadingDialog.cancel();
            retryView.setClickable(true);
        }


        @Override
        protected void onPostExecute(List<AreaItem> result) {
            super.onPostExecute(result);
            // The cast holds because AreaLoader keeps an ArrayList; the adapter is handed the
            // shared list itself.
            adapter.setAreas((ArrayList<AreaItem>)result);
            // result is never null, since getAreaItems returns the field.
            if(result.size()==0){
                areaList.setEmptyView(emptyView);
                unModifiableView.setVisibility(View.INVISIBLE);
            }else{
                unModifiableView.setVisibility(View.VISIBLE);
                sideBar.setVisibility(View.VISIBLE);
            }
            // LOCKED overrides the branch above: the notice is gone and the side bar is shown even
            // for an empty list.
            if(requestMode == MODE_LOCKED ){
                unModifiableView.setVisibility(View.GONE);
                sideBar.setVisibility(View.VISIBLE);
            }
            adapter.notifyDataSetChanged();
            loadingDialog.dismiss();
            retryView.setClickable(true);
        }
    }

    /**
     * 选择区域
     * Activity
     */
    public static void launchForResult(Context activity, int requestCode) {
        // The requestCode value is both the mode extra read in onCreate and the result request
        // code, so callers pass MODE_SELECT, MODE_VIEW or MODE_LOCKED. The context must be an
        // Activity or the cast below throws ClassCastException.
        Intent intent = new Intent(activity, AreaSelectActivity.class);
        intent.putExtra("requestCode", requestCode);
        ((Activity)activity).startActivityForResult(intent, requestCode);
    }
}
