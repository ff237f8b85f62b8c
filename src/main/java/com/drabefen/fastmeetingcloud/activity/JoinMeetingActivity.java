/*
 * Runs the entry screen where a user types a meeting room number and nickname and is sent to
 * LoadingActivity to join, or goes to account login, settings or a tryout meeting. onCreate sets
 * the layout, finds views, attaches listeners and fills the inputs. It then may relaunch the last
 * login path at once if the stored login parameters show the previous exit was not normal, starts
 * two services on some Android versions, requests permissions and checks for updates. onResume
 * reapplies the saved server setup, refills the inputs when the server type changed, and sets the
 * nickname limit. A Handler gets the entrance-config result started from initDefaultAddress.
 */
package com.drabefen.fastmeetingcloud.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TextInputEditText;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.drabefen.fastmeetingcloud.R;
import com.drabefen.fastmeetingcloud.callback.NoRepeatClickListener;
import com.drabefen.fastmeetingcloud.dialog.PrivateUpdateDialog;
import com.drabefen.fastmeetingcloud.model.DropTextWatcher;
import com.drabefen.fastmeetingcloud.model.configCenter.ConfigCenterCallBack;
import com.drabefen.fastmeetingcloud.model.configCenter.ConfigModel;
import com.drabefen.fastmeetingcloud.model.login.LoginHelper;
import com.drabefen.fastmeetingcloud.model.login.ServerManager;
import com.drabefen.fastmeetingcloud.model.update.CheckUpdateManager;
import com.drabefen.fastmeetingcloud.model.update.UpdateResponse;
import com.drabefen.fastmeetingcloud.receiver.HstApplication;
import com.drabefen.fastmeetingcloud.service.FSLiveService;
import com.drabefen.fastmeetingcloud.service.FakeService;
import com.drabefen.fastmeetingcloud.util.ToastUtils;
import com.drabefen.fastmeetingcloud.util.WriteLoginParamUtils;
import com.drabefen.fastmeetingcloud.util.XmlUtil;
import com.drabefen.log.Logger;
import com.drabefen.manager.application.ActivityManager;
import com.drabefen.manager.config.ServerConfig;
import com.drabefen.manager.model.ConfigChannelModel;
import com.drabefen.manager.model.EntranceConfigModel;
import com.drabefen.manager.util.InputUtils;
import com.drabefen.manager.util.NetUtils;
import com.drabefen.manager.util.PermissionUtils;
import com.drabefen.manager.util.ScreenUtils;
import com.drabefen.manager.util.StringUtils;
import com.drabefen.manager.util.UiHelper;
import com.drabefen.nativeapi.adaptor.LoginParam;
import com.drabefen.nativeapi.interfaces.ConfConfig;
import com.drabefen.nativeapi.interfaces.ConfDataContainer;
import com.wbtech.ums.UmsAgent;

public class JoinMeetingActivity extends AppCompatActivity {
    private static final String TAG = "JoinMeetingActivity";

    /**
     * Request code used by both the join and tryout launches of LoadingActivity; onActivityResult
     * reacts only to results that carry it.
     */
    private static final int REQUEST_CODE_LOADING = 1;

    private static String XML_USER_SERVER_SETTING = "server_auto_server_setting";
    private static String XML_SERVER_ADDRESS_AND_PORT = "server_address_and_port";

    /**
     * Snapshot of the server type taken when the activity is built; onResume compares it with the
     * live value to detect a switch and then flips it, so the inputs are refilled once per switch.
     */
    private boolean cacheFmServer = ServerManager.getInstance().isCurFMServer();

    private TextInputEditText edtTxtMeetingRoomNumber;// 会议室ID输入框
    private TextInputEditText edtTxtNickname;// 昵称输入框

    private Button btnJoinMeeting;// 加入会议
    private Button btnAccountLogin;// 用户登录

    private Button btnJump;// 跳过
    private Button btnEnter;// 登录免费试用

    private Toolbar toolbar;
    private View tryoutView;
    private MenuItem tryoutMenuItem;
    private Dialog tryoutDialog;

