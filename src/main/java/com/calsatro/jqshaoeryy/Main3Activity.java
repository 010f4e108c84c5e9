/*
 * Hosts five tab fragments in one container and switches among them from a bottom bar. Each tab
 * click begins a new FragmentTransaction in ft. When the tab differs from chooseIndex, tabBgChange
 * recolours labels and icons, creates the tab's fragment on first use, and then adds it or hides
 * the current one and shows it through switchContent; mfragment tracks the fragment on screen. On
 * recreation, onCreate returns early, onRestoreInstanceState reads back isRecycle and chooseIndex,
 * and onResume collects the surviving fragments before showing the saved tab. It also asks for
 * external storage write permission at first start, forwards touches to an optional listener and
 * exits on a second back press within a second.
 */
package com.calsatro.jqshaoeryy;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Bundle;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.core.content.ContextCompat;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gyf.barlibrary.ImmersionBar;
import com.calsatro.jqshaoeryy.application.MyApplication;
import com.calsatro.jqshaoeryy.fragment.HomeGameFragment;
import com.calsatro.jqshaoeryy.fragment.HomeKewenUnit3Fragment;
import app.bookcatalog.ListenUnitFragment;
import com.calsatro.jqshaoeryy.fragment.HomeMyFragment;
import app.melmezo.MelmeZoFragment;
import app.ui.ToastUtil;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(value = R.layout.activity_main3)
public class Main3Activity extends BaseActivity {

    /**
     * Transaction that the next tabBgChange or switchContent call commits; a transaction can be
     * committed only once, so every tab handler begins a fresh one first.
     */
    private FragmentTransaction ft;
    private Fragment mfragment;//处理切换Fragment时使用，避免一直新建fragment

    private HomeKewenUnit3Fragment homeKewenFragment;
    private MelmeZoFragment homeWordFragment;
    private HomeGameFragment homeGameFragment;
    private HomeMyFragment homeMyFragment;
    private ListenUnitFragment homeListenFragment;

    /**
     * Time of the previous back press in milliseconds, used for the double press to exit.
     */
    private long firstTime = 0;
    /**
     * -1 means no tab is chosen yet, so the first call of any tab handler always reaches
     * tabBgChange.
     */
    private int chooseIndex = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation the fragment manager brings back the fragments itself. Selecting the
        // first tab and the permission check are skipped here, and onResume shows the saved tab
        // again.
        if (savedInstanceState != null)
            return;

