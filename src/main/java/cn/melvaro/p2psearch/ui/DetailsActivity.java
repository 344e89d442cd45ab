/*
 * Shows one search result passed in the "detail_model" extra, with its title, its link underlined,
 * and copy and download buttons. It also adds a banner and an interstitial ad, and loads the file
 * list of the result from its detail page address. That page is fetched through get, and the HTML
 * is parsed by a ListFilesTools method chosen by which site host the address contains. The loading
 * layout is hidden once the fetch succeeds or fails.
 */
package cn.melvaro.p2psearch.ui;

import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.melvaro.p2psearch.R;
import cn.melvaro.p2psearch.adapter.ListFileAdapter;
import cn.melvaro.p2psearch.model.ListFilesModel;
import cn.melvaro.p2psearch.model.SearchModel;
import cn.melvaro.p2psearch.net.CallBackInterface;
import cn.melvaro.p2psearch.utils.AppTools;
import cn.melvaro.p2psearch.utils.ListFilesTools;
import cn.melvaro.p2psearch.utils.ToastUtils;
import cn.melvaro.p2psearch.widget.PopupDialog;
import cn.melvaro.p2psearch.widget.TitleBar;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

import net.youmi.android.banner.AdSize;
import net.youmi.android.banner.AdView;
import net.youmi.android.spot.SpotDialogListener;
import net.youmi.android.spot.SpotManager;

public class DetailsActivity extends BaseActivity {
    private static final String TAG = "DetailsActivity";
    /**
     * These fields are filled by ViewUtils.inject and stay null until it runs.
     */
    @ViewInject(R.id.listview)
    ListView listview;
    @ViewInject(R.id.titleBar)
    TitleBar titleBar;
    @ViewInject(R.id.txt_title)
    TextView txt_title;
    @ViewInject(R.id.txt_url)
    TextView txt_url;
    @ViewInject(R.id.btn_copy)
    TextView btn_copy;
    @ViewInject(R.id.btn_down)
    TextView btn_down;
    @ViewInject(R.id.layout_loading)
    View layout_loading;
    SearchModel model;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details);
        // Injection must follow setContentView, because it looks the views up in that layout, and
        // it must precede initView, which uses them.
        ViewUtils.inject(this);
        initView();
    }

    void initView() {
        // 实例化广告条
        AdView adView = new AdView(this, AdSize.FIT_SCREEN);
        // 获取要嵌入广告条的布局
        LinearLayout adLayout = findViewById(R.id.adLayout);
        // 将广告条加入到布局中
        adLayout.addView(adView);

        setupSpotAd();//插屏广告
        // Without the extra, model stays null and the block below is skipped: no text is set,
        // nothing is fetched and the buttons get no listeners.
        if (getIntent().hasExtra("detail_model")) {
            model = (SearchModel) getIntent().getSerializableExtra("detail_model");
        }

        titleBar.setTitle("bt种子详情");
        txt_url.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        txt_url.getPaint().setAntiAlias(true);//抗锯齿


        if (model != null) {
            txt_title.setText(AppTools.ToSBC(model.title));
            txt_url.setText(AppTools.ToSBC(model.url));
            // The fetch is asynchronous; the list and loading state are updated later in the
            // callback.
            getData(model.durl);
            btn_copy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AppTools.copy(DetailsActivity.this, model.url);
                    ToastUtils.show("复制成功");
                }
            });
            btn_down.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showQueryDialog("建议使用手机迅雷进行下载", model.url);
                }
            });
        }
    }


    /**
     * 创建插屏广告
     */
    private void setupSpotAd() {

// 预加载插屏广告
        SpotManager.getInstance(this).loadSpotAds();
        // 设置插屏图片类型，默认竖图
        SpotManager.getInstance(this).setSpotOrientation(1);
        // 设置动画类型，默认高级动画
        SpotManager.getInstance(this).setAnimationType(SpotManager.ANIM_ADVANCE);
        // 展示插屏广告
        SpotManager.getInstance(this).showSpotAds(this, new SpotDialogListener() {

            @Override
            public void onShowSuccess() {
                Log.i(TAG, "插屏展示成功");
            }

            @Override
            public void onShowFailed() {
                Log.i(TAG, "插屏展示失败");
            }

            @Override
            public void onSpotClosed() {
                Log.i(TAG, "插屏被关闭");
            }

            @Override
            public void onSpotClick(boolean isWebPath) {
                Log.i(TAG, "插屏被点击，isWebPath = " + isWebPath);
            }
        });
    }


    /**
     * 下载提示，已安装迅雷时用迅雷打开链接
     *
     * @param msg
     */
    private void showQueryDialog(String msg, final String url) {
        // Same confirm flow as the search list: confirming opens the link via ACTION_VIEW only
        // when the Thunder package is installed.
        final PopupDialog confirmDialog = new PopupDialog(this, "提示", msg, "确定", "取消", null, true);
        confirmDialog.setClicklistener(new PopupDialog.ClickListenerInterface() {
            @Override
            public void doConfirm() {
                confirmDialog.dismiss();
                if (AppTools.isPkgInstalled(DetailsActivity.this,"com.xunlei.downloadprovider")) {
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(url));
                    DetailsActivity.this.startActivity(i);
                } else {
                    ToastUtils.show("请先下载手机迅雷app");
                }
            }

            @Override
            public void doCancel() {
                confirmDialog.dismiss();
            }
        });
        // Outside touches are ignored so the choice must go through a button.
        confirmDialog.setCanceledOnTouchOutside(false);
        confirmDialog.show();
    }

    //获取数据
    public void getData(String url) {
        get(url, new CallBackInterface() {
            @Override
            public void onSuccess(String result) {
                // Starts empty, so a detail address matching none of the four hosts shows an empty
                // list rather than failing.
                List<ListFilesModel> temp = new ArrayList<ListFilesModel>();
                if (model.durl.contains("www.btcherry.org")) {
                    temp = ListFilesTools.yintao(result);
                } else if (model.durl.contains("www.breadsearch.com")) {
                    temp = ListFilesTools.mianbao(result);
                } else if (model.durl.contains("www.btspider.net")) {
                    temp = ListFilesTools.btspider(result);
                } else if (model.durl.contains("www.zhaocili.net")) {
                    temp = ListFilesTools.zhaocili(result);
                }

                // A fresh adapter is set on each result, since the list is built once per fetch.
                listview.setAdapter(new ListFileAdapter(DetailsActivity.this, temp));
                layout_loading.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(String msg) {
                // The loading layout is hidden on failure as well, so it never stays on screen
                // after a response.
                layout_loading.setVisibility(View.GONE);
                Toast.makeText(DetailsActivity.this, "获取文件列表失败:" + msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
