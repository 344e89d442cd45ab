/*
 * Runs the search screen: a query box, four radio buttons that choose a search site, and a paged
 * list of results. A search started from the button or by pressing Enter resets the static result
 * list and the page number. It then builds a URL for the chosen site from the static type and the
 * page, fetches it through the inherited get, adds the rows from the matching DocTools parser, and
 * refreshes the adapter. Scrolling past the end increments the page and fetches again, so results
 * build up across pages. Tapping a row opens DetailsActivity with that SearchModel, and onCreate
 * also checks a remote JSON file for a newer version.
 */
package cn.melvaro.p2psearch.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import cn.melvaro.p2psearch.Logic.UpLoad;
import cn.melvaro.p2psearch.R;
import cn.melvaro.p2psearch.adapter.MyListViewAdapter;
import cn.melvaro.p2psearch.model.SearchModel;
import cn.melvaro.p2psearch.net.CallBackInterface;
import cn.melvaro.p2psearch.utils.AppTools;
import cn.melvaro.p2psearch.utils.DocTools;
import cn.melvaro.p2psearch.widget.TitleBar;
import cn.melvaro.p2psearch.widget.XListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

import net.youmi.android.banner.AdSize;
import net.youmi.android.banner.AdView;
import net.youmi.android.banner.AdViewListener;

public class MainActivity extends BaseActivity implements XListView.IXListViewListener {