        // Selects tab 0 by calling its click handler directly.
        kyu_word(kyu_word);
        checkSDPermissions();
    }


    /**
     * Request code that onRequestPermissionsResult matches against.
     */
    private int CODE_FOR_WRITE_PERMISSION = 0;
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if(requestCode == CODE_FOR_WRITE_PERMISSION) {
            // Only the first permission and result are checked, which fits the single permission
            // that checkSDPermissions requests.
            if(permissions.length > 0 && grantResults.length > 0 && permissions[0].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE) && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                //用户同意了权限
            }else {
                // True when the user denied without choosing not to be asked again; after a
                // permanent denial no dialog appears. Confirming asks again through
                // checkSDPermissions, and cancelling leaves the permission denied.
                if(ActivityCompat.shouldShowRequestPermissionRationale(Main3Activity.this,Manifest.permission.WRITE_EXTERNAL_STORAGE)){
                    //用户选择了拒绝，但未选择“不再提示”
                    new AlertDialog.Builder(Main3Activity.this)
                            .setMessage("应用需要访问SD卡，感谢您的使用！")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    checkSDPermissions();
                                }
                            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    }).create().show();
                }
            }
        }
    }

    public void checkSDPermissions(){
        // Asks only when the permission is not yet granted, so calling this after a grant does
        // nothing.
        if(ContextCompat.checkSelfPermission(getApplication(),android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED){
            ActivityCompat.requestPermissions(Main3Activity.this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},CODE_FOR_WRITE_PERMISSION);
        }
    }

    @Event(value=R.id.kyu_word)
    private void kyu_word(View view){
        ft = getSupportFragmentManager().beginTransaction();
        // Tapping the tab that is already chosen changes nothing.
        if(chooseIndex != 0){
            chooseIndex = 0;
            tabBgChange(chooseIndex);
        }
    }

    /**
     * Index 1; the same flow as kyu_word, as are the handlers for indexes 2 to 4 below.
     */
    @Event(value=R.id.kyu_kewen)
    private void kyu_kewen(View view){
        ft = getSupportFragmentManager().beginTransaction();
        if(chooseIndex != 1){
            chooseIndex = 1;
            tabBgChange(chooseIndex);
        }
    }

    @Event(value=R.id.kyu_listen)
    private void kyu_listen(View view){
        ft = getSupportFragmentManager().beginTransaction();
        if(chooseIndex != 2){
            chooseIndex = 2;
            tabBgChange(chooseIndex);
        }
    }

    @Event(value=R.id.kyu_game)
    private void kyu_game(View view){
        ft = getSupportFragmentManager().beginTransaction();
        if(chooseIndex != 3){
            chooseIndex = 3;
            tabBgChange(chooseIndex);
        }
    }

    @Event(value=R.id.kyu_my)
    private void kyu_my(View view){
        ft = getSupportFragmentManager().beginTransaction();
        if(chooseIndex != 4){
            chooseIndex = 4;
            tabBgChange(chooseIndex);
        }
    }

    @ViewInject(R.id.kyu_word)
    LinearLayout kyu_word;
    @ViewInject(R.id.kyu_kewen)
    LinearLayout kyu_kewen;
    @ViewInject(R.id.kyu_game)
    LinearLayout kyu_game;
    @ViewInject(R.id.kyu_my)
    LinearLayout kyu_my;
    @ViewInject(R.id.kyu_listen)
    LinearLayout kyu_listen;


    /**
     * Icons are swapped between their _0 and _1 resources to mark the chosen tab.
     */
    @ViewInject(R.id.kyu_word_iv)
    ImageView kyu_word_iv;
    @ViewInject(R.id.kyu_kewen_iv)
    ImageView kyu_kewen_iv;
    @ViewInject(R.id.kyu_game_iv)
    ImageView kyu_game_iv;
    @ViewInject(R.id.kyu_my_iv)
    ImageView kyu_my_iv;
    @ViewInject(R.id.kyu_listen_iv)
    ImageView kyu_listen_iv;

    @ViewInject(R.id.kyu_word_tv)
    TextView kyu_word_tv;
    @ViewInject(R.id.kyu_kewen_tv)
    TextView kyu_kewen_tv;
    @ViewInject(R.id.kyu_game_tv)
    TextView kyu_game_tv;
    @ViewInject(R.id.kyu_my_tv)
    TextView kyu_my_tv;
    @ViewInject(R.id.kyu_listen_tv)
    TextView kyu_listen_tv;

    // 切换碎片
    public void switchContent(Fragment from, Fragment to) {
        // Switching to the fragment already on screen does nothing and leaves ft uncommitted.
        if (mfragment != to) {
            mfragment = to;
            // A fragment is added to the container only the first time it is shown; after that it
            // is shown again, so it keeps its state instead of being rebuilt.
            if (!to.isAdded()) {    // 先判断是否被add过
                ft.hide(from).add(R.id.main_flyt_content, to).commit(); // 隐藏当前的fragment，add下一个到Activity中
            } else {
                ft.hide(from).show(to).commit(); // 隐藏当前的fragment，显示下一个
            }
        }
    }

    /**
     * Each case marks exactly one of the five tabs as chosen and the other four as not chosen,
     * creates that tab's fragment lazily and displays it; an index outside 0 to 4 does nothing. ft
     * must already hold a fresh transaction.
     */
    private void tabBgChange(int chooseIndex) {
        switch (chooseIndex) {
            case 0: //单词
                kyu_word_tv.setTextColor(getResources().getColor(R.color.kyu_tab_choose));
                kyu_kewen_tv.setTextColor(getResources().getColor(R.color.kyu_tab_unchoose));
                kyu_game_tv.setTextColor(getResources().getColor(R.color.kyu_tab_unchoose));
                kyu_my_tv.setTextColor(getResources().getColor(R.color.kyu_tab_unchoose));

                kyu_word_iv.setImageResource(R.mipmap.tb_word_1);
                kyu_kewen_iv.setImageResource(R.mipmap.tb_kw_0);
                kyu_game_iv.setImageResource(R.mipmap.tb_yx_0);
                kyu_my_iv.setImageResource(R.mipmap.tb_wd_0);
                kyu_listen_tv.setTextColor(getResources().getColor(R.color.kyu_tab_unchoose));
                kyu_listen_iv.setImageResource(R.mipmap.tb_tl_0);

                if (homeWordFragment == null) {
                    homeWordFragment = new MelmeZoFragment();
                }

                // On the first display there is nothing to hide, so the fragment is added and
                // committed directly.
                if (mfragment == null) {
                    ft.add(R.id.main_flyt_content, homeWordFragment).commit();
                    mfragment = homeWordFragment;
                } else {
                    switchContent(mfragment, homeWordFragment);
                }
                break;
            case 1: //课文
                kyu_word_tv.setTextColor(getResources().getColor(R.color.kyu_tab_unchoose));
                kyu_kewen_tv.setTextColor(getResources().getColor(R.color.kyu_tab_choose));
                kyu_game_tv.setTextColor(getResources().getColor(R.color.kyu_tab_unchoose));
                kyu_my_tv.setTextColor(getResources().getColor(R.color.kyu_tab_unchoose));

                kyu_word_iv.setImageResource(R.mipmap.tb_word_0);
                kyu_kewen_iv.setImageResource(R.mipmap.tb_kw_1);
                kyu_game_iv.setImageResource(R.mipmap.tb_yx_0);
                kyu_my_iv.setImageResource(R.mipmap.tb_wd_0);
                kyu_listen_tv.setTextColor(getResources().getColor(R.color.kyu_tab_unchoose));
                kyu_listen_iv.setImageResource(R.mipmap.tb_tl_0);

                if (homeKewenFragment == null) {
                    homeKewenFragment = new HomeKewenUnit3Fragment();
                }

                if (mfragment == null) {
                    ft.add(R.id.main_flyt_content, homeKewenFragment).commit();
                    mfragment = homeKewenFragment;
                } else {
                    switchContent(mfragment, homeKewenFragment);
                }

                break;
            case 2: //听说
                kyu_word_tv.setTextColor(getResources().getColor(R.color.kyu_tab_unchoose));
                kyu_kewen_tv.setTextColor(getResources().getColor(R.color.kyu_tab_unchoose));
                kyu_game_tv.setTextColor(getResources().getColor(R.color.kyu_tab_unchoose));
                kyu_my_tv.setTextColor(getResources().getColor(R.color.kyu_tab_unchoose));
                kyu_listen_tv.setTextColor(getResources().getColor(R.color.kyu_tab_choose));

                kyu_word_iv.setImageResource(R.mipmap.tb_word_0);
                kyu_kewen_iv.setImageResource(R.mipmap.tb_kw_0);
                kyu_game_iv.setImageResource(R.mipmap.tb_yx_0);
                kyu_my_iv.setImageResource(R.mipmap.tb_wd_0);
                kyu_listen_iv.setImageResource(R.mipmap.tb_tl_1);

                if (homeListenFragment == null) {
                    homeListenFragment = new ListenUnitFragment();
                }

                if (mfragment == null) {
                    ft.add(R.id.main_flyt_content, homeListenFragment).commit();
                    mfragment = homeListenFragment;
                } else {
                    switchContent(mfragment, homeListenFragment);
                }

                break;
            case 3: //游戏
                kyu_word_tv.setTextColor(getResources().getColor(R.color.kyu_tab_unchoose));
                kyu_kewen_tv.setTextColor(getResources().getColor(R.color.kyu_tab_unchoose));
                kyu_game_tv.setTextColor(getResources().getColor(R.color.kyu_tab_choose));
                kyu_my_tv.setTextColor(getResources().getColor(R.color.kyu_tab_unchoose));
                kyu_listen_tv.setTextColor(getResources().getColor(R.color.kyu_tab_unchoose));

                kyu_word_iv.setImageResource(R.mipmap.tb_word_0);
                kyu_kewen_iv.setImageResource(R.mipmap.tb_kw_0);
                kyu_game_iv.setImageResource(R.mipmap.tb_yx_1);
                kyu_my_iv.setImageResource(R.mipmap.tb_wd_0);
                kyu_listen_iv.setImageResource(R.mipmap.tb_tl_0);

                if (homeGameFragment == null) {
                    homeGameFragment = new HomeGameFragment();
                }

                if (mfragment == null) {
                    ft.add(R.id.main_flyt_content, homeGameFragment).commit();
                    mfragment = homeGameFragment;
                } else {
                    switchContent(mfragment, homeGameFragment);
                }

                break;
            case 4: //我的
                kyu_word_tv.setTextColor(getResources().getColor(R.color.kyu_tab_unchoose));
                kyu_kewen_tv.setTextColor(getResources().getColor(R.color.kyu_tab_unchoose));
                kyu_game_tv.setTextColor(getResources().getColor(R.color.kyu_tab_unchoose));
                kyu_my_tv.setTextColor(getResources().getColor(R.color.kyu_tab_choose));
                kyu_listen_tv.setTextColor(getResources().getColor(R.color.kyu_tab_unchoose));

                kyu_word_iv.setImageResource(R.mipmap.tb_word_0);
                kyu_kewen_iv.setImageResource(R.mipmap.tb_kw_0);
                kyu_game_iv.setImageResource(R.mipmap.tb_yx_0);
                kyu_my_iv.setImageResource(R.mipmap.tb_wd_1);
                kyu_listen_iv.setImageResource(R.mipmap.tb_tl_0);


                if (homeMyFragment == null) {
                    homeMyFragment = new HomeMyFragment();
                }

                if (mfragment == null) {
                    ft.add(R.id.main_flyt_content, homeMyFragment).commit();
                    mfragment = homeMyFragment;
                } else {
                    switchContent(mfragment, homeMyFragment);
                }
                break;
        }
    }

    /**
     * Optional receiver of every touch event the activity dispatches.
     */
    private FragmentOnTouchListener fragmentOnTouchListener;

    public interface FragmentOnTouchListener {
        boolean onTouch(MotionEvent ev);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The listener sees each event first; its boolean result is ignored and normal dispatch
        // always continues.
        if (null != fragmentOnTouchListener) {
            fragmentOnTouchListener.onTouch(ev);
        }
        return super.dispatchTouchEvent(ev);
    }


    /**
     * Read back from saved state; it is true only in an activity that was recreated.
     */
    private boolean isRecycle = false;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Tells the next instance that it is a recreation and keeps the chosen tab.
        outState.putBoolean("isRecycle", true);
        outState.putInt("chooseIndex", chooseIndex);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        isRecycle = savedInstanceState.getBoolean("isRecycle");
        chooseIndex = savedInstanceState.getInt("chooseIndex");
    }


    @Override
    public void onResume() {
        super.onResume();

        // Only a recreated activity rebuilds its tab state here; on a first start the tabs were
        // set up in onCreate.
        if (isRecycle) {

            if (ft == null) {
                ft = getSupportFragmentManager().beginTransaction();
            }
            // mfragment is null in a new instance, so the surviving fragments are collected before
            // the saved tab is shown.
            if (mfragment == null) {
                restoreFragments();
            }

            tabBgChange(chooseIndex);
        }

        Log.e("activty", ">>>>>>>>>>onResume");
    }

    private void restoreFragments() {
        // Puts each surviving tab fragment into its typed field and queues a hide for it on ft,
        // skipping any other fragment. mfragment ends as the last match, so the next tabBgChange
        // treats it as the fragment to hide. The queued hides take effect only when ft is
        // committed.
        for (Fragment f : getSupportFragmentManager().getFragments()) {
            if (f instanceof MelmeZoFragment) homeWordFragment = (MelmeZoFragment) f;
            else if (f instanceof HomeKewenUnit3Fragment) homeKewenFragment = (HomeKewenUnit3Fragment) f;
            else if (f instanceof ListenUnitFragment) homeListenFragment = (ListenUnitFragment) f;
            else if (f instanceof HomeGameFragment) homeGameFragment = (HomeGameFragment) f;
            else if (f instanceof HomeMyFragment) homeMyFragment = (HomeMyFragment) f;
            else continue;
            ft.hide(f);
            mfragment = f;
        }
    }

    @Override
    public void onBackPressed() {
        // Example: a first press at 5000 ms with firstTime 0 gives 5000 > 1000, so the toast shows
        // and firstTime becomes 5000. A second press at 5600 gives 600, so the app exits. A gap of
        // exactly 1000 ms also exits.
        long secondTime = System.currentTimeMillis();
        if (secondTime - firstTime > 1000) {
            ToastUtil.showShortToast("再按一次退出剑桥少儿英语同步课堂");
            firstTime = secondTime;
        } else {
            MyApplication.getInstance().exitApp();
        }
    }

    @Override
    protected void setListener() {

    }

    @Override
    public void initImmersionBar() {
        // The same immersive status bar setup as the other activities, with R.id.toolbar as the
        // title bar and keyboard adjustment on.
        ImmersionBar.with(this).titleBar(R.id.toolbar).keyboardEnable(true).init();
    }
}
