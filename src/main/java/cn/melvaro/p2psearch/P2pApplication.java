/*
 * Application subclass that publishes itself and the application context through static getters,
 * and at startup initialises the ad SDK and the analytics SDK with uncaught-exception capture.
 */
package cn.melvaro.p2psearch;

import android.app.Application;
import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import net.youmi.android.AdManager;

public class P2pApplication extends Application {


    Context appContext;
    private static Context context;
    private static P2pApplication p2pApplication;
    public static String DBPath="";
    @Override
    public void onCreate() {
        super.onCreate();
        p2pApplication = this;
        context = getApplicationContext();
        // 初始化广告SDK：appId、appSecret、是否处于测试模式
        AdManager.getInstance(this).init("YOUR_APP_ID", "YOUR_APP_SECRET", false);
        //错误捕捉
        MobclickAgent.setScenarioType(P2pApplication.this, MobclickAgent.EScenarioType.E_UM_NORMAL);
        MobclickAgent.setDebugMode(false);
        MobclickAgent.setCatchUncaughtExceptions(true);
    }

    /**
     * Returns null until onCreate has run, since the field is only assigned there.
     */
    public static Context getContext() {
        return context;
    }
    public static  P2pApplication getInstance(){
        return p2pApplication;
    }
}