    /**
     * Public and static, so it outlives this activity instance and can be read outside the class;
     * a new search replaces it with a new list, and each page that loads adds to it.
     */
    public static List<SearchModel> lists = new ArrayList<SearchModel>();
    @ViewInject(R.id.listview)
    XListView listview;
    MyListViewAdapter myListViewAdapter;
    String httpUrl;
    TitleBar titleBar;
    /**
     * Page of the current search, starting at 1; a new search or a site change sets it back to 1,
     * and onLoadMore increments it.
     */
    int pageNum = 1;
    @ViewInject(R.id.btn_search)
    TextView btn_search;
    @ViewInject(R.id.edit_query)
    EditText edit_query;
    @ViewInject(R.id.rg_all)
    RadioGroup rg_all;
    @ViewInject(R.id.rb_zcl)
    RadioButton rb_zcl;
    @ViewInject(R.id.rb_mb)
    RadioButton rb_mb;
    @ViewInject(R.id.rb_yt)
    RadioButton rb_yt;
    @ViewInject(R.id.rb_bd)
    RadioButton rb_bd;
    /**
     * Selected site, from 0 to 3 for rb_zcl, rb_mb, rb_yt and rb_bd in that order; setHttpUrl and
     * both getData callbacks read it to pick the URL pattern, the parser and the error text.
     */
    public static int type = 0;
    private static final String TAG = "MainActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_main);
        // Fills every @ViewInject field; before this line listview, the radio buttons and the
        // other injected views are still null.
        ViewUtils.inject(this);
        AdView adView = new AdView(this, AdSize.FIT_SCREEN);
        LinearLayout adLayout = findViewById(R.id.adLayout);
        adLayout.addView(adView);
        titleBar = findViewById(R.id.titleBar);
        titleBar.setTitle("bt种子搜索");
        titleBar.setBackButton();
        myListViewAdapter = new MyListViewAdapter(this);
        // Matches the UI to the default type 0; the change listener is set further down, so it
        // does not fire for this check.
        rb_zcl.setChecked(true);
        btn_search.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Earlier pages are dropped by swapping in a new list rather than clearing the old
                // one, and the search restarts at page 1.
                lists = new ArrayList<SearchModel>();
                pageNum = 1;
                showLoadingProgressBar();
                myListViewAdapter.notifyDataSetChanged();
                getData();
                AppTools.hideKeyboard(MainActivity.this, view);

            }
        });
        listview.setAdapter(myListViewAdapter);
        edit_query.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean handled = false;
                // One key press sends both a down and an up event; acting only on ACTION_DOWN runs
                // a single search per press, and returning true consumes it.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    AppTools.hideKeyboard(MainActivity.this, v);
                    lists = new ArrayList<SearchModel>();
                    pageNum = 1;
                    myListViewAdapter.notifyDataSetChanged();
                    showLoadingProgressBar();
                    getData();
                    handled = true;
                }
                return handled;
            }
        });

        getUpdate();

        rg_all.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                // Changing site resets the page, but it neither clears the list nor starts a
                // search; the next search or load-more uses the new type.
                pageNum = 1;
                if (checkedId == rb_zcl.getId()) {
                    type = 0;
                } else if (checkedId == rb_mb.getId()) {
                    type = 1;
                } else if (checkedId == rb_yt.getId()) {
                    type = 2;
                } else if (checkedId == rb_bd.getId()) {
                    type = 3;
                }

            }
        });
        // Only loading more on scroll is enabled; pull-to-refresh is off and onRefresh only stops
        // the indicators.
        listview.setPullLoadEnable(true);
        listview.setPullRefreshEnable(false);
        listview.setXListViewListener(this);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(MainActivity.this, DetailsActivity.class);
                Bundle mBundle = new Bundle();
                // Click positions are one higher than list indexes, so row position 1 maps to
                // lists.get(0); if lists is null the intent carries an empty bundle.
                if (lists != null && lists.size() >= position) {
                    mBundle.putSerializable("detail_model", lists.get(position - 1));
                }
                intent.putExtras(mBundle);
                startActivity(intent);
            }
        });

    }

    /**
     * Lays a banner over the content at the bottom right, with a listener that only logs switches,
     * successes and failures.
     */
    private void setupBannerAd() {
        final FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.RIGHT | Gravity.BOTTOM;

        AdView adView = new AdView(this, AdSize.FIT_SCREEN);
        adView.setAdListener(new AdViewListener() {

            @Override
            public void onSwitchedAd(AdView view) {
                Log.i(TAG, "广告条切换");

            }

            @Override
            public void onReceivedAd(AdView view) {
                Log.i(TAG, "请求广告条成功");

            }

            @Override
            public void onFailedToReceivedAd(AdView view) {
                Log.i(TAG, "请求广告条失败");

            }
        });
        this.addContentView(adView, layoutParams);
    }

    /**
     * Builds httpUrl from the encoded query, type and pageNum; for example the query "a b" with
     * type 1 on page 2 gives a path ending in /search/a%20b/2. For a type outside 0 to 3, httpUrl
     * keeps its previous value.
     */
    private void setHttpUrl() {
        String str_query = Uri.encode(edit_query.getText().toString());
        if (type == 0) {
            httpUrl = "http://www.zhaocili.net/s/" + str_query + "-1-1-" + pageNum + "/?f=h";
        } else if (type == 1) {
            httpUrl = "http://www.breadsearch.com/search/" + str_query + "/" + pageNum;
        } else if (type == 2) {
            httpUrl = "http://www.btcherry.org/search?keyword=" + str_query + "&p=" + pageNum;
        } else if (type == 3) {
            httpUrl = "http://www.btspider.net/" + str_query + "-first-asc-" + pageNum + "/";
        }
    }

    /**
     * Fetches the current page and adds its rows to lists without clearing them, so callers reset
     * lists and pageNum before a new search. Both callbacks stop the list indicators and hide the
     * loading bar, which frees the load-more footer even when the fetch fails.
     */
    public void getData() {
        setHttpUrl();
        get(httpUrl, new CallBackInterface() {

            @Override
            public void onSuccess(String result) {
                closeLoadingProgressBar();
                onLoad();
                listview.stopRefresh();
                // type is read when the response arrives, so it must still match the site the
                // request was sent to; a type outside 0 to 3 adds nothing.
                switch (type) {
                    case 0:
                        lists.addAll(DocTools.zhaocili(result));
                        break;
                    case 1:
                        lists.addAll(DocTools.mianbao(result));
                        break;
                    case 2:
                        lists.addAll(DocTools.yintao(result));
                        break;
                    case 3:
                        lists.addAll(DocTools.btspider(result));
                        break;
                }
                myListViewAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(String msg) {
                listview.stopRefresh();
                onLoad();
                closeLoadingProgressBar();
                // Stays empty for a type outside 0 to 3; each case tells the user that site's
                // engine is down and to try another one.
                String message = "";
                switch (type) {
                    case 0:
                        message = "找磁力bt搜索引擎挂了，切换其他引擎试试吧！";
                        break;
                    case 1:
                        message = "面包bt搜索引擎挂了，切换其他引擎试试吧！";
                        break;
                    case 2:
                        message = "樱桃bt引擎挂了，切换其他引擎试试吧！";
                        break;
                    case 3:
                        message = "btspider引擎挂了，切换其他引擎试试吧！";
                        break;
                }
                Toast.makeText(MainActivity.this, message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Stops both XListView indicators and sets the refresh-time label to "just now".
     */
    private void onLoad() {
        listview.stopRefresh();
        listview.stopLoadMore();
        listview.setRefreshTime("刚刚");
    }

    /**
     * Expects JSON where status 0 means success and data holds url and version; failure is only
     * logged.
     */
    private void getUpdate() {
        get("http://www.appmaker.example/content/app/update.json", new CallBackInterface() {

            @Override
            public void onSuccess(String result) {
                JSONObject json = JSON.parseObject(result);
                if (json != null && json.getIntValue("status") == 0) {
                    String message = json.getString("message");
                    JSONObject data = json.getJSONObject("data");
                    String url = data.getString("url");
                    // Shows the update dialog only for a strictly newer version: remote 5 against
                    // installed 4 shows it, 4 against 4 does not.
                    if (data.getInteger("version").intValue() > AppTools.getPackageVersion(MainActivity.this)) {
                        new UpLoad(MainActivity.this).updateAlert(url, message);
                    }
                }
            }

            @Override
            public void onFailure(String msg) {
                Log.d(MainActivity.class.getName(), "获取升级信息失败:" + msg);

            }
        });
    }

    /**
     * Pull-to-refresh is disabled in onCreate, so this only stops the indicators and fetches
     * nothing.
     */
    @Override
    public void onRefresh() {
        onLoad();
        listview.stopRefresh();
    }

    @Override
    public void onLoadMore() {
        // Fetches the next page only when some results already exist; with an empty list, before
        // any search or after one that found nothing, it only resets the footer.
        if (lists != null && lists.size() > 0) {
            pageNum++;
            getData();
        } else {
            onLoad();
            listview.stopRefresh();
        }
    }

    /**
     * Time of the last Back press that showed the exit hint; starting at 0 means the first press
     * always shows it.
     */
    private long exitTime = 0;

    // Back must be pressed twice within two seconds to exit
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flags = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // For example, presses at 10000 ms and 11500 ms exit the app, while presses at 10000
            // ms and 12500 ms only show the hint again and restart the window.
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                Toast.makeText(getApplicationContext(), "再按一次退出", Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {
                finish();
                // Ending the process after finish also discards static state such as lists and
                // type.
                System.exit(0);
            }
        } else {
            // Back is never passed to super, so the default back handling does not run for it
            // here.
            flags = super.onKeyDown(keyCode, event);
        }
        return flags;
    }
}
