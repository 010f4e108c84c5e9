/*
 * Runs a bottom bar of seven tabs. Each tab shows one fragment in ViewIds.frame, created the first
 * time it is needed and kept afterwards. It also acts on a device-check reply. initLayout binds
 * the tab views and sends each click to a handler. That handler begins a fresh fragment
 * transaction, records chooseIndex and calls switchTab. switchTab restyles all seven tabs and
 * either adds the first fragment or passes to switchFragment, which hides the old fragment and
 * adds or shows the new one. onCreate sets which of tabs 1 to 3 are visible and opens tab 0 on a
 * fresh start. onResume passes messageHandler to getlastdevice, and a matching reply raises a
 * dialog that counts down eight seconds before its button exits the app.
 */
package com.calsatro.jqshaoeryy;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import util.AccountUtils;
import app.ui.binding.ItemCardBinding;
import app.bookcatalog.BookUnitFragment;
import app.bookcatalog.ExerciseListFragment;
import app.bookcatalog.GameFragment;
import app.bookcatalog.CatalogFragment;
import app.bookcatalog.ListenUnitFragment;
import app.bookcatalog.ProfileFragment;
import app.bookcatalog.UnitListFragment;
import json.JsonUtil;
import resources.ColorIds;
import app.resources.DrawableIds;
import app.resources.IdsPrimary;
import app.resources.ViewIds;
import app.ui.MessageDialog;
import app.ui.ToastUtil;

import com.calsatro.jqshaoeryy.application.MyApplication;
import com.calsatro.jqshaoeryy.book.Book;
import com.calsatro.jqshaoeryy.http.AsyncHttpPost;

import org.json.JSONArray;