    /**
     * Receives the message posted through ConfigCenterCallBack(handler, 1) in initDefaultAddress,
     * so only what == 1 is handled and a null bundle is ignored.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                Bundle data = msg.getData();
                if (data == null) {
                    return;
                }
                boolean isSuccess = data.getBoolean("isSuccess");
                String serverName = data.getString("server");
                // All three must hold: the request succeeded, the server name is exactly "public",
                // and the current server is not the FM type; only then is the cached last server
                // address recorded as a public cloud server.
                if (isSuccess && "public".equals(serverName) && !ServerManager.getInstance().isCurFMServer()) {
                    LoginParam loginParam = ConfDataContainer.getInstance().getLoginInfoFromCache();
                    ServerConfig.addPublicCloudServer(HstApplication.getContext(), loginParam.lastServerAddr);
                }
            }


        }
    };
    /**
     * One listener serves four buttons and dispatches on the view id; both navigation cases write
     * the normal-exit flag to cache and local storage before leaving the screen.
     */
    private NoRepeatClickListener noRepeatClickListener = new NoRepeatClickListener() {
        @Override
        protected void onNoRepeatClick(View view) {
            switch (view.getId()) {
                case R.id.btn_join_meeting:
                    UmsAgent.onEvent(JoinMeetingActivity.this, "home_join");
                    WriteLoginParamUtils.setNormalExitToCacheAndLocal(true);
                    startJoinMeeting();
                    break;

                case R.id.btn_account_login:
                    UmsAgent.onEvent(JoinMeetingActivity.this, "home_login");
                    WriteLoginParamUtils.setNormalExitToCacheAndLocal(true);
                    startLoginByAccount();
                    break;

                case R.id.btn_jump:
                    tryoutDialog.dismiss();
                    break;

                // Enter closes the dialog and then starts the tryout flow; Jump only closes it.
                case R.id.btn_enter:
                    tryoutDialog.dismiss();
                    startTryout();
                    break;

                default:
                    break;
            }
        }
    };