public class Main2Activity extends BaseActivity {
    /**
     * The dialog raised by messageHandler, or null after its button clears it. onResume checks it
     * so that no new request is sent while it is showing.
     */
    public MessageDialog messageDialog;
    public BookUnitFragment bookUnitFragment;
    public CatalogFragment groupListFragment;
    /**
     * The fragment now visible in ViewIds.frame. It is null until the first tab is shown, and
     * switchTab uses that null to add directly instead of hiding and swapping.
     */
    public Fragment currentFragment;
    /**
     * The transaction begun by the latest tab click handler. A transaction can be committed only
     * once, and switchTab and switchFragment commit at most once per click. switchTab must
     * therefore never run unless a handler has just set this field.
     */
    public FragmentTransaction transaction;
    public UnitListFragment unitListFragment;
    public ExerciseListFragment exerciseListFragment;
    public ListenUnitFragment listenUnitFragment;
    public GameFragment gameFragment;
    public ProfileFragment profileFragment;
    public ItemCardBinding binding;
    public LinearLayout tab0Layout;
    public TextView tab0Text;
    public ImageView tab0Icon;
    public LinearLayout tab1Layout;
    public TextView tab1Text;
    public ImageView tab1Icon;
    public LinearLayout tab2Layout;
    public TextView tab2Text;
    public ImageView tab2Icon;
    public LinearLayout tab3Layout;
    public TextView tab3Text;
    public ImageView tab3Icon;
    public LinearLayout tab4Layout;
    public TextView tab4Text;
    public ImageView tab4Icon;
    public LinearLayout tab5Layout;
    public TextView tab5Text;
    public ImageView tab5Icon;
    public LinearLayout tab6Layout;
    public TextView tab6Text;
    public ImageView tab6Icon;
    /**
     * Index of the selected tab, from 0 to 6. Starting at -1 lets the first click on any tab, tab
     * 0 included, pass the check in its handler.
     */
    public int chooseIndex = -1;
    /**
     * onSaveInstanceState always writes true, so this reads true only in an instance rebuilt from
     * saved state.
     */
    public boolean isRecycle = false;
    /**
     * Time in milliseconds of the last back press that showed the exit toast. Starting at 0 makes
     * the first press always show the toast.
     */
    public long lastBackPressTime = 0L;
    /**
     * Bound to the main looper, so the dialog and its timer are created on the UI thread.
     */
    public Handler messageHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            // Only messages with what 170 that carry a JSONArray go further; everything else is
            // dropped.
            if (message == null || message.what != 170) {
                return;
            }
            JSONArray jsonArray = (JSONArray) message.obj;
            if (jsonArray == null) {
                return;
            }
            // Element 0 must equal userState.pageIndex and element 1 must be 2. A missing or
            // non-numeric element reads as 0, so it fails the check.
            int pageIndex = jsonArray.optInt(0, 0);
            int loginState = jsonArray.optInt(1, 0);
            if (pageIndex != userState.pageIndex || loginState != 2) {
                return;
            }
            // The dialog is stored in messageDialog before it is shown, so onResume can see it and
            // the click listener can reach it through the same field.
            setActiveDialog(Main2Activity.this, MessageDialog.createDialogFull(Main2Activity.this,
                    "重要提示",
                    "系统检测到您的设备信息变化，可能您已从其他设备登录。您重新打开App后，可在个人中心选择“重新登录”，以取回您的账号。",
                    null,
                    "确定(8秒)",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int i) {
                            // Dismisses the dialog, clears the field, and then exits the whole app
                            // through MyApplication.
                            getActiveDialog(Main2Activity.this).dismiss();
                            setActiveDialog(Main2Activity.this, null);
                            MyApplication.getInstance().exitApp();
                        }
                    }, null, null, null, null, false, false));
            // The confirm button starts disabled, so the dialog cannot be closed until the timer
            // below finishes.
            Button okBtn = getActiveDialog(Main2Activity.this).getPositiveButton();
            okBtn.setEnabled(false);
            getActiveDialog(Main2Activity.this).show();

            // Runs for 8000 ms with a tick every 1000 ms. Each tick shows the whole seconds left
            // by integer division; for example, 4999 ms left shows 4. onFinish enables the button
            // again and removes the count from its label.
            new CountDownTimer(8000, 1000) {
                @Override
                public void onTick(long l) {
                    okBtn.setText("确定(" + l / 1000 + "秒)");
                }

                @Override
                public void onFinish() {
                    okBtn.setEnabled(true);
                    okBtn.setText("确定");
                }
            }.start();
        }
    };

    /**
     * Static accessors for messageDialog. The handler and its click listener use them to read and
     * clear the dialog on the given activity.
     */
    public static MessageDialog getActiveDialog(Main2Activity activity) {
        return activity.messageDialog;
    }

    public static void setActiveDialog(Main2Activity activity, MessageDialog messageDialog) {
        activity.messageDialog = messageDialog;
    }

    /**
     * Marks tab tabIndex as selected and the other six as normal, then shows that tab's fragment.
     * The fragment is created on first use and reused afterwards. When currentFragment is null the
     * fragment is added and committed directly; otherwise switchFragment swaps it in. An index
     * outside 0 to 6 matches no case, changes nothing and leaves the transaction uncommitted. The
     * tab views from initLayout must already be bound.
     */
    public final void switchTab(int tabIndex) {
        switch (tabIndex) {
                case 0:
                    tab0Text.setTextColor(getResources().getColor(ColorIds.tabSelected));
                    tab2Text.setTextColor(getResources().getColor(ColorIds.tabNormal));
                    tab5Text.setTextColor(getResources().getColor(ColorIds.tabNormal));
                    tab6Text.setTextColor(getResources().getColor(ColorIds.tabNormal));
                    tab0Icon.setImageResource(DrawableIds.tab0Selected);
                    tab2Icon.setImageResource(DrawableIds.tab2Normal);
                    tab5Icon.setImageResource(DrawableIds.tab5Normal);
                    tab6Icon.setImageResource(DrawableIds.tab6Normal);
                    tab4Text.setTextColor(getResources().getColor(ColorIds.tabNormal));
                    tab4Icon.setImageResource(DrawableIds.tab4Normal);
                    tab1Text.setTextColor(getResources().getColor(ColorIds.tabNormal));
                    tab1Icon.setImageResource(DrawableIds.tab1Normal);
                    tab3Text.setTextColor(getResources().getColor(ColorIds.tabNormal));
                    tab3Icon.setImageResource(DrawableIds.tab3Normal);
                    if (bookUnitFragment == null) {
                        bookUnitFragment = new BookUnitFragment();
                    }
                    // onCreate opens tab 0 on a fresh start, so this branch normally places the
                    // first fragment only. Every later tab change goes through switchFragment.
                    if (currentFragment == null) {
                        transaction.add(ViewIds.frame, bookUnitFragment).commit();
                        currentFragment = bookUnitFragment;
                    } else {
                        switchFragment(currentFragment, bookUnitFragment);
                    }
                    break;
                case 1:
                    tab1Text.setTextColor(getResources().getColor(ColorIds.tabSelected));
                    tab1Icon.setImageResource(DrawableIds.tab1Selected);
                    tab0Text.setTextColor(getResources().getColor(ColorIds.tabNormal));
                    tab2Text.setTextColor(getResources().getColor(ColorIds.tabNormal));
                    tab5Text.setTextColor(getResources().getColor(ColorIds.tabNormal));
                    tab6Text.setTextColor(getResources().getColor(ColorIds.tabNormal));
                    tab0Icon.setImageResource(DrawableIds.tab0Normal);
                    tab2Icon.setImageResource(DrawableIds.tab2Normal);
                    tab5Icon.setImageResource(DrawableIds.tab5Normal);
                    tab6Icon.setImageResource(DrawableIds.tab6Normal);
                    tab4Text.setTextColor(getResources().getColor(ColorIds.tabNormal));
                    tab4Icon.setImageResource(DrawableIds.tab4Normal);
                    tab3Text.setTextColor(getResources().getColor(ColorIds.tabNormal));
                    tab3Icon.setImageResource(DrawableIds.tab3Normal);
                    if (groupListFragment == null) {
                        groupListFragment = new CatalogFragment();
                    }
                    if (currentFragment == null) {
                        transaction.add(ViewIds.frame, groupListFragment).commit();
                        currentFragment = groupListFragment;
                    } else {
                        switchFragment(currentFragment, groupListFragment);
                    }
                    break;
                case 2:
                    tab1Text.setTextColor(getResources().getColor(ColorIds.tabNormal));
                    tab1Icon.setImageResource(DrawableIds.tab1Normal);
                    tab0Text.setTextColor(getResources().getColor(ColorIds.tabNormal));
                    tab2Text.setTextColor(getResources().getColor(ColorIds.tabSelected));
                    tab5Text.setTextColor(getResources().getColor(ColorIds.tabNormal));
                    tab6Text.setTextColor(getResources().getColor(ColorIds.tabNormal));
                    tab0Icon.setImageResource(DrawableIds.tab0Normal);
                    tab2Icon.setImageResource(DrawableIds.tab2Selected);
                    tab5Icon.setImageResource(DrawableIds.tab5Normal);
                    tab6Icon.setImageResource(DrawableIds.tab6Normal);
                    tab4Text.setTextColor(getResources().getColor(ColorIds.tabNormal));
                    tab4Icon.setImageResource(DrawableIds.tab4Normal);
                    tab3Text.setTextColor(getResources().getColor(ColorIds.tabNormal));
                    tab3Icon.setImageResource(DrawableIds.tab3Normal);
                    if (unitListFragment == null) {
                        unitListFragment = new UnitListFragment();
                    }
                    if (currentFragment == null) {
                        transaction.add(ViewIds.frame, unitListFragment).commit();
                        currentFragment = unitListFragment;
                    } else {
                        switchFragment(currentFragment, unitListFragment);
                    }
                    break;
                case 3:
                    tab1Text.setTextColor(getResources().getColor(ColorIds.tabNormal));
                    tab1Icon.setImageResource(DrawableIds.tab1Normal);
                    tab0Text.setTextColor(getResources().getColor(ColorIds.tabNormal));
                    tab2Text.setTextColor(getResources().getColor(ColorIds.tabNormal));
                    tab5Text.setTextColor(getResources().getColor(ColorIds.tabNormal));
                    tab6Text.setTextColor(getResources().getColor(ColorIds.tabNormal));
                    tab0Icon.setImageResource(DrawableIds.tab0Normal);
                    tab2Icon.setImageResource(DrawableIds.tab2Normal);
                    tab5Icon.setImageResource(DrawableIds.tab5Normal);
                    tab6Icon.setImageResource(DrawableIds.tab6Normal);
                    tab4Text.setTextColor(getResources().getColor(ColorIds.tabNormal));
                    tab4Icon.setImageResource(DrawableIds.tab4Normal);
                    tab3Text.setTextColor(getResources().getColor(ColorIds.tabSelected));
                    tab3Icon.setImageResource(DrawableIds.tab3Selected);
                    if (exerciseListFragment == null) {
                        exerciseListFragment = new ExerciseListFragment();
                    }
                    if (currentFragment == null) {
                        transaction.add(ViewIds.frame, exerciseListFragment).commit();
                        currentFragment = exerciseListFragment;
                    } else {
                        switchFragment(currentFragment, exerciseListFragment);
                    }
                    break;
                case 4:
                    tab1Text.setTextColor(getResources().getColor(ColorIds.tabNormal));
                    tab1Icon.setImageResource(DrawableIds.tab1Normal);
                    tab0Text.setTextColor(getResources().getColor(ColorIds.tabNormal));
                    tab2Text.setTextColor(getResources().getColor(ColorIds.tabNormal));
                    tab5Text.setTextColor(getResources().getColor(ColorIds.tabNormal));
                    tab6Text.setTextColor(getResources().getColor(ColorIds.tabNormal));
                    tab0Icon.setImageResource(DrawableIds.tab0Normal);
                    tab2Icon.setImageResource(DrawableIds.tab2Normal);
                    tab5Icon.setImageResource(DrawableIds.tab5Normal);
                    tab6Icon.setImageResource(DrawableIds.tab6Normal);
                    tab4Text.setTextColor(getResources().getColor(ColorIds.tabSelected));
                    tab4Icon.setImageResource(DrawableIds.tab4Selected);
                    tab3Text.setTextColor(getResources().getColor(ColorIds.tabNormal));
                    tab3Icon.setImageResource(DrawableIds.tab3Normal);
                    if (listenUnitFragment == null) {
                        listenUnitFragment = new ListenUnitFragment();
                    }
                    if (currentFragment == null) {
                        transaction.add(ViewIds.frame, listenUnitFragment).commit();
                        currentFragment = listenUnitFragment;
                    } else {
                        switchFragment(currentFragment, listenUnitFragment);
                    }
                    break;
                case 5:
                    tab1Text.setTextColor(getResources().getColor(ColorIds.tabNormal));
                    tab1Icon.setImageResource(DrawableIds.tab1Normal);
                    tab0Text.setTextColor(getResources().getColor(ColorIds.tabNormal));
                    tab2Text.setTextColor(getResources().getColor(ColorIds.tabNormal));
                    tab5Text.setTextColor(getResources().getColor(ColorIds.tabSelected));
                    tab6Text.setTextColor(getResources().getColor(ColorIds.tabNormal));
                    tab0Icon.setImageResource(DrawableIds.tab0Normal);
                    tab2Icon.setImageResource(DrawableIds.tab2Normal);
                    tab5Icon.setImageResource(DrawableIds.tab5Selected);
                    tab6Icon.setImageResource(DrawableIds.tab6Normal);
                    tab4Text.setTextColor(getResources().getColor(ColorIds.tabNormal));
                    tab4Icon.setImageResource(DrawableIds.tab4Normal);
                    tab3Text.setTextColor(getResources().getColor(ColorIds.tabNormal));
                    tab3Icon.setImageResource(DrawableIds.tab3Normal);
                    if (gameFragment == null) {
                        gameFragment = new GameFragment();
                    }
                    if (currentFragment == null) {
                        transaction.add(ViewIds.frame, gameFragment).commit();
                        currentFragment = gameFragment;
                    } else {
                        switchFragment(currentFragment, gameFragment);
                    }
                    break;
                case 6:
                    tab1Text.setTextColor(getResources().getColor(ColorIds.tabNormal));
                    tab1Icon.setImageResource(DrawableIds.tab1Normal);
                    tab0Text.setTextColor(getResources().getColor(ColorIds.tabNormal));
                    tab2Text.setTextColor(getResources().getColor(ColorIds.tabNormal));
                    tab5Text.setTextColor(getResources().getColor(ColorIds.tabNormal));
                    tab6Text.setTextColor(getResources().getColor(ColorIds.tabSelected));
                    tab4Text.setTextColor(getResources().getColor(ColorIds.tabNormal));
                    tab4Icon.setImageResource(DrawableIds.tab4Normal);
                    tab0Icon.setImageResource(DrawableIds.tab0Normal);
                    tab2Icon.setImageResource(DrawableIds.tab2Normal);
                    tab5Icon.setImageResource(DrawableIds.tab5Normal);
                    tab6Icon.setImageResource(DrawableIds.tab6Selected);
                    tab3Text.setTextColor(getResources().getColor(ColorIds.tabNormal));
                    tab3Icon.setImageResource(DrawableIds.tab3Normal);
                    if (profileFragment == null) {
                        profileFragment = new ProfileFragment();
                    }
                    if (currentFragment == null) {
                        transaction.add(ViewIds.frame, profileFragment).commit();
                        currentFragment = profileFragment;
                    } else {
                        switchFragment(currentFragment, profileFragment);
                    }
                    break;

        }
}
    /**
     * Hides from and, in the same commit, adds to if it is new or shows it if it was already
     * added. If to is already current, nothing runs and the transaction stays uncommitted.
     * Example: going from tab 0 to tab 2 for the first time adds unitListFragment. Going back to
     * tab 0 shows the existing bookUnitFragment without creating it again.
     */
    public void switchFragment(Fragment from, Fragment to) {
        if (currentFragment != to) {
            // currentFragment is updated before the commit, which the fragment manager applies
            // later. It therefore names the target as soon as this returns.
            currentFragment = to;
            // to.isAdded() picks between the two chains. Both start from the same transaction
            // field, which the tab click handlers set just before this runs.
            if (!to.isAdded()) {
                transaction.hide(from).add(ViewIds.frame, to).commit();
            } else {
                transaction.hide(from).show(to).commit();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When isStartAllowed returns false, all setup below is skipped, including opening tab 0.
        if (!isStartAllowed()) {
            return;
        }
        // Purchased users get tab visibility from the stored book; others get it from intent
        // extras. The purchased path sets only tabs 1 and 2. The other path also sets tab 3.
        if (userState.purchased) {
            // The stored book JSON is parsed. If parsing yields null, tab1 and tab2
            // keep the visibility they were inflated with.
            String str_user = AccountUtils.getBookJson(this);
            if (!str_user.equals("")) {

                Book book = JsonUtil.fromJson(str_user, Book.class);
                if (book != null) {
                    // tab1 shows when other_book_id is non-empty. tab2 shows only when has_diandu
                    // is exactly "1", so null, "0" or any other value hides it.
                    if (book.getOther_book_id() != null && !book.getOther_book_id().equals("")) {
                        tab1Layout.setVisibility(View.VISIBLE);
                    } else {
                        tab1Layout.setVisibility(View.GONE);
                    }
                    if (book.getHas_diandu() != null && book.getHas_diandu().equals("1")) {
                        tab2Layout.setVisibility(View.VISIBLE);
                    } else {
                        tab2Layout.setVisibility(View.GONE);
                    }
                }
            }
        } else {
            Intent intent = getIntent();

            // Each extra is read as a decimal integer, and its tab shows only when the value is
            // above zero. A missing or empty extra hides the tab. Example: haskewen "3" shows
            // tab2, while "0" hides it. hasdiandu controls tab1 and haslianxi controls tab3.
            String differentcontent = intent.getStringExtra("haskewen");
            if (TextUtils.isEmpty(differentcontent) || !(Integer.parseInt(differentcontent) > 0)) {
                tab2Layout.setVisibility(View.GONE);
            } else {
                tab2Layout.setVisibility(View.VISIBLE);
            }
            String differentcontentdianduren = intent.getStringExtra("hasdiandu");
            if (TextUtils.isEmpty(differentcontentdianduren) || !(Integer.parseInt(differentcontentdianduren) > 0)) {
                tab1Layout.setVisibility(View.GONE);
            } else {
                tab1Layout.setVisibility(View.VISIBLE);
            }
            String differentcontentlianxiren = intent.getStringExtra("haslianxi");
            if (TextUtils.isEmpty(differentcontentlianxiren) || !(Integer.parseInt(differentcontentlianxiren) > 0)) {
                tab3Layout.setVisibility(View.GONE);
            } else {
                tab3Layout.setVisibility(View.VISIBLE);
            }
        }


        // On a rebuild, tab 0 is not forced. The restored fragments and chooseIndex are taken up
        // in onRestoreInstanceState, which Android calls after onCreate.
        if (savedInstanceState == null) {
            // 默认选择第一个标签页
            onTabZeroClicked(tab0Layout);
        }
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Both values come from onSaveInstanceState. Restoring chooseIndex keeps a click on the
        // already selected tab a no-op after a rebuild.
        isRecycle = savedInstanceState.getBoolean("isRecycle");
        chooseIndex = savedInstanceState.getInt("chooseIndex");
        // The fragment manager has brought the tabs' fragments back; the fields take them up again,
        // so later switches hide and reuse them rather than add new ones over them.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof BookUnitFragment) bookUnitFragment = (BookUnitFragment) fragment;
            else if (fragment instanceof CatalogFragment) groupListFragment = (CatalogFragment) fragment;
            else if (fragment instanceof UnitListFragment) unitListFragment = (UnitListFragment) fragment;
            else if (fragment instanceof ExerciseListFragment) exerciseListFragment = (ExerciseListFragment) fragment;
            else if (fragment instanceof ListenUnitFragment) listenUnitFragment = (ListenUnitFragment) fragment;
            else if (fragment instanceof GameFragment) gameFragment = (GameFragment) fragment;
            else if (fragment instanceof ProfileFragment) profileFragment = (ProfileFragment) fragment;
            // Every switch hides the previous fragment, so the fragment left unhidden is the one
            // on screen, and it becomes currentFragment.
            if (!fragment.isHidden()) currentFragment = fragment;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skips the request while the dialog is up, so coming back to the activity does not stack
        // a second dialog and timer.
        if (messageDialog != null && messageDialog.isShowing()) {
            return;
        }
        // Mode 0 is MODE_PRIVATE. UserIndex falls back to "0" when it was never stored.
        SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("kaouyu", 0);
        String userIndex = sharedPreferences.getString("UserIndex", "0");

        // messageHandler is the handler given to getlastdevice; handleMessage above acts only on
        // what 170.
        AsyncHttpPost.getInstance().getlastdevice(messageHandler, userIndex);

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // isRecycle is always saved as true, which marks any restored instance.
        outState.putBoolean("isRecycle",true);
        outState.putInt("chooseIndex",chooseIndex);
    }

    @Override
    public void onBackPressed() {
        // Two presses within 1000 ms exit the app. Example: a press at 5000 shows the toast and
        // stores 5000. A press at 5800, 800 ms later, exits. A press at 6200 would toast again and
        // start a new window. A gap of exactly 1000 also exits.
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastBackPressTime > 1000) {
            ToastUtil.showShortToast("再按一次退出"+getString(IdsPrimary.primaryId07));
            lastBackPressTime = currentTime;
        } else {
            MyApplication.getInstance().exitApp();
        }
    }

    @Override
    public void initLayout() {
        super.initLayout();
        // The tab fields are copied out of this binding. onCreate and switchTab both read them, so
        // this must run before either one.
        binding = ItemCardBinding.inflate(getLayoutInflater());
        setContentView(binding.getRootView());
        // 获取控件
        tab0Layout = binding.tab0Layout;
        tab0Text = binding.tab0Text;
        tab2Layout = binding.tab2Layout;
        tab2Text = binding.tab2Text;
        tab2Icon = binding.tab2Icon;
        tab3Layout = binding.tab3Layout;
        tab3Text = binding.tab3Text;
        tab3Icon = binding.tab3Icon;
        tab5Layout = binding.tab5Layout;
        tab5Text = binding.tab5Text;
        tab6Layout = binding.tab6Layout;
        tab6Text = binding.tab6Text;
        tab0Icon = binding.tab0Icon;
        tab5Icon = binding.tab5Icon;
        tab6Icon = binding.tab6Icon;
        tab4Layout = binding.tab4Layout;
        tab4Text = binding.tab4Text;
        tab4Icon = binding.tab4Icon;
        tab1Layout = binding.tab1Layout;
        tab1Text = binding.tab1Text;
        tab1Icon = binding.tab1Icon;
        // 设置点击监听
        tab0Layout.setOnClickListener(this::onTabZeroClicked);
        tab1Layout.setOnClickListener(this::onTabOneClicked);
        tab2Layout.setOnClickListener(this::onTabTwoClicked);
        tab3Layout.setOnClickListener(this::onTabThreeClicked);
        tab4Layout.setOnClickListener(this::onTabFourClicked);
        tab5Layout.setOnClickListener(this::onTabFiveClicked);
        tab6Layout.setOnClickListener(this::onTabSixClicked);

    }

    /**
     * Every tab handler begins a new transaction before comparing indices, so switchTab always
     * receives an uncommitted one. Clicking the tab that is already selected leaves that
     * transaction unused and changes nothing.
     */
    public final void onTabZeroClicked(View v) {
        transaction = getSupportFragmentManager().beginTransaction();
        if (chooseIndex != 0) {
            chooseIndex = 0;
            switchTab(0);
        }
    }

    /**
     * Tab 1 shows CatalogFragment. onCreate may hide this tab, and then its handler cannot be
     * reached by a click.
     */
    public final void onTabOneClicked(View v) {
        transaction = getSupportFragmentManager().beginTransaction();
        if (chooseIndex != 1) {
            chooseIndex = 1;
            switchTab(1);
        }
    }
    public final void onTabTwoClicked(View v) {
        transaction = getSupportFragmentManager().beginTransaction();
        if (chooseIndex != 2) {
            chooseIndex = 2;
            switchTab(2);
        }
    }
    public final void onTabThreeClicked(View v) {
        transaction = getSupportFragmentManager().beginTransaction();
        if (chooseIndex != 3) {
            chooseIndex = 3;
            switchTab(3);
        }
    }
    /**
     * onCreate never changes the visibility of tabs 0, 4, 5 and 6, so their handlers keep the
     * visibility they were inflated with.
     */
    public final void onTabFourClicked(View v) {
        transaction = getSupportFragmentManager().beginTransaction();
        if (chooseIndex != 4) {
            chooseIndex = 4;
            switchTab(4);
        }
    }
    public final void onTabFiveClicked(View v) {
        transaction = getSupportFragmentManager().beginTransaction();
        if (chooseIndex != 5) {
            chooseIndex = 5;
            switchTab(5);
        }
    }
    /**
     * Tab 6 shows ProfileFragment and follows the same pattern as the other handlers.
     */
    public final void onTabSixClicked(View v) {
        transaction = getSupportFragmentManager().beginTransaction();
        if (chooseIndex != 6) {
            chooseIndex = 6;
            switchTab(6);
        }
    }
    /**
     * Passes every touch event straight to the default dispatch.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }


}