    private TextWatcher editTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        // The same watcher is attached to both fields, so every edit to either one recomputes the
        // button state from both. Example: room "7" with nickname "Al" disables the button, room
        // "72" with "Al" enables it, and room "72" with nickname "   " disables it because the
        // nickname is all spaces.
        @Override
        public void afterTextChanged(Editable s) {
            boolean inputAvailable = true;

            if (edtTxtMeetingRoomNumber.length() < 2) {
                inputAvailable = false;
            }

            if (edtTxtNickname.length() < 1 || StringUtils.isAllSpace(edtTxtNickname.getText().toString())) {
                inputAvailable = false;
            }

            if (inputAvailable) {
                btnJoinMeeting.setEnabled(true);

            } else {
                btnJoinMeeting.setEnabled(false);
            }
        }
    };
    private View.OnFocusChangeListener focusChangeListener = new View.OnFocusChangeListener() {

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // The cast relies on this listener being attached only to the two edit texts in
            // initData.
            EditText editText = (EditText) v;
            UiHelper.setEditTextSelectionToEnd(editText);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.info(TAG, "JoinMeetingActivity onCreate called");

        // The layout must be set before initView, whose findViewById calls would otherwise find
        // nothing.
        ScreenUtils.setContentViewWithOrientation(this, R.layout.activity_join_meeting);
        // Registered here and removed in onDestroy, keeping the manager's list paired with this
        // activity's lifetime.
        ActivityManager.getInstance().addActivity(this);

        // 查找控件 与 初始化数据
        initView();
        // initData must follow initView because it attaches listeners to the views found there.
        initData();

        // Runs after the inputs are filled, so a relaunch of the join path can read the restored
        // room number and nickname.
        checkCrashLogin();

        startFSLive();

        PermissionUtils.requestAllPermissions(this);

        checkUpdate();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityManager.getInstance().removeActivity(this);
    }

    /**
     * 初始化
     */
    private void initView() {

        edtTxtMeetingRoomNumber = findViewById(R.id.meeting_room_number_edittext);
        edtTxtNickname = findViewById(R.id.nick_name_edittext);
        btnJoinMeeting = findViewById(R.id.btn_join_meeting);
        btnAccountLogin = findViewById(R.id.btn_account_login);
        // The tryout layout is inflated with no parent, so its two buttons are looked up in that
        // detached view rather than in the activity layout.
        tryoutView = LayoutInflater.from(this)
                .inflate(R.layout.dialog_tryout_meeting, null);
        btnJump = tryoutView
                .findViewById(R.id.btn_jump);
        btnEnter = tryoutView
                .findViewById(R.id.btn_enter);

        toolbar = findViewById(R.id.toolbar);
        // The menu is inflated straight into the toolbar, and the tryout item is kept so onResume
        // can change its visibility.
        toolbar.inflateMenu(R.menu.join_meeting_menu);
        tryoutMenuItem = toolbar.getMenu().findItem(R.id.tryout);
    }

    private void initData() {
        btnJoinMeeting.setOnClickListener(noRepeatClickListener);
        btnAccountLogin.setOnClickListener(noRepeatClickListener);

        btnJump.setOnClickListener(noRepeatClickListener);
        btnEnter.setOnClickListener(noRepeatClickListener);

        edtTxtMeetingRoomNumber.addTextChangedListener(editTextWatcher);

        edtTxtNickname.addTextChangedListener(editTextWatcher);
        // The nickname field gets both the shared enable-state watcher and a DropTextWatcher.
        edtTxtNickname.addTextChangedListener(new DropTextWatcher(edtTxtNickname));

        edtTxtMeetingRoomNumber.setOnFocusChangeListener(focusChangeListener);
        edtTxtNickname.setOnFocusChangeListener(focusChangeListener);

        setToolbarMenuListener();

        // Filling the fields after the watchers are attached makes each setText run
        // afterTextChanged, so the join button starts enabled or disabled to match the restored
        // values.
        setRoomIdAndNickNameText();

        UmsAgent.onEvent(this, "home_load");
    }

    @Override
    protected void onResume() {
        // The server is reset first so the server-type comparison, the nickname limit and
        // initDefaultAddress below all see the same, restored server.
        ServerManager.getInstance().resetServerByLastConfig();

        setTryoutMenuItemVisible();
        setNickNameMaxLength();
        // 当前连接的服务器变了
        if (cacheFmServer != ServerManager.getInstance().isCurFMServer()) {
            setRoomIdAndNickNameText();
            // Flipping is the same as rereading here, since this branch runs only when the two
            // values differ.
            cacheFmServer = !cacheFmServer;
        }
        initDefaultAddress();

        super.onResume();
        UmsAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        UmsAgent.onPause(this);
    }

    @Override
    protected void onStop() {

        // Cancels a pending update check once the screen is no longer visible; showUpdateDialog
        // also guards against a finishing activity.
        CheckUpdateManager.cancelCheckUpdate();

        super.onStop();
    }

    /**
     * 初始化地址选项
     */
    public void initDefaultAddress() {
        // When the cached login parameters already mark a server address as set, the default
        // address is left untouched.
        if (ConfDataContainer.getInstance().getLoginInfoFromCache().setServerAddr == true) {
            return;
        }
        if (ServerManager.getInstance().isUserDefaultServerSetting()) { // 开启自动设置
            // The auto-setting path saves a fixed address and port, requests the entrance config
            // with its result posted to handler as what 1, refreshes the feature version and
            // clears the channel config.
            ServerManager.getInstance().setIsUserSetServer(true);
            ServerManager.getInstance().saveServerToGlobalAndLocal("203.0.113.28", "1089");
            EntranceConfigModel.getInstance().requestEntranceConfig(new ConfigCenterCallBack(handler, 1));
            ConfigModel.getInstance().freshFeatureVersion();
            ConfigChannelModel.getInstance().clear();
            // Clearing the flag makes later resumes take the else branch until something sets it
            // again.
            ServerManager.getInstance().setIsUserDefaultSetServer(false);
        } else {
            ServerManager.getInstance().setCurDefaultFmServer();
        }
    }

    /**
     * 监听工具栏菜单
     */
    private void setToolbarMenuListener() {
        // The listener returns true for every item, including ids it does not handle, so the click
        // is always treated as consumed.
        toolbar.setOnMenuItemClickListener(item -> {
            switch (item.getItemId()) {
                case R.id.setting:
                    startSettingActivity();
                    break;
                case R.id.tryout:
                    UmsAgent.onEvent(HstApplication.getContext(), "home_demo");
                    WriteLoginParamUtils.setNormalExitToCacheAndLocal(true);
                    startTryout();
                    break;
                default:
                    break;
            }
            return true;
        });

    }

    /**
     * 填充会议室ID与昵称输入框
     */
    private void setRoomIdAndNickNameText() {
        // Index 0 holds the room number and index 1 the nickname.
        String[] roomNumAndNickname = LoginHelper.getRoomNumAndNickname();
        edtTxtNickname.setText(roomNumAndNickname[1]);
        edtTxtMeetingRoomNumber.setText(roomNumAndNickname[0]);

        UiHelper.setEditTextSelectionToEnd(edtTxtMeetingRoomNumber);
        UiHelper.setEditTextSelectionToEnd(edtTxtNickname);
    }

    /**
     * 设置昵称最大长度，FM服务器昵称最大20，其他服务器昵称最大63
     */
    private void setNickNameMaxLength() {
        if (ServerManager.getInstance().isCurFMServer()) {
            // setFilters replaces any filters already on the field, so only this length filter
            // remains after each call.
            edtTxtNickname.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
        } else {
            edtTxtNickname.setFilters(new InputFilter[]{new InputFilter.LengthFilter(63)});
        }
    }

    /**
     * 隐藏试用菜单
     */
    private void setTryoutMenuItemVisible() {
        // Hides the tryout item unconditionally on each resume, so it stays hidden whatever the
        // server type.
        tryoutMenuItem.setVisible(false);
    }

    /**
     * 检查更新，有新版本时弹出更新对话框
     */
    private void checkUpdate() {
        // Only a successful check leads to a dialog; failure and cancellation are just logged.
        CheckUpdateManager.checkUpdate(new CheckUpdateManager.CheckUpdateCallBack() {
            @Override
            public void checkSuccess(UpdateResponse response) {
                showUpdateDialog(response);
            }

            @Override
            public void checkFail(CheckUpdateManager.CheckUpdateState state) {
                Logger.info(TAG, "onCheckFail() errorCode=" + state);
            }

            @Override
            public void checkCanceled() {
                Logger.info(TAG, "checkCanceled()");
            }
        });
    }

    /**
     * 跳转设置界面
     */
    private void startSettingActivity() {
        Intent intent = new Intent(this, SettingActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.activity_translate6, R.anim.activity_translate5);
    }

    /**
     * 跳转登入界面
     */
    private void startLoginByAccount() {
        Intent intent = new Intent(this, AccountLoginActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.activity_translate2, R.anim.activity_translate1);
    }

    /**
     * 试用会议
     */
    private void startTryout() {
        Intent intent = new Intent(this, LoadingActivity.class);
        // The tryout launch carries no extras; LoadingActivity is told what to do only by the
        // action string.
        intent.setAction("INTENT_ACTION_TRYOUT_MEETING");
        startActivityForResult(intent, REQUEST_CODE_LOADING);
        overridePendingTransition(R.anim.activity_translate6, R.anim.activity_translate5);
    }

    /**
     * 加入会议
     */
    private void startJoinMeeting() {
        InputUtils.hideSoftInput(this, btnJoinMeeting);// 隐藏软键盘

        String editTextRoomID = edtTxtMeetingRoomNumber.getText().toString();
        String editTextNickname = edtTxtNickname.getText().toString();

        // If either field is empty the method does nothing and shows no message.
        if (!TextUtils.isEmpty(editTextRoomID) && !TextUtils.isEmpty(editTextNickname)) {
            // The inputs are saved before the network check, so they are kept even when the join
            // is refused offline.
            LoginHelper.saveRoomNumAndNickname(editTextRoomID, editTextNickname);

            if (NetUtils.isNetworkAvailable()) {
                Intent intent = new Intent(this, LoadingActivity.class);

                // The room number is carried as a long, for example "12345" becomes 12345L under
                // the extra "roomId".
                long roomID = Long.parseLong(editTextRoomID);
                intent.putExtra("roomId", roomID);
                intent.putExtra("nickname", editTextNickname);
                intent.setAction("INTENT_ACTION_JOIN_MEETING");
                startActivityForResult(intent, REQUEST_CODE_LOADING);
                overridePendingTransition(R.anim.activity_translate6, R.anim.activity_translate5);
            } else {
                ToastUtils.shortToast(R.string.netError);
            }

        }
    }

    private void showTryoutDialog() {
        XmlUtil.isFirstShowTryoutDialog(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE_LOADING) {
            // Result 2001 from the request started with REQUEST_CODE_LOADING shows the network error
            // toast; every other result is ignored.
            if (resultCode == 2001) {
                ToastUtils.shortToast(R.string.netError);
            }
        }
    }

    private void showUpdateDialog(UpdateResponse updateResponse) {
        // The update callback can arrive after the activity has started finishing, and a dialog
        // needs a live window.
        if (isFinishing() || isDestroyed()) {
            return;
        }

        PrivateUpdateDialog updateDialog = new PrivateUpdateDialog(this, R.style.inputRoomPasswordDialog);
        updateDialog.setUpdateResponse(updateResponse);
        updateDialog.show();
    }

    /**
     * 判断是否是异常退出，异常退出时按上次的登录方式重新进入
     *
     * @return true：正常模式，false：异常模式
     */
    private boolean checkCrashLogin() {
        // Reads the stored login parameters; a normal exit returns true with no action.
        LoginParam loginParam = ConfConfig.getInstance().readLoginParam();


        if (loginParam.exitNormalOnMeetingRoom) {
            return true;
        } else {
            // Type 1 reopens account login and type 2 re-runs the join flow with the already
            // restored inputs; any other type starts nothing but still returns false.
            if (loginParam.userLoginType == 1) {
                // 上次是账号登录，现在启动账号登录页
                startLoginByAccount();
            } else if (loginParam.userLoginType == 2) {
                // 上次是加入会议登录，现在启动加入会议
                startJoinMeeting();
            }
        }

        return false;
    }

    private void startFSLive() {
        // The two services are started only from API 18 through API 23 inclusive; any exception
        // from starting them is logged and does not stop onCreate.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
            try {
                Intent intent = new Intent(this, FSLiveService.class);
                startService(intent);

                Intent fakeServiceIntent = new Intent(this, FakeService.class);
                startService(fakeServiceIntent);
            } catch (Exception e) {
                Logger.error(TAG, e);
            }
        }

    }

}
